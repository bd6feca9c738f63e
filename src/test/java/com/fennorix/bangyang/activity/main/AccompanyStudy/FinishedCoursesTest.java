/*
 * Checks AccompanyAllActivity, the second course tab, which lists the tutor's finished courses ten
 * to a page. Orders are booked and changed through StudentSide's stub paths, and the tests poll
 * with Network.await for the asynchronous loads. They cover paging and the reload on the
 * action_LOAD_ALL_ACCOMPANY local broadcast, a row built from a PostDetailBean handed straight to
 * showCourses, the evaluation page reached from a row, and the empty placeholder and cached copy
 * when offline.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.DAY;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.book;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.row;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.rows;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RatingBar;

import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tab B of the course tabs: the finished courses, and a course's evaluation. */
@RunWith(RobolectricTestRunner.class)
public class FinishedCoursesTest {

    /**
     * Shared base time, so every booked range is relative to one moment.
     */
    private final long now = System.currentTimeMillis();

    @Test
    public void finishedCoursesPageReloadOnBroadcastAndOpenTheEvaluation() {
        StubSession.loggedIn("13900000911", "陪读一");
        String tutor = AppSession.getUserId();
        // The running order stays off the first page; the ten orders that ended yesterday fill it,
        // with student 8110, the last booked, on top.
        String ongoing = book(tutor, "8100", "小明", now - 10 * DAY, now + 20 * DAY);
        for (int i = 1; i <= 10; i++) {
            book(tutor, "81" + i, "学生" + i, now - 40 * DAY, now - DAY);
        }
        AccompanyAllActivity activity = Robolectric.buildActivity(AccompanyAllActivity.class).setup().get();
        Network.await(() -> rows(activity.listView).getCount() == 10);

        View newest = row(activity.listView, 0);
        assertEquals("学生10", text(newest, R.id.tv_name));
        // A finished row shows the price 6000 as 已付款:60元, 已完结 as its end, and a lay_more link
        // labelled 查看评论.
        assertEquals("已付款:60元", text(newest, R.id.tv_cost));
        assertEquals("已完结", text(newest, R.id.tv_over_time));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.lay_more).getVisibility());
        assertEquals("查看评论", text(newest, R.id.tv_more));

        // Finishing the running order on the service makes it the eleventh finished course, which
        // the second page appends at position 10.
        StudentSide.stub("finish", "orderId", ongoing);
        new AccompanyAllScrollListener(activity).onLoadMore();
        Network.await(() -> rows(activity.listView).getCount() == 11);
        assertEquals("小明", text(row(activity.listView, 10), R.id.tv_name));

        // The broadcast reloads from the first page, dropping back to ten rows.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.fennorix.bangyang.action_LOAD_ALL_ACCOMPANY"));
        Network.await(() -> rows(activity.listView).getCount() == 10);

        // Row 0 is still student 8110, and its lay_more link opens CourseEvaluationActivity with
        // that student's id and course id "0".
        row(activity.listView, 0).findViewById(R.id.lay_more).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseEvaluationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8110", opened.getStringExtra("stuid"));
        assertEquals("0", opened.getStringExtra("courseId"));
    }

    @Test
    public void aFinishedCourseWithoutAnEndTimeStillMakesItsRow() {
        StubSession.loggedIn("13900000914", "陪读四");
        // One real booking first, so the list has loaded and settled before showCourses is handed
        // a one-item list directly.
        book(AppSession.getUserId(), "8400", "小刚", now - 30 * DAY, now - DAY);
        AccompanyAllActivity activity = Robolectric.buildActivity(AccompanyAllActivity.class).setup().get();
        Network.await(() -> rows(activity.listView).getCount() == 1);
        // showCourses reads these PostDetailBean fields as row data: content is the shown name,
        // userName a time in epoch ms, likeCount left empty as the missing end time, and subject
        // the price, 6000 showing as 60元.
        PostDetailBean course = new PostDetailBean();
        course.setContent("小丽");
        course.setUserName("" + (now - 10 * DAY));
        course.setLikeCount("");
        course.setSubject("6000");
        activity.showCourses(new ArrayList<PostDetailBean>(Collections.singletonList(course)));

        View shown = row(activity.listView, 0);
        assertEquals("小丽", text(shown, R.id.tv_name));
        assertEquals("已付款:60元", text(shown, R.id.tv_cost));
        // Without an end time the row still gets its name, price and the /10 total text.
        assertEquals("/10", text(shown, R.id.tv_total));
    }

    @Test
    public void evaluationShowsTheStudentsTwoRatingsAndTextOrTheEmptyLayout() {
        StubSession.loggedIn("13900000912", "陪读二");
        String order = book(AppSession.getUserId(), "8200", "小红", now - 30 * DAY, now - DAY);
        AccompanyAllActivity list = Robolectric.buildActivity(AccompanyAllActivity.class).setup().get();
        Network.await(() -> rows(list.listView).getCount() == 1);
        row(list.listView, 0).findViewById(R.id.lay_more).performClick();
        // The evaluation page is built from the same intent the row click started, once empty and
        // once after an evaluation exists.
        Intent opened = shadowOf(list).getNextStartedActivity();

        CourseEvaluationActivity empty = Robolectric.buildActivity(CourseEvaluationActivity.class, opened).setup().get();
        // With no evaluation stored the page shows layout_empty and keeps ll_content gone.
        Network.await(() -> empty.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_content).getVisibility());

        // Once the student's evaluation is stubbed, a fresh page shows exampleScore on
        // rat_attitude, accompanyScore on rat_process and des as the text.
        StudentSide.stub("evaluate", "orderId", order, "exampleScore", "4", "accompanyScore", "3.5", "des", "讲得很耐心");
        CourseEvaluationActivity shown = Robolectric.buildActivity(CourseEvaluationActivity.class, opened).setup().get();
        Network.await(() -> shown.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.rat_attitude)).getRating(), 0f);
        assertEquals(3.5f, ((RatingBar) shown.findViewById(R.id.rat_process)).getRating(), 0f);
        assertEquals("讲得很耐心", text(shown.getWindow().getDecorView(), R.id.tv_evaluation));
    }

    @Test
    public void withoutCoursesThePlaceholderShowsAndOfflineTheCachedCopy() throws Exception {
        StubSession.loggedIn("13900000913", "陪读三");
        AccompanyAllActivity activity = Robolectric.buildActivity(AccompanyAllActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.listView.getEmptyView().getVisibility());

        book(AppSession.getUserId(), "8300", "小刚", now - 30 * DAY, now - DAY);
        // Here the reload is driven by the broadcast instead of a scroll listener; one row hides
        // the empty view.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.fennorix.bangyang.action_LOAD_ALL_ACCOMPANY"));
        Network.await(() -> rows(activity.listView).getCount() == 1);
        assertEquals(View.GONE, activity.listView.getEmptyView().getVisibility());

        book(AppSession.getUserId(), "8301", "小强", now - 30 * DAY, now - DAY);
        // Proxying the shared static AsyncHttpClient through an unresolvable host makes loads
        // fail, so a new activity shows the one-row copy from the last successful load rather than
        // the two orders now booked; finally removes the proxy so later tests reach the service.
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        client.setProxy("offline.invalid", 80);
        try {
            AccompanyAllActivity offline = Robolectric.buildActivity(AccompanyAllActivity.class).setup().get();
            Network.await(() -> rows(offline.listView).getCount() == 1);
            assertEquals("小刚", text(row(offline.listView, 0), R.id.tv_name));
        } finally {
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }
}
