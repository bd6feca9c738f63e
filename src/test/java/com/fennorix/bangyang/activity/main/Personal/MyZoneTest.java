/*
 * Exercises MyZoneActivity, a member's space, against the server through the network helper. The
 * first test sets up a member with ForumSteps, saves a school name, creates eleven posts and a
 * question, then checks the header labels, the question page and the paged post list. The static
 * helpers are package-visible, and MyZoneAccompanyTest reuses page, rows and text. Each test waits
 * with Network.await for a label that the asynchronous loads set, then reads the rest directly.
 * Other tests cover a member with no content, an id the server does not know, and a space opened
 * as a chat's avatar opens it.
 */
package com.fennorix.bangyang.activity.main.Personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Post.ForumSteps;
import com.fennorix.bangyang.activity.main.Post.PostActivity;
import com.fennorix.bangyang.activity.main.Question.QuestionDetailsActivity;
import com.fennorix.bangyang.adapter.MyZoneAdapter;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A member's space as the member lists open it: header, questions and posts. */
@RunWith(RobolectricTestRunner.class)
public class MyZoneTest {

    /** MyZoneActivity with the extras of HometownItemClickListener (isChat true: as the chats' avatars open it). */
    static MyZoneActivity open(String userId, boolean isChat) {
        // username is a fixed value, so a header name checked later must come from the loaded
        // profile rather than from this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZoneActivity.class)
                .putExtra("userId", userId).putExtra("isChat", isChat).putExtra("username", "成员");
        return Robolectric.buildActivity(MyZoneActivity.class, intent).setup().get();
    }

    /** A student of the school asks in the student's app (the stand-in's /stub/question). */
    static String ask(String creatorId, String text) {
        // schoolId s8001 is the school the first test's member joins, and creatorID makes that
        // member the question's author.
        RequestParams params = new RequestParams();
        params.put("schoolId", "s8001");
        params.put("creatorID", creatorId);
        params.put("trueName", "小红");
        params.put("aqName", text);
        params.put("subjectID", "");
        Response asked = Network.post("http://m.host.example/stub/question", params);
        // getResMsg() is the assertion message, so a refused request reports the server's reason.
        // The returned aqID is later compared with the questionId the details screen receives.
        assertTrue(asked.getResMsg(), asked.isSucceed());
        return asked.getString("aqID");
    }

    /** The pager's fragment at the position. */
    static Fragment page(Activity zone, int position) {
        // Reads the fragment through MyZoneAdapter.getItem; in these tests position 0 is the
        // questions page and position 1 the posts page.
        return ((MyZoneAdapter) ((ViewPager) zone.findViewById(R.id.myzooe_viewPager)).getAdapter()).getItem(position);
    }

