/*
 * Paged list of one member's dynamics. initViews reads the member's id, name and chat flag from
 * the intent, and loadData then wires up the list, adapter and MyDynamicPresenter and requests
 * page 1. The presenter answers through showList or showNoMore, and MemberRefreshListener requests
 * later pages through the shared pageIndex. A change broadcast or an edit returning RESULT_OK
 * restarts the list from page 1 through reloadFirstPage.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

public class MemberDynamicInfoActivity extends EduActivity implements DynamicListView<MyDynamicInfoBean> {

    String userId;
    /**
     * True when opened with the isChat extra; MyDynamicAdapter then hides each row's edit icon.
     */
    boolean chatMode;
    String username;
    RefreshListView refreshListView;
    private MyDynamicAdapter dynamicAdapter;
    private List<MyDynamicInfoBean> dynamics;
    ImageLoader2 imageLoader = null;
    MyDynamicPresenter dynamicPresenter;
    /**
     * Page last requested, starting at 1; reloadFirstPage and MemberRefreshListener change it, and
     * it is sent to the presenter as a string.
     */
    int pageIndex = 1;

    /**
     * Registered in loadData and unregistered in onDestroy; only the change-dynamic action
     * triggers a reload.
     */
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
        // Action 0 replaces the rows with list and action 1 appends them; an appended page shorter
        // than ten, e.g. 7 rows or null, calls setNoMoreData.
        if (action == 0) {
            dynamicAdapter.clearData();
            dynamicAdapter.setData(list);
        } else if (action == 1) {
            dynamicAdapter.addData(list);
            if (list == null || list.size() < 10) {
                refreshListView.setNoMoreData();
            }
        }
    }

    @Override
    public void loadData() {
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setPullEnabled(true, true);
        // The empty view is laid over the content and shown by the list while it has no rows.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyView);
        refreshListView.setOnRefreshListener(new MemberRefreshListener(this));
        dynamicAdapter = new MyDynamicAdapter(this, this, dynamics, R.layout.item_my_dynamic_info);
        refreshListView.setAdapter(dynamicAdapter);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Ta的动态");
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new BackClickListener(this));
        imageLoader = new ImageLoader2(getApplicationContext());
        dynamicPresenter = new MyDynamicPresenter(this, this);
        // Depends on userId having been read in initViews; action 0 makes the reply replace the
        // rows.
        dynamicPresenter.loadDynamicsFor(userId, pageIndex + "", 0);
        IntentFilter intentFilter = new IntentFilter("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC");
        // Must stay paired with the unregisterReceiver call in onDestroy.
        DeviceUtil.registerNotExported(this, refreshReceiver, intentFilter);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_member_dynamic_info);
        userId = getIntent().getStringExtra("userId");
        chatMode = getIntent().getBooleanExtra("isChat",false);
        username = getIntent().getStringExtra("username");
    }

    @Override
    public void showNoMore() {
        refreshListView.setNoMoreData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by EditDynamicClickListener, so a saved edit refreshes the
        // list.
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

    /**
     * Scrolls to the top and clears the rows before requesting page 1 with action 0, so the reply
     * replaces the list.
     */
    final void  reloadFirstPage(){
        refreshListView.setSelection(0);
        dynamicAdapter.clearData();
        pageIndex = 1;
        dynamicPresenter.loadDynamicsFor(userId, pageIndex + "", 0);
    }
}
