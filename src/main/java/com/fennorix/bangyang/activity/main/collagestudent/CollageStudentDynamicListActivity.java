/*
 * Shows a pull-to-refresh list of a college student's dynamic posts, fetched page by page through
 * DynamicListPresenter and drawn by MyDynamicInfoAdapter. loadData builds the top bar before the
 * list, because the list setup writes the purchase count into a top-bar view. The presenter
 * answers through onDynamicsLoaded and onMoreDynamicsLoaded, which replace or append adapter data
 * and then end the list's refresh or load-more state. The list reloads from page one when
 * AddDynamicActivity returns RESULT_OK or a CHANGE_MY_DYNAMIC broadcast arrives; that receiver is
 * registered during list setup and unregistered in onDestroy.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Dynamic.AddDynamicActivity;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 * 大学生动态
 */
public class CollageStudentDynamicListActivity extends EduActivity implements  AdapterView.OnItemClickListener,DynamicListView<MyDynamicInfoBean> {

    private String balance;

    private TextView consultationView;

    private TextView buyCourseView;

    /**
     * Purchase panel with the count stepper; the buy-course button shows it, and its cancel icon
     * hides it and resets the count to 1.
     */
    private RelativeLayout buyMenuLayout;

    private TextView minusView;

    /**
     * Holds the purchase count as text; the minus and plus handlers parse it with
     * Integer.parseInt, so it must contain a plain integer.
     */
    private TextView buyCountView;

    private TextView plusView;

    private TextView buyConfirmView;

    private ImageView buyMenuCancelView;

    RefreshListView listView;

    private ImageView createView;

    private TextView titleView;

    private Button backButton;

    private Button newBackButton;

    private RelativeLayout topBar;

    private TextView topBuyCountView;

    private ImageView isBuyIcon;

    /**
     * Purchase count from the launching intent, 0 when absent; a nonzero value is shown in the top
     * bar with the bought icon and is returned unchanged as the result on back.
     */
    private int finalCount=0;

    /**
     * Student id sent with every load request.
     */
    String collageStudentId;

    /**
     * Page number sent to the presenter as a string; refreshList resets it to 1.
     */
    int page=1;

    /**
     * List returned by the first loadDynamics call, passed to the adapter as its initial data.
     */
    private List<MyDynamicInfoBean> dynamicList;

    DynamicListPresenter presenter;

    private MyDynamicInfoAdapter adapter;

    ImageLoader2 imageLoader=null;

    private PopupWindow popupWindow=null;
    private String[] arrs={"榜样的力量","陪读"};

