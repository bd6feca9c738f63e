/*
 * Drives MessageService through Robolectric the way MainActivity launches it, against a local XMPP
 * server, and checks its status broadcasts, its notifications and how it forwards chats. setUp
 * gives each test a fresh app with two receivers that gather the network-fault and "getpath"
 * broadcasts into lists. awaitFault waits for the n-th fault broadcast and returns its alert text.
 * nextPoll moves the main looper clock by the service's pollInterval so the periodic check runs
 * again. A second XMPP connection opened by a test is kept in other, and tearDown closes it along
 * with the shared XmppConnectionManager connection.
 */
package com.fennorix.bangyang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fennorix.android.service.UserSession;
import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.bean.ApiRoute;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.fennorix.xmpp.XmppConnectionManager;
import com.loopj.android.http.RequestParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

/** MessageService as MainActivity starts it, against prosody on 127.0.0.1:5222 (stubs/prosody). */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    private Context app;
    /**
     * Holds the fault broadcasts in arrival order, so the result of the n-th check is faults.get(n
     * - 1).
     */
    private final List<Intent> faults = Collections.synchronizedList(new ArrayList<Intent>());
    private final List<Intent> chats = Collections.synchronizedList(new ArrayList<Intent>());
    /**
     * Stays null unless a test opens a second connection, which is why tearDown checks it before
     * disconnecting.
     */
    private XMPPConnection other;

    @Before
    public void setUp() {
        // The receivers go on the fresh app before any service starts, so the first broadcast of a
        // test is caught.
        app = AppHost.freshStart();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                faults.add(intent);
            }
        }, new IntentFilter("com.edu.action.broadcast.networkFault"));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chats.add(intent);
            }
        }, new IntentFilter("getpath"));
    }

    @After
    public void tearDown() {
        // The connection held by XmppConnectionManager.getInstance() outlives the service objects,
        // so it is closed here before the next test.
        XmppConnectionManager.getInstance().disconnect();
        if (other != null) {
            other.disconnect();
        }
        // The service's check read the session into UserSession's statics, which outlast a test in one JVM.
        ReflectionHelpers.setStaticField(UserSession.class, "token", "");
        ReflectionHelpers.setStaticField(UserSession.class, "uid", "");
        ReflectionHelpers.setStaticField(UserSession.class, "tokenIdentity", null);
    }

    /** Starts MainActivity and, as the system would, the MessageService it asks for. */
    private ServiceController<MessageService> startFromMain() {
        // setup() runs the activity through create, start and resume. Robolectric only records the
        // services it starts, so the loop below picks them out of the shadow's queue.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication shadow = shadowOf((android.app.Application) app);
        Intent started;
        // getNextStartedService takes each intent off the queue, so intents for other services are
        // passed over, and a null ends the search.
        while ((started = shadow.getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(MessageService.class.getName())) {
                // Building from the very intent MainActivity sent keeps its extras. create() then
                // startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and start
                // id 1, in the order the system uses.
                return Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
            }
        }
        throw new AssertionError("MainActivity did not start MessageService");
    }

    /**
     * count starts at 1. awaitFault(2) waits until at least two fault broadcasts have arrived and
     * returns the second one's EXTRA_ALERT_MESSAGE, and any later broadcasts leave that result
     * alone.
     */
    private String awaitFault(int count) {
        AppHost.await(() -> faults.size() >= count);
        return faults.get(count - 1).getStringExtra("EXTRA_ALERT_MESSAGE");
    }

    private void nextPoll(MessageService service) {
        // Advances the paused main looper by exactly one poll interval, read from the service
        // itself, which runs the check it has posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.pollInterval));
    }

    /** Another device's pull account, from the start-up sync of that device. */
    private XMPPConnection otherAccount(String device) throws Exception {
        // The common sync request sent with a different deviceId returns that device's pullUser
        // and pullPwd, which gives a second account to send from.
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("deviceId", device);
        Response sync = Network.post(ApiUrls.getComUrl(), params);
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
        // SASL and TLS are turned off, the same settings the drop test uses for its own second
        // login.
        config.setSASLAuthenticationEnabled(false);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // Kept in the field so tearDown closes it even when an assertion fails.
        other = new XMPPConnection(config);
        other.connect();
        other.login(sync.getString("pullUser"), sync.getString("pullPwd"));
        return other;
    }

    /**
     * Builds the JSON text of a chat message. Seven keys are set empty, and sessionId "9001", id
     * "c1" and the sender name are fixed. The notification test expects sessionId to come back as
     * orderID, id as coursesId, senderId as studentID and senderName as studentName.
     */
    private static String chatBody(String senderId, String receiverId, String content) throws Exception {
        JSONObject body = new JSONObject();
        String[] keys = {"channel", "objectId", "receiverName", "sessionName", "sessionType", "status", "title"};
        for (String key : keys) {
            body.put(key, "");
        }
        // The chat test expects getContentImgID to give this path back without its last ".r" part,
        // that is "/file/dow/a.rb".
        body.put("cUrl", "/file/dow/a.rb.r");
        body.put("content", content);
        body.put("id", "c1");
        body.put("receiverId", receiverId);
        body.put("senderId", senderId);
        body.put("senderName", "学生乙");
        body.put("sessionId", "9001");
        body.put("time", "1700000000000");
        body.put("type", "100000");
        return body.toString();
    }

    /**
     * Replaces the running-task list with a single task whose top activity is the given class. As
     * the two chat tests show, the top activity decides whether an incoming chat becomes a
     * notification or a "getpath" broadcast.
     */
    private void topActivity(Class<?> activity) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    @Test
    public void connectsWhenLoggedInAndChecksAgainEveryInterval() {
        StubSession.loggedIn("13917170001", "消息甲");
        MessageService service = startFromMain().get();

        // The first check reports success, with EXTRA_NETWORK_STATUS set to true.
        assertEquals("连接正常", awaitFault(1));
        assertTrue(faults.get(0).getBooleanExtra("EXTRA_NETWORK_STATUS", false));
        XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
        assertTrue(connection.isAuthenticated());
        // The logged-in JID is the stored pull user at the server's domain, followed by a resource
        // the test doesn't fix.
        assertTrue(connection.getUser().startsWith(AppSession.getPullUser() + "@127.0.0.1/"));

        // One interval later the check reports again, and the identity test below shows that a
        // healthy connection is reused rather than replaced.
        nextPoll(service);
        assertEquals("连接正常", awaitFault(2));
        assertTrue(connection == XmppConnectionManager.getInstance().getConnection());
    }

    @Test
    public void wrongPasswordIsACommunicationFault() {
        StubSession.loggedIn("13917170002", "消息乙");
        // Only the stored password is changed. The failed login is reported as a communication
        // fault, with EXTRA_NETWORK_STATUS set to false.
        AppSession.setPullPwd("wrong");
        startFromMain();

        assertEquals("通讯故障，请尝试注销后重新登录!", awaitFault(1));
        assertFalse(faults.get(0).getBooleanExtra("EXTRA_NETWORK_STATUS", true));
    }

    @Test
    public void noServerIsAnUnstableNetwork() {
        StubSession.loggedIn("13917170003", "消息丙");
        // Points the saved xmppPort route at a port with no server behind it. The finally puts the
        // usual port back whether or not the assertion passes.
        ApiRoute port = new ApiRoute();
        port.setpKey("xmppPort");
        port.setpVal("5299");
        ApiUrls.saveRoutes(Collections.singletonList(port), app);
        try {
            startFromMain();
            assertEquals("您的手机网络不稳定，接收消息可能会延时!", awaitFault(1));
        } finally {
            port.setpVal("5222");
            ApiUrls.saveRoutes(Collections.singletonList(port), app);
        }
    }

    @Test
    public void missingCredentialsNeverReportAConnection() {
        StubSession.loggedIn("13917170004", "消息丁");
        // With an empty pull user, the first check and the next poll give the same
        // incomplete-account message, and neither reports 连接正常.
        AppSession.setPullUser("");
        MessageService service = startFromMain().get();

        assertEquals("账号信息不完整，请尝试重新登录!", awaitFault(1));
        nextPoll(service);
        assertEquals("账号信息不完整，请尝试重新登录!", awaitFault(2));
    }

    @Test
    public void chatFromAnotherAccountIsNotifiedAndOpensTheChat() throws Exception {
        StubSession.loggedIn("13917170005", "消息戊");
        startFromMain();
        assertEquals("连接正常", awaitFault(1));
        // With MainActivity on top instead of the chat screen, an incoming chat should become a
        // notification.
        topActivity(MainActivity.class);

        // The message is sent from the other device's account to this account's pull user, with
        // this user as receiverId and "s42" as sender.
        otherAccount("other-13917170005").getChatManager()
                .createChat(AppSession.getPullUser() + "@127.0.0.1", null)
                .sendMessage(chatBody("s42", AppSession.getUserId(), "你好"));

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits for exactly one notification, so a duplicate would keep this waiting.
        AppHost.await(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        // The shadow gives back the intent stored in contentIntent, that is, what tapping the
        // notification opens.
        Intent opens = ((ShadowPendingIntent) shadowOf(notification.contentIntent)).getSavedIntent();
        assertEquals(AccompanyChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("9001", opens.getStringExtra("orderID"));
        assertEquals("c1", opens.getStringExtra("coursesId"));
        assertEquals("s42", opens.getStringExtra("studentID"));
        assertEquals("学生乙", opens.getStringExtra("studentName"));
    }

    @Test
    public void chatGoesToTheOpenChatAndOwnMessagesAreDropped() throws Exception {
        StubSession.loggedIn("13917170006", "消息己");
        startFromMain();
        assertEquals("连接正常", awaitFault(1));
        // With the chat screen on top, messages are expected as "getpath" broadcasts instead of
        // notifications.
        topActivity(AccompanyChatActivity.class);

        org.jivesoftware.smack.Chat chat = otherAccount("other-13917170006").getChatManager()
                .createChat(AppSession.getPullUser() + "@127.0.0.1", null);
        // This first message has this user as senderId, so it counts as the user's own and must be
        // dropped. Only the second one, from "s42", should arrive.
        chat.sendMessage(chatBody(AppSession.getUserId(), "s42", "自己发的"));
        chat.sendMessage(chatBody("s42", AppSession.getUserId(), "在聊天里"));

        AppHost.await(() -> !chats.isEmpty());
        // Runs the looper another 500 ms after the first broadcast, so a late broadcast of the
        // dropped message would show up as a second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, chats.size());
        ChatMessage message = (ChatMessage) chats.get(0).getSerializableExtra("message");
        assertEquals("在聊天里", message.getMsgContent());
        assertEquals("/file/dow/a.rb", message.getContentImgID());
        assertEquals("1", chats.get(0).getStringExtra("Tag"));
    }

    @Test
    public void connectsAgainAtTheNextPollAfterADrop() throws Exception {
        StubSession.loggedIn("13917170007", "消息庚");
        MessageService service = startFromMain().get();
        assertEquals("连接正常", awaitFault(1));
        // Kept so the wait below can watch this exact connection close.
        XMPPConnection dropped = XmppConnectionManager.getInstance().getConnection();

        // The same account and resource logging in elsewhere makes prosody close this session.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
        config.setSASLAuthenticationEnabled(false);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        other = new XMPPConnection(config);
        other.connect();
        other.login(AppSession.getPullUser(), AppSession.getPullPwd());
        // Waits until the server has closed the service's session, so the next poll finds a dead
        // connection.
        AppHost.await(() -> !dropped.isConnected());

        // The next check logs in again, and the manager's current connection is authenticated once
        // more.
        nextPoll(service);
        assertEquals("连接正常", awaitFault(2));
        assertTrue(XmppConnectionManager.getInstance().getConnection().isAuthenticated());
    }

    @Test
    public void logoutBroadcastEndsTheConnection() {
        StubSession.loggedIn("13917170008", "消息辛");
        ServiceController<MessageService> controller = startFromMain();
        assertEquals("连接正常", awaitFault(1));
        XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();

        // The service stops itself on logout. Robolectric doesn't destroy a service that stopped
        // itself, so destroy() is called next to run onDestroy.
        app.sendBroadcast(new Intent("com.edu.action.broadcast.logout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();

        // Once the connection has closed, a full poll interval passes and no second fault
        // broadcast arrives, so no check runs after destroy.
        AppHost.await(() -> !connection.isConnected());
        nextPoll(controller.get());
        assertEquals(1, faults.size());
    }
}
