/*
 * Checks AddSummaryActivity, which sends a tutor's summary for an order, and SummaryActivity,
 * whose sticky list groups the student's summaries under headers keyed by order id. write drives
 * the add page for one order and waits for it to finish unless the content is empty. The test then
 * opens the list from the second order and checks grouping, order and refresh.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.DAY;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.book;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.SummaryAdapter;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Writing a summary for an order and reading the student's summaries grouped by order. */
@RunWith(RobolectricTestRunner.class)
public class SummariesTest {

    /**
     * Opens the add page for an order with student 8500, types the content and confirms; returns
     * the activity so its result code can be read.
     */
    private static AddSummaryActivity write(String order, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSummaryActivity.class)
                .putExtra("orderID", order).putExtra("receiverId", "8500").putExtra("coursesId", "0")
                .putExtra("receiverName", "小丽");
        AddSummaryActivity add = Robolectric.buildActivity(AddSummaryActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_add_content)).setText(content);
        add.findViewById(R.id.btn_confirm).performClick();
        // Empty content shows a toast and the page stays open, so waiting for it to finish would
        // never succeed.
        if (!content.isEmpty()) {
            Network.await(add::isFinishing);
        }
        return add;
    }

    @Test
    public void aSummaryNeedsContentAndTheListGroupsTheStudentsSummariesByOrder() {
        StubSession.loggedIn("13900000931", "陪读老师");
        long now = System.currentTimeMillis();
        // Two orders of the same student: one ended thirty days ago, one is running.
        String first = book(AppSession.getUserId(), "8500", "小丽", now - 60 * DAY, now - 30 * DAY);
        String second = book(AppSession.getUserId(), "8500", "小丽", now - DAY, now + 30 * DAY);

        write(second, "");
        Network.await(() -> "请输入总结内容".equals(ShadowToast.getTextOfLatestToast()));
        AddSummaryActivity sent = write(first, "第一阶段总结");
        assertEquals(Activity.RESULT_OK, shadowOf(sent).getResultCode());
        write(second, "今天表现很好");
        write(second, "第二次总结");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class)
                .putExtra("orderID", second).putExtra("coursesId", "0").putExtra("studentName", "小丽")
                .putExtra("studentID", "8500");
        SummaryActivity list = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
        SummaryAdapter rows = (SummaryAdapter) list.stickyListView.getAdapter();
        // Opened from the second order, the list shows all three of the student's summaries,
        // newest first, so the second order's two come before the first order's one.
        Network.await(() -> rows.getCount() == 3);
        assertEquals("第二次总结", text(rows.getView(0, null, null), R.id.tv_task_list_require));
        assertEquals("第一阶段总结", text(rows.getView(2, null, null), R.id.tv_task_list_require));
        // Header ids are the order ids as longs: row 1 falls under the second order, row 2 under
        // the first, whose header reads 榜样--给小丽的总结.
        assertEquals(Long.parseLong(second), rows.getHeaderId(1));
        assertEquals(Long.parseLong(first), rows.getHeaderId(2));
        assertEquals("榜样--给小丽的总结", text(rows.getHeaderView(2, null, null), R.id.tv_head_title));

        // A summary added after loading appears once onRefresh reloads, raising the count to four.
        write(first, "补充");
        new SummaryScrollListener(list).onRefresh();
        Network.await(() -> rows.getCount() == 4);
    }
}