    ImageGridAdapter gridAdapter;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_collagestudent_dynamic);
        collageStudentId=getIntent().getStringExtra("collageStudentId");
        balance=getIntent().getStringExtra("balance");
        headUrl=getIntent().getStringExtra("headUrl");
        studentName=getIntent().getStringExtra("name");
        // A missing "finalCount" extra gives 0, which keeps the bought indicator hidden.
        finalCount=getIntent().getIntExtra("finalCount", 0);
    }

    String headUrl;
    String studentName;

    private void initTopBar(){
        topBar=(RelativeLayout)findViewById(R.id.topbar);
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText("大学生动态");
        topBuyCountView=(TextView)findViewById(R.id.tv_top_buy_count);
        backButton=(Button)findViewById(R.id.btn_back);
        // The old back button is hidden and the new one shown; clicks on the new one return
        // finalCount to the caller.
        backButton.setVisibility(View.GONE);
        newBackButton=(Button)findViewById(R.id.btn_new_back);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening AddDynamicActivity, so only a confirmed result
        // from that screen triggers a reload.
        if(requestCode==100&&resultCode==RESULT_OK){
            refreshList();
        }
    }

    /**
     * Restarts from page one: scrolls to the top, empties the adapter, then requests page 1 with
     * flag 0, which onDynamicsLoaded treats as a replace. It uses listView, adapter and presenter
     * from initListView, so it must not run before that setup.
     */
    final void refreshList(){
        listView.setSelection(0);
        adapter.clear();
        page=1;
        presenter.loadDynamics(collageStudentId, page + "", 0);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.tv_consultation:
                Toast.makeText(this, "暂未开通，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_buy_course:
                buyMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_minus:
                // Decrements but never below 1: 3 becomes 2, while 1 stays 1.
                int currentCount=Integer.parseInt(buyCountView.getText().toString().trim());
                if(currentCount!=1){
                    currentCount--;
                    buyCountView.setText(currentCount + "");
                }
                break;
            case R.id.tv_plus:
                // Increments with no upper bound: 1 becomes 2.
                int current=Integer.parseInt(buyCountView.getText().toString().trim())+1;
                buyCountView.setText(current + "");
                break;
            case R.id.iv_buymenu_cancel:
                buyMenuLayout.setVisibility(View.GONE);
                // Resetting here makes the panel reopen at 1.
                buyCountView.setText("1");
                break;
            case R.id.iv_create:
                Intent intent=new Intent(this, AddDynamicActivity.class);
                this.startActivityForResult(intent, 100);
                break;
            case R.id.btn_company_study:
                // Broadcasts action "change" with id "3" and tab "tab_4"; this activity stays
                // open.
                Intent mIntent = new Intent();
                mIntent.setAction("change");
                mIntent.putExtra("id", "3");
                mIntent.putExtra("tab", "tab_4");
                sendBroadcast(mIntent);
                break;
            case R.id.btn_new_back:
                // Returns finalCount with RESULT_OK before closing.
                intent=new Intent();
                intent.putExtra("finalCount", finalCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initListView(){
        buyMenuLayout=(RelativeLayout)findViewById(R.id.rel_buy_menu);
        consultationView=(TextView)findViewById(R.id.tv_consultation);
        consultationView.setOnClickListener(this);
        buyCourseView=(TextView)findViewById(R.id.tv_buy_course);
        buyCourseView.setOnClickListener(this);
        minusView=(TextView)findViewById(R.id.tv_minus);
        minusView.setOnClickListener(this);
        buyCountView=(TextView)findViewById(R.id.tv_buy_count);
        plusView=(TextView)findViewById(R.id.tv_plus);
        plusView.setOnClickListener(this);
        buyConfirmView=(TextView)findViewById(R.id.tv_buy_confirm);
        buyConfirmView.setOnClickListener(this);
        buyMenuCancelView=(ImageView)findViewById(R.id.iv_buymenu_cancel);
        buyMenuCancelView.setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setOnItemClickListener(this);
        createView=(ImageView)findViewById(R.id.iv_create);
        createView.setOnClickListener(this);
        isBuyIcon=(ImageView)findViewById(R.id.iv_isbuy);
        // The presenter is created before the adapter because the list returned by the first load
        // seeds the adapter; page is 1 here and flag 0 marks a replacing load.
        presenter=new DynamicListPresenter(this,this);
        dynamicList = presenter.loadDynamics(collageStudentId, page + "", 0);
        imageLoader=new ImageLoader2(getApplication());
        adapter = new MyDynamicInfoAdapter(this,this, dynamicList, R.layout.item_my_dynamic_info);
        listView.setPullEnable(true, true);
        listView.setAdapter(adapter);
        // The empty view is added over the content at full size and given to the list, which shows
        // it while the adapter holds no items.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        CollageStudentDynamicListActivity.this.addContentView(emptyView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new DynamicListLoadListener(this));
        // Registered only after the adapter and presenter exist, since the receiver calls
        // refreshList, which uses both.
        IntentFilter dynamicFilter = new IntentFilter("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC");
        DeviceUtil.registerNotExported(this, dynamicReceiver, dynamicFilter);
        // topBuyCountView comes from initTopBar, so that must have run first.
        if (finalCount != 0) {
            topBuyCountView.setText(finalCount + "");
            isBuyIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item taps are accepted but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // 动态有变化时刷新列表
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again although the filter already admits only this one.
            if ("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC".equals(intent.getAction())) {
                refreshList();
            }
        }
    };

    @Override
    public void loadData() {
        initTopBar();
        initListView();
    }
    @Override
    public void onDynamicsLoaded(List<MyDynamicInfoBean> beans, int flag) {
        // Flag 0 replaces the adapter's items and any other flag appends; in both cases the
        // pull-to-refresh state is ended.
        if(flag==0){
            adapter.setData(beans);
        } else {
            adapter.addData(beans);
        }
        listView.onRefreshFinish();
    }

    @Override
    public void onMoreDynamicsLoaded(List<MyDynamicInfoBean> beans, int flag) {
        // Only flag 1 appends; other flags just end the load-more state, and notifyDataSetChanged
        // runs in every case.
        if(flag==1){
            adapter.addData(beans);
        }
        listView.onLoadMoreFinish();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initListView.
        unregisterReceiver(dynamicReceiver);
    }

}
