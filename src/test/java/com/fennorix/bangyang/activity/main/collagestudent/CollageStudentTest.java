/*
 * Tests a college student's home screen and the dynamics, evaluations and introduction pages it
 * opens, running the activities under Robolectric against a server reached through Network. Each
 * test first builds server state with helpers: collegeStudent logs in and saves a profile and a
 * price, postDynamic drives AddDynamicActivity, and rated books and rates the tutor through
 * StudentSide. The test then builds the activity under test and polls with Network.await, because
 * the page fills in only after its request returns. The next helper rebuilds a child page from the
 * Intent the parent started, and settled waits for a loading dialog to close. The session set by
 * StubSession is shared state, so postDynamic posts as whoever collegeStudent last logged in.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.StudentSide;
import com.fennorix.bangyang.activity.main.Dynamic.AddDynamicActivity;
import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;
import com.fennorix.bangyang.activity.main.Post.ForumSteps;
import com.fennorix.bangyang.bean.FamousBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A college student's pages as the class member list opens them: home, dynamics, evaluations, introduction. */
@RunWith(RobolectricTestRunner.class)
public class CollageStudentTest {

    /** A college student who filled the profile and the price in the app's own screens; their user id. */
    private static String collegeStudent(String phone, String results) {
        // The nickname ends with the phone's characters from index 9 on, so for "13900008201" the
        // nickname is "大学生01".
        StubSession.loggedIn(phone, "大学生" + phone.substring(9));
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("name", "王老师");
        params.put("school", "浙江大学");
        params.put("major", "数学");
        params.put("accompanyFeature", "耐心,细致");
        params.put("introduce", "喜欢讲题");
        params.put("accompanyGrade", results);
        // Entries are separated by '#', and the third has an empty school name. The home test
        // later expects "第一中学   第二初中   " with a trailing separator for it, and the intro test
        // expects the third school line hidden.
        params.put("eduExperience", "第一中学,11,0#第二初中,22,1#,,2");
        // Asserting success here makes a failed setup fail at this line rather than later as a
        // wait that never ends.
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        params = ApiUrls.buildCommonParams();
        // The price goes in a second request after the profile, and the home page shows it as
        // "陪读:300元/月".
        params.put("accompanyPrice", "300");
        assertTrue(Network.post(ApiUrls.settingAccompanyPriceUrl(), params).isSucceed());
        // This is the id of the user logged in above, and the tests pass it as the tutor id and as
        // the id extra of each page.
        return AppSession.getUserId();
    }

    /** A student books the tutor and rates the course in the student's app (the stand-in's /stub paths). */
    private static void rated(String tutorId, String student, String example, String accompany, String des) {
        // The student's user id is "87" followed by the hash of the name, so the same name always
        // maps to the same id. The hash can be negative, which gives an id such as "87-…". The
        // order id returned here ties the following evaluation to this booking.
        String order = StudentSide.stub("order", "tutorId", tutorId, "userId", "87" + student.hashCode(), "name", student)
                .getString("orderId");
        StudentSide.stub("evaluate", "orderId", order, "exampleScore", example, "accompanyScore", accompany, "des", des);
    }

