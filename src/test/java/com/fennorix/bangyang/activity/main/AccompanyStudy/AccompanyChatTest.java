/*
 * Drives the tutor's chat screen for one booked course through Robolectric against the server.
 * Each test logs a tutor in, books an order with a student, opens AccompanyChatActivity with the
 * extras a course tap sends, and waits with Network.await or AppHost.await for rows to reach the
 * adapter behind chatList. The helpers count, row and view read that adapter. picture walks the
 * chain of pick result followed by crop result, while push and StubSession.read make the server
 * deliver a student's message. The tests cover history paging, sending text, voice and pictures,
 * failed sends, pushes meant for other orders, and the menu and question screens.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.DAY;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.book;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;
import com.fennorix.bangyang.activity.main.Personal.MyZoneAccompanyActivity;
import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PhotoPicker;
import com.fennorix.bangyang.ui.customlistview.RefreshListViewTest;
import com.fennorix.bangyang.view.rec.AudioPlayer;
import com.fennorix.bangyang.view.rec.AudioRecorder;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.sessionhtc.FeatMessageServiceDemo;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The chat of one booked course with its student. */
@RunWith(RobolectricTestRunner.class)
public class AccompanyChatTest {

    /**
     * Fixed once per test instance, so that every booking window in a test is measured from the
     * same instant.
     */
    private final long now = System.currentTimeMillis();