    /**
     * A list with header or footer views wraps its adapter in HeaderViewListAdapter, whose count
     * includes those views. Unwrapping leaves only the data rows, so getCount is the number of
     * items and getView(0) is the first item.
     */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Casts to TextView, so the id must name a TextView under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void headerQuestionsAndPostsPageAndOpenTheirScreens() {
        ForumSteps.member("13900008001", "空间甲", "s8001", "338001");
        String userId = AppSession.getUserId();
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("schoolName", "第八中学");
        // Saves a school name for the logged-in member; the header's school label then shows this
        // name.
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        // Eleven posts are one more than the first page of ten, so loading more must add exactly
        // one row. The first post's topic id is kept to check that the last row opens it.
        String firstTopic = ForumSteps.newPost("s8001", "第1帖");
        for (int i = 2; i <= 11; i++) {
            ForumSteps.newPost("s8001", "第" + i + "帖");
        }
        // The question text is wrapped in HTML paragraph tags; the row shows the text without
        // them.
        String question = ask(userId, "<p>三角函数怎么学</p>");

        MyZoneActivity zone = open(userId, false);
        // The post count is the label waited on; once it reads 11, the other header labels are
        // read directly.
        Network.await(() -> "发帖：11".equals(text(zone.getWindow().getDecorView(), R.id.tv_post)));
        View screen = zone.getWindow().getDecorView();
        assertEquals("空间甲", text(screen, R.id.tv_username));
        assertEquals("第八中学", text(screen, R.id.tv_mother_school));
        assertEquals("疑问：1", text(screen, R.id.tv_query));

        MyZoneQuestionFragment questions = (MyZoneQuestionFragment) page(zone, 0);
        Network.await(() -> questions.listView != null && rows(questions.listView).getCount() == 1);
        View row = rows(questions.listView).getView(0, null, questions.listView);
        assertEquals("三角函数怎么学", text(row, R.id.tv_post_content));
        // A new question has no answers yet, so its count reads 0.
        assertEquals("0", text(row, R.id.tv_answer_count));
        row.performClick();
        // The row tap starts QuestionDetailsActivity for a result, and its intent must carry the
        // id that ask returned.
        ShadowActivity.IntentForResult details = shadowOf(zone).getNextStartedActivityForResult();
        assertEquals(QuestionDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(question, details.intent.getStringExtra("questionId"));

        // Tapping the post count shows page 1.
        zone.findViewById(R.id.tv_post).performClick();
        MyZonePostFragment posts = (MyZonePostFragment) page(zone, 1);
        // The first page holds ten rows, newest first, so row 0 is the eleventh post.
        Network.await(() -> posts.listView != null && rows(posts.listView).getCount() == 10);
        assertEquals("第11帖", text(rows(posts.listView).getView(0, null, posts.listView), R.id.tv_item_forum_name));
        // Calls the listener's load-more directly instead of scrolling; the next page appends the
        // oldest post at position 10.
        new PostListListener(posts).onLoadMore();
        Network.await(() -> rows(posts.listView).getCount() == 11);
        View first = rows(posts.listView).getView(10, null, posts.listView);
        assertEquals("第1帖", text(first, R.id.tv_item_forum_name));
        first.performClick();
        Intent post = shadowOf(zone).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(firstTopic, post.getStringExtra("topicId"));
    }

    @Test
    public void aMemberWithNothingShowsZeroCountsAndEmptyListsAndAnUnknownOneTheFailure() {
        ForumSteps.member("13900008002", "空间乙", "s8002", "338002");
        MyZoneActivity zone = open(AppSession.getUserId(), false);
        // A member with no posts or questions reads zero in both counts.
        Network.await(() -> "发帖：0".equals(text(zone.getWindow().getDecorView(), R.id.tv_post)));
        assertEquals("疑问：0", text(zone.getWindow().getDecorView(), R.id.tv_query));
        MyZoneQuestionFragment questions = (MyZoneQuestionFragment) page(zone, 0);
        // The wait also covers the fragment's presenter being set, and only after that is the
        // empty list checked.
        Network.await(() -> questions.listView != null && questions.presenter != null);
        assertEquals(0, rows(questions.listView).getCount());

        // The server does not know this id, so the profile load fails with a toast. The header
        // keeps its defaults: the question label without a count and an empty name.
        MyZoneActivity unknown = open("9999999", false);
        Network.await(() -> "加载个人信息失败:1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("疑问", text(unknown.getWindow().getDecorView(), R.id.tv_query));
        assertEquals("", text(unknown.getWindow().getDecorView(), R.id.tv_username));
    }

    @Test
    public void aSpaceOpenedFromAChatShowsTheMembersHeader() {
        ForumSteps.member("13900008003", "空间丙", "s8003", "338003");
        // With isChat true, the school label shows the school id the member saved, s8003, and not
        // a school name.
        MyZoneActivity zone = open(AppSession.getUserId(), true);
        Network.await(() -> "s8003".equals(text(zone.getWindow().getDecorView(), R.id.tv_mother_school)));
    }
}
