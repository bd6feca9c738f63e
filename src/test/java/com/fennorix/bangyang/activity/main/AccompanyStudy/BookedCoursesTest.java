/*
 * Checks the first tab of CourseTabActivity, which lists the logged-in tutor's running courses ten
 * to a page. Each test books orders through StudentSide against the stub service, starts the
 * activity under Robolectric and polls with Network.await until the asynchronously loaded rows
 * appear. The first test pages, reloads on a tab switch and opens the chat from a row. The second
 * checks the empty placeholder, and that an activity which cannot reach the service shows the copy
 * from its last successful load.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.DAY;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.book;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.row;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.rows;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;

import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Tab A of the course tabs: the booked (running) courses, paged, and a row opening the chat. */
@RunWith(RobolectricTestRunner.class)
public class BookedCoursesTest {

    /**
     * One timestamp per test instance, so every booked begin and end time is an offset from the
     * same moment.
     */
    private final long now = System.currentTimeMillis();

    /**
     * The footer is the last item of the list's full adapter, and its ll_nomore view marks that
     * paging has ended.
     */
    private static boolean noMoreShown(RefreshListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return footer.findViewById(R.id.ll_nomore).getVisibility() == View.VISIBLE;
    }

    @Test
    public void runningCoursesPageUntilAShortPageAndARowOpensTheChat() {
        StubSession.loggedIn("13900001401", "陪读甲");
        String tutor = AppSession.getUserId();
        // The order that ended yesterday stays out of this tab, so the ten running orders, 9101 to
        // 9110, fill the first page exactly and the footer does not yet say there is no more.
        book(tutor, "9100", "已结束", now - 40 * DAY, now - DAY);
        book(tutor, "9101", "小明", now - 10 * DAY, now + 20 * DAY);
        for (int i = 2; i <= 10; i++) {
            book(tutor, "91" + i, "学生" + i, now - 10 * DAY, now + 20 * DAY);
        }
        ActivityController<CourseTabActivity> controller = Robolectric.buildActivity(CourseTabActivity.class).setup();
        CourseTabActivity tabs = controller.get();
        // The tab's content is a child activity held by the host's localActivityManager field
        // under the id "A", read here by reflection.
        MyAccompanyListActivity activity = (MyAccompanyListActivity)
                ReflectionHelpers.<LocalActivityManager>getField(tabs, "localActivityManager").getActivity("A");
        Network.await(() -> rows(activity.listView).getCount() == 10);
        assertFalse(noMoreShown(activity.listView));

        // An eleventh running order booked after the first load is all the second page returns:
        // one row, a short page, so the footer then shows no more.
        String last = book(tutor, "9111", "小红", now - 10 * DAY, now + 20 * DAY);
        new MyAccompanyScrollListener(activity).onLoadMore();
        Network.await(() -> rows(activity.listView).getCount() == 11);
        assertTrue(noMoreShown(activity.listView));

        // Leaving the tab and coming back reloads from the first page, back to ten rows with the
        // newest order, 小红, on top; its orderPrice of 6000 shows as 已付款:60元.
        tabs.viewPager.setCurrentItem(1);
        tabs.viewPager.setCurrentItem(0);
        Network.await(() -> rows(activity.listView).getCount() == 10);
        View shown = row(activity.listView, 0);
        assertEquals("小红", text(shown, R.id.tv_name));
        assertEquals("已付款:60元", text(shown, R.id.tv_cost));

        // Clicking a row starts AccompanyChatActivity with the row's order id, student id, name
        // and course title; coursesId is "0" for these booked orders.
        shown.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccompanyChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(last, opened.getStringExtra("orderID"));
        assertEquals("9111", opened.getStringExtra("studentID"));
        assertEquals("0", opened.getStringExtra("coursesId"));
        assertEquals("小红", opened.getStringExtra("studentName"));
        assertEquals("数学", opened.getStringExtra("courseTitle"));

        // Tearing down the host also destroys its child tab activity.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void withoutCoursesThePlaceholderShowsAndOfflineTheCachedCopy() throws Exception {
        StubSession.loggedIn("13900001402", "陪读乙");
        MyAccompanyListActivity activity = Robolectric.buildActivity(MyAccompanyListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.listView.getEmptyView().getVisibility());

        book(AppSession.getUserId(), "9200", "小刚", now - DAY, now + 20 * DAY);
        // onRefresh reloads the first page, and one row hides the empty view.
        new MyAccompanyScrollListener(activity).onRefresh();
        Network.await(() -> rows(activity.listView).getCount() == 1);
        assertEquals(View.GONE, activity.listView.getEmptyView().getVisibility());

        book(AppSession.getUserId(), "9201", "小强", now - DAY, now + 20 * DAY);
        // HttpClient keeps one static AsyncHttpClient; routing it through a proxy at an
        // unresolvable host makes requests fail, so a new activity shows only its saved copy: one
        // row, 小刚, not the two orders now booked.
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        client.setProxy("offline.invalid", 80);
        try {
            MyAccompanyListActivity offline = Robolectric.buildActivity(MyAccompanyListActivity.class).setup().get();
            Network.await(() -> rows(offline.listView).getCount() == 1);
            assertEquals("小刚", text(row(offline.listView, 0), R.id.tv_name));
        } finally {
            // The proxy is removed in finally because the static client is shared with every later
            // test in the same process.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }
}
