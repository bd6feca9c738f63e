/*
 * Robolectric tests for the forum screen, started the way its callers start it, for a school forum
 * or the home forum. Members and posts are first created with ForumSteps, which also sets the
 * session. The tests then read the topics tab (fragment 0) and the members tab (fragment 2), which
 * the layout3 click brings up, and check the search bar, the guide and where row clicks lead. Tab
 * contents load over the network, so every check waits for the adapter before reading rows.
 */
package com.fennorix.bangyang.activity.main.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Personal.MyZoneActivity;
import com.fennorix.bangyang.activity.main.Post.ForumSteps;
import com.fennorix.bangyang.activity.main.Post.PostActivity;
import com.fennorix.bangyang.activity.main.collagestudent.CollageStudentActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@RunWith(RobolectricTestRunner.class)
public class ForumTabFragActivityTest {

    /** The forum as its callers start it: a school's forum has isclass "0", the home forum "1". */
    private static ForumTabFragActivity open(String isclass, String schoolId) {
        // The schoolname extra becomes the screen title, and isclass picks the kind of forum for
        // the given schoolId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTabFragActivity.class)
                .putExtra("schoolname", "第一中学").putExtra("schoolId", schoolId).putExtra("isclass", isclass);
        return Robolectric.buildActivity(ForumTabFragActivity.class, intent).setup().get();
    }

    private static ForumModuleFragment topics(ForumTabFragActivity activity, int count) {
        // The topics tab is fragment 0; its adapter is null until the first page arrives, so the
        // wait checks for null before the count.
        ForumModuleFragment topics = (ForumModuleFragment) activity.fragments[0];
        Network.await(() -> topics.adapter != null && topics.adapter.getCount() == count);
        return topics;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void schoolTopicOpensItsPost() {
        ForumSteps.member("13800001001", "小明", "s1001", "330101");
        String topicId = ForumSteps.newPost("s1001", "明天考试加油");
        ForumTabFragActivity activity = open("0", "s1001");
        ForumModuleFragment topics = topics(activity, 1);
        View row = topics.adapter.getView(0, null, topics.listView);

        assertEquals("第一中学", text(activity.getWindow().getDecorView(), R.id.tv_title_forum));
        assertEquals("明天考试加油", text(row, R.id.tv_item_forum_content));
        assertEquals("小明", text(row, R.id.tv_item_forum_name));
        // A topic row opens PostActivity for result with request code 102, carrying the topic's
        // id.
        row.performClick();
        ShadowActivity.IntentForResult post = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PostActivity.class.getName(), post.intent.getComponent().getClassName());
        assertEquals(topicId, post.intent.getStringExtra("topicId"));
        assertEquals(102, post.requestCode);
    }

    @Test
    public void topicsPageByTenUntilTheLast() {
        ForumSteps.member("13800001002", "小红", "s1002", "330102");
        for (int i = 1; i <= 11; i++) {
            ForumSteps.newPost("s1002", "第" + i + "帖");
        }
        // Eleven posts give a first page of ten, newest first.
        ForumModuleFragment topics = topics(open("0", "s1002"), 10);
        assertEquals("第11帖", text(topics.adapter.getView(0, null, topics.listView), R.id.tv_item_forum_content));

        ForumSteps.scrollToEnd(topics.listView);
        Network.await(() -> topics.adapter.getCount() == 11);
        // The second scroll hits the end again after the single-row second page, and the page
        // counter is still 2.
        ForumSteps.scrollToEnd(topics.listView);
        assertEquals(2, topics.page);
    }

    @Test
    public void homeForumListsTheHomeAreasTopics() {
        ForumSteps.member("13800001003", "小刚", "s1003", "330103");
        ForumSteps.newHomePost("家乡的桂花开了");
        // The home forum uses isclass "1" with the session's area code in place of a school id.
        ForumModuleFragment topics = topics(open("1", AppSession.getCodeNum()), 1);

        assertEquals("家乡的桂花开了", text(topics.adapter.getView(0, null, topics.listView), R.id.tv_item_forum_content));
    }

