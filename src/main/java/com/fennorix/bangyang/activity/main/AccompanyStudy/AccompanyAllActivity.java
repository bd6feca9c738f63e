/*
 * Shows a pull-to-refresh list of courses fetched page by page through AccompanyCoursePresenter.
 * initViews sets the layout. loadData then registers the local receiver, wires the list, adapter
 * and empty view, and asks the presenter for page 1. The presenter answers through showCourses,
 * which replaces the rows, or appendCourses, which adds a further page. A load-all broadcast sends
 * the list back to page 1, and onDestroy unregisters the receiver.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 * 课程列表
 */
public class AccompanyAllActivity extends EduActivity implements AccompanyCourseView<PostDetailBean> {
    RefreshListView listView;
    // 广播
    private  BroadcastReceiver receiver = new AccompanyAllReceiver(this);
    private LocalBroadcastManager broadcastManager;
    // 课程列表适配器
    private AccompanyAllAdapter adapter;
    // 加载器
    ImageLoader2 dataLoader ;
    // 页数
    int page;
    AccompanyCoursePresenter presenter;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_accomany_all);
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void loadData() {
        // 注册广播
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("com.fennorix.bangyang.action_CREATE_COURSE_SUCCESS");
        IntentFilter intentFilter2 = new IntentFilter("com.fennorix.bangyang.action_LOAD_ALL_ACCOMPANY");
        broadcastManager.registerReceiver(receiver, intentFilter);
        broadcastManager.registerReceiver(receiver, intentFilter2);
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setRefreshAndLoadEnabled(true, true);
        listView.setOnRefreshListener(new AccompanyAllScrollListener(this));
        // The adapter starts with no rows; showCourses fills it once the first page arrives.
        adapter = new AccompanyAllAdapter(this, this, null, R.layout.item_myalllesson);
        // 加入适配器
        listView.setAdapter(adapter);
        // The empty message is added over the content, and the list shows it while the adapter has
        // no rows.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        dataLoader = new ImageLoader2(this);
        page = 1;
        presenter = new AccompanyCoursePresenter(this, this);
        // 加载课程数据
        presenter.loadPage(page);
    }

    @Override
    public void showCourses(List<PostDetailBean> courses) {
        // A null result changes nothing, and refreshComplete is not called.
        if (courses != null) {
            adapter.clear();
            adapter.addItems(courses);
            listView.refreshComplete();
        }

    }

    @Override
    public void appendCourses(List<PostDetailBean> courses) {
        if (courses != null) {
            // 不足一页时没有更多数据
            if (courses.size() < 10) {
                adapter.appendItems(courses);
                listView.loadMoreEnd();
            } else {
                adapter.appendItems(courses);
                listView.loadMoreComplete();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes both registrations made in loadData, and broadcastManager is only set there.
        broadcastManager.unregisterReceiver(receiver);
    }
}