    /** Adds a dynamic through AddDynamicActivity, started as the dynamic list starts it; with a picture if asked. */
    private static void postDynamic(String text, boolean picture) throws Exception {
        // The activity is started with a bare Intent and no extras.
        AddDynamicActivity add = Robolectric.buildActivity(AddDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDynamicActivity.class)).setup().get();
        if (picture) {
            ForumSteps.addPicture(add, R.id.gv_add_pic, R.id.selectPicSourcePanel, R.id.tv_add_dynamic_album);
        }
        ((EditText) add.findViewById(R.id.et_add_content)).setText(text);
        add.findViewById(R.id.tv_title_right).performClick();
        // The activity finishes only after its post has gone through, so waiting for isFinishing
        // guarantees that the dynamic exists on the server before the next step reads it.
        Network.await(add::isFinishing);
    }

    private static CollageStudentActivity home(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageStudentActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CollageStudentActivity.class, intent).setup().get();
    }

    /** The next screen the activity opened, built with the Intent it gave. */
    private static <T extends Activity> T next(Activity from, Class<T> type, int requestCode) {
        // Robolectric removes the record it returns, so two calls in a row return two successive
        // starts.
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), opened.intent.getComponent().getClassName());
        assertEquals(requestCode, opened.requestCode);
        // The child is built from the parent's own Intent, so it reads exactly the extras the
        // parent put in.
        return Robolectric.buildActivity(type, opened.intent).setup().get();
    }

    /** Runs the request step and waits until the loading dialog it shows is gone again. */
    private static void settled(Runnable request) {
        // Remembering the latest dialog lets the wait tell a new loading dialog from an older one
        // that is still recorded. If the request shows no dialog at all, the condition never
        // becomes true.
        Dialog before = ShadowDialog.getLatestDialog();
        request.run();
        Network.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ListAdapter rows(ListView list) {
        // The list carries header views, so the wrapped adapter is used to count data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view reaches every view in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void homeShowsTheProfileTheFirstRatingAndFourOfFiveResults() throws Exception {
        // Five results are saved, and the fourth, "进步奖", must be shown together with the view that
        // holds the third.
        String id = collegeStudent("13900008201", "一等奖,二等奖,三等奖,进步奖,满分");
        postDynamic("今天讲了函数", false);
        rated(id, "小明", "4", "5", "讲得很清楚");

        CollageStudentActivity home = home(id);
        // The other fields are read without waiting, on the assumption that the same response that
        // set the name also filled them.
        Network.await(() -> "王老师".equals(text(home, R.id.tv_name)));
        assertEquals("陪读:300元/月", text(home, R.id.tv_balance));
        // 4.5 is the mean of the one rating's 4 and 5.
        assertEquals(4.5f, ((RatingBar) home.findViewById(R.id.rat_stars)).getRating(), 0.01f);
        assertEquals("1", text(home, R.id.tv_dynamic_count));
        assertEquals("1", text(home, R.id.tv_evaluate_count));
        // No questions were answered in this setup, so the answer count stays 0.
        assertEquals("0", text(home, R.id.tv_answer_count));
        assertEquals("浙江大学   数学", text(home, R.id.tv_uni));
        assertEquals("第一中学   第二初中   ", text(home, R.id.tv_experience));
        assertEquals("耐心   细致", text(home, R.id.tv_style));
        assertEquals("喜欢讲题", text(home, R.id.tv_introduce));
        assertEquals("进步奖", text(home, R.id.tv_forth_results));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_forth_results).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.third).getVisibility());
        assertEquals("小明", text(home, R.id.tv_student_name));
        assertEquals("讲得很清楚", text(home, R.id.tv_praise_content));
        assertEquals("榜样态度:4分  陪读过程:5分", text(home, R.id.tv_praise_bottom));

        home.findViewById(R.id.lay_dynamic).performClick();
        // Dynamics and introduction are opened with request code 100, and evaluations with 101.
        CollageStudentDynamicListActivity dynamics = next(home, CollageStudentDynamicListActivity.class, 100);
        Network.await(() -> rows(dynamics.listView).getCount() == 1);
        assertEquals("王老师", text(rows(dynamics.listView).getView(0, null, dynamics.listView), R.id.tv_username));
        home.findViewById(R.id.lay_evaluate).performClick();
        CollageStudentEvaluationActivity evaluations = next(home, CollageStudentEvaluationActivity.class, 101);
        Network.await(() -> rows(evaluations.listView).getCount() == 1);
        home.findViewById(R.id.lay_self_introduce).performClick();
        CollageStudentIntroActivity intro = next(home, CollageStudentIntroActivity.class, 100);
        Network.await(() -> "王老师".equals(text(intro, R.id.tv_teacher_name)));
    }

    @Test
    public void aFailedHomeLoadOnlyShowsTheMessage() {
        StubSession.sync();
        // No user with this id was created, so the server's error text "用户不存在" is expected as a
        // toast.
        CollageStudentActivity home = home("9999998");
        Network.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The name field stays empty after the failed load.
        assertEquals("", text(home, R.id.tv_name));

        // After a failed load none of the four sections may start a screen. The assertNull below
        // checks that nothing at all was started.
        for (int id : new int[]{R.id.lay_dynamic, R.id.lay_evaluate, R.id.lay_student_evaluation, R.id.lay_self_introduce}) {
            home.findViewById(id).performClick();
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void dynamicsPageAPictureOpensTheViewerAndANewOneReloads() throws Exception {
        String id = collegeStudent("13900008203", "");
        // The picture dynamic is posted first and ten more follow. Pages hold ten rows with the
        // newest first, so the picture row is the oldest and lands at position 10, on the second
        // page.
        postDynamic("有图的动态", true);
        for (int i = 1; i <= 10; i++) {
            postDynamic("第" + i + "条", false);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageStudentDynamicListActivity.class)
                .putExtra("collageStudentId", id).putExtra("balance", "30000").putExtra("headUrl", "")
                .putExtra("name", "王老师").putExtra("finalCount", 0);
        CollageStudentDynamicListActivity list = Robolectric.buildActivity(CollageStudentDynamicListActivity.class, intent).setup().get();
        Network.await(() -> rows(list.listView).getCount() == 10);
        // The newest post, "第10条", is row 0.
        assertEquals("第10条", text(rows(list.listView).getView(0, null, list.listView), R.id.tv_message_item));

        // The listener is created directly, so the next page loads without any scrolling.
        new DynamicListLoadListener(list).onLoadMore();
        Network.await(() -> rows(list.listView).getCount() == 11);
        View withPicture = rows(list.listView).getView(10, null, list.listView);
        GridView pictures = (GridView) withPicture.findViewById(R.id.tgv_my_dynamic);
        assertEquals(1, pictures.getAdapter().getCount());
        // Tapping the only thumbnail starts PicScanActivity with a one-item URL list and position
        // 0.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(PicScanActivity.class.getName(), viewer.getComponent().getClassName());
        ArrayList<String> urls = viewer.getStringArrayListExtra("img_urls");
        assertEquals(1, urls.size());
        assertEquals(0, viewer.getIntExtra("position", -1));

        // The started AddDynamicActivity is not driven. A separate instance posts through
        // postDynamic, and RESULT_OK is then delivered by hand.
        list.findViewById(R.id.iv_create).performClick();
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddDynamicActivity.class.getName(), create.intent.getComponent().getClassName());
        postDynamic("新的动态", false);
        shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, new Intent());
        // After the result the list reloads from its first page, so the count drops back to 10 and
        // the new post is on top.
        Network.await(() -> rows(list.listView).getCount() == 10
                && "新的动态".equals(text(rows(list.listView).getView(0, null, list.listView), R.id.tv_message_item)));

        postDynamic("广播后的动态", false);
        // The broadcast alone triggers the reload, because no activity result is delivered here.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC"));
        Network.await(() -> "广播后的动态".equals(text(rows(list.listView).getView(0, null, list.listView), R.id.tv_message_item)));
    }

    @Test
    public void aStudentWithoutDynamicsShowsTheEmptyView() {
        String id = collegeStudent("13900008204", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageStudentDynamicListActivity.class)
                .putExtra("collageStudentId", id).putExtra("name", "王老师");
        // A one-slot array lets the lambda store the activity it builds.
        CollageStudentDynamicListActivity[] list = {null};
        // An empty list gives no row count to wait for, so the test waits for the loading dialog
        // to close instead.
        settled(() -> list[0] = Robolectric.buildActivity(CollageStudentDynamicListActivity.class, intent).setup().get());
        assertEquals(0, rows(list[0].listView).getCount());
        assertEquals(View.VISIBLE, list[0].listView.getEmptyView().getVisibility());
    }

    @Test
    public void evaluationTabsFilterTheRatingsAndLoadMoreAddsAPage() {
        String id = collegeStudent("13900008205", "");
        // Eleven ratings of 5 and 4, plus one rating of 3 and 3 posted last, give twelve ratings,
        // with "小刚" newest.
        for (int i = 1; i <= 11; i++) {
            rated(id, "学生" + i, "5", "4", "第" + i + "条好评");
        }
        rated(id, "小刚", "3", "3", "还行");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageStudentEvaluationActivity.class)
                .putExtra("collageStudentId", id).putExtra("price", "30000").putExtra("finalCount", 0);
        CollageStudentEvaluationActivity page = Robolectric.buildActivity(CollageStudentEvaluationActivity.class, intent).setup().get();
        Network.await(() -> rows(page.listView).getCount() == 10);
        View row = rows(page.listView).getView(0, null, page.listView);
        assertEquals("小刚", text(row, R.id.tv_name));
        assertEquals("榜样态度:3分  陪读过程:3分", text(row, R.id.tv_scores));
        // Eleven of the twelve ratings are good, and 11/12 ≈ 91.7% is shown as "91%".
        assertEquals("91%", text(page, R.id.tv_percent));
        // The average is (11×(5+4)+3+3)/24 = 4.375, which is shown as "4.4分".
        assertEquals("4.4分", text(page, R.id.tv_courseScore));

        // The first scroll loads the second page, which holds the remaining two rows. The second
        // scroll finds nothing more, and after its dialog closes the count is still 12.
        ForumSteps.scrollToEnd(page.listView);
        Network.await(() -> rows(page.listView).getCount() == 12);
        settled(() -> ForumSteps.scrollToEnd(page.listView));
        assertEquals(12, rows(page.listView).getCount());

        // The general tab holds only the 3-and-3 rating.
        page.findViewById(R.id.tv_general).performClick();
        Network.await(() -> rows(page.listView).getCount() == 1);
        assertEquals("还行", text(rows(page.listView).getView(0, null, page.listView), R.id.tv_content));
        page.findViewById(R.id.tv_poor).performClick();
        Network.await(() -> rows(page.listView).getCount() == 0);
        // The percentage does not change with the tab and is still computed over all twelve
        // ratings.
        assertEquals("91%", text(page, R.id.tv_percent));
        page.findViewById(R.id.tv_good).performClick();
        // The good tab has eleven ratings but shows only its first page of ten.
        Network.await(() -> rows(page.listView).getCount() == 10);
    }

    @Test
    public void introductionShowsTheProfileSchoolsAndCounts() {
        String id = collegeStudent("13900008206", "");
        rated(id, "小红", "5", "5", "很好");
        // The bean gives the mean score and the question count. The single rating is also 5 and 5,
        // so the expected five stars agree either way.
        FamousBean bean = new FamousBean();
        bean.setUserId(id);
        bean.setMeanScore("5.0");
        bean.setQuestionCount("3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageStudentIntroActivity.class)
                .putExtra("bean", bean).putExtra("finalCount", 0);
        CollageStudentIntroActivity intro = Robolectric.buildActivity(CollageStudentIntroActivity.class, intent).setup().get();
        Network.await(() -> "王老师".equals(text(intro, R.id.tv_teacher_name)));
        assertEquals("浙江大学|数学", text(intro, R.id.tv_uni));
        assertEquals("第一中学", text(intro, R.id.tv_first_schoolname));
        assertEquals("第二初中", text(intro, R.id.tv_second_schoolname));
        // The empty third school entry leaves its line hidden.
        assertEquals(View.GONE, intro.findViewById(R.id.tv_third_schoolname).getVisibility());
        assertEquals("耐心   细致", text(intro, R.id.tv_teacher_character));
        assertEquals("喜欢讲题", text(intro, R.id.tv_teach_achievement));
        // One order gives "陪读1人", and "答疑3" matches the bean's question count.
        assertEquals("陪读1人    答疑3", text(intro, R.id.tv_people_count));
        assertEquals(5f, ((RatingBar) intro.findViewById(R.id.rb_courseScore)).getRating(), 0.01f);
    }
}
