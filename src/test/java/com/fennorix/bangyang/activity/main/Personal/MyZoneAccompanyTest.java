/*
 * Drives the tutor's view of a student's space end to end. A logged-in tutor, an order and a chat
 * question are created through StudentSide stubs, and a task is published by filling in and
 * submitting AddTaskActivity. MyZoneAccompanyActivity is then opened with that order and student
 * id. The test waits for the header counts, checks the question page's first row, switches to the
 * task tab and follows a task row into TaskDescActivity. The helpers page, rows and text come from
 * MyZoneTest, so both tests read pager fragments and list rows the same way.
 */
package com.fennorix.bangyang.activity.main.Personal;

import static com.fennorix.bangyang.activity.main.Personal.MyZoneTest.page;
import static com.fennorix.bangyang.activity.main.Personal.MyZoneTest.rows;
import static com.fennorix.bangyang.activity.main.Personal.MyZoneTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.AddTaskActivity;
import com.fennorix.bangyang.activity.main.AccompanyStudy.MyZoneQuesFragment;
import com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide;
import com.fennorix.bangyang.activity.main.AccompanyStudy.TaskDescActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student's space as the tutor opens it from the accompany chat. */
@RunWith(RobolectricTestRunner.class)
public class MyZoneAccompanyTest {

    /** The tutor publishes a task for today, as the week list's day opens AddTaskActivity. */
    private static void publishTask(String order, String studentId, String title) {
        // startTime is the current time in milliseconds as a string, so the task falls on today.
        // sessionId and orderID both carry the order id, which ties the task to the order the
        // space is later opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class)
                .putExtra("startTime", "" + System.currentTimeMillis()).putExtra("receiverId", studentId)
                .putExtra("sessionId", order).putExtra("courseID", "0").putExtra("orderID", order)
                .putExtra("receiverName", "小军").putExtra("sessionName", "数学");
        // setup() runs create, start and resume, so the form's views exist before they are filled
        // in.
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_add_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_add_question_context)).setText("每天二十个");
        // The title bar's right action submits the form. The activity finishing is the only sign
        // the task was saved, so the helper waits on isFinishing rather than for a fixed time.
        add.findViewById(R.id.tv_title_right).performClick();
        Network.await(add::isFinishing);
    }

    /**
     * getView() is null until the fragment's view is created, which is why callers check it before
     * calling this.
     */
    private static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.refresh_listview);
    }

    @Test
    public void headerQuestionsAndTasksOfTheOrdersStudent() {
        StubSession.loggedIn("13900008101", "陪读老师");
        long now = System.currentTimeMillis();
        // The course runs from one day before now to thirty days after (86400000 ms is one day),
        // so today lies inside it. tutorId is the logged-in user, so this tutor owns the order,
        // and getString("orderId") gives back the id the stub assigned.
        String order = StudentSide.stub("order", "tutorId", AppSession.getUserId(), "userId", "8701", "name", "小军",
                "school", "第九中学", "courseTitle", "数学", "coursesBeginTime", "" + (now - 86400000L),
                "coursesEndTime", "" + (now + 86400000L * 30)).getString("orderId");
        // The empty subject, level and image ids make a text-only question, tied to the order so
        // that it counts in this student's space.
        StudentSide.stub("chatQuestion", "orderId", order, "title", "这道题怎么做", "content", "求解方程", "subject", "",
                "companionLevelId", "", "imgID", "");
        publishTask(order, "8701", "背单词");

        // stuID matches the receiverId the task was published to, so the task belongs to this
        // student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZoneAccompanyActivity.class)
                .putExtra("orderID", order).putExtra("stuID", "8701");
        MyZoneAccompanyActivity zone = Robolectric.buildActivity(MyZoneAccompanyActivity.class, intent).setup().get();
        View screen = zone.getWindow().getDecorView();
        // The header fills in asynchronously, so the test waits for the task count before reading
        // the other header fields.
        Network.await(() -> "学习任务：1".equals(text(screen, R.id.tv_study_task)));
        assertEquals("小军", text(screen, R.id.tv_username));
        assertEquals("第九中学", text(screen, R.id.tv_mother_school));
        assertEquals("疑问：1", text(screen, R.id.tv_query));
        MyZoneQuesFragment questions = (MyZoneQuesFragment) page(zone, 0);
        // Page 0 holds the questions; the wait covers both a view not yet created and rows not yet
        // loaded.
        Network.await(() -> questions.getView() != null && rows(list(questions)).getCount() == 1);
        // rows unwraps any header adapter, so position 0 is the first question, not a header view.
        assertEquals("这道题怎么做", text(rows(list(questions)).getView(0, null, list(questions)), R.id.tv_post_content));

        // Tapping the task count selects tab 1 and swaps which of the two indicator bars is
        // visible.
        zone.findViewById(R.id.tv_study_task).performClick();
        assertEquals(1, zone.currentTab);
        assertEquals(View.VISIBLE, zone.findViewById(R.id.view_forum_post).getVisibility());
        assertEquals(View.GONE, zone.findViewById(R.id.view_forum_query).getVisibility());
        MyZoneTaskFragment tasks = (MyZoneTaskFragment) page(zone, 1);
        // listView is checked for null because the task fragment has it only once its view is
        // built.
        Network.await(() -> tasks.listView != null && rows(tasks.listView).getCount() == 1);
        View task = rows(tasks.listView).getView(0, null, tasks.listView);
        assertEquals("背单词", text(task, R.id.tv_study_task_title));
        task.performClick();
        // Robolectric records the started intent instead of launching it. The recorded intent then
        // builds TaskDescActivity, which shows that its extras are enough to load the same task
        // title.
        Intent opened = shadowOf(zone).getNextStartedActivity();
        assertEquals(TaskDescActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(order, opened.getStringExtra("orderID"));
        TaskDescActivity desc = Robolectric.buildActivity(TaskDescActivity.class, opened).setup().get();
        Network.await(() -> "背单词".equals(text(desc.getWindow().getDecorView(), R.id.tv_task_title)));
    }
}
