/*
 * Checks the questions a student raises in the tutor's chat. raise posts a question on the current
 * order through the stub path, and answer posts through the app's own addAnswerUrl, both tied to
 * the order field each test sets after booking. The tests page the answers on the question detail
 * page, drive the answer page's empty-content check and result codes, read the chat list through
 * chatListUrl to see where an answer lands, and page the student's own questions in
 * MyZoneQuesFragment.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.DAY;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.book;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.row;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.rows;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Questions the student raises in the chat: their answers, answering one, the student's own list. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /**
     * Order id booked by the running test; raise and answer read it, so each test assigns it
     * before calling them.
     */
    private String order;

    /**
     * Stubs a question from the student on the current order, with content 看不懂 and subject 数学, and
     * returns its id from the reply.
     */
    private String raise(String title) {
        return StudentSide.stub("chatQuestion", "orderId", order, "title", title, "content", "看不懂", "subject", "数学",
                "companionLevelId", "", "imgID", "").getString("id");
    }

    /**
     * Each answer goes to student 8600 within the order's session; assertTrue stops the test if
     * the service rejects it.
     */
    private void answer(String question, String content) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("questionId", question);
        params.put("receiverId", "8600");
        params.put("sessionId", order);
        params.put("Content", content);
        assertTrue(Network.post(ApiUrls.addAnswerUrl(), params).isSucceed());
    }

    @Test
    public void aQuestionPagesItsAnswersAndAnAnsweredOneReachesTheChat() {
        StubSession.loggedIn("13900000941", "陪读老师");
        long now = System.currentTimeMillis();
        order = book(AppSession.getUserId(), "8600", "小军", now - DAY, now + 30 * DAY);
        String question = raise("三角函数怎么学");
        // Eleven answers are one more than a page, so the detail page first shows ten and loads
        // the eleventh on scroll.
        for (int i = 1; i <= 11; i++) {
            answer(question, "回答" + i);
        }
        // The extras mirror what the chat hands the detail page, including the question and its
        // session, which is the order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsWithChatActivity.class)
                .putExtra("orderID", order).putExtra("studentID", "8600").putExtra("coursesId", "0")
                .putExtra("studentName", "小军").putExtra("courseTitle", "数学").putExtra("receiverId", "8600")
                .putExtra("receiverName", "小军").putExtra("courseID", "0")
                .putExtra("questionId", question).putExtra("sessionId", order);
        QuestionDetailsWithChatActivity details = Robolectric.buildActivity(QuestionDetailsWithChatActivity.class, intent).setup().get();
        Network.await(() -> rows(details.listView).getCount() == 10);
        View page = details.getWindow().getDecorView();
        assertEquals("小军", text(page, R.id.tv_questiondetails_name));
        assertEquals("看不懂", text(page, R.id.tv_questiondetails_content));
        // Answers are listed newest first, so 回答11 heads the first page.
        assertEquals("回答11", text(row(details.listView, 0), R.id.tv_questiondetails_item_content));
        new QuestionDetailsScrollListener(details).onLoadMore();
        Network.await(() -> rows(details.listView).getCount() == 11);

        // The reply link starts AnswerQuestionActivity for a result, with request code 202 and the
        // question's title.
        details.findViewById(R.id.tv_question_details_reply).performClick();
        ShadowActivity.IntentForResult reply = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(202, reply.requestCode);
        assertEquals("三角函数怎么学", reply.intent.getStringExtra("title"));
        AnswerQuestionActivity answering = Robolectric.buildActivity(AnswerQuestionActivity.class, reply.intent).setup().get();
        // Confirming with empty content only shows a toast and leaves the page open.
        answering.findViewById(R.id.tv_title_right).performClick();
        Network.await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) answering.findViewById(R.id.et_add_question_context)).setText("先画单位圆");
        answering.findViewById(R.id.tv_title_right).performClick();
        // A sent answer finishes the page with result code 300, and handing that result back
        // closes the detail page too.
        Network.await(answering::isFinishing);
        assertEquals(300, shadowOf(answering).getResultCode());
        shadowOf(details).receiveResult(reply.intent, 300, null);
        assertTrue(details.isFinishing());

        // The newest chat entry is the answer itself, of msgType 601006, linked to its question
        // through contentID.
        Response chat = Network.post(ApiUrls.chatListUrl(order, "1", "10"), ApiUrls.buildCommonParams());
        Map<String, String> newest = chat.getListData("rows").get(0);
        assertEquals("601006", newest.get("msgType"));
        assertEquals("先画单位圆", newest.get("msgContent"));
        assertEquals(question, newest.get("contentID"));
    }

    @Test
    public void anAnswerSentFromTheChatKeepsTheChatsCourse() {
        StubSession.loggedIn("13900000943", "陪读老师");
        long now = System.currentTimeMillis();
        order = book(AppSession.getUserId(), "8600", "小军", now - DAY, now + 30 * DAY);
        String question = raise("三角函数怎么学");
        // The extras a chat opened from a notification hands on: its course is the order's ("c" + order).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)
                .putExtra("questionId", question).putExtra("receiverId", "8600").putExtra("sessionId", order)
                .putExtra("courseID", "c" + order).putExtra("receiverName", "小军").putExtra("title", "三角函数怎么学");
        AnswerQuestionActivity answering = Robolectric.buildActivity(AnswerQuestionActivity.class, intent).setup().get();
        ((EditText) answering.findViewById(R.id.et_add_question_context)).setText("先画单位圆");
        answering.findViewById(R.id.tv_title_right).performClick();
        Network.await(answering::isFinishing);

        // The answer's chat entry carries the courseID from the intent unchanged.
        Response chat = Network.post(ApiUrls.chatListUrl(order, "1", "10"), ApiUrls.buildCommonParams());
        assertEquals("先画单位圆", chat.getListData("rows").get(0).get("msgContent"));
        assertEquals("c" + order, chat.getListData("rows").get(0).get("courseID"));
    }

    @Test
    public void theStudentsQuestionsPageInTheirZone() {
        StubSession.loggedIn("13900000942", "陪读老师");
        long now = System.currentTimeMillis();
        order = book(AppSession.getUserId(), "8600", "小军", now - DAY, now + 30 * DAY);
        // Eleven plain questions and then one newer, answered question make twelve, two past a
        // full page.
        for (int i = 1; i <= 11; i++) {
            raise("问题" + i);
        }
        answer(raise("最新的问题"), "这样做");
        Intent host = new Intent().putExtra("stuID", "8600").putExtra("orderID", order);
        // The fragment sits in a bare FragmentActivity whose intent carries the student and order
        // ids.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, host).setup().get();
        MyZoneQuesFragment fragment = new MyZoneQuesFragment(activity, 3);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The fragment is marked visible, as a pager does for its shown page, before the first
        // page is awaited.
        fragment.setUserVisibleHint(true);
        Network.await(() -> rows(fragment.listView).getCount() == 10);
        // Newest question first, with its one answer counted and its subject shown.
        View newest = row(fragment.listView, 0);
        assertEquals("最新的问题", text(newest, R.id.tv_post_content));
        assertEquals("1", text(newest, R.id.tv_answer_count));
        assertEquals("数学", text(newest, R.id.tv_subject));

        // The second page brings the two oldest, ending with 问题1; being short, it shows the
        // ll_nomore footer.
        new MyZoneQuesScrollListener(fragment).onLoadMore();
        Network.await(() -> rows(fragment.listView).getCount() == 12);
        assertEquals("问题1", text(row(fragment.listView, 11), R.id.tv_post_content));
        assertEquals(View.VISIBLE, fragment.listView.findViewById(R.id.ll_nomore).getVisibility());
    }
}
