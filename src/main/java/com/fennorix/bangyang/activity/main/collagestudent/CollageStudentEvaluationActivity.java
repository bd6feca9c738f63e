/*
 * Shows a college student's evaluations under a header with a good-rate percentage, a star rating,
 * score text and four filter tabs, loading them through EvaluationPresenter into
 * EvaluationAdapter. loadData runs initTopBar, initHeadView and initListView in that order,
 * because the list attaches the header built earlier and writes the purchase count into a top-bar
 * view. Each tab click resets page to 1, sets evaluateType and moves the tab highlight before
 * reloading. showEvaluations fills or extends the list and refreshes the header from the first
 * result, caching that summary so an empty response can still show it.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.CollageStudentEvaluationBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 学生评价
 */
public class CollageStudentEvaluationActivity extends EduActivity implements EvaluationView<CollageStudentEvaluationBean> {
    /**
     * Inflated in initHeadView and attached above the list in initListView.
     */
    private View headView;

    private TextView consultationView;

    private TextView buyCourseView;

    private TextView minusView;

    private TextView buyCountView;

    private TextView buyConfirmView;

    private TextView plusView;

    private ImageView buyMenuCancelView;

    private RelativeLayout buyMenuLayout;

    private LayoutInflater layoutInflater;

    RefreshListView listView;

    private TextView topBuyCountView;

    private TextView titleView;

    private Button backButton;

    private Button newBackButton;

    private RelativeLayout topBar;

    private ImageView isBuyIcon;

    private TextView percentView;

    private TextView scoreView;

    private RatingBar ratingBar;

    String collageStudentId;

    /**
     * Index into tabViews of the highlighted tab; 0 is the "all" tab.
     */
    private int selectedTab=0;

    /**
     * Filter sent with each load: "-1" all, "0" good, "1" general, "2" poor, as set by the tab
     * handlers.
     */
    String evaluateType="-1";

    /**
     * Header values from the last non-empty result, reused when a later result is empty.
     */
    private float lastScore=0.0f;
    private String savedPercent;
    private String savedScoreText;

    private TextView[] tabViews;

    EvaluationPresenter presenter;

    private EvaluationAdapter adapter;

    ImageLoader2 imageLoader;

    private int finalCount=0;

    private String price;

    /**
     * Used by initHeadView to obtain the layout inflater service.
     */
    private Context context=this;

