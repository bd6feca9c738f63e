/*
 * Robolectric tests cover MainActivity, the tab host started after login, and the mine tab it
 * hosts. Each test logs a user in through StubSession and may save profile data or orders on the
 * stub server first. It then builds MainActivity and reads the hosted tab activities from its
 * LocalActivityManager by id: tab_1 for home, tab_4 for mine. The checks cover tab switching and
 * titles, the message red dot driven by broadcasts, the home list built from the user's school and
 * hometown, its cached reply when requests can't reach the server, the mine tab's price and money,
 * and logout followed by a fresh splash start. HttpClient's static client is changed in place to
 * go offline, so that test restores it in a finally block.
 */
package com.fennorix.bangyang.activity.main.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.CourseTabActivity;
import com.fennorix.bangyang.activity.main.Dynamic.MyDynamicInfoActivity;
import com.fennorix.bangyang.activity.main.Forum.ForumTabFragActivity;
import com.fennorix.bangyang.activity.main.Login.ForgetPsdActivity;
import com.fennorix.bangyang.activity.main.Login.LoginTabActivity;
import com.fennorix.bangyang.activity.main.Mine.AboutUsActivity;
import com.fennorix.bangyang.activity.main.Mine.FeedbackActivity;
import com.fennorix.bangyang.activity.main.Mine.PersonalInfoActivity;
import com.fennorix.bangyang.activity.main.Mine.SetAccompanyPriceActivity;
import com.fennorix.bangyang.activity.main.Mine.SetPaymentPwdActivity;
import com.fennorix.bangyang.activity.main.Mine.UnderGraduateMineActivity;
import com.fennorix.bangyang.activity.main.MyOrder.MyOrderActivity;
import com.fennorix.bangyang.activity.main.SplashActivity.SplashActivity;
import com.fennorix.bangyang.activity.main.message.MessageActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.sessionhtc.FeatMessageServiceDemo;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Saves more of the profile, then logs in again as the login screen does. */
    private static void profile(String phone, String... fields) {
        RequestParams params = ApiUrls.buildCommonParams();
        // fields must hold key, value pairs. For example ("userId", "7", "school", "S001") puts
        // two params.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        StubSession.logIn(phone);
    }

    /** MainActivity as the login starts it. */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // After setup, the main looper is idled for 100 ms of simulated time, so work queued
        // during start-up, including short delays, runs before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_avatar_title)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UnderGraduateMineActivity mineTab(MainActivity main) {
        main.findViewById(R.id.lay_study_accompany).performClick();
        // lay_study_accompany switches to the mine tab, and the LocalActivityManager keeps that
        // tab's activity under the id tab_4.
        return (UnderGraduateMineActivity) main.getLocalActivityManager().getActivity("tab_4");
    }

    /** Opens the mine tab and waits for its profile, which it asks for twice (onCreate, and onResume before the first reply). */
    private UnderGraduateMineActivity loadedMineTab(MainActivity main) {
        UnderGraduateMineActivity mine = mineTab(main);
        // A one-element array lets the anonymous watcher raise a count that the lambda below can
        // read.
        int[] shown = {0};
        ((TextView) mine.findViewById(R.id.tv_price)).addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) { shown[0]++; }
        });
        // Two text changes on tv_price mean both profile replies have been applied. The test's
        // later checks and changes are therefore not overwritten by a reply still on its way.
        Network.await(() -> shown[0] == 2);
        return mine;
    }

    private static void book(String tutorId, String student, String price, String status, String finished) {
        // The order is registered on the stub server through a GET on its order route. Prices are
        // in fen, for example 5000 for 50.00元.
        StubSession.read("http://m.host.example/stub/order?tutorId=" + tutorId + "&userId=" + student + "&name=" + student
                + "&orderPrice=" + price + "&orderStatus=" + status + "&finishFlag=" + finished + "&courseMode=2&duration=3");
    }

    @Test
    public void tabsSwitchContentAndTitleTheBellOpensMessagesAndThePushServiceStarts() {
        StubSession.loggedIn("13913130001", "主页甲");
        MainActivity main = main();

        // Start-up must have started FeatMessageServiceDemo. Started service intents are matched
        // by component class name.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(started -> FeatMessageServiceDemo.class.getName().equals(started.getComponent().getClassName())));
        // Home (tab_1) is the current tab by default, with the title 榜样的力量.
        assertEquals("榜样的力量", title(main));
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        main.findViewById(R.id.lay_mother_school).performClick();
        assertEquals("我的陪读", title(main));
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CourseTabActivity);
        main.findViewById(R.id.lay_answer_quesition).performClick();
        assertEquals("我的动态", title(main));
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MyDynamicInfoActivity);
        // The mine tab hides the top bar, and going back to the main page shows it again.
        UnderGraduateMineActivity mine = mineTab(main);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() == mine);
        assertEquals(View.GONE, main.findViewById(R.id.topbar).getVisibility());
        main.findViewById(R.id.lay_main_pager).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.topbar).getVisibility());
        assertEquals("榜样的力量", title(main));

        // The bell (btn_right) opens MessageActivity for a result. With no unread message, its
        // redString extra is empty.
        main.findViewById(R.id.btn_right).performClick();
        Intent messages = shadowOf((Activity) main).getNextStartedActivityForResult().intent;
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("", messages.getStringExtra("redString"));
    }

    @Test
    public void theRedDotShowsOnAMessageAndTheAvatarFollowsItsBroadcasts() {
        StubSession.loggedIn("13913130002", "主页乙");
        MainActivity main = main();
        View redDot = main.findViewById(R.id.iv_isbuy);
        // A MY_Message_CHANGE broadcast with isShowRedCircle true shows the dot and records its
        // friendId. The bell then passes "77," (the id with a trailing comma).
        main.sendBroadcast(new Intent("android.intent.action.MY_Message_CHANGE").putExtra("isShowRedCircle", true).putExtra("friendId", "77"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, redDot.getVisibility());
        main.findViewById(R.id.btn_right).performClick();
        assertEquals("77,", shadowOf((Activity) main).getNextStartedActivityForResult().intent.getStringExtra("redString"));
        // The same action with isShowRedCircle false hides the dot again.
        main.sendBroadcast(new Intent("android.intent.action.MY_Message_CHANGE").putExtra("isShowRedCircle", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, redDot.getVisibility());

        AppSession.setPpResId("face-77");
        // changeReceiver is private, so ReflectionHelpers reads it. Calling onReceive directly
        // with Tag "0" must reload the avatar from AppSession's resource id. The ImageLoader's
        // loading URI for the avatar then starts with loadImageUrl("face-77", 150).
        BroadcastReceiver receiver = ReflectionHelpers.getField(main, "changeReceiver");
        receiver.onReceive(main, new Intent("change").putExtra("Tag", "0"));
        String loading = ImageLoader.getInstance().getLoadingUriForView(main.avatarView);
        assertTrue(loading, loading.startsWith(ApiUrls.loadImageUrl("face-77", 150)));
    }

    @Test
    public void homeListsTheUsersSchoolAndHometownRefreshesAndShowsTheCachedReplyOffline() throws Exception {
        String phone = "13913130003";
        Map<String, Object> login = StubSession.loggedIn(phone, "主页丙");
        // Saving school S001 and a hometown makes the home list show 2 rows: the school, and the
        // county followed by the full area name.
        profile(phone, "userId", String.valueOf(login.get("userId")), "school", "S001",
                "areaCode", "44,4401,440106", "areaName", "广东省,广州市,天河区");
        MainActivity main = main();
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("tab_1");
        // The adapter stays null until the first reply arrives, so it is null-checked before
        // counting.
        Network.await(() -> home.refreshView.getAdapter() != null && home.refreshView.getAdapter().getCount() == 2);
        View first = home.refreshView.getAdapter().getView(0, null, home.refreshView);
        assertEquals("高中 (第一中学)", ((TextView) first.findViewById(R.id.home_tv_name)).getText().toString());
        View second = home.refreshView.getAdapter().getView(1, null, home.refreshView);
        assertEquals("天河区 (广东省,广州市,天河区)", ((TextView) second.findViewById(R.id.home_tv_name)).getText().toString());

        // A hometown row opens the forum with the area code as schoolId. The forum entry passes
        // the area name and isclass "1".
        second.performClick();
        Intent forum = shadowOf(home).getNextStartedActivity();
        assertEquals(ForumTabFragActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("44,4401,440106", forum.getStringExtra("schoolId"));
        home.findViewById(R.id.tv_forum_entry).performClick();
        forum = shadowOf(home).getNextStartedActivity();
        assertEquals("广东省,广州市,天河区", forum.getStringExtra("schoolname"));
        assertEquals("1", forum.getStringExtra("isclass"));

        // eduExperience adds the school 第二中学 (S002), so a refresh through
        // HomeListListener.onRefresh must give 3 rows.
        profile(phone, "userId", String.valueOf(login.get("userId")), "eduExperience", "第二中学,S002,0#,,1#,,2");
        new HomeListListener(home).onRefresh();
        Network.await(() -> home.refreshView.getAdapter().getCount() == 3);

        // The school is cleared on the server first, so after going offline the 3 rows can only
        // come from the reply received earlier.
        profile(phone, "userId", String.valueOf(login.get("userId")), "school", "");
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        // The .invalid domain is reserved and never resolves, so requests from HttpClient's shared
        // static client can't reach the server.
        client.setProxy("offline.invalid", 80);
        try {
            // A new MainActivity with a new home tab is built while offline.
            HomeActivity offline = (HomeActivity) main().getLocalActivityManager().getActivity("tab_1");
            Network.await(() -> offline.refreshView.getAdapter() != null && offline.refreshView.getAdapter().getCount() == 3);
        } finally {
            // The proxy parameter is removed from the underlying Apache client even if the wait
            // fails. Later tests in the same JVM share this static client.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    @Test
    public void mineTabShowsProfileCountsPriceAndMoneyAndOpensItsScreens() {
        Map<String, Object> login = StubSession.loggedIn("13913130004", "我的甲");
        String userId = String.valueOf(login.get("userId"));
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", userId);
        params.put("school", "某大学");
        params.put("major", "数学");
        params.put("accompanyFeature", "耐心,细致");
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        params = ApiUrls.buildCommonParams();
        params.put("userId", userId);
        params.put("accompanyPrice", "125.5");
        assertTrue(Network.post(ApiUrls.settingAccompanyPriceUrl(), params).isSucceed());
        // The two status-2 orders at 5000 and 3000 fen match the 80.00元 total. Only the finished
        // one, 5000, matches the 50.00元 that can be withdrawn. The status-0 order adds no money.
        book(userId, "s1", "5000", "2", "1");
        book(userId, "s1", "3000", "2", "0");
        book(userId, "s2", "1000", "0", "0");

        UnderGraduateMineActivity mine = loadedMineTab(main());
        assertEquals("我的甲", text(mine, R.id.tv_username));
        // School and major are joined with five spaces.
        assertEquals("某大学     数学", text(mine, R.id.tv_school_and_major));
        // The two saved features, 耐心 and 细致, give two tag views.
        assertEquals(2, ((android.view.ViewGroup) mine.findViewById(R.id.ll_content)).getChildCount());
        // The achievements saved with no feature ticked (PersonalInfoActivity.broadcastTabSaved): no tag stays.
        mine.sendBroadcast(new Intent("com.fennorix.bangyang.action_ACCOMPANY_TAG").putExtra("accompany_tag", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((android.view.ViewGroup) mine.findViewById(R.id.ll_content)).getChildCount());
        assertEquals("1", text(mine, R.id.tv_first_count));
        assertEquals("3", text(mine, R.id.tv_second_count));
        assertEquals("2", text(mine, R.id.tv_third_count));
        // The saved price of 125.5 is shown as 126.
        assertEquals("陪读价格：126元/月", text(mine, R.id.tv_price));
        assertEquals("50.00元", text(mine, R.id.tv_can_withdraw_money));
        assertEquals("80.00元", text(mine, R.id.tv_total_money));

        // The price row opens SetAccompanyPriceActivity with request code 10. Returning result
        // code 11 with price 180 updates the label right away.
        mine.findViewById(R.id.rl_set_accompany_price).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult price = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(SetAccompanyPriceActivity.class.getName(), price.intent.getComponent().getClassName());
        assertEquals(10, price.requestCode);
        shadowOf(mine).receiveResult(price.intent, 11, new Intent().putExtra("price", "180"));
        assertEquals("陪读价格：180元/月", text(mine, R.id.tv_price));

        // Each entry pairs a clickable id with the activity it must start. The order shortcuts
        // also pass position 1 (to pay) and 2 (to accompany), and the change-password row passes
        // ischange "1".
        Object[][] entries = {
                {R.id.btn_setting, PersonalInfoActivity.class}, {R.id.rl_change_pay_passwd, SetPaymentPwdActivity.class},
                {R.id.rl_feedback, FeedbackActivity.class}, {R.id.rl_about_us, AboutUsActivity.class},
                {R.id.rl_my_order, MyOrderActivity.class}, {R.id.ll_to_pay, MyOrderActivity.class},
                {R.id.ll_to_accompany, MyOrderActivity.class}, {R.id.rl_changepassword, ForgetPsdActivity.class}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            Intent opened = shadowOf(mine).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            if ((Integer) entry[0] == R.id.ll_to_pay || (Integer) entry[0] == R.id.ll_to_accompany) {
                assertEquals((Integer) entry[0] == R.id.ll_to_pay ? 1 : 2, opened.getIntExtra("position", 0));
            }
            if ((Integer) entry[0] == R.id.rl_changepassword) {
                assertEquals("1", opened.getStringExtra("ischange"));
            }
        }
    }

    @Test
    public void mineTabWithoutPriceOffersToSetOneAndAFailedLoadShowsTheMessage() {
        StubSession.loggedIn("13913130005", "我的乙");
        UnderGraduateMineActivity mine = loadedMineTab(main());
        // With no price set, the label invites the user to set one, and the price extra sent is
        // empty.
        assertEquals("设置价格，开始陪读生涯", text(mine, R.id.tv_price));
        mine.findViewById(R.id.rl_set_accompany_price).performClick();
        assertEquals("", shadowOf(mine).getNextStartedActivityForResult().intent.getStringExtra("price"));
        // An AUTHENTICATION_SAVE_SUCCESS broadcast updates the name, school and major on the open
        // tab.
        mine.sendBroadcast(new Intent("com.fennorix.bangyang.action_AUTHENTICATION_SAVE_SUCCESS")
                .putExtra("nickName", "新名字").putExtra("school", "某大学").putExtra("major", "物理"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新名字", text(mine, R.id.tv_username));
        assertEquals("某大学     物理", text(mine, R.id.tv_school_and_major));

        // A token the server rejects makes the profile load fail. The tab shows the toast 请先登录 and
        // leaves the total at 0元.
        AppSession.setToken("expired");
        UnderGraduateMineActivity failed = mineTab(main());
        Network.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0元", text(failed, R.id.tv_total_money));
    }

    @Test
    public void logoutClearsTheSessionAndTheSplashShowsTheLoginScreenAgain() {
        StubSession.loggedIn("13913130006", "我的丙");
        // FeatController is put online first, so logout has a connector to drop; afterwards
        // connectorTask must be null.
        FeatController.getInstance(ApiUrls.getFeatHost(app), Integer.parseInt(ApiUrls.getFeatPort(app)))
                .onLine(AppSession.getUserIdFromContext(app), AppSession.getDeviceIdFromContext(app), AppSession.getTokenFromContext(app));
        UnderGraduateMineActivity mine = mineTab(main());
        mine.findViewById(R.id.btnexit).performClick();

        assertNull(ReflectionHelpers.getField(FeatController.getInstance(), "connectorTask"));
        // The logout broadcast must be among those sent, found by its action.
        assertEquals("com.edu.action.broadcast.logout", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.edu.action.broadcast.logout".equals(i.getAction())).findFirst().get().getAction());
        assertEquals(LoginTabActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
        // The defaults "1" and "x" make a missing key fail these checks, so islogin must really be
        // stored as "0" and account as "".
        assertEquals("", AppSession.getToken());
        assertEquals("0", PrefsUtils.getString(app, "islogin", "1"));
        assertEquals("", PrefsUtils.getString(app, "account", "x"));

        // After a fresh start, a new SplashActivity must route to LoginTabActivity because the
        // session is cleared. peekNextStartedActivity leaves the queue unchanged, so repeated
        // checks see the same intent.
        AppHost.freshStart();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && LoginTabActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
    }
}
