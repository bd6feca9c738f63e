/*
 * Tests the login tab host and its two embedded screens, the login tab "A" and the register tab
 * "B" held in the host's LocalActivityManager. Each test starts from AppHost.freshStart and a sync
 * with the test server. The helpers type into fields, click and idle the main looper, and
 * awaitStarted waits for the application to record the next started activity. The tests cover
 * login checks and the prefs saved on success, and registering with picture code and SMS code.
 * They also cover the 704 reply that sends an account without a profile to the profile screen, the
 * agreement dialog, the re-login offered after being logged out elsewhere, pressing back twice to
 * exit, and closing the tabs.
 */
package com.fennorix.bangyang.activity.main.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.activity.main.Mine.PersonalInfoActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.db.UserInfo;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * The value the password pref is expected to hold after a successful login with "123456"; the
     * kicked-out test also stores it before restarting.
     */
    private static final String PASSWORD_MD5 = "E1DB6F0379E148A24BE84916D1457BD0";

    /**
     * Context from the latest freshStart; tests reassign it when they restart the app after
     * creating an account.
     */
    private Context app;

    @Before
    public void freshProcess() {
        app = AppHost.freshStart();
        StubSession.sync();
    }

    /** As SplashActivity.checkLogin starts it (no extras) or xmppReceier (isshowdialog "show"). */
    private static LoginTabActivity openTabs(String isshowdialog) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginTabActivity.class);
        if (isshowdialog != null) {
            // The new-task flag goes with the extra, because an activity started from a receiver's
            // context needs a new task.
            intent.putExtra("isshowdialog", isshowdialog).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginTabActivity tabs = Robolectric.buildActivity(LoginTabActivity.class, intent).setup().get();
        // Lets short delayed main-looper work after setup run before the test reads the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return tabs;
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted() {
        // Waits with peek, which leaves the intent queued; the following get takes it, so the next
        // call sees the activity started after it.
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertProfileScreen(Intent next) {
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        // Both defaults are the opposite of the expected values, so a missing extra fails the
        // check.
        assertFalse(next.getBooleanExtra("isEdit", true));
        assertTrue(next.getBooleanExtra("status", false));
    }

    private static String readOrNull(String url) {
        try {
            return StubSession.read(url);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private static LoginActivity loginTab(LoginTabActivity tabs) {
        return (LoginActivity) tabs.localActivityManager.getActivity("A");
    }

    private static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_psd, password);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void logInChecksTheFieldsThenOpensMainWithTheWelcome() {
        String phone = "15812040001";
        StubSession.loggedIn(phone, "登录甲");
        // Restarts after the account is created, so the login screen starts from a fresh app.
        app = AppHost.freshStart();
        LoginActivity login = loginTab(openTabs(null));

        // A password of a single space counts as empty; the wrong password is refused by the
        // server.
        String[][] steps = {{"", "", "请输入账号"}, {phone, " ", "请输入密码"}, {phone, "654321", "账号或密码错误"}};
        for (String[] step : steps) {
            logIn(login, step[0], step[1]);
            AppHost.await(() -> step[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Failed attempts leave the login flag unset.
        assertEquals("0", PrefsUtils.getString(app, "islogin", "0"));

        // A trailing space after the account still logs in.
        logIn(login, phone + " ", "123456");
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("登录甲欢迎您登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("1", PrefsUtils.getString(app, "islogin", "0"));
        assertEquals(phone, PrefsUtils.getString(app, "account", ""));
        assertEquals(PASSWORD_MD5, PrefsUtils.getString(app, "password", ""));
        // The nickname from the login reply is stored in the UserInfo table.
        assertEquals("登录甲", DataSupport.select("nickname").find(UserInfo.class).get(0).getNickname());

        click(login.findViewById(R.id.tv_forget_psw));
        Intent forget = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgetPsdActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("0", forget.getStringExtra("ischange"));
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenTheLoginTabAnswers704() {
        String phone = "15812040002";
        LoginTabActivity tabs = openTabs(null);
        // The to_register broadcast switches the host to tab 1, the register screen.
        tabs.sendBroadcast(new Intent("to_register"));
        AppHost.await(() -> tabs.tabHost.getCurrentTab() == 1);
        RegisterActivity register = (RegisterActivity) tabs.localActivityManager.getActivity("B");

        type(register, R.id.et_register_username, phone);
        click(register.tv_send_code);
        // Sending a code first opens a dialog asking for the picture code.
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog.isShowing());
        // Before registering, the picture code is kept under the session's current user id.
        String captchaUrl = "http://m.host.example/stub/captcha/" + AppSession.getUserId();
        AppHost.await(() -> readOrNull(captchaUrl) != null);
        // An empty code and a three-character code are refused locally.
        String[][] captchaSteps = {{"", "验证码不能为空"}, {"123", "请输入正确格式的验证码"}};
        for (String[] step : captchaSteps) {
            ((EditText) codeDialog.findViewById(R.id.et_code_intput)).setText(step[0]);
            click(codeDialog.findViewById(R.id.btn_confirm));
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) codeDialog.findViewById(R.id.et_code_intput)).setText(readOrNull(captchaUrl));
        click(codeDialog.findViewById(R.id.btn_confirm));
        AppHost.await(() -> register.tv_send_code.getText().toString().endsWith("秒后重新发送"));
        assertFalse(register.tv_send_code.isEnabled());

        type(register, R.id.et_register_psd, "123456");
        type(register, R.id.et_register_code, StubSession.read("http://m.host.example/stub/sms/" + phone));
        click(register.findViewById(R.id.btn_register));
        Intent profile = awaitStarted();
        assertProfileScreen(profile);
        // After registering, the countdown is reset and the account field is cleared.
        assertEquals("获取验证码", register.tv_send_code.getText().toString());
        assertEquals("", ((TextView) register.findViewById(R.id.et_register_username)).getText().toString());
        String userId = AppSession.getUserId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second later the host is back on the login tab.
        assertEquals(0, tabs.tabHost.getCurrentTab());

        // No profile saved yet: the login answers 704 and opens the profile screen again.
        logIn(loginTab(tabs), phone, "123456");
        assertProfileScreen(awaitStarted());
        assertEquals("请先完善个人资料", ShadowToast.getTextOfLatestToast());
        // The 704 login keeps the user id that registering set.
        assertEquals(userId, AppSession.getUserId());
    }

    @Test
    public void theCodeDialogFetchesANewPictureCodeEachTimeItShows() {
        LoginTabActivity tabs = openTabs(null);
        tabs.sendBroadcast(new Intent("to_register"));
        AppHost.await(() -> tabs.tabHost.getCurrentTab() == 1);
        RegisterActivity register = (RegisterActivity) tabs.localActivityManager.getActivity("B");
        type(register, R.id.et_register_username, "15812040005");
        String captchaUrl = "http://m.host.example/stub/captcha/" + AppSession.getUserId();
        for (int shown = 1; shown <= 2; shown++) {
            click(register.tv_send_code);
            // The server is asked again (a used code is gone from it), not a cached picture shown.
            AppHost.await(() -> readOrNull(captchaUrl) != null);
            Dialog codeDialog = ShadowDialog.getLatestDialog();
            ((EditText) codeDialog.findViewById(R.id.et_code_intput)).setText(readOrNull(captchaUrl));
            click(codeDialog.findViewById(R.id.btn_confirm));
            AppHost.await(() -> register.tv_send_code.getText().toString().endsWith("秒后重新发送"));
            // Sixty-one seconds of looper time end the countdown, so the send button works again
            // in the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
    }

    @Test
    public void registerChecksRunInOrderAndTheAgreementShows() throws Exception {
        LoginTabActivity tabs = openTabs(null);
        RegisterActivity register = (RegisterActivity) tabs.localActivityManager.getActivity("B");

        click(register.findViewById(R.id.tv_protocol));
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_protocol);
        assertEquals("file:///android_asset/protocol.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if protocol.html is absent from the app's assets.
        app.getAssets().open("protocol.html").close();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();

        // The agreement starts ticked; this click unticks it, so the last check below is reached.
        click(register.findViewById(R.id.iv_read_protocol));
        String[][] steps = {
                {"", "", "", "请输入账号"},
                {"2581204000", "", "", "请输入正确格式的手机号码"},
                {"15812040003", "", "", "请输入密码"},
                {"15812040003", "12345", "", "为了你的账号安全，密码不得小于6位"},
                {"15812040003", "123456", "", "验证码不能为空"},
                {"15812040003", "123456", "000000", "请先阅读课海用户注册协议"}};
        for (String[] step : steps) {
            type(register, R.id.et_register_username, step[0]);
            type(register, R.id.et_register_psd, step[1]);
            type(register, R.id.et_register_code, step[2]);
            click(register.findViewById(R.id.btn_register));
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // Ticks the agreement again, so the remaining failure comes from the server's SMS check.
        click(register.findViewById(R.id.iv_read_protocol));
        click(register.findViewById(R.id.btn_register));
        AppHost.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A code sent before this screen was opened (no countdown running here) still registers.
        String userId = AppSession.getUserId();
        // Requests the picture code for this user id, then sends the SMS code straight through the
        // API with it, without the screen's dialog.
        StubSession.read(ApiUrls.getScUrl(userId));
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", "15812040003");
        params.put("code", StubSession.read("http://m.host.example/stub/captcha/" + userId));
        params.put("userId", userId);
        assertTrue(Network.post(ApiUrls.sendCheckCodeUrl(), params).isSucceed());
        type(register, R.id.et_register_code, StubSession.read("http://m.host.example/stub/sms/15812040003"));
        click(register.findViewById(R.id.btn_register));
        assertProfileScreen(awaitStarted());
    }

    @Test
    public void kickedOutDialogLogsInAgainWithTheSavedAccount() {
        String phone = "15812040004";
        StubSession.loggedIn(phone, "互踢");
        PrefsUtils.putString(app, "account", phone);
        PrefsUtils.putString(app, "password", PASSWORD_MD5);
        // Prefs as a previous login would leave them; the restart below makes the app start with
        // them.
        PrefsUtils.putString(app, "islogin", "1");
        app = AppHost.freshStart();

        LoginTabActivity tabs = openTabs("show");
        // Opening the host with the dialog extra resets the login flag.
        assertEquals("0", PrefsUtils.getString(app, "islogin", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现您的帐号在其它设备上登录,您是否要重新登录?",
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming logs in again with the saved account and password.
        click(dialog.findViewById(R.id.dialog_button_ok));

        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("互踢欢迎您登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PrefsUtils.getString(app, "islogin", "0"));
        assertEquals(PASSWORD_MD5, PrefsUtils.getString(app, "password", ""));
        // The tab host stays open while MainActivity is started.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        LoginTabActivity tabs = openTabs(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        tabs.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        // A second back press finishes the host.
        tabs.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void closedTabsCloseTheLoginAndRegisterScreens() {
        // Built without an intent, as a launch with no extras would open it.
        ActivityController<LoginTabActivity> controller = Robolectric.buildActivity(LoginTabActivity.class).setup();
        LoginActivity login = loginTab(controller.get());
        Activity register = controller.get().localActivityManager.getActivity("B");

        // Destroying the host destroys both embedded screens with it.
        controller.pause().stop().destroy();
        assertTrue(login.isDestroyed());
        assertTrue(register.isDestroyed());
    }
}