    /** Opened as a tap on a booked course opens it (OrderDetailClickListener). */
    private static AccompanyChatActivity open(String orderId, String studentId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanyChatActivity.class)
                .putExtra("orderID", orderId).putExtra("studentID", studentId).putExtra("coursesId", "0")
                .putExtra("studentName", name).putExtra("courseTitle", "数学");
        // setup() takes the activity through create, start and resume, so its views and list exist
        // when the test continues.
        return Robolectric.buildActivity(AccompanyChatActivity.class, intent).setup().get();
    }

    private static int count(AccompanyChatActivity chat) {
        // Counts the rows of the adapter that rows() returns for chatList, not the list's own
        // adapter, which includes the header.
        return rows(chat.chatList).getCount();
    }

    private static ChatMessage row(AccompanyChatActivity chat, int position) {
        return (ChatMessage) rows(chat.chatList).getItem(position);
    }

    private static View view(AccompanyChatActivity chat, int position) {
        // A null convertView makes the adapter build and bind a new row view on each call, so
        // clicks land on a freshly bound row.
        return rows(chat.chatList).getView(position, null, chat.chatList);
    }

    /** Takes (camera) or picks (album) a picture from the screen's panel; the system answers and crops it. */
    private static void picture(AccompanyChatActivity chat, int source, int request, Intent picked) throws Exception {
        // Opens the picture panel, then the chosen source, which must start an activity for result
        // with the expected request code.
        chat.findViewById(R.id.iv_picture).performClick();
        chat.findViewById(source).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        // Answering the first request must lead the screen to start a crop request.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CROP, crop.requestCode);
        // No real crop activity runs, so the test writes the crop's output file itself before
        // answering with RESULT_OK.
        file(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "picture");
        shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Runs the work that the result handling posted to the main looper, such as starting the
        // upload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String file(File file, String bytes) throws Exception {
        // Creates the missing parent folders, writes the text as UTF-8 and returns the path for
        // callers that need it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.getBytes("UTF-8"));
        }
        return file.getPath();
    }

    @Test
    public void historyPagesUpwardsAndTheStudentsAvatarOpensTheirZone() {
        StubSession.loggedIn("13900001411", "陪读丙");
        String order = book(AppSession.getUserId(), "9300", "小明", now - DAY, now + 20 * DAY);
        // Twelve stored messages are more than one page, so that paging can be seen.
        for (int i = 1; i <= 12; i++) {
            StudentSide.stub("chatMessage", "orderId", order, "content", "消息" + i);
        }
        AccompanyChatActivity chat = open(order, "9300", "小明");
        // The first load holds the ten newest messages, 消息3 to 消息12, with the oldest at the top.
        Network.await(() -> count(chat) == 10);
        assertEquals("消息3", row(chat, 0).getMsgContent());
        assertEquals("消息12", row(chat, 9).getMsgContent());
        // A message stored on the server comes back with position "0".
        assertEquals("0", row(chat, 9).getPosition());

        // Loading more fetches the two older messages and puts them above the rest: 12 rows, with
        // 消息1 at index 0.
        new ChatLoadMoreListener(chat).onLoadMore();
        Network.await(() -> count(chat) == 12);
        assertEquals("消息1", row(chat, 0).getMsgContent());
        assertEquals("消息3", row(chat, 2).getMsgContent());

        // A pull at the top: the chat's pull-down is off, so the header stays closed and nothing loads.
        chat.chatList.setSelection(0);
        RefreshListViewTest.drag(chat.chatList, 20, 620);
        // Index 0 of the list's own adapter is the pull header, and a negative top padding means
        // it is still hidden.
        assertTrue(chat.chatList.getAdapter().getView(0, null, chat.chatList).getPaddingTop() < 0);
        assertEquals(12, count(chat));

        // The student's avatar opens the accompany zone for this order and student.
        view(chat, 0).findViewById(R.id.iv_userface).performClick();
        Intent zone = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyZoneAccompanyActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(order, zone.getStringExtra("orderID"));
        assertEquals("9300", zone.getStringExtra("stuID"));
    }

    @Test
    public void textVoiceAndPictureAreShownAndKeptInTheHistory() throws Exception {
        StubSession.loggedIn("13900001412", "陪读丁");
        String order = book(AppSession.getUserId(), "9310", "小刚", now - DAY, now + 20 * DAY);
        AccompanyChatActivity chat = open(order, "9310", "小刚");

        // A blank message is refused with a toast, and no row is added.
        chat.inputEdit.setText(" ");
        chat.sendButton.performClick();
        assertEquals("请输入要发送的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(chat));
        chat.inputEdit.setText("你好");
        // Once the input holds text, the voice button is hidden.
        assertEquals(View.GONE, chat.voiceButton.getVisibility());
        chat.sendButton.performClick();
        assertEquals(1, count(chat));
        // The tutor's own text row has position "1", and later the voice row has "5" and the
        // picture row "3".
        assertEquals("1", row(chat, 0).getPosition());

        // Hold the voice button two and a half seconds (its timer counts on a thread of its own), then let go.
        long down = SystemClock.uptimeMillis();
        // A down event followed by a long click starts recording. The wait uses wall-clock time
        // because the timer runs on its own thread.
        chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chat.voiceButton.performLongClick();
        long end = System.currentTimeMillis() + 2500;
        Network.await(() -> System.currentTimeMillis() > end);
        // Writes bytes into the recorder's output path, so the upload after release has a file to
        // send.
        file(new File(AudioRecorder.getInstance(null).getFilePath()), "voice");
        chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        Network.await(() -> count(chat) == 2);
        // The count after the colon may be 1 or 2, because the threaded timer may not have ticked
        // exactly at 2.5 s.
        assertTrue(row(chat, 1).getMsgContent().matches("\\[对讲\\]:[12]"));
        assertEquals("5", row(chat, 1).getPosition());

        // The album source answers with a content URI, and the crop step follows as in the helper.
        picture(chat, R.id.tv_add_dynamic_album, PhotoPicker.REQUEST_PICK_PHOTO, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Network.await(() -> count(chat) == 3);
        assertEquals("[图片]", row(chat, 2).getMsgContent());
        assertEquals("3", row(chat, 2).getPosition());

        // The tutor's own avatar opens their own zone, keyed by their user id.
        view(chat, 0).findViewById(R.id.iv_userface).performClick();
        Intent own = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyZoneActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(AppSession.getUserId(), own.getStringExtra("userId"));

        // Reopening the chat loads the same three rows from the server, which shows they were
        // stored, including the picture's image id.
        AccompanyChatActivity again = open(order, "9310", "小刚");
        Network.await(() -> count(again) == 3);
        assertEquals("你好", row(again, 0).getMsgContent());
        assertEquals("5", row(again, 1).getPosition());
        assertEquals(row(chat, 2).getContentImgID(), row(again, 2).getContentImgID());

        // Tapping the picture opens the viewer with a one-item list holding that image id.
        view(again, 2).findViewById(R.id.iv_imageContent).performClick();
        Intent scan = shadowOf(again).getNextStartedActivity();
        assertEquals(PicScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(Collections.singletonList(row(again, 2).getContentImgID()), scan.getStringArrayListExtra("img_urls"));
        String voice = ApiUrls.downloadFileUrl(row(again, 1).getContentImgID(), false);
        // Registers the voice row's download URL with ShadowMediaPlayer as media 1000 ms long with
        // no preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voiceIcon = view(again, 1).findViewById(R.id.tv_content);
        // The first tap starts playback, and a second tap on the same icon stops it.
        voiceIcon.performClick();
        assertTrue(AudioPlayer.isPlaying());
        voiceIcon.performClick();
        assertFalse(AudioPlayer.isPlaying());
    }

    /** The server pushes a student's message for an order (stand-in /stub/feat/push/{userId}). */
    private static void push(String userId, String order, String studentId, String content) {
        // Asks the server to push a message of the given type and code from the student for the
        // order to this user.
        StubSession.feat("push/" + userId + "?msgType=2&msgCode=100000&senduid="
                + studentId + "&orderId=" + order + "&content=" + content);
    }

    private static void onTop(Class<?> activity) {
        // Makes the ActivityManager's task list report the given activity as the top activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity.getName());
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void aPushForAnotherOrderStaysOutOfTheOpenChatAndItsNotificationOpensThatChat() {
        // A fresh application context is kept for the service and the NotificationManager.
        Context app = AppHost.freshStart();
        String me = (String) StubSession.loggedIn("13900001416", "陪读辛").get("userId");
        String order = book(me, "9340", "小东", now - DAY, now + 20 * DAY);
        String other = book(me, "9341", "小西", now - DAY, now + 20 * DAY);
        AccompanyChatActivity chat = open(order, "9340", "小东");
        onTop(AccompanyChatActivity.class);
        // Starting the message service connects this user to the message server.
        Robolectric.buildService(FeatMessageServiceDemo.class, new Intent(app, FeatMessageServiceDemo.class)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Waits until the server lists a session for this user, so that the pushes below have
            // a receiver.
            AppHost.await(() -> !StubSession.feat(me).getListData("sessions").isEmpty());
            push(me, order, "9340", "here");
            // A push for the open order becomes a row in the open chat, and no notification is
            // posted.
            AppHost.await(() -> count(chat) == 1);
            assertEquals("here", row(chat, 0).getMsgContent());
            assertNull(shadowOf(notifications).getNotification(0));

            // The student writes in the other order's chat (the stand-in's send path pushes it).
            StubSession.read("http://m.host.example/stub/chatMessage?orderId=" + other + "&content=another");
            // That message goes to a notification instead of the open chat, which stays at one
            // row.
            AppHost.await(() -> shadowOf(notifications).getNotification(0) != null);
            assertEquals(1, count(chat));
            Notification notification = shadowOf(notifications).getNotification(0);
            // The notification is titled with the course title, and its content intent reopens the
            // chat for the other order with that order's course id and student.
            assertEquals("数学", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(AccompanyChatActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals(other, opens.getStringExtra("orderID"));
            assertEquals("c" + other, opens.getStringExtra("coursesId"));
            assertEquals("9341", opens.getStringExtra("studentID"));
        } finally {
            // Disconnects even when an assertion fails, so that no connection is left open for
            // later tests.
            FeatController.getInstance().offline();
        }
    }

    @Test
    public void aFinishedTaskWithoutASenderStillMakesItsRow() {
        StubSession.loggedIn("13900001417", "陪读壬");
        String order = book(AppSession.getUserId(), "9350", "小南", now - DAY, now + 20 * DAY);
        AccompanyChatActivity chat = open(order, "9350", "小南");
        // A finished task of the student's, its sender id left out.
        ChatMessage done = new ChatMessage();
        done.setOrderID(order);
        done.setMsgType("601004");
        done.setPosition("10");
        done.setMsgTitle("背单词");
        done.setReceivedUserName("小南");
        ((ChatMessageAdapter) rows(chat.chatList)).addMessage(done);
        // The title is built from the student name and the task title.
        assertEquals("小南完成了新任务\"背单词\"", StudentSide.text(view(chat, 0), R.id.tv_title));
    }

    @Test
    public void aFailedSendTellsSoAndAFailedPictureIsNotShown() throws Exception {
        StubSession.loggedIn("13900001415", "陪读庚");
        String other = AppSession.getUserId();
        // An order the logged-in tutor does not hold: the server refuses what is sent in it.
        String order = book(other, "9320", "小强", now - DAY, now + 20 * DAY);
        StubSession.loggedIn("13900001413", "陪读戊");
        AccompanyChatActivity chat = open(order, "9320", "小强");
        chat.inputEdit.setText("还在吗");
        chat.sendButton.performClick();
        Network.await(() -> "发送消息失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast, so that the wait below sees a new failure and not the old one.
        ShadowToast.reset();

        // The camera source answers with no data. The crop step follows as in the helper.
        picture(chat, R.id.tv_add_dynamic_make_photo, PhotoPicker.REQUEST_TAKE_PHOTO, null);
        Network.await(() -> "发送消息失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed text row stays, and the failed picture adds no row.
        assertEquals(1, count(chat));
    }

    @Test
    public void theMenuAndTheQuestionCardOpenTheirScreensWithTheChatsExtras() {
        StubSession.loggedIn("13900001414", "陪读己");
        String order = book(AppSession.getUserId(), "9330", "小丽", now - DAY, now + 20 * DAY);
        // A question stored for the order with an empty imgID. Its id is what the card must pass
        // on.
        String question = StudentSide.stub("chatQuestion", "orderId", order, "title", "这道题怎么做", "content", "求解",
                "subject", "数学", "companionLevelId", "1", "imgID", "").getString("id");
        AccompanyChatActivity chat = open(order, "9330", "小丽");
        Network.await(() -> count(chat) == 1);
        // The question card's button opens the question screen with the chat's order as sessionId
        // and the coursesId extra as courseID.
        view(chat, 0).findViewById(R.id.bt_allchatanswer).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(QuestionDetailsWithChatActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(question, details.getStringExtra("questionId"));
        assertEquals(order, details.getStringExtra("sessionId"));
        assertEquals("9330", details.getStringExtra("receiverId"));
        assertEquals("小丽", details.getStringExtra("receiverName"));
        assertEquals("0", details.getStringExtra("courseID"));

        // Each menu entry maps to the screen at the same index, so both arrays must stay in the
        // same order.
        int[] entries = {R.id.tv_menu_task, R.id.tv_menu_summary, R.id.tv_menu_add_summary};
        Class<?>[] screens = {TaskListActivity.class, SummaryActivity.class, AddSummaryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is opened again on each pass, because choosing an entry closes it, as the
            // last assertion in the loop checks.
            chat.findViewById(R.id.btn_menu).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(entries[i]).performClick();
            Intent opened = shadowOf(chat).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(order, opened.getStringExtra("orderID"));
            assertEquals("9330", opened.getStringExtra("studentID"));
            assertEquals("9330", opened.getStringExtra("receiverId"));
            assertEquals("小丽", opened.getStringExtra("receiverName"));
            assertEquals("0", opened.getStringExtra("coursesId"));
            assertEquals(false, menu.isShowing());
        }
        // No screen was started beyond the four that were checked.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
