/*
 * Tests the password screen, opened with ischange "0" for a forgotten password or "1" to change
 * the logged-in account's password. reset drives the whole flow. It requests the SMS code and
 * waits for the countdown text, then reads the code from the test server. It types the new
 * password twice, confirms and waits for the screen to finish. login then posts straight to the
 * login URL to check which password the server accepts. The last test walks the order of the field
 * checks for sending and confirming, and the send button's countdown running out.
 */
package com.fennorix.bangyang.activity.main.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.Md5Utils;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPsdTest {

    private static ForgetPsdActivity open(String ischange) {
        // The ischange extra picks the mode, which the title and the phone field show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPsdActivity.class).putExtra("ischange", ischange);
        return Robolectric.buildActivity(ForgetPsdActivity.class, intent).setup().get();
    }

    private static void type(ForgetPsdActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(ForgetPsdActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(ForgetPsdActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted on the main looper, so a toast from a local check is
        // already there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for the SMS code, reads it where the stand-in keeps it and sets the new password twice. */
    private static void reset(ForgetPsdActivity activity, String phone, String password) {
        click(activity, R.id.btn_send_code);
        // Waits for the countdown text before the code is read.
        Network.await(() -> text(activity, R.id.btn_send_code).endsWith("秒后重新发送"));
        type(activity, R.id.et_code, StubSession.read("http://m.host.example/stub/sms/" + phone));
        type(activity, R.id.et_psd, password);
        type(activity, R.id.et_psd_check, password);
        click(activity, R.id.btn_confirm);
        Network.await(activity::isFinishing);
    }

    private static Response login(String phone, String password) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", phone);
        // The plain password is hashed with Md5Utils and upper-cased before it is posted.
        params.put("password", Md5Utils.md5(password).toUpperCase());
        params.put("userIdentity", "1");
        return Network.post(ApiUrls.loginUrl(), params);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        String phone = "15812030001";
        StubSession.loggedIn(phone, "找回");
        ForgetPsdActivity activity = open("0");
        assertEquals("找回密码", text(activity, R.id.tv_title));
        // In forgot mode the phone number is typed by the user.
        assertTrue(activity.findViewById(R.id.et_phone_num).isEnabled());

        type(activity, R.id.et_phone_num, phone);
        reset(activity, phone, "654321");
        assertEquals("修改密码成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        assertTrue(login(phone, "654321").isSucceed());
        // A different password is refused with the server's message.
        assertEquals("账号或密码错误", login(phone, "123456").getResMsg());
    }

    @Test
    public void changeModeUsesTheSessionAccount() {
        String phone = "15812030002";
        StubSession.loggedIn(phone, "修改");
        ForgetPsdActivity activity = open("1");
        assertEquals("修改密码", text(activity, R.id.tv_title));
        assertEquals(phone, text(activity, R.id.et_phone_num));
        // In change mode the phone comes from the session and cannot be edited.
        assertFalse(activity.findViewById(R.id.et_phone_num).isEnabled());

        reset(activity, phone, "abcdef");
        // Change mode shows a shorter success message than forgot mode.
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login(phone, "abcdef").isSucceed());
    }

    @Test
    public void checksRunInOrderAndTheSendButtonComesBackAfterTheCountdown() {
        String phone = "15812030003";
        StubSession.loggedIn(phone, "校验");
        ForgetPsdActivity activity = open("0");

        // An empty number and a ten-digit number starting with 2 are refused locally; the toast is
        // checked right after idling, with no await.
        String[][] sendSteps = {{"", "请输入手机号"}, {"2581203000", "请输入正确格式的手机号码"}};
        for (String[] step : sendSteps) {
            type(activity, R.id.et_phone_num, step[0]);
            click(activity, R.id.btn_send_code);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        type(activity, R.id.et_phone_num, "15812030099");
        click(activity, R.id.btn_send_code);
        // An unregistered number is refused by the server, and the button stays on its idle text
        // with no countdown.
        Network.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", text(activity, R.id.btn_send_code));

        type(activity, R.id.et_phone_num, phone);
        click(activity, R.id.btn_send_code);
        Network.await(() -> text(activity, R.id.btn_send_code).endsWith("秒后重新发送"));
        assertFalse(activity.sendCodeButton.isEnabled());
        // Sixty-one seconds of looper time let the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(activity, R.id.btn_send_code));
        assertTrue(activity.sendCodeButton.isEnabled());
        assertEquals(Color.WHITE, activity.sendCodeButton.getCurrentTextColor());

        // Each step fills one more field, so each check is reached only after the ones before it
        // pass; the last step has two different passwords.
        String[][] confirmSteps = {
                {"", "", "", "", "对不起，手机号码不能为空"},
                {phone, "", "", "", "对不起，验证码不能为空"},
                {phone, "000000", "", "", "对不起，登录密码不能为空"},
                {phone, "000000", "111111", "", "对不起，确认登录密码不能为空"},
                {phone, "000000", "111111", "222222", "对不起，两次密码输入不一致，请重新输入"}};
        for (String[] step : confirmSteps) {
            type(activity, R.id.et_phone_num, step[0]);
            type(activity, R.id.et_code, step[1]);
            type(activity, R.id.et_psd, step[2]);
            type(activity, R.id.et_psd_check, step[3]);
            click(activity, R.id.btn_confirm);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // After the mismatch both password fields are emptied.
        assertEquals("", text(activity, R.id.et_psd) + text(activity, R.id.et_psd_check));

        type(activity, R.id.et_code, "000000");
        type(activity, R.id.et_psd, "111111");
        type(activity, R.id.et_psd_check, "111111");
        click(activity, R.id.btn_confirm);
        // With a code the server did not send, confirming fails and the screen stays open.
        Network.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
