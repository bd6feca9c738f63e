/*
 * Builds the tab fragments for the personal zone from an integer id, handing every fragment the
 * Context last given to init. The context is static, so each init call replaces it for all later
 * fragments, and init must run before any create call.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.activity.main.AccompanyStudy.MyZoneQuesFragment;
import com.fennorix.bangyang.activity.main.ExamQuestion.SyncChapterFragment;

public class MyZoneFragmentFactory {
    
    private static Context context;
    
    MyZoneFragmentFactory(){}
    
    public static MyZoneFragmentFactory init(Context ctx){
        MyZoneFragmentFactory.context = ctx;
        return FragmentFactoryHolder.instance;
    }
    
    /**
     * Ids 0 to 3 map to the post, question, tutoring task and ask fragments, each given its own
     * id; any other id throws IllegalArgumentException.
     */
    public Fragment createFragment(int fragmentId) {
        BaseFragment fragment = null;
        
        if (fragmentId == 0) {
            // 帖子
            fragment = new MyZonePostFragment(context, fragmentId);
        } else if (fragmentId == 1) {
            // 问题
            fragment = new MyZoneQuestionFragment(context, fragmentId);
        } else if (fragmentId == 2) {
            // 辅导任务
            fragment = new MyZoneTaskFragment(context, fragmentId);
        } else if (fragmentId == 3) {
            // 提问
            fragment = new MyZoneQuesFragment(context, fragmentId);
        } else {
            throw new IllegalArgumentException("无效的Fragment id");
        }
        
        return fragment;
    }
    /* 创建陪学---章节报告*/
    public Fragment createChapterFragment(int fragmentId){
    	SyncChapterFragment fragment = null;
		// Ids 0, 1 and 2 each build a new SyncChapterFragment; any other id falls through and
		// returns null.
		switch (fragmentId) {
			case 0:
				fragment = new SyncChapterFragment(context);
				break;
			case 1:	
				fragment = new SyncChapterFragment(context);
				break;
			case 2:
				fragment = new SyncChapterFragment(context);
				break;
			default:
				break;
		}    	
    	return fragment;
    }

}
