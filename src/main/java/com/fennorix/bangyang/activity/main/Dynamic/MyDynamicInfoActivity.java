/*
 * Shows the user's own dynamics in a list that can be pulled both ways, filled by
 * MyDynamicPresenter through the DynamicListView callbacks. The action that showList receives
 * decides whether a page replaces the list or is added after it. The first page is reloaded when a
 * CHANGE_MY_DYNAMIC broadcast arrives or when the screen opened from a row returns OK; both paths
 * go through reloadFirstPage, which also resets pageIndex. The receiver is registered at the end
 * of loadData and removed in onDestroy.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 * 我的动态（主界面的第三个标签，也由顶栏头像打开）
 */
public class MyDynamicInfoActivity extends EduActivity implements DynamicListView<MyDynamicInfoBean> {

    RefreshListView refreshListView;
    private MyDynamicInfoAdapter dynamicAdapter;
    ImageLoader2 imageLoader = null;
    MyDynamicPresenter dynamicPresenter;
    int pageIndex = 1;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC".equals(intent.getAction())) {
                reloadFirstPage();
            }
        }
    };

    @Override
    public void showList(List<MyDynamicInfoBean> list, int action) {
        // Action 0 replaces the whole list with the page and 1 appends it; any other action
        // changes nothing.
        if (action == 0) {
            dynamicAdapter.clear();
            dynamicAdapter.setData(list);
        } else if (action == 1) {
            dynamicAdapter.appendItems(list);
        }
    }

    @Override
    public void showNoMore() {
        refreshListView.setNoMoreData();
    }

    @Override
    public void loadData() {
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setPullEnabled(true, true);
        // The empty view is laid over the whole screen and then given to the list as its empty
        // view.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyView);
        refreshListView.setOnRefreshListener(new MyDynamicRefreshListener(this));
        // The adapter starts without data, and the first page fills it through showList.
        dynamicAdapter = new MyDynamicInfoAdapter(this, this, null, R.layout.item_my_dynamic);
        refreshListView.setAdapter(dynamicAdapter);
        imageLoader = new ImageLoader2(getApplicationContext());
        dynamicPresenter = new MyDynamicPresenter(this, this);
        // The page number goes to the presenter as a string, and action 0 makes the answer replace
        // the list.
        dynamicPresenter.loadDynamics(pageIndex + "", 0);
        DeviceUtil.registerNotExported(this, refreshReceiver, new IntentFilter("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC"));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_dynamic_info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: ReplaceDynamicActivity opened from a row (MoreClickListener)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            reloadFirstPage();
        }
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    final void reloadFirstPage() {
        // Jumps to the top before the reload, so the replaced list is shown from its first row.
        refreshListView.setSelection(0);
        // Paging restarts, so later pages count on from page 1 again instead of from the old
        // position.
        pageIndex = 1;
        dynamicPresenter.loadDynamics(pageIndex + "", 0);
    }
}
