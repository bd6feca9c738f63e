/*
 * Exercises the post detail screen under Robolectric. Each test logs a user in through
 * StubSession, creates a topic with ForumSteps, builds PostActivity with that topic id and polls
 * with Network.await until the asynchronous loads reach the views. Helpers read text either from
 * the activity or from adapter rows, shifting row positions past the list's header views so that
 * position 0 is the first reply. Switching sessions partway through a test lets several users act
 * on one topic, which is how one like per user and replies between different users are checked.
 */
package com.fennorix.bangyang.activity.main.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.ReportActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    /** The post as the forum's topic rows open it. */
    private static PostActivity open(String topicId) {
        // The topic id travels as the "topicId" extra, and setup() runs create, start and resume,
        // so the views exist and the first load has begun before any test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("topicId", topicId);
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    private static String text(PostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(PostActivity activity, int position, int id) {
        // The adapter counts header views as rows, so adding getHeaderViewsCount maps position 0
        // to the first reply; a null convertView makes getView inflate a fresh row on each call.
        View row = activity.listView.getAdapter().getView(position + activity.listView.getHeaderViewsCount(), null, activity.listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postShowsItsRepliesTenAPage() {
        StubSession.loggedIn("13800004001", "楼主");
        String topicId = ForumSteps.newPost("s4001", "高考经验分享");
        Map<String, String> topic = ForumSteps.topicOf("s4001", "高考经验分享");
        // Eleven replies are one more than a page of ten, so the second page holds exactly one
        // row.
        for (int i = 1; i <= 11; i++) {
            ForumSteps.reply(topicId, topic, "第" + i + "楼");
        }
        PostActivity activity = open(topicId);
        // Ten reply rows between the headers and footers means the first page has arrived.
        Network.await(() -> activity.listView.getAdapter().getCount() == 10 + activity.listView.getHeaderViewsCount() + activity.listView.getFooterViewsCount());

        assertEquals("帖子详情", text(activity, R.id.tv_title));
        assertEquals("高考经验分享", text(activity, R.id.tv_my_topic));
        assertEquals("楼主", text(activity, R.id.tv_username));
        // The reply count label carries a leading space before the number, here eleven.
        assertEquals(" 11", text(activity, R.id.tv_response));
        // Newest reply first: row 0 is the eleventh reply, and once page two loads, row 10 is the
        // first reply.
        assertEquals("第11楼", row(activity, 0, R.id.tv_post_content));
        // Reaching the end of the list loads page two, which adds the one remaining row for a
        // total of eleven.
        ForumSteps.scrollToEnd(activity.listView);
        Network.await(() -> activity.listView.getAdapter().getCount() == 11 + activity.listView.getHeaderViewsCount() + activity.listView.getFooterViewsCount());
        assertEquals("第1楼", row(activity, 10, R.id.tv_post_content));
        // A further scroll past the last page is expected to leave the page counter at 2.
        ForumSteps.scrollToEnd(activity.listView);
        assertEquals(2, activity.page);
    }

    @Test
    public void aLikeCountsOncePerUser() throws Exception {
        StubSession.loggedIn("13800004002", "作者");
        String topicId = ForumSteps.newPost("s4002", "点个赞吧");
        // A second user opens the topic, so the like comes from someone other than the author.
        StubSession.loggedIn("13800004003", "读者甲");
        PostActivity first = open(topicId);
        // A new topic's like label starts at " 0".
        Network.await(() -> " 0".equals(text(first, R.id.tv_top)));
        first.findViewById(R.id.rl_top).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls for up to 15 seconds of wall time, running the main looper's queue one task at a
        // time and sleeping 10 ms whenever it is idle.
        for (long end = System.currentTimeMillis() + 15000; !" 1".equals(text(first, R.id.tv_top)) && System.currentTimeMillis() < end; ) {
            // One due task at a time, so the "+1" is seen before its animation's frames hide it.
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        assertEquals(" 1", text(first, R.id.tv_top));
        // The "+1" marker must still be visible here, which the single-step loop above makes
        // observable.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_check_plus).getVisibility());
        // The same user liking again must leave the count unchanged; the test waits for the
        // refusal toast instead.
        first.findViewById(R.id.rl_top).performClick();
        Network.await(() -> "您已经顶过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" 1", text(first, R.id.tv_top));
        // Leaving the screen sends a broadcast, and the most recent one must carry this action and
        // the Tag "0".
        first.onBackPressed();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.fennorix.bangyang.action.CHANGE_POST_NUMBER", sent.get(sent.size() - 1).getAction());
        assertEquals("0", sent.get(sent.size() - 1).getStringExtra("Tag"));

        // A third user's like counts again, moving the label from " 1" to " 2".
        StubSession.loggedIn("13800004004", "读者乙");
        PostActivity second = open(topicId);
        Network.await(() -> " 1".equals(text(second, R.id.tv_top)));
        second.findViewById(R.id.rl_top).performClick();
        Network.await(() -> " 2".equals(text(second, R.id.tv_top)));
    }

    @Test
    public void replyToAReplyNamesWhomItAnswers() {
        StubSession.loggedIn("13800004005", "提问者");
        String topicId = ForumSteps.newPost("s4005", "这道题怎么做");
        StubSession.loggedIn("13800004006", "回答者");
        PostActivity activity = open(topicId);
        Network.await(() -> "提问者".equals(text(activity, R.id.tv_username)));
        // Replying to the topic itself starts the reply screen for result with request code 10,
        // names the topic author and passes targetId "0".
        activity.findViewById(R.id.rl_response).performClick();
        ShadowActivity.IntentForResult toTopic = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, toTopic.requestCode);
        assertEquals("提问者", toTopic.intent.getStringExtra("createUserName"));
        assertEquals("0", toTopic.intent.getStringExtra("targetId"));
        send(activity, toTopic, "先列方程");

        StubSession.loggedIn("13800004007", "提问者的同学");
        PostActivity again = open(topicId);
        Network.await(() -> again.listView.getAdapter().getCount() > again.listView.getHeaderViewsCount() + again.listView.getFooterViewsCount());
        // Builds the first reply row directly from the adapter, past the headers, and clicks its
        // response area, so the reply answers that reply and not the topic.
        View first = again.listView.getAdapter().getView(again.listView.getHeaderViewsCount(), null, again.listView);
        first.findViewById(R.id.ll_response).performClick();
        ShadowActivity.IntentForResult toReply = shadowOf(again).getNextStartedActivityForResult();
        assertEquals("回答者", toReply.intent.getStringExtra("createUserName"));
        send(again, toReply, "谢谢");
        // A reply to a reply shows "回复 @", the answered user's name and a full-width colon before
        // its text, and it appears as row 0 under the replying user's name.
        assertEquals("回复 @回答者：谢谢", row(again, 0, R.id.tv_post_content));
        assertEquals("提问者的同学", row(again, 0, R.id.tv_username));
    }

    /** Sends the reply on the screen the post opened and hands its result back to the post. */
    private static void send(PostActivity post, ShadowActivity.IntentForResult started, String content) {
        // The reply screen is built from the same intent the post started, so it receives the
        // extras the post put there.
        ResponsePostActivity reply = Robolectric.buildActivity(ResponsePostActivity.class, started.intent).setup().get();
        ((EditText) reply.findViewById(R.id.et_add_content)).setText(content);
        reply.findViewById(R.id.tv_title_right).performClick();
        // The reply screen finishes only after its send returns, and only then does it hold a
        // result code to hand back.
        Network.await(reply::isFinishing);
        int before = post.listView.getAdapter().getCount();
        // Delivers the reply screen's result code to the post under the request it started, as
        // Android does when the user comes back.
        shadowOf(post).receiveResult(started.intent, shadowOf(reply).getResultCode(), null);
        // Matches either a plain reply or a "回复 @name：text" reply, because tryRow compares only
        // the text after the last full-width colon.
        Network.await(() -> content.equals(tryRow(post)));
        // The list may reload rather than append, so the test checks only that the row count did
        // not shrink.
        assertTrue(post.listView.getAdapter().getCount() >= before);
    }

    private static String tryRow(PostActivity post) {
        // Returns null while no reply rows exist, so the await keeps polling instead of reading a
        // header as row 0.
        if (post.listView.getAdapter().getCount() <= post.listView.getHeaderViewsCount() + post.listView.getFooterViewsCount()) {
            return null;
        }
        String shown = row(post, 0, R.id.tv_post_content);
        // When there is no full-width colon, lastIndexOf returns -1, so +1 gives 0 and the whole
        // text is returned.
        return shown.substring(shown.lastIndexOf('：') + 1);
    }

    @Test
    public void reportOpensTheReportScreenForThePost() {
        StubSession.loggedIn("13800004008", "被举报");
        String topicId = ForumSteps.newPost("s4008", "可疑内容");
        PostActivity activity = open(topicId);
        // The title's right button opens the report screen, which should receive the topic id as
        // contentID and informType "1".
        activity.findViewById(R.id.tv_title_right).performClick();

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(topicId, report.getStringExtra("contentID"));
        assertEquals("1", report.getStringExtra("informType"));
        // The logged-in user created this topic, so the report case here is a user reporting their
        // own post.
        assertEquals(AppSession.getUserId(), ForumSteps.topicOf("s4008", "可疑内容").get("createUserId"));
    }
}
