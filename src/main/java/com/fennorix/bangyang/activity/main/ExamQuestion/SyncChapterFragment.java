/*
 * Fragment that shows a fixed set of chapter groups in a pinned-header expandable list.
 * onCreateView inflates the layout, installs a header inflated from the open-group item layout,
 * builds the child titles, and hands both arrays to ChapterExpandableAdapter along with the list
 * view.
 */
package com.fennorix.bangyang.activity.main.ExamQuestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.ui.PinnedHeaderExpandableListView;

@SuppressLint("ValidFragment")
public class SyncChapterFragment extends BaseFragment {
    private PinnedHeaderExpandableListView listView;
    private Context context;
    private String[] groupTitles = {
            "高考题目精讲",
            "高考题目精讲",
            "高考题目精讲",
            "七年级",
            "八年级",
            "九年级",
    };
    private String[][] childTitles;
    /**
     * The context is passed in and stored for the adapter rather than read from the attached
     * activity.
     */
    public  SyncChapterFragment(Context context){
        this.context=context;
    }
    private void initChildTitles(){
        // Every group gets exactly two children; with six groups this makes a 6 by 2 array whose
        // entries start with "0 " and "1 ".
        childTitles = new String[groupTitles.length][2];
        for(int i=0;i<groupTitles.length;i++){
            for(int j=0;j<2;j++){
                childTitles[i][j] = j+" 散步 《莫为》";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sync_chapter, container, false);
        listView = (PinnedHeaderExpandableListView) v.findViewById(R.id.explistview);
        listView.setHeaderView(inflater.inflate(R.layout.item_chapter_parent_open, listView, false));
        // Must run before the adapter is built, because the adapter keeps the childTitles array it
        // is given.
        initChildTitles();
        ChapterExpandableAdapter adapter = new ChapterExpandableAdapter(childTitles, groupTitles, context, listView);
        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
