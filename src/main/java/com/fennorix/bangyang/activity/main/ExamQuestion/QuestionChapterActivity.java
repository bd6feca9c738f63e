/*
 * Screen with a sliding tab strip over a ViewPager, one page per entry in titles, each page's
 * fragment built by MyZoneFragmentFactory from its position. initViews sets the layout, and
 * loadData then looks up the pager and tabs in it, so loadData depends on initViews having run
 * first.
 */
package com.fennorix.bangyang.activity.main.ExamQuestion;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Personal.MyZoneFragmentFactory;
import com.fennorix.bangyang.ui.PagerSlidingTabStrip;

public class QuestionChapterActivity extends EduActivity {
    /**
     * Tab labels; their count sets the number of pages.
     */
    private String[] titles = {"同步章节", "知识点", "随便"};
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    public void loadData() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager.setAdapter(new MyAdapter(this, getSupportFragmentManager(), titles));
        // Attached after setAdapter, so the pager already has its pages when the strip is bound to
        // it.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_exam_question_chapter);
    }

    @Override
    public void onClickEvent(View v) {

    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(Context context, FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
            this.context = context;
            // The factory is created once per adapter and serves every page.
            factory=MyZoneFragmentFactory.init(this.context);

        }
        private String[] titles;
        private Context context;
        private MyZoneFragmentFactory factory;


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position;
            // positions 0 to 2 match the three titles.
            return factory.createChapterFragment(position);
        }

    }
}