    @Test
    public void searchBarSendsTheKeywordToTheQuestionsTab() {
        ForumTabFragActivity activity = open("0", "s1004");
        View searchIcon = activity.findViewById(R.id.iv_search_forum_right);
        // The search icon stays hidden until the layout2 tab is chosen.
        assertEquals(View.GONE, searchIcon.getVisibility());
        activity.findViewById(R.id.layout2).performClick();
        assertEquals(View.VISIBLE, searchIcon.getVisibility());
        searchIcon.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_topbar_forum_search).getVisibility());

        activity.findViewById(R.id.iv_search_forum).performClick();
        // Searching with an empty box only shows a toast; nothing is broadcast.
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_forum_keyword)).setText("函数");
        activity.findViewById(R.id.iv_search_forum).performClick();
        assertEquals("函数", lastKeyword());
        activity.findViewById(R.id.tv_forum_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lay_topbar_forum_search).getVisibility());
        // Cancel hides the search bar and broadcasts an empty keyword.
        assertEquals("", lastKeyword());
    }

    private static String lastKeyword() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps every broadcast sent through the application, and the newest is last;
        // it must carry the keyword action.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("keyword", last.getAction());
        return last.getStringExtra("keyword");
    }

    @Test
    public void guideShowsUntilClosedOnce() {
        ForumTabFragActivity activity = open("0", "s1005");
        View guide = activity.findViewById(R.id.rel_gude_quesiton);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // While the guide is shown, onKeyDown for back returns false and the activity does not
        // finish.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_hide).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A new instance for the same school opens with the guide hidden, so closing it once is
        // remembered beyond the activity.
        assertEquals(View.GONE, open("0", "s1005").findViewById(R.id.rel_gude_quesiton).getVisibility());
    }

    @Test
    public void classMembersAreTheSchoolsAccounts() {
        ForumSteps.member("13800001006", "校友甲", "s1006", "330106");
        ForumSteps.member("13800001007", "校友乙", "s1006", "330107");
        // The session now holds the last member set up, 校友乙, whose id the row click must pass on.
        String second = AppSession.getUserId();
        ForumTabFragActivity activity = open("0", "s1006");
        activity.findViewById(R.id.layout3).performClick();
        MemberListFragment members = (MemberListFragment) activity.fragments[2];
        Network.await(() -> members.listView.getAdapter() != null && members.listView.getAdapter().getCount() == 2);
        StickyListHeadersAdapter adapter = members.listView.getAdapter();

        // Both members sit under one sticky header; row 1 is the second member added.
        assertEquals("校友", text(adapter.getHeaderView(0, null, members.listView), R.id.tv_headtitle));
        View row = adapter.getView(1, null, members.listView);
        assertEquals("校友乙", text(row, R.id.member_tv_name));
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A school member row opens CollageStudentActivity with the member's id in the id extra.
        assertEquals(CollageStudentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second, opened.getStringExtra("id"));
    }

    @Test
    public void aSchoolNobodyIsInShowsAnEmptyMembersTab() {
        ForumSteps.member("13800001010", "独行", "s1010", "330110");
        // The member is in s1010, but the forum is for s1099, which has nobody: the adapter is set
        // and empty, not left null.
        ForumTabFragActivity activity = open("0", "s1099");
        activity.findViewById(R.id.layout3).performClick();
        MemberListFragment members = (MemberListFragment) activity.fragments[2];
        Network.await(() -> members.listView.getAdapter() != null);

        assertEquals(0, members.listView.getAdapter().getCount());
    }

    @Test
    public void aShortMembersListStaysAfterALoadMoreWhenTheTabIsShownAgain() {
        ForumSteps.member("13800001011", "校友丙", "s1011", "330111");
        ForumSteps.member("13800001012", "校友丁", "s1011", "330112");
        ForumTabFragActivity activity = open("0", "s1011");
        activity.findViewById(R.id.layout3).performClick();
        MemberListFragment members = (MemberListFragment) activity.fragments[2];
        Network.await(() -> members.listView.getAdapter() != null && members.listView.getAdapter().getCount() == 2);

        // scrolled to the end and let go: the next page (offset 10) is asked for, and it is empty
        Dialog before = ShadowDialog.getLatestDialog();
        // These calls stand in for a real fling: first visible 1 of a total of 2 puts the list at
        // its end, and the idle state then asks for the next page.
        members.listView.onScroll(members.listView.getWrappedList(), 1, 1, 2);
        members.listView.onScrollStateChanged(members.listView.getWrappedList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The load shows a new progress dialog; once that dialog is gone, the empty page has been
        // handled.
        Network.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.layout1).performClick();
        activity.findViewById(R.id.layout3).performClick();
        // Switching tabs away and back, then waiting two seconds, gives any reload time to run
        // before the count is checked.
        long end = System.currentTimeMillis() + 2000;
        Network.await(() -> System.currentTimeMillis() > end);

        assertEquals(2, members.listView.getAdapter().getCount());
    }

    @Test
    public void homeMembersAreTheHomeAreasAccounts() {
        ForumSteps.member("13800001008", "同乡甲", "s1008", "330108");
        // The two members are in different schools but share the same last argument, so both show
        // up in the same home members list.
        ForumSteps.member("13800001009", "同乡乙", "s1009", "330108");
        String second = AppSession.getUserId();
        ForumTabFragActivity activity = open("1", AppSession.getCodeNum());
        activity.findViewById(R.id.layout3).performClick();
        HomeMemberListFragment members = (HomeMemberListFragment) activity.fragments[2];
        Network.await(() -> members.listView.getAdapter() != null && members.listView.getAdapter().getCount() == 2);
        View row = members.listView.getAdapter().getView(1, null, members.listView);

        assertEquals("同乡乙", text(row, R.id.member_tv_name));
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A home member row opens MyZoneActivity instead; isChat is read with a default of true,
        // so the false here must come from the extra itself.
        assertEquals(MyZoneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second, opened.getStringExtra("userId"));
        assertEquals("同乡乙", opened.getStringExtra("username"));
        assertFalse(opened.getBooleanExtra("isChat", true));
    }
}
