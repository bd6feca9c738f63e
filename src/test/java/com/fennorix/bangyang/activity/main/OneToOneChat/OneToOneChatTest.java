/*
 * Tests the one-to-one chat screen between two accounts registered through ChatSide. Messages are
 * created by ChatSide.send as whichever account is logged in, and StubSession.logIn then switches
 * the app's session before the screen is opened with the UserId, FriendName and FriendId extras.
 * count, row, type and view read the list's unwrapped adapter. In these tests even row types are
 * received messages and odd types are sent ones: text 0/1, picture 2/3, voice 4/5. PushService
 * collects what the push connection delivers; its list is static and is cleared by the test that
 * reads it.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import static com.fennorix.bangyang.activity.main.OneToOneChat.ChatSide.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;
import com.fennorix.bangyang.activity.main.Personal.MyZoneAccompanyActivity;
import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.view.rec.AudioPlayer;
import com.fennorix.bangyang.view.rec.AudioRecorder;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.featmessage.service.FeatService;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The one-to-one chat between two accounts the test registers: history, sending, receiving, its rows. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

    /** The other account's push service, as the app's: it keeps what FeatController hands it. */
    public static class PushService extends FeatService {
        /**
         * Static, so messages from an earlier run in the same JVM stay here until cleared.
         */
        static final List<SlimMessage> received = new ArrayList<>();

        @Override
        public void onMessage(SlimMessage slimMessage) {
            // Called with each message the push controller delivers to the service.
            received.add(slimMessage);
        }
    }

    /** Opened as a tap on a contact opens it. */
    private static OneToOneChatActivity open(String userId, String friendName, String friendId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneToOneChatActivity.class)
                .putExtra("UserId", userId).putExtra("FriendName", friendName).putExtra("FriendId", friendId);
        return Robolectric.buildActivity(OneToOneChatActivity.class, intent).setup().get();
    }

    private static int count(OneToOneChatActivity chat) {
        // Counts the adapter's rows with the list header left out, through ChatSide.rows.
        return rows(chat.listView).getCount();
    }

    private static MessageChatBean row(OneToOneChatActivity chat, int position) {
        return (MessageChatBean) rows(chat.listView).getItem(position);
    }

    private static int type(OneToOneChatActivity chat, int position) {
        return rows(chat.listView).getItemViewType(position);
    }

    private static View view(OneToOneChatActivity chat, int position) {
        return rows(chat.listView).getView(position, null, chat.listView);
    }

    @Test
    public void historyShowsTheNewestPageAndPullingDownPutsOlderPagesOnTop() {
        String friend = ChatSide.register("15515010201", "小红");
        String me = ChatSide.register("15515010202", "小林");
        StubSession.logIn("15515010201");
        // The friend sends 消息1 to 消息11, then 小林 replies "收到", making 12 messages in the history.
        for (int i = 1; i <= 11; i++) {
            ChatSide.send(ApiUrls.sendTextUrl(), me, "小林", "消息" + i, null);
        }
        StubSession.logIn("15515010202");
        ChatSide.send(ApiUrls.sendTextUrl(), friend, "小红", "收到", null);

        OneToOneChatActivity chat = open(me, "小红", friend);
        // The newest page of 10 is 消息3 to 消息11 plus "收到", so row 0 is 消息3, received (type 0), and
        // row 9 is sent (type 1).
        Network.await(() -> count(chat) == 10);
        assertEquals("小红", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("消息3", row(chat, 0).getContent());
        assertEquals(0, type(chat, 0));
        assertEquals("收到", ((TextView) view(chat, 9).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(1, type(chat, 9));

        // A refresh on a new scroll listener loads the older page, 消息1 and 消息2, and puts it above
        // the existing rows.
        new OneToOneChatScrollListener(chat).onRefresh();
        Network.await(() -> count(chat) == 12);
        assertEquals("消息1", row(chat, 0).getContent());
        assertEquals("消息3", row(chat, 2).getContent());
        assertEquals("收到", row(chat, 11).getContent());

        // Logged in on another device, this app's token no longer holds: a load fails and adds nothing, a send fails.
        ChatSide.logInElsewhere("15515010202");
        new OneToOneChatScrollListener(chat).onRefresh();
        Network.await(() -> "加载我的陪读信息失败:1".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load leaves the list at 12 rows.
        assertEquals(12, count(chat));
        chat.inputEdit.setText("还在吗");
        chat.sendButton.performClick();
        // The sent text is added locally as row 12 before its request fails.
        assertEquals("还在吗", row(chat, 12).getContent());
        Network.await(() -> "发送消息失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void textVoiceAndPictureReachTheOthersPushSessionAndHistory() {
        // Cleared first because the list is static and may still hold messages from another test.
        PushService.received.clear();
        String friend = ChatSide.register("15515010301", "小红");
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        // Connects the push controller as the friend, using the device id and token of the session
        // that is current, which is the friend's right after registering.
        FeatController.getInstance(ApiUrls.getFeatHost(context), Integer.parseInt(ApiUrls.getFeatPort(context)))
                .onLine(friend, AppSession.getDeviceIdFromContext(context), AppSession.getTokenFromContext(context));
        try {
            // Waits until the server lists one push session for the friend, so later sends are
            // delivered.
            Network.await(() -> sessions(friend) == 1);
            String me = ChatSide.register("15515010302", "小林");
            OneToOneChatActivity chat = open(me, "小红", friend);

            // Whitespace-only input keeps the voice button and hides send. A click on the hidden
            // send button still runs and shows the empty-content toast.
            chat.inputEdit.setText(" ");
            assertEquals(View.VISIBLE, chat.voiceButton.getVisibility());
            assertEquals(View.GONE, chat.sendButton.getVisibility());
            chat.sendButton.performClick();
            assertEquals("请输入要发送的内容", ShadowToast.getTextOfLatestToast());
            chat.inputEdit.setText("你好");
            assertEquals(View.GONE, chat.voiceButton.getVisibility());
            chat.sendButton.performClick();
            assertEquals(1, count(chat));
            assertEquals(1, type(chat, 0));

            // Hold the voice button two and a half seconds (its timer counts on a thread of its own),
            // then let go.
            long down = SystemClock.uptimeMillis();
            // DOWN then a long click starts recording; the test writes the recorder's file itself
            // before releasing, so there is a file to upload.
            chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            chat.voiceButton.performLongClick();
            long end = System.currentTimeMillis() + 2500;
            Network.await(() -> System.currentTimeMillis() > end);
            ChatSide.write(new File(AudioRecorder.getInstance(null).getFilePath()), "voice");
            chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
            Network.await(() -> count(chat) == 2);
            assertEquals(5, type(chat, 1));
            // The recorded length after the colon may be 1 or 2 for a 2.5 second hold.
            assertTrue(row(chat, 1).getContent().matches("\\[对讲\\]:[12]"));

            chat.findViewById(R.id.iv_picture).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The picture pick returns a content URI, which makes the screen start a crop with its
            // own output file.
            shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
            // Writes bytes to the crop output so the returned crop has a file to upload.
            ChatSide.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "picture");
            shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, null);
            Network.await(() -> count(chat) == 3);
            assertEquals(3, type(chat, 2));

            // Pushes arrive in send order: text 110000, voice 110002, picture 110001. Each one
            // carries the same fId as the sender's row.
            Network.await(() -> PushService.received.size() == 3);
            SlimMessage text = PushService.received.get(0);
            assertEquals("110000", text.getMsgCode());
            assertEquals("你好", text.getProperty("content"));
            assertEquals(me, text.getProperty("senduid"));
            assertEquals(friend, text.getProperty("touid"));
            assertEquals("110002", PushService.received.get(1).getMsgCode());
            assertEquals(row(chat, 1).getfId(), PushService.received.get(1).getProperty("fId"));
            assertEquals("110001", PushService.received.get(2).getMsgCode());
            assertEquals(row(chat, 2).getfId(), PushService.received.get(2).getProperty("fId"));

            // Switching to the friend's session, the same three messages load as received types 0,
            // 4 and 2.
            StubSession.logIn("15515010301");
            OneToOneChatActivity other = open(friend, "小林", me);
            Network.await(() -> count(other) == 3);
            assertEquals(0, type(other, 0));
            assertEquals("你好", row(other, 0).getContent());
            assertEquals(4, type(other, 1));
            assertEquals(row(chat, 1).getfId(), row(other, 1).getfId());
            assertEquals(2, type(other, 2));
        } finally {
            // Going offline in finally keeps the push connection from outliving the test, even if
            // an assertion fails.
            FeatController.getInstance().offline();
        }
    }

    private static int sessions(String userId) {
        // Reads the friend's push sessions from the stub server's state.
        return StubSession.feat(userId).getListData("sessions").size();
    }

    @Test
    public void aPushedMessageShowsInTheOpenChatAndRowsPlayVoiceOpenThePictureAndZones() {
        String me = ChatSide.register("15515010401", "小林");
        String friend = ChatSide.register("15515010402", "小红");
        String voice = ChatSide.upload("voice.amr", "voice");
        String picture = ChatSide.upload("picture.jpg", "picture");
        // The session is still the last registered account (the friend), so these go from the
        // friend to 小林 with the uploaded keys as fId.
        ChatSide.send(ApiUrls.sendVoiceUrl(), me, "小林", "[对讲]:3", voice);
        ChatSide.send(ApiUrls.sendImgUrl(), me, "小林", "[图片]", picture);
        StubSession.logIn("15515010401");
        OneToOneChatActivity chat = open(me, "小红", friend);
        Network.await(() -> count(chat) == 2);

        // Handed over as the one-to-one notifier does while this chat is on top.
        MessageChatBean pushed = new MessageChatBean();
        pushed.setSenduid(friend);
        pushed.setSenduName("小红");
        pushed.setContent("在吗");
        pushed.setCreateTime("" + System.currentTimeMillis());
        pushed.setPosition("0");
        // Tag "1" with the package set sends the broadcast only to this app; idling the looper
        // lets the open chat append it as row 2.
        context().sendBroadcast(new Intent("getOneToOnepath").setPackage(context().getPackageName())
                .putExtra("message", pushed).putExtra("Tag", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count(chat));
        assertEquals("在吗", row(chat, 2).getContent());

        // Registers a 3000 ms clip for the voice key's download URL so the shadow player can
        // prepare it. The first click plays and the second stops.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.downloadFileUrl(voice, false)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voiceIcon = view(chat, 0).findViewById(R.id.tv_content);
        voiceIcon.performClick();
        assertTrue(AudioPlayer.isPlaying());
        voiceIcon.performClick();
        assertFalse(AudioPlayer.isPlaying());

        View pictureRow = view(chat, 1);
        pictureRow.findViewById(R.id.iv_imageContent).performClick();
        Intent scan = shadowOf(chat).getNextStartedActivity();
        assertEquals(PicScanActivity.class.getName(), scan.getComponent().getClassName());
        // Tapping the picture opens the viewer with a list holding only the picture key.
        assertEquals(Collections.singletonList(picture), scan.getStringArrayListExtra("img_urls"));
        pictureRow.findViewById(R.id.iv_userface).performClick();
        Intent zone = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyZoneAccompanyActivity.class.getName(), zone.getComponent().getClassName());
        // A received row's avatar opens the friend's zone with stuID set to the friend's id.
        assertEquals(friend, zone.getStringExtra("stuID"));

        chat.inputEdit.setText("好的");
        chat.sendButton.performClick();
        // Row 3 is the just-sent "好的"; its avatar opens the user's own zone with isChat set.
        view(chat, 3).findViewById(R.id.iv_userface).performClick();
        Intent mine = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyZoneActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(me, mine.getStringExtra("userId"));
        assertTrue(mine.getBooleanExtra("isChat", false));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
