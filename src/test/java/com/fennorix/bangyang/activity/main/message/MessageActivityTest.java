/*
 * Tests the contacts page, MessageActivity, which loads an expandable list of three groups from
 * server state and opens a one-to-one chat when a contact is tapped. Setup registers users through
 * ChatSide, saves schools, places an order with the viewer as tutor and sends a message to the
 * viewer, then logs in as the viewer. In the first test, group 0 holds the user who messaged,
 * group 1 ("我的陪读") the booked student, and group 2 users from the same school. The second test
 * loads the page online, then blocks the shared HTTP client with a bad proxy and expects the same
 * contacts from the cache.
 */
package com.fennorix.bangyang.activity.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.OneToOneChat.ChatSide;
import com.fennorix.bangyang.activity.main.OneToOneChat.OneToOneChatActivity;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.conn.params.ConnRoutePNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The contacts, opened from the main screen's bell: three groups from the server's state, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * The user id is passed explicitly, so this saves the school of any registered user, not only
     * the one logged in.
     */
    private static void school(String userId, String school) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", userId);
        params.put("school", school);
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsComeInThreeGroupsAndATapOpensTheChat() {
        // The schoolmate and the viewer share a school, while the friend has none and so appears
        // only as someone who messaged.
        String mate = ChatSide.register("15515010102", "小周");
        school(mate, "城南师范大学");
        String friend = ChatSide.register("15515010103", "小红");
        String me = ChatSide.register("15515010101", "小林");
        school(me, "城南师范大学");
        // The order is a bare RequestParams posted directly, and it names the viewer as tutor and
        // "小军" as the student.
        RequestParams order = new RequestParams();
        order.put("tutorId", me);
        order.put("userId", "8700");
        order.put("name", "小军");
        assertTrue(Network.post("http://m.host.example/stub/order", order).isSucceed());
        // The test logs in as the friend to send the message and then switches back to the viewer
        // before the page opens.
        StubSession.logIn("15515010103");
        ChatSide.send(ApiUrls.sendTextUrl(), me, "小林", "你好", null);
        StubSession.logIn("15515010101");

        Intent bell = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("redString", "");
        MessageActivity contacts = Robolectric.buildActivity(MessageActivity.class, bell).setup().get();
        ExpandableListView list = contacts.findViewById(R.id.list);
        // The wait is on the schoolmate group, and all three groups are read once it has a child.
        Network.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(2) > 0);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("联系人", ((TextView) contacts.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("我的陪读", text(groups.getGroupView(1, true, null, list), R.id.tv_group));
        assertEquals(1, groups.getChildrenCount(0));
        assertEquals("小红", text(groups.getChildView(0, 0, false, null, list), R.id.tv_username));
        assertEquals(1, groups.getChildrenCount(1));
        assertEquals("小军", text(groups.getChildView(1, 0, false, null, list), R.id.tv_username));
        assertEquals(1, groups.getChildrenCount(2));
        View schoolmate = groups.getChildView(2, 0, false, null, list);
        assertEquals("小周", text(schoolmate, R.id.tv_username));
        assertEquals("城南师范大学", text(schoolmate, R.id.tv_school));

        // Every group is expanded: flat position 1 is the first contact of the first group.
        list.performItemClick(groups.getChildView(0, 0, false, null, list), 1, 0);
        // The chat Intent carries the viewer's own id, plus the friend's name and id.
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(OneToOneChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(me, chat.getStringExtra("UserId"));
        assertEquals("小红", chat.getStringExtra("FriendName"));
        assertEquals(friend, chat.getStringExtra("FriendId"));
    }

    /**
     * Waits only until group 0 has a child, which is the only group the offline test checks.
     */
    private static ExpandableListAdapter openContacts() {
        Intent bell = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("redString", "");
        ExpandableListView list = Robolectric.buildActivity(MessageActivity.class, bell).setup().get().findViewById(R.id.list);
        Network.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) > 0);
        return list.getExpandableListAdapter();
    }

    @Test
    public void offlineTheCachedContactsShow() {
        String me = ChatSide.register("15515010501", "小夏");
        ChatSide.register("15515010502", "小秋");
        ChatSide.send(ApiUrls.sendTextUrl(), me, "小夏", "在吗", null);
        StubSession.logIn("15515010501");
        // The first opening runs online so that the response is stored under its URL.
        openContacts();

        // No network: an unresolvable proxy, the URL (the cache key) unchanged.
        AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpClient.class, "client");
        client.setProxy("offline.invalid", 80);
        try {
            // The second opening can get its contacts only from the cache.
            ExpandableListAdapter offline = openContacts();
            assertEquals(1, offline.getChildrenCount(0));
            assertEquals("小秋", text(offline.getChildView(0, 0, false, null, null), R.id.tv_username));
        } finally {
            // The client is a static field shared by the process, so the proxy must be removed
            // here or later tests would stay offline.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }
}
