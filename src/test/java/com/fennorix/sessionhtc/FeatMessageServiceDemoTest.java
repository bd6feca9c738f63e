/*
 * Exercises FeatMessageServiceDemo end to end. Each test logs an account in at the stub server,
 * opens MainActivity from a fresh app and runs the push service it starts. The stub server then
 * pushes messages or acts as another device, and the activity reported on top decides where a
 * message goes. Results are read from Robolectric shadows: notifications and the screen they open,
 * broadcasts to an open chat, vibration, started and stopped components, and the app's stored
 * session.
 */
package com.fennorix.sessionhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity;
import com.fennorix.bangyang.activity.main.Login.LoginTabActivity;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.activity.main.Mine.UnderGraduateMineActivity;
import com.fennorix.bangyang.activity.main.OneToOneChat.OneToOneChatActivity;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.StubSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push service as MainActivity starts it, for an account logged in through the app; the other
 * side (a sender, a second login) is played through the stand-in's /stub/feat paths and the app's
 * own login call.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatMessageServiceDemoTest {


    /**
     * Application from a fresh start; its shadow records the services, activities and broadcasts
     * the app starts or sends.
     */
    private Application app;
    /**
     * Kept so a test can inspect views and tabs of the launched screen.
     */
    private MainActivity main;
    /**
     * The logged-in account's id, set before launch and used to build push and session paths.
     */
    private String userId;

    @Before
    public void fresh() {
        app = (Application) AppHost.freshStart();
    }

    @After
    public void offline() {
        // The controller is shared, so it is taken offline after each test to end its connection.
        FeatController.getInstance().offline();
    }

    private static List<Map<String, String>> sessions(String userId) {
        return StubSession.feat(userId).getListData("sessions");
    }

    /** Opens MainActivity as the logged-in account and starts the service it asks for. */
    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        // MainActivity may start other services first; they are skipped until the demo service's
        // Intent is found.
        while (!FeatMessageServiceDemo.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(FeatMessageServiceDemo.class, started).create().startCommand(0, 1);
    }

    private void online(String phone, String nickname) {
        userId = (String) StubSession.loggedIn(phone, nickname).get("userId");
        launch();
        // Returns only once the server shows exactly one session for the account.
        AppHost.await(() -> sessions(userId).size() == 1);
    }

    /** What shows on top of the device (the chat screens compare its class name). */
    private void onTop(Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity.getName());
        // Replaces the activity manager's task list with one task, so code reading the running
        // tasks sees this class on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Another user's message, pushed by the server to this account. */
    private String push(String fields) {
        // The sender id is the account id with a 9 in front, so it never equals userId; every push
        // also carries orderId 77 and a sender name, and the caller adds the code and content.
        return StubSession.feat("push/" + userId + "?msgType=2&senduid=9" + userId + "&senduName=%E7%94%B2&orderId=77&" + fields)
                .getString("msgId");
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for notification id 0, the id every notification in these tests is read from.
        AppHost.await(() -> shadowOf(manager).getNotification(0) != null);
        return shadowOf(manager).getNotification(0);
    }

    private static Intent opens(Notification notification) {
        // The Intent saved in the notification's PendingIntent, that is, the screen a tap would
        // open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /** The texts of the chat messages broadcast to the open chat, sorted (a batch comes in no fixed order). */
    private List<String> chatContents() {
        List<String> contents = new ArrayList<>();
        for (Intent intent : broadcasts("getpath")) {
            contents.add(((ChatMessage) intent.getSerializableExtra("message")).getMsgContent());
        }
        Collections.sort(contents);
        return contents;
    }

    private boolean vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void registersWithTheSessionAndTheWatchdogReconnects() {
        online("15916170001", "推送甲");
        Map<String, String> first = sessions(userId).get(0);
        assertEquals(AppSession.getDeviceId(), first.get("deviceId"));
        assertEquals(AppSession.getToken(), first.get("token"));

        StubSession.feat("drop/" + userId);
        AppHost.await(() -> sessions(userId).size() == 1
                && !first.get("sessionId").equals(sessions(userId).get(0).get("sessionId")));
        AppHost.await(() -> !"0".equals(sessions(userId).get(0).get("heartbeats")));
    }

    @Test
    public void accompanyChatOpenGetsTheMessageByBroadcast() {
        online("15916170002", "推送乙");
        // With the accompany chat on top, the message is expected as a getpath broadcast carrying
        // a ChatMessage with orderId 77.
        onTop(AccompanyChatActivity.class);
        push("msgCode=100000&content=hi");

        AppHost.await(() -> broadcasts("getpath").size() == 1);
        ChatMessage message = (ChatMessage) broadcasts("getpath").get(0).getSerializableExtra("message");
        assertEquals("hi", message.getMsgContent());
        assertEquals("77", message.getOrderID());
        assertTrue(vibrated());
    }

    @Test
    public void accompanyChatClosedNotifiesAndTheNotificationOpensIt() {
        online("15916170003", "推送丙");
        // With MainActivity on top, code 601003 is notified, and the notification opens the
        // accompany chat for order 77 with the sender as student.
        onTop(MainActivity.class);
        push("msgCode=601003&title=%E4%BD%9C%E4%B8%9A&content=c");

        Intent opens = opens(notification());
        assertEquals(AccompanyChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("77", opens.getStringExtra("orderID"));
        assertEquals("9" + userId, opens.getStringExtra("studentID"));
        assertTrue(vibrated());
    }

    @Test
    public void oneToOneNotifiesAndShowsTheRedDot() {
        online("15916170004", "推送丁");
        onTop(MainActivity.class);
        // Code 110000 addressed to this account opens the one-to-one chat with the sender as
        // FriendId and shows the red dot view on MainActivity.
        push("msgCode=110000&content=yo&touid=" + userId);

        Intent opens = opens(notification());
        assertEquals(OneToOneChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("9" + userId, opens.getStringExtra("FriendId"));
        AppHost.await(() -> main.findViewById(R.id.iv_isbuy).getVisibility() == View.VISIBLE);
        assertTrue(vibrated());
    }

    @Test
    public void otherIdentitiesStillGetTheNotification() {
        online("15916170005", "推送戊");
        // Identity 2 still gets a notification, but its Intent names no component.
        AppSession.setUserIdentity("2");
        onTop(MainActivity.class);
        push("msgCode=100000&content=x");

        assertNull(opens(notification()).getComponent());
        assertTrue(vibrated());
    }

    @Test
    public void eachChatCodeGoesToItsChat() {
        online("15916170006", "推送己");
        onTop(MainActivity.class);
        String[] codes = {"100000", "100001", "100002", "601001", "601002", "601003", "601004", "601005", "601006",
                "110000", "110001", "110002"};
        for (String code : codes) {
            push("msgCode=" + code + "&content=" + code);
            // Codes starting with 110 are expected to open the one-to-one chat, the rest the
            // accompany chat.
            Class<?> chat = code.startsWith("110") ? OneToOneChatActivity.class : AccompanyChatActivity.class;
            assertEquals(code, chat.getName(), opens(notification()).getComponent().getClassName());
            // Cancelling makes notification() wait for the next code's notification instead of
            // returning this one.
            clearNotification();
        }
        // Across all twelve codes, exactly three MY_Message_CHANGE broadcasts are expected.
        assertEquals(3, broadcasts("android.intent.action.MY_Message_CHANGE").size());
    }

    private void clearNotification() {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Test
    public void ownAndUnknownMessagesAreDropped() {
        online("15916170007", "推送庚");
        onTop(AccompanyChatActivity.class);
        // Pushed first are a message whose sender is the account itself and then an unknown code;
        // only the last push may reach the chat.
        StubSession.feat("push/" + userId + "?msgType=2&msgCode=100000&content=own&senduid=" + userId);
        push("msgCode=999999&content=unknown");
        push("msgCode=100000&content=last");

        AppHost.await(() -> !broadcasts("getpath").isEmpty());
        // Exactly one broadcast, and it is last: the own and unknown messages produced none.
        assertEquals(1, broadcasts("getpath").size());
        assertEquals("last", ((ChatMessage) broadcasts("getpath").get(0).getSerializableExtra("message")).getMsgContent());
    }

    @Test
    public void batchIsFetchedAndEachItemRouted() {
        // The account is logged in but not yet online, so the three pushes wait on the server and
        // arrive as one batch at launch.
        userId = (String) StubSession.loggedIn("15916170008", "推送辛").get("userId");
        push("msgCode=100000&content=one");
        push("msgCode=601003&title=t&content=two&fId=f");
        // The one-to-one item has its own sender, 8812, and is addressed to the account.
        StubSession.feat("push/" + userId + "?msgType=2&msgCode=110000&senduid=8812&senduName=%E4%B9%99&touid=" + userId
                + "&touName=x&content=three&fId=");
        onTop(AccompanyChatActivity.class);
        launch();

        // The one-to-one item after the accompany ones notifies with its own text and sender.
        Notification notification = notification();
        assertEquals("three", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("8812", opens(notification).getStringExtra("FriendId"));
        AppHost.await(() -> broadcasts("getpath").size() == 2);
        assertEquals(Arrays.asList("one", "two"), chatContents());
    }

    @Test
    public void aBadItemOfABatchLeavesTheLaterOnesDelivered() {
        userId = (String) StubSession.loggedIn("15916170012", "推送丑").get("userId");
        // First an item without a code, then four pairs, each an item without content followed by
        // a good one.
        push("content=no-code");
        for (int i = 1; i <= 4; i++) {
            push("msgCode=100000");  // no content
            push("msgCode=100000&content=good" + i);
        }
        onTop(AccompanyChatActivity.class);
        launch();

        // The batch comes in no fixed order: the bad items are spread so that a good one nearly always follows one.
        AppHost.await(() -> broadcasts("getpath").size() == 4);
        // Only the four good contents arrive, sorted by chatContents.
        assertEquals(Arrays.asList("good1", "good2", "good3", "good4"), chatContents());
    }

    @Test
    public void aPushWithNoTaskRunningIsStillNotified() {
        online("15916170013", "推送寅");
        // onTop is not called, so no task is reported; both kinds of message are still notified
        // with their text.
        push("msgCode=100000&content=alone");
        assertEquals("alone", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(vibrated());

        clearNotification();
        push("msgCode=110000&content=solo&touid=" + userId);
        assertEquals("solo", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void loggedInElsewhereStopsTheServiceClearsTheSessionAndOpensLogin() {
        online("15916170010", "推送癸");
        // The same account logs in on another device.
        StubSession.read(ApiUrls.loginUrl() + "?account=15916170010&password=E1DB6F0379E148A24BE84916D1457BD0&userIdentity=1");

        // Waits until the app starts an activity, then expects the login screen with isshowdialog
        // set to show.
        AppHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginTabActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("show", login.getStringExtra("isshowdialog"));
        assertEquals(FeatMessageServiceDemo.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The session is cleared: empty user id, empty saved token and no databases left.
        assertEquals("", AppSession.getUserId());
        assertEquals("", PrefsUtils.getString(app, "token", ""));
        assertEquals(0, app.databaseList().length);
    }

    @Test
    public void logoutEndsTheConnection() {
        online("15916170011", "推送子");
        // Tab index 3 hosts the activity registered as tab_4, the mine screen with the exit
        // button.
        main.getTabHost().setCurrentTab(3);
        UnderGraduateMineActivity mine = (UnderGraduateMineActivity) main.getLocalActivityManager().getActivity("tab_4");
        assertNotNull(mine);
        mine.findViewById(R.id.btnexit).performClick();
        // Logging out must remove the account's session from the server.
        AppHost.await(() -> sessions(userId).isEmpty());
    }
}
