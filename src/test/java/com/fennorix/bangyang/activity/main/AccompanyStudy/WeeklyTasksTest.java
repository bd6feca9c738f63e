/*
 * Checks TaskListActivity, which shows one order's tasks a week at a time as seven rows from
 * Monday, and the pages a day opens: AddTaskActivity for publishing and TaskDescActivity for a
 * task's detail, report and rating. taskList books a fresh order and opens the week as the chat
 * does, while turn, tap and publish drive the list and add page. range and startOfWeek rebuild the
 * expected week header from the calendar on their own. Pages started for a result are captured
 * through Robolectric's shadows, and their result codes are fed back by hand.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.DAY;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.book;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.row;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.rows;
import static com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The weekly tasks of an order: the week list, publishing a task, its detail and rating. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTasksTest {

    /**
     * Order booked by taskList, read later as the expected sessionId.
     */
    private String order;

    /** The task list as the chat starts it, with the chat's extras. */
    private TaskListActivity taskList(String phone) {
        StubSession.loggedIn(phone, "陪读老师");
        long now = System.currentTimeMillis();
        // The order runs from yesterday to sixty days ahead, so the current and next weeks lie
        // within it.
        order = book(AppSession.getUserId(), "8400", "小芳", now - DAY, now + 60 * DAY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class)
                .putExtra("orderID", order).putExtra("studentID", "8400").putExtra("coursesId", "0")
                .putExtra("studentName", "小芳").putExtra("courseTitle", "数学");
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        // The week has loaded once all seven day rows exist.
        Network.await(() -> rows(list.listView).getCount() == 7);
        return list;
    }

    /**
     * Clicks a week button and waits until the header shows the expected range, that is, until the
     * new week has loaded.
     */
    private static void turn(TaskListActivity list, int button, String range) {
        list.findViewById(button).performClick();
        Network.await(() -> range.equals(text(list.getWindow().getDecorView(), R.id.tv_task_from_to)));
    }

    /**
     * Builds the header text as the list shows it: Monday's MM月dd日 and the date six days later,
     * joined by a hyphen.
     */
    private static String range(int weeks) {
        SimpleDateFormat shown = new SimpleDateFormat("MM月dd日");
        return shown.format(new Date(startOfWeek(weeks))) + "-" + shown.format(new Date(startOfWeek(weeks) + 6 * DAY));
    }

    /**
     * Calendar numbers Sunday 1 to Saturday 7, so (DAY_OF_WEEK + 5) % 7 counts days since Monday:
     * Wednesday (4) gives 2, Sunday (1) gives 6. Stepping back that far, forward 7 days per week,
     * then clearing the time gives local midnight of that week's Monday.
     */
    private static long startOfWeek(int weeks) {
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DAY_OF_YEAR, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * weeks);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        return monday.getTimeInMillis();
    }

    /** Taps a day of the shown week; what it opens, or null. */
    private static ShadowActivity.IntentForResult tap(TaskListActivity list, int day) {
        row(list.listView, day).findViewById(R.id.lay_main_info).performClick();
        return shadowOf(list).getNextStartedActivityForResult();
    }

    /**
     * Fills the title and content, confirms, and waits for the page to finish after sending.
     */
    private static AddTaskActivity publish(Intent addTask, String title, String content) {
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, addTask).setup().get();
        ((EditText) add.findViewById(R.id.et_add_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_add_question_context)).setText(content);
        add.findViewById(R.id.tv_title_right).performClick();
        Network.await(add::isFinishing);
        return add;
    }

    @Test
    public void theWeekShowsSevenDaysFromMondayAndItsOffsetDecidesWhatAnEmptyDayOpens() {
        TaskListActivity list = taskList("13900000921");
        // The first load shows the current week.
        assertEquals(range(0), text(list.getWindow().getDecorView(), R.id.tv_task_from_to));
        assertEquals("星期一", text(row(list.listView, 0), R.id.tv_task_list_week));
        // The same days-since-Monday count as startOfWeek gives today's row index.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(row(list.listView, today), R.id.tv_task_list_date));
        assertEquals("编辑今天任务", text(row(list.listView, today), R.id.tv_task_list_require));

        // Tapping today opens AddTaskActivity with request code 200; startTime is that day's value
        // from list.dayMillis, and the order, student and course title travel as sessionId,
        // receiverId and receiverName, and sessionName.
        ShadowActivity.IntentForResult opened = tap(list, today);
        assertEquals(AddTaskActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(200, opened.requestCode);
        assertEquals("" + list.dayMillis[today], opened.intent.getStringExtra("startTime"));
        assertEquals("8400", opened.intent.getStringExtra("receiverId"));
        assertEquals(order, opened.intent.getStringExtra("sessionId"));
        assertEquals("小芳", opened.intent.getStringExtra("receiverName"));
        assertEquals("数学", opened.intent.getStringExtra("sessionName"));
        // A past day of the current week opens nothing; the check is skipped on Monday, which has
        // no earlier day in the week.
        if (today > 0) {
            assertNull(tap(list, today - 1));
        }

        // In the next week Monday already opens the add page, its startTime equal to that Monday's
        // local midnight.
        turn(list, R.id.btn_next_week, range(1));
        opened = tap(list, 0);
        assertEquals("" + startOfWeek(1), opened.intent.getStringExtra("startTime"));

        // Two steps back reach last week, where even Sunday, index 6, opens nothing.
        turn(list, R.id.btn_prev_week, range(0));
        turn(list, R.id.btn_prev_week, range(-1));
        assertNull(tap(list, 6));
    }

    @Test
    public void aTaskNeedsTitleAndContentCarriesItsPictureAndThenShowsInItsWeek() throws Exception {
        TaskListActivity list = taskList("13900000922");
        turn(list, R.id.btn_next_week, range(1));
        // Wednesday of next week is index 2.
        ShadowActivity.IntentForResult wednesday = tap(list, 2);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, wednesday.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_add_title)).setText("背单词");
        // A title without content is refused with a toast, and the page stays open.
        add.findViewById(R.id.tv_title_right).performClick();
        Network.await(() -> "任务标题和内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // The album button starts an ACTION_PICK; returning a picked uri makes the page start a
        // crop whose output uri arrives in EXTRA_OUTPUT.
        add.findViewById(R.id.tv_add_dynamic_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing performs the crop under Robolectric, so the test writes a 30 by 20 JPEG at the
        // output path itself before returning RESULT_OK.
        new File(cropped.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        GridView pictures = add.findViewById(R.id.gv_add_pic);
        // The grid's adapter count reaches 2 once the cropped picture is added.
        Network.await(() -> pictures.getAdapter().getCount() == 2);

        ((EditText) add.findViewById(R.id.et_add_question_context)).setText("每天二十个");
        add.findViewById(R.id.tv_title_right).performClick();
        Network.await(add::isFinishing);
        // Sending finishes with result code 300, the last broadcast has the action getpath, and
        // handing 300 back makes the list finish as well.
        assertEquals(300, shadowOf(add).getResultCode());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("getpath", sent.get(sent.size() - 1).getAction());
        shadowOf(list).receiveResult(wednesday.intent, 300, null);
        assertTrue(list.isFinishing());

        // A new list from the same intent, moved to next week, shows the task on Wednesday, and
        // tapping that day now opens TaskDescActivity rather than the add page.
        TaskListActivity again = Robolectric.buildActivity(TaskListActivity.class, list.getIntent()).setup().get();
        Network.await(() -> rows(again.listView).getCount() == 7);
        turn(again, R.id.btn_next_week, range(1));
        Network.await(() -> "背单词".equals(text(row(again.listView, 2), R.id.tv_task_list_title)));
        assertEquals("每天二十个", text(row(again.listView, 2), R.id.tv_task_list_require));
        Intent detail = tap(again, 2).intent;
        assertEquals(TaskDescActivity.class.getName(), detail.getComponent().getClassName());
        TaskDescActivity desc = Robolectric.buildActivity(TaskDescActivity.class, detail).setup().get();
        Network.await(() -> "背单词".equals(text(desc.getWindow().getDecorView(), R.id.tv_task_title)));
        // The detail shows the one uploaded picture and tv_progress_sign, with ll_evaluate_bar
        // hidden.
        assertEquals(1, ((GridView) desc.findViewById(R.id.gv_task_imgs)).getAdapter().getCount());
        assertEquals(View.VISIBLE, desc.findViewById(R.id.tv_progress_sign).getVisibility());
        assertEquals(View.GONE, desc.findViewById(R.id.ll_evaluate_bar).getVisibility());
    }

    @Test
    public void aReportedTaskIsRatedNormalOrGoodAndTheWeekShowsItsStars() {
        TaskListActivity list = taskList("13900000923");
        turn(list, R.id.btn_next_week, range(1));
        // Tuesday and Thursday tasks in next week, each published from its own tap.
        publish(tap(list, 1).intent, "读课文", "第三课");
        publish(tap(list, 3).intent, "写作文", "三百字");
        // A new list from the same intent loads both tasks; waiting for Thursday's title makes
        // sure they are in.
        TaskListActivity week = Robolectric.buildActivity(TaskListActivity.class, list.getIntent()).setup().get();
        Network.await(() -> rows(week.listView).getCount() == 7);
        turn(week, R.id.btn_next_week, range(1));
        Network.await(() -> "写作文".equals(text(row(week.listView, 3), R.id.tv_task_list_title)));

        // Tuesday gets the normal rating and Thursday the good one.
        int[] days = {1, 3};
        int[] buttons = {R.id.tv_normal, R.id.tv_good};
        for (int i = 0; i < 2; i++) {
            Intent detail = tap(week, days[i]).intent;
            // The student reports the task, found by the id extra the detail intent carries.
            StudentSide.stub("report", "id", detail.getStringExtra("id"), "reportContent", "做完了");
            TaskDescActivity desc = Robolectric.buildActivity(TaskDescActivity.class, detail).setup().get();
            // A reported, unrated task shows the report in ll_complete_task and hides ll_evaluate.
            Network.await(() -> desc.findViewById(R.id.ll_complete_task).getVisibility() == View.VISIBLE);
            assertEquals("做完了", text(desc.getWindow().getDecorView(), R.id.tv_report_content));
            assertEquals(View.GONE, desc.findViewById(R.id.ll_evaluate).getVisibility());
            // Rating finishes the page with result code 300.
            desc.findViewById(buttons[i]).performClick();
            Network.await(desc::isFinishing);
            assertEquals(300, shadowOf(desc).getResultCode());

            // Reopened, the task shows its rating: two stars for normal, and a third only for
            // good.
            TaskDescActivity rated = Robolectric.buildActivity(TaskDescActivity.class, detail).setup().get();
            Network.await(() -> rated.findViewById(R.id.ll_evaluate).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, rated.findViewById(R.id.iv_star_two).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, rated.findViewById(R.id.iv_star_three).getVisibility());
        }
        // The still-open week list picks up the ratings; the test polls until Thursday shows its
        // third star, then checks that Tuesday shows two.
        Network.await(() -> row(week.listView, 3).findViewById(R.id.star_task_list_third).getVisibility() == View.VISIBLE);
        View normal = row(week.listView, 1);
        assertEquals(View.VISIBLE, normal.findViewById(R.id.star_task_list_second).getVisibility());
        assertEquals(View.GONE, normal.findViewById(R.id.star_task_list_third).getVisibility());
    }
}
