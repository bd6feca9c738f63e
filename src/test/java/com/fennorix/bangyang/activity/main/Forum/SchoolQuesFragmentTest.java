/*
 * Exercises the school questions tab under Robolectric against the test network helpers. Questions
 * are posted for a school first, then the fragment is attached to a bare FragmentActivity and made
 * visible. The test waits on the list adapter's row count as pages arrive. The adapter count
 * includes two rows that are not questions, one of them before the first question, so the helpers
 * offset by these rows. Paging is triggered by reporting a scroll to the last rows followed by an
 * idle scroll state. One test covers paging, keyword search by broadcast, opening a question for a
 * result and the answer count it returns; the other covers the list with isclass "1", where the
 * school comes from the saved profile's addressCode.
 */
package com.fennorix.bangyang.activity.main.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Question.QuestionDetailsActivity;
import com.fennorix.bangyang.activity.main.SplashActivity.SplashPresenter;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SchoolQuesFragmentTest {

    /** Students of the school ask, oldest first (the stand-in's /stub/question). */
    private static List<String> ask(String schoolId, String... texts) {
        List<String> ids = new ArrayList<String>();
        for (String text : texts) {
            RequestParams params = new RequestParams();
            params.put("schoolId", schoolId);
            params.put("creatorID", "901");
            params.put("trueName", "小红");
            params.put("aqName", text);
            params.put("gradeID", "G07");
            params.put("classID", "C1");
            // Ids are collected in the order the texts are given, so get(0) is the id of the first
            // text.
            ids.add(Network.post("http://m.host.example/stub/question", params).getString("aqID"));
        }
        return ids;
    }

    private static String[] numbered(String prefix, int count) {
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            // Numbering starts at 1: numbered("问题", 3) gives 问题1, 问题2, 问题3.
            texts[i] = prefix + (i + 1);
        }
        return texts;
    }

    /** The questions tab as ForumTabFragActivity holds it: added with the host's extras, then shown. */
    private static SchoolQuesFragment showTab(Intent extras) {
        // setup() moves the host to resumed, so the fragment transaction can be committed on it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, extras).setup().get();
        SchoolQuesFragment fragment = new SchoolQuesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now, so the fragment's view and listView exist before the helpers touch
        // them.
        host.getSupportFragmentManager().executePendingTransactions();
        // Marks the tab visible, as a pager host would; the first page is awaited only after this
        // call.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static String question(SchoolQuesFragment fragment, int position) {
        // position + 1 skips the adapter's leading row, so position 0 is the first question.
        View row = fragment.listView.getAdapter().getView(position + 1, null, fragment.listView);
        return ((TextView) row.findViewById(R.id.tv_question_content)).getText().toString();
    }

    private static void loadMore(SchoolQuesFragment fragment) {
        int rows = fragment.listView.getAdapter().getCount();
        // Reports the last three rows as visible out of the full count (with 12 rows: first 9, 3
        // visible, total 12), then goes idle, so the list sees its end reached.
        fragment.listView.onScroll(fragment.listView, rows - 3, 3, rows);
        fragment.listView.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int rows(SchoolQuesFragment fragment) {
        // The two rows that are not questions are taken off; 10 questions give an adapter count of
        // 12.
        return fragment.listView.getAdapter().getCount() - 2;
    }

    @Test
    public void aSchoolsQuestionsPageSearchAndOpenWithTheirAnswerCount() {
        StubSession.loggedIn("13900060011", "钱老师");
        // Stores the dictionary from the sync reply, so the grade id posted with each question
        // (G07) can be shown by name, as checked below.
        new SplashPresenter(RuntimeEnvironment.getApplication(), null).saveDictionary(StubSession.sync().getListData("dicList"));
        ask("S-forum", numbered("问题", 12));
        String asked = ask("S-forum", "勾股定理怎么证明").get(0);
        // A matching question in another school, which must stay out of every result below.
        ask("S-other", "勾股定理的应用");

        Intent extras = new Intent().putExtra("isclass", "0").putExtra("schoolId", "S-forum");
        SchoolQuesFragment fragment = showTab(extras);
        // The first page holds 10 of the 13 questions, newest first: the last one asked at
        // position 0, then 问题12 down to 问题4 at position 9.
        Network.await(() -> rows(fragment) == 10);
        assertEquals("勾股定理怎么证明", question(fragment, 0));
        assertEquals("问题4", question(fragment, 9));

        loadMore(fragment);
        // The second page adds the remaining 3, ending with 问题1 at position 12.
        Network.await(() -> rows(fragment) == 13);
        assertEquals("问题1", question(fragment, 12));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("keyword").putExtra("keyword", "勾股"));
        // Only one row is left, because the match from S-other belongs to another school.
        Network.await(() -> rows(fragment) == 1);
        assertEquals("勾股定理怎么证明", question(fragment, 0));
        View found = fragment.listView.getAdapter().getView(1, null, fragment.listView);
        assertEquals("初一", ((TextView) found.findViewById(R.id.tv_grade)).getText().toString());

        fragment.listView.getAdapter().getView(1, null, fragment.listView).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(QuestionDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(asked, opened.intent.getStringExtra("questionId"));
        // Only the low 16 bits are compared, because a support fragment's request code reaches the
        // activity with its fragment index in the upper bits.
        assertEquals(200, opened.requestCode & 0xffff);

        Intent back = new Intent().putExtra("questionNum", "2").putExtra("questionId", asked);
        // The result comes back through the host activity with questionNum "2", and the row's
        // answer count changes from it without a reload.
        shadowOf(fragment.getActivity()).receiveResult(opened.intent, 300, back);
        View row = fragment.listView.getAdapter().getView(1, null, fragment.listView);
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_answer_count)).getText().toString());
    }

    @Test
    public void theHomeListShowsItsLastPartialPage() {
        StubSession.loggedIn("13900060012", "孙老师");
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", AppSession.getUserId());
        params.put("addressCode", "S-home");
        // The profile save sets the user's addressCode to S-home.
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        // Logs in again after the save, so the session is read after the profile holds S-home.
        StubSession.logIn("13900060012");
        ask("S-home", numbered("家乡问题", 13));

        // No schoolId extra is given here, yet the rows awaited below are the S-home questions.
        SchoolQuesFragment fragment = showTab(new Intent().putExtra("isclass", "1"));
        Network.await(() -> rows(fragment) == 10);
        loadMore(fragment);
        // 13 questions give a full page of 10 and a last page of 3.
        Network.await(() -> rows(fragment) == 13);
        assertEquals("家乡问题1", question(fragment, 12));
    }
}
