/*
 * Hosts a three-tab ViewPager for one school or class: a forum feed, a question list and a member
 * list whose type depends on the isclass extra. Tapping a tab bar goes through onClickEvent and
 * selectTab; swipes go to ForumPageChangeListener. The search bar sends the trimmed keyword as a
 * "keyword" broadcast, which SchoolQuesFragment listens for. A guide overlay stays hidden for good
 * once dismissed, and onResume and onPause broadcast tooltip state with the extras the screen was
 * opened with.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.PrefsUtils;

import org.apache.commons.lang3.StringUtils;

public class ForumTabFragActivity extends EduActivity {
    private ViewPager viewPager;
    /**
     * Page fragments in tab order, read by ForumTabAdapter; assigned once in loadData.
     */
    Fragment[] fragments;
    private TextView[] tabTitles;
    private View[] tabViews;
    private LinearLayout[] tabBars;
    /**
     * Index of the highlighted tab; selectTab uses it to recolor the old tab before moving to the
     * new one.
     */
    private int currentTab = 0;
    /**
     * The three id arrays are parallel: index i names tab i's underline view, title and clickable
     * bar. loadData walks all three by viewIds.length, so they must stay the same length.
     */
    private final int[] viewIds = {R.id.view1, R.id.view2, R.id.view3};
    private final int[] titleIds = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3};
    private final int[] layoutIds = {R.id.layout1, R.id.layout2, R.id.layout3};
     /*班上圈和家校圈搜索*/
    private LinearLayout searchBar;/*搜索返回的布局*/
    private ImageView searchRightIcon;/*搜索右侧的图标*/
    private EditText searchEditText;/*搜索的内容*/
    private TextView cancelButton;/*搜索取消内容*/
    private String schoolName;
    /**
     * Starts true, so switching to tab 0 or 2 before search was ever opened still hides the bar
     * and keyboard.
     */
    private boolean searchVisible = true;
    private RelativeLayout  guideLayout;/*引导界面*/
    private ImageView hideGuideButton;/*隐藏引导界面*/
    /**
     * Last keyword read from the search field on a search tap; empty until then.
     */
    private String keyword = "";

    @Override
    public void initViews() {
        // The layout is set here because loadData and initTitleAndSearchBar look up all their
        // views in it.
        setContentView(R.layout.forum_tab_frg);
        // initTitleAndSearchBar uses this for the title. A blank or missing value leaves the layout's own
        // title.
        schoolName = getIntent().getStringExtra("schoolname");
    }

    @Override
    public void loadData() {

        // Runs first because the tab and click code use the search views it finds; it also reads
        // schoolName, so initViews must have run before.
        initTitleAndSearchBar();
        /*tabpage*/
        tabViews = new View[viewIds.length];
        tabTitles = new TextView[titleIds.length];
        tabBars = new LinearLayout[layoutIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            tabViews[i] = findViewById(viewIds[i]);
            tabTitles[i] = (TextView) findViewById(titleIds[i]);
            tabBars[i] = (LinearLayout) findViewById(layoutIds[i]);
            tabBars[i].setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.frg_layout);

        ForumModuleFragment fieldFragment = new ForumModuleFragment();
        SchoolQuesFragment selectQuesFrg = new SchoolQuesFragment();
        MemberListFragment classMemFragment = new MemberListFragment();
        HomeMemberListFragment homeMemeberFragment = new HomeMemberListFragment();
        // isclass "0" makes the third tab MemberListFragment; any other value, a missing extra
        // included, uses HomeMemberListFragment. The first two tabs are the same either way.
        if ("0".equals(getIntent().getStringExtra("isclass"))) {
            fragments = new Fragment[]{fieldFragment,selectQuesFrg, classMemFragment};
        } else {
            fragments = new Fragment[]{fieldFragment, selectQuesFrg,homeMemeberFragment};
        }
        /*adapter*/
        FragmentPagerAdapter adapter=new ForumTabAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so swiping never destroys a
        // fragment and its loaded list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ForumPageChangeListener(this));
        /*引导界面*/
        guideLayout = (RelativeLayout) findViewById(R.id.rel_gude_quesiton);
        hideGuideButton = (ImageView) findViewById(R.id.iv_hide);
        hideGuideButton.setOnClickListener(this);
        // Defaults to "show", so the guide appears on first launch; once iv_hide stores "hide",
        // later visits skip it.
        String isShow = PrefsUtils.getString(ForumTabFragActivity.this, "isShow", "show");
        if (StringUtils.isNotBlank(isShow) && isShow.equals("show")) {
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        // Tab bar ids match none of these cases, so for a tab tap only the if chain below acts.
        switch (id) {
            case R.id.btn_back_forum:
                finish();
                break;
            case R.id.iv_search_forum:
                // The trimmed text is kept in keyword; sendKeyword reads and trims the field again
                // for the broadcast.
                keyword = searchEditText.getText().toString().trim();
                if (StringUtils.isNotBlank(keyword)) {
                    sendKeyword();//广播
                } else {
                    Toast.makeText(this, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_search_forum_right:
                // The focusable flags are set before requestFocus so the field can take focus,
                // then the soft keyboard is shown on it.
                searchVisible = true;
                searchBar.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                KeyboardUtils.showKeyboard(       ForumTabFragActivity.this, searchEditText);
                break;
            case R.id.tv_forum_cancel:   //取消搜索
                // Closing search clears the field and brings back the right-hand icon that opens
                // it again.
                searchVisible = false;
                searchRightIcon.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                searchEditText.setText("");
                KeyboardUtils.hideKeyboard(       ForumTabFragActivity.this);
                break;
            case R.id.iv_hide:
                guideLayout.setVisibility(View.GONE);
                PrefsUtils.putString(ForumTabFragActivity.this, "isShow", "hide");
                break;
        }
        // Example: tapping layout2 (index 1) moves the pager to page 1, and selectTab(1) recolors
        // the titles and shows the search icon.
        if (id == layoutIds[0]) {
            selectTab(0);
            viewPager.setCurrentItem(0);
        } else if (id == layoutIds[1]) {
            viewPager.setCurrentItem(1);
            selectTab(1);
        } else if (id == layoutIds[2]) {
            viewPager.setCurrentItem(2);
            selectTab(2);
        }
    }

    /**
     * Highlights tab index and sets the search controls for it. Colors change only when the index
     * differs from currentTab, but the visibility switch runs every time. Example: going from tab
     * 0 to tab 1 turns title 0 grey and title 1 green and moves the underline.
     */
    void selectTab(int index) {
        if (currentTab != index) {
            tabTitles[currentTab].setTextColor(Color.parseColor("#ff929292"));
            tabTitles[index].setTextColor(Color.parseColor("#ff8fd16a"));
            tabViews[currentTab].setBackgroundColor(Color.TRANSPARENT);
            tabViews[index].setBackgroundColor(Color.parseColor("#ff8fd16a"));
            currentTab = index;
        }
        // Tab 1 is the only one offering search; even there the bar starts closed, so the user
        // taps the icon to open it.
        switch (index) {
            case 0:
            case 2:
                if (searchVisible) {
                    cancelButton.setVisibility(View.GONE);
                    searchBar.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(       ForumTabFragActivity.this);
                }
                searchRightIcon.setVisibility(View.GONE);
                break;
            case 1:
                cancelButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                searchRightIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 引导界面显示时不响应返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideLayout.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 子布局初始化/搜索
     */
    private void initTitleAndSearchBar() {
        TextView tv_title_forum = (TextView) findViewById(R.id.tv_title_forum);
        if (StringUtils.isNotBlank(schoolName)) {
            tv_title_forum.setText(schoolName);
        }
        searchEditText = (EditText) findViewById(R.id.et_forum_keyword);
        searchBar= (LinearLayout) findViewById(R.id.lay_topbar_forum_search);

        cancelButton = (TextView) findViewById(R.id.tv_forum_cancel);
        cancelButton.setOnClickListener(this);
        searchRightIcon = (ImageView) findViewById(R.id.iv_search_forum_right);
        searchRightIcon.setOnClickListener(this);
        findViewById(R.id.iv_search_forum).setOnClickListener(this);
        findViewById(R.id.btn_back_forum).setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new ForumEditorActionListener(this));
        searchEditText.addTextChangedListener(new KeywordTextWatcher(this));
    }

    /**
     * Sends an implicit broadcast with action "keyword" and the trimmed field text;
     * SchoolQuesFragment registers for this action and reloads its first page with it.
     */
    final void sendKeyword() {
        Intent intent = new Intent();
        intent.setAction("keyword");
        intent.putExtra("keyword", searchEditText.getText().toString().trim());
        sendBroadcast(intent);
    }

    /**
     * The new-post balloon (ToolTipService) shows over this screen while it is in front: "0" shows
     * it with the forum's extras, "1" hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendToolTip("0");
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendToolTip("1");
    }

    /**
     * Each call copies schoolname, schoolId and isclass from this screen's launching intent, so
     * the receiver gets the same context the screen was opened with; Tag carries the show or hide
     * value.
     */
    private void sendToolTip(String tag) {
        Intent intent = new Intent("getIsShowToolTip");
        intent.putExtra("Tag", tag);
        intent.putExtra("ActivityName", getClass().getName());
        intent.putExtra("schoolname", schoolName);
        intent.putExtra("schoolId", getIntent().getStringExtra("schoolId"));
        intent.putExtra("isclass", getIntent().getStringExtra("isclass"));
        sendBroadcast(intent);
    }
}
