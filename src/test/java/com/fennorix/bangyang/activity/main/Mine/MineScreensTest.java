/*
 * Robolectric tests cover four screens reached from the mine tab: accompany price, payment
 * password, feedback and about. Each test logs in through StubSession, builds the activity, types
 * into its fields and clicks through the click helper. Validation is checked through the latest
 * toast. What reached the server is read back with Network.post or from stub routes through
 * StubSession.read. The about test turns real view animations on only while it builds the
 * activity.
 */
package com.fennorix.bangyang.activity.main.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.Md5Utils;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One second of simulated time is idled after each click, so work the click posts, even
        // with a short delay, runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void accompanyPriceIsSavedAndReturnedToTheMineTab() {
        StubSession.loggedIn("13970140001", "价格");
        // An empty price extra is what the mine tab sends when no price is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAccompanyPriceActivity.class).putExtra("price", "");
        SetAccompanyPriceActivity activity = Robolectric.buildActivity(SetAccompanyPriceActivity.class, intent).setup().get();

        // Whitespace-only input counts as empty: the toast asks for a price and the screen stays
        // open.
        type(activity, R.id.et_accompany_price, "  ");
        click(activity, R.id.tv_save);
        assertEquals("请设置陪读价格", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_accompany_price, "150");
        click(activity, R.id.tv_save);
        // Saving finishes with result code 11 and the typed price, the same pair MainScreenTest
        // feeds back to the mine tab.
        Network.await(activity::isFinishing);
        assertEquals(11, shadowOf(activity).getResultCode());
        assertEquals("150", shadowOf(activity).getResultIntent().getStringExtra("price"));

        RequestParams params = ApiUrls.buildCommonParams();
        // The server keeps the price in fen, so 150 is stored as 15000.
        assertEquals("15000", Network.post(ApiUrls.getCollStuInfoUrl(), params).getString("accompanyPrice"));
    }

    @Test
    public void paymentPasswordChecksRunInOrderThenTheServerKeepsItsMd5() {
        String phone = "13970140002";
        Map<String, Object> login = StubSession.loggedIn(phone, "支付");
        SetPaymentPwdActivity activity = Robolectric.buildActivity(SetPaymentPwdActivity.class).setup().get();

        // Sending the code disables the button, and its text becomes a countdown ending in 秒后重新发送.
        click(activity, R.id.btn_send_code);
        Network.await(() -> activity.sendCodeButton.getText().toString().endsWith("秒后重新发送"));
        assertFalse(activity.sendCodeButton.isEnabled());

        // Each row holds the code, the password, the repeated password and the toast expected. The
        // checks run in this order, so each row fills in the earlier fields and fails only the
        // next check. For example, the 5-digit 12345 fails the 6-character minimum.
        String[][] steps = {
                {"", "", "", "验证码不能为空 ~"},
                {"000000", "", "", "支付密码不能为空 ~"},
                {"000000", "12345", "", "为了你的账号安全，密码不得小于6位 ~"},
                {"000000", "123456", "", "请再次输入支付密码 ~"},
                {"000000", "123456", "123457", "两次输入的支付密码不一致 ~"}};
        for (String[] step : steps) {
            type(activity, R.id.et_code, step[0]);
            type(activity, R.id.et_psd, step[1]);
            type(activity, R.id.et_psd_check, step[2]);
            click(activity, R.id.btn_confirm);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }

        // The real code is read from the stub's SMS route. The password field still holds 123456
        // from the last step, so only the code and the repeat are typed.
        String code = StubSession.read("http://m.host.example/stub/sms/" + phone);
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_psd_check, "123456");
        click(activity, R.id.btn_confirm);
        Network.await(activity::isFinishing);
        assertEquals("支付密码设置成功 ~", ShadowToast.getTextOfLatestToast());
        // The server must hold the upper-case MD5 hex of 123456, not the password itself.
        assertEquals(Md5Utils.md5("123456").toUpperCase(),
                StubSession.read("http://m.host.example/stub/payPassword/" + login.get("userId")));
    }

    @Test
    public void feedbackSendsTheConfirmedTypeAndTheCappedContent() {
        Map<String, Object> login = StubSession.loggedIn("13970140003", "反馈");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView typeLabel = activity.findViewById(R.id.tv_feedback_type);

        // Empty and whitespace-only content both give 内容不能为空. A count of 2 shows the second click
        // raised its own toast.
        click(activity, R.id.tv_commit_feedback);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_feedback_content, "   ");
        click(activity, R.id.tv_commit_feedback);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // Picking row 2 in the type popup and pressing 确定 sets the label to 我的新功能 and closes the
        // popup.
        click(activity, R.id.rl_feedback_type);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        activity.typeAdapter.getView(2, null, null).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("我的新功能", typeLabel.getText().toString());
        assertFalse(popup.isShowing());

        // A pick of row 4 dropped with 取消 must not carry over: reopening and pressing 确定 straight
        // away still gives 我的新功能.
        click(activity, R.id.rl_feedback_type);
        activity.typeAdapter.getView(4, null, null).performClick();
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertEquals("我的新功能", typeLabel.getText().toString());
        click(activity, R.id.rl_feedback_type);
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("我的新功能", typeLabel.getText().toString());
        click(activity, R.id.rl_feedback_type);
        activity.typeAdapter.getView(4, null, null).performClick();
        // a touch outside closes the popup without 取消 or 确定
        popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(popup.isShowing());
        // The same holds for a pick dropped by the outside touch.
        click(activity, R.id.rl_feedback_type);
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("我的新功能", typeLabel.getText().toString());

        // The text is 60 copies of 好. The field keeps 50, the counter shows 50/50, and the server
        // receives the first 50.
        String sixty = new String(new char[60]).replace('\0', '好');
        type(activity, R.id.et_feedback_content, sixty);
        assertEquals("50/50", ((TextView) activity.findViewById(R.id.tv_feedback_count)).getText().toString());
        click(activity, R.id.tv_commit_feedback);
        Network.await(activity::isFinishing);
        assertEquals("已收到您的第1条反馈，感谢支持", ShadowToast.getTextOfLatestToast());

        JsonObject kept = JsonParser.parseString(StubSession.read("http://m.host.example/stub/feedback/" + login.get("userId")))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // adviceClass matches the confirmed row, 2.
        assertEquals("2", kept.get("adviceClass").getAsString());
        assertEquals(sixty.substring(0, 50), kept.get("adviceContent").getAsString());
    }

    @Test
    public void aboutShowsTheIntroPageWithTheCirclesRocking() throws Exception {
        // Real view animations must be on while the activity is set up so the circles' animations
        // are attached. The flag is set through a static method, so it is turned off again
        // straight away.
        ShadowView.setUseRealViewAnimations(true);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShadowView.setUseRealViewAnimations(false);

        WebView web = activity.findViewById(R.id.web_intro);
        assertEquals("file:///android_asset/intro.html", shadowOf(web).getLastLoadedUrl());
        // The asset itself is read to check that the loaded page is the intro, titled 榜样.
        try (InputStream in = activity.getAssets().open("intro.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>榜样</title>"));
        }
        // Each circle must carry an animation that repeats in REVERSE, so it swings back and
        // forth.
        for (int id : new int[]{R.id.iv_big_circle, R.id.iv_small_circle}) {
            Animation rocking = activity.findViewById(id).getAnimation();
            assertNotNull(rocking);
            assertEquals(Animation.REVERSE, rocking.getRepeatMode());
        }
    }
}