    /**
     * Page sent as a string; showEvaluations appends only when it is above 1 and replaces
     * otherwise.
     */
    int page=1;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_collagestudentvaluation);
        collageStudentId=getIntent().getStringExtra("collageStudentId");
        price=getIntent().getStringExtra("price");
        // A missing extra gives 0, which keeps the bought indicator hidden.
        finalCount=getIntent().getIntExtra("finalCount",0);
    }

    public void initTopBar(){
        topBar=(RelativeLayout)findViewById(R.id.topbar);
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText("学生评价");
        topBuyCountView=(TextView)findViewById(R.id.tv_top_buy_count);
        backButton=(Button)findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        newBackButton=(Button)findViewById(R.id.btn_new_back);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
        isBuyIcon=(ImageView)findViewById(R.id.iv_isbuy);
    }

    @Override
    public void loadData() {
        initTopBar();
        initHeadView();
        initListView();
    }

    /**
     * The first load passes flag 1, while tab switches pass flag 0.
     */
    public void initListView(){
        listView=(RefreshListView)findViewById(R.id.refresh_listview);
        listView.setPullEnable(true, true);
        listView.setOnRefreshListener(new EvaluationListLoadListener(this));
        adapter=new EvaluationAdapter(this);
        listView.setAdapter(adapter);
        // headView must already exist, which is why initHeadView runs before this method.
        listView.addHeaderView(headView);
        presenter=new EvaluationPresenter(this,this);
        presenter.loadEvaluations(collageStudentId, page + "", evaluateType, 1);
        imageLoader=new ImageLoader2(this);
        if(finalCount!=0) {
            topBuyCountView.setText(finalCount + "");
            isBuyIcon.setVisibility(View.VISIBLE);
        }
    }

    public void initHeadView(){
        // The inflater is fetched once and reused on later calls.
        if(layoutInflater==null){
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated with no parent; the list supplies layout params when it adds the header.
        headView=layoutInflater.inflate(R.layout.headview_collagestudentevaluation, null);

        percentView=(TextView)headView.findViewById(R.id.tv_percent);
        ratingBar=(RatingBar)headView.findViewById(R.id.rb_courseScore);
        scoreView=(TextView)headView.findViewById(R.id.tv_courseScore);

        // Array order matches the index used by selectTab: 0 all, 1 good, 2 general, 3 poor.
        tabViews=new TextView[4];
        tabViews[0]=(TextView)headView.findViewById(R.id.tv_all);
        tabViews[1]=(TextView)headView.findViewById(R.id.tv_good);
        tabViews[2]=(TextView)headView.findViewById(R.id.tv_general);
        tabViews[3]=(TextView)headView.findViewById(R.id.tv_poor);

        for(int i=0;i<4;i++){
            tabViews[i].setOnClickListener(this);
        }

        // The purchase views belong to the activity layout, not the header, so they are looked up
        // on the activity.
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
        buyMenuLayout=(RelativeLayout)findViewById(R.id.rel_buy_menu);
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
                // Never goes below 1: 2 becomes 1, and 1 stays 1.
                int currentCount=Integer.parseInt(buyCountView.getText().toString().trim());
                if(currentCount!=1){
                    currentCount--;
                    buyCountView.setText(currentCount + "");
                }
                break;
            case R.id.tv_plus:
                // No upper bound: 5 becomes 6.
                int current=Integer.parseInt(buyCountView.getText().toString().trim())+1;
                buyCountView.setText(current + "");
                break;
            case R.id.iv_buymenu_cancel:
                buyMenuLayout.setVisibility(View.GONE);
                buyCountView.setText("1");
                break;
            case R.id.tv_good:
                // Each tab resets to page 1 so that the new filter's results replace the list
                // instead of being appended.
                page=1;
                evaluateType="0";
                selectTab(1);
                presenter.loadEvaluations(collageStudentId, page + "", evaluateType, 0);
                break;
            case R.id.tv_all:
                page=1;
                evaluateType="-1";
                selectTab(0);
                presenter.loadEvaluations(collageStudentId, page + "", evaluateType,0);
                break;
            case R.id.tv_general:
                page=1;
                evaluateType="1";
                selectTab(2);
                presenter.loadEvaluations(collageStudentId, page + "", evaluateType, 0);
                break;
            case R.id.tv_poor:
                page=1;
                evaluateType="2";
                selectTab(3);
                presenter.loadEvaluations(collageStudentId, page + "", evaluateType,0);
                break;
            case R.id.btn_company_study:
                Intent mIntent = new Intent();
                mIntent.setAction("change");
                mIntent.putExtra("id", "3");
                mIntent.putExtra("tab", "tab_4");
                sendBroadcast(mIntent);
                break;
            case R.id.btn_new_back:
                Intent intent=new Intent();
                intent.putExtra("finalCount", finalCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Moves the highlight from selectedTab to index: the old tab gets gray text on a gray
     * background, the new one white text on yellow. Choosing the tab that is already selected
     * changes nothing.
     */
    private void selectTab(int index){
        if(index !=selectedTab){
            tabViews[selectedTab].setTextColor(Color.parseColor("#ffa7a7a7"));
            tabViews[selectedTab].setBackgroundResource(R.drawable.btn_gray_square);
            tabViews[index].setTextColor(Color.WHITE);
            tabViews[index].setBackgroundResource(R.drawable.btn_yellow_square);
            selectedTab=index;
        }
    }

    @Override
    public void showEvaluations(List<CollageStudentEvaluationBean> beans) {
        // Null and empty results both go to the cached-summary branch.
        if(beans!=null&&beans.size()>0){
            if (page > 1) adapter.addData(beans); else adapter.setData(beans);
            adapter.notifyDataSetChanged();
            // The header summary is taken from the first bean of the result.
            CollageStudentEvaluationBean firstEvaluation=beans.get(0);
            // The percent is a fraction: "0.856" gives 85.6, which the cast truncates to 85%. Only
            // the exact string "0" is shown as 100%.
            if(!firstEvaluation.getPrecent().equals("0")){
                percentView.setText(((int) (Float.parseFloat(firstEvaluation.getPrecent()) * 100.0f)) + "%");
            } else {
                percentView.setText("100%");
            }
            // The score string must parse as a float; "3.76" sets 3.76 stars and the text "3.8分".
            float score=Float.parseFloat(firstEvaluation.getEvaluateScore());
            ratingBar.setRating(score);
            scoreView.setText(String.format("%.1f", score)+"分");

            // Caches the raw percent, the score and the formatted score text for the empty-result
            // branch.
            savedPercent=firstEvaluation.getPrecent();
            lastScore=score;
            savedScoreText=scoreView.getText().toString().trim();

        } else {
            // With a cached summary the header keeps it; otherwise it falls back to zeros. A
            // first page clears the list; an empty later page leaves it.
            if(StringUtils.isNotBlank(savedPercent)&&StringUtils.isNotBlank(savedScoreText)){
                ratingBar.setRating(lastScore);
                scoreView.setText(savedScoreText);
                percentView.setText(savedPercent.equals("0") ? "100%" : ((int) (Float.parseFloat(savedPercent) * 100.0f)) + "%");
            } else {
                ratingBar.setRating(0.0f);
                scoreView.setText("0.0分");
                percentView.setText("0%");
            }
            if (page == 1) adapter.setData(null);
        }
    }
}
