/*
 * Runs FeatController against the stub push server over real connections and reads the server's
 * view of each user's sessions through StubSession.feat paths. Each test logs an account in and
 * goes online. It then uses Network.await to wait for a registration, a push delivered to the
 * PushService subclass, an ack, heartbeats, a reconnect, an offline batch or a kick-out notice.
 */
package com.fennorix.featmessage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push client against the feat stand-in, driven as the app's push service drives it: the
 * service started, then FeatController online with the host and port of the start-up sync and the
 * saved session's user id, device id and token.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatControllerTest {


    /** A push service like the app's: it keeps what FeatController hands it. */
    public static class PushService extends FeatService {
        /**
         * Static because Robolectric builds the service instance; the tests read what was
         * delivered from here and clear it before each test.
         */
        static final List<SlimMessage> received = new ArrayList<>();

        @Override
        public void onMessage(SlimMessage slimMessage) {
            received.add(slimMessage);
        }
    }

    @Before
    public void clear() {
        PushService.received.clear();
    }

    @After
    public void offline() {
        // Takes the shared FeatController offline so its connection does not outlive the test.
        FeatController.getInstance().offline();
    }

    private static void online() {
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        // Host and port come from ApiUrls, the port parsed from its string form.
        FeatController.getInstance(ApiUrls.getFeatHost(context), Integer.parseInt(ApiUrls.getFeatPort(context)))
                .onLine(AppSession.getUserIdFromContext(context), AppSession.getDeviceIdFromContext(context),
                        AppSession.getTokenFromContext(context));
    }

    private static List<Map<String, String>> sessions(String userId) {
        // The stub server's feat/<userId> path answers with the user's open sessions, each a map
        // with fields such as sessionId, deviceId, token and heartbeats.
        return StubSession.feat(userId).getListData("sessions");
    }

    private static String push(String userId, String content) {
        // Asks the stub server to push a chat message (msgType 2, code 100000) from user 42, and
        // returns the msgId the server assigned.
        return StubSession.feat("push/" + userId + "?msgType=2&msgCode=100000&senduid=42&content=" + content).getString("msgId");
    }

    private static Map<String, String> registered(String userId) {
        // Requires exactly one session, not just any, before returning it.
        Network.await(() -> sessions(userId).size() == 1);
        return sessions(userId).get(0);
    }

    @Test
    public void registersAcksPushAndKeepsHeartbeat() {
        String userId = (String) StubSession.loggedIn("15916160001", "推送一").get("userId");
        online();
        Map<String, String> session = registered(userId);
        assertEquals(AppSession.getDeviceId(), session.get("deviceId"));
        assertEquals(AppSession.getToken(), session.get("token"));

        String msgId = push(userId, "hello");
        Network.await(() -> !PushService.received.isEmpty());
        SlimMessage message = PushService.received.get(0);
        assertEquals(Long.parseLong(msgId), message.getMsgId());
        assertEquals(SlimMessage.MessageType.CHAT, message.getMsgType());
        assertEquals("100000", message.getMsgCode());
        assertEquals("hello", message.getProperty("content"));
        // The server records the msgId it was acked with; waiting on it proves the client
        // acknowledged this push.
        Network.await(() -> msgId.equals(StubSession.feat(userId).getString("acked")));

        // The first heartbeat goes 9 s after going online; the server answers it on the same connection.
        Network.await(() -> !"0".equals(sessions(userId).get(0).get("heartbeats")));
        // The same sessionId after a heartbeat means the connection was kept, not replaced.
        assertEquals(session.get("sessionId"), registered(userId).get("sessionId"));
    }

    @Test
    public void watchdogReconnectsDroppedConnection() {
        String userId = (String) StubSession.loggedIn("15916160002", "推送二").get("userId");
        online();
        String first = registered(userId).get("sessionId");
        // Has the server drop the connection; the wait then needs a single session whose id
        // differs from the first, so the client must have reconnected on its own.
        StubSession.feat("drop/" + userId);
        Network.await(() -> sessions(userId).size() == 1 && !first.equals(sessions(userId).get(0).get("sessionId")));
    }

    @Test
    public void pushesWhileOfflineComeAsBatch() {
        String userId = (String) StubSession.loggedIn("15916160003", "推送三").get("userId");
        String first = push(userId, "one");
        String second = push(userId, "two");
        online();
        Network.await(() -> !PushService.received.isEmpty());
        SlimMessage batch = PushService.received.get(0);
        // Both pushes were queued before going online and arrive as one message with code 120002
        // listing their ids comma-separated; sets are compared because the order is not fixed.
        assertEquals("120002", batch.getMsgCode());
        assertEquals(new HashSet<>(Arrays.asList(first, second)),
                new HashSet<>(Arrays.asList(batch.getProperty("ids").split(","))));
    }

    @Test
    public void loginElsewhereKicksTheSession() {
        String userId = (String) StubSession.loggedIn("15916160004", "推送四").get("userId");
        online();
        registered(userId);

        // A second login of the same account through the stub server.
        StubSession.login("15916160004");

        Network.await(() -> !PushService.received.isEmpty());
        assertEquals(SlimMessage.MessageType.NOTICE, PushService.received.get(0).getMsgType());
        assertEquals("120001", PushService.received.get(0).getMsgCode());
        // The kicked session is gone from the server as well as notified.
        assertTrue(sessions(userId).isEmpty());
    }
}
