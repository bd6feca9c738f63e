/*
 * Shows one topic and its replies: the topic body fills a header view above a RefreshListView of
 * replies, and PostPresenter loads both. Paging state lives in the package-visible page field.
 * loadData, onActivityResult and PostRefreshListener set it before each loadPostList call, passing
 * mode 0 for a fresh first page and 1 for the next page. Replying opens ResponsePostActivity with
 * request code 10, and a result of 300 reloads page 1. Lauds and successful replies set
 * dataChanged, and leaving the page then broadcasts a post-count change with Tag "0".
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.ReportActivity;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.PostBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.SlideFadeAnimation;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.List;

/**
 * 帖子详情
 */
public class PostActivity extends EduActivity implements PostView<PostBean.PostItem> {
    /**
     * Set from the "topicId" extra in initViews; every load, laud and report uses it.
     */
    String topicId;
    /**
     * The topic author's name and id are copied in showPost; they stay null until the post arrives
     * and are passed on when replying.
     */
    String createUserName;
    private String createUserId;
    private View headerView;
    private PostItemAdapter adapter;
    private UserHeadImage headImage;
    private TextView usernameView;
    private TextView createTimeView;
    private TextView topicView;
    private TextView laudsView;
    private TextView responseCountView;
    private TextView idCardView;
    private NoScrollGridView imageGrid;
    RefreshListView listView;
    PostPresenter presenter;
    private SlideFadeAnimation checkPlusHelper;
    /** 当前页码 */
    int page = 1;
    /** 数据集是否有变动，如果有则在返回时发广播 */
    private boolean dataChanged = false;
    ImageLoader2 headImageLoader;

    /**
     * Starts the reply page with request code 10, which onActivityResult checks. The bundle
     * carries the topic id plus the author and target values given here.
     */
    final void openResponse(String targetId, String createUserName, String createUserId, String toCreateUserId, String toCreateUserName)
    {
        Intent pageIntent = new Intent(this, ResponsePostActivity.class);
        Bundle pageBundle = new Bundle();
        pageBundle.putString("createUserName", createUserName);
        pageBundle.putString("topicId", topicId);
        pageBundle.putString("createUserId", createUserId);
        pageBundle.putString("toCreateUserId", toCreateUserId);
        pageBundle.putString("targetId", targetId);
        pageBundle.putString("toCreateUserName", toCreateUserName);
        pageIntent.putExtras(pageBundle);
        startActivityForResult(pageIntent, 10);
    }

	/************************************************************
	 * 设定title部分内容
	 ************************************************************/
	private void initTitleBar() {
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		titleTextView.setText("帖子详情");
		tv_title_right.setText("举报");
		tv_title_right.setOnClickListener(this);
		tv_title_right.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_company_study).setVisibility(View.GONE);
	    findViewById(R.id.btn_back).setOnClickListener(this);
	}

	/************************************************************
	 * 加载帖子正文的头部视图
	 ************************************************************/
	private void inflateHeader() {
		// Inflated without a parent so that loadData can add it as the list's header view.
		headerView = LayoutInflater.from(this).inflate(R.layout.item_head_post,
				null);
		this.headImage = (UserHeadImage) headerView
				.findViewById(R.id.iv_user_headimage);
		this.usernameView = (TextView) headerView
				.findViewById(R.id.tv_username);
		this.createTimeView = (TextView) headerView.findViewById(R.id.tv_create_time);
		this.topicView = (TextView) headerView
				.findViewById(R.id.tv_my_topic);
		this.idCardView = (TextView) headerView.findViewById(R.id.tv_id_card);
		this.imageGrid = (NoScrollGridView) headerView
				.findViewById(R.id.gv_post_image);
	}



    @Override
    public void showPost(PostBean post)
    {
        // A null post leaves the header unchanged.
        if (post != null)
        {
            this.createUserName = post.getCreateUserName();
            this.createUserId = post.getCreateUserId();
            
            String nickName = post.getCreateUserName();
            if(!TextUtils.isEmpty(nickName)){
            	usernameView.setText(nickName);
            }
            
            String lauds = post.getLauds();
            // Counts are shown with a leading space and fall back to " 0" when the server sends
            // nothing, e.g. lauds "12" shows " 12".
            if(!TextUtils.isEmpty(lauds)){
            	laudsView.setText(" " + lauds);
            }else{
            	laudsView.setText(" 0");
            }
            
            //时间
            String createTime = post.getCreateTime();
            if(!TextUtils.isEmpty(createTime)){
            	createTimeView.setText(DateUtil.formatTime(createTime));
            }else{
            	createTimeView.setText("");
            }
            
            //内容
            String topic = post.getContent();
            if(!TextUtils.isEmpty(topic)){
            	topicView.setText(topic);
            }else{
            	topicView.setText("");
            }
            
            String countSize = post.getCountSize();
            if(TextUtils.isEmpty(countSize)){
            	responseCountView.setText(" 0");
            }else{
            	responseCountView.setText(" "+countSize);
            }
            
            String ppResId = post.getPpResId();
            String sourceChannel = post.getSourceChannel();
            // Source channel "0" loads a user head image and hides the id card; any other value,
            // null included, loads the channel head image and shows the card.
            if ("0".equals(sourceChannel))
            {
                headImageLoader.loadHeadImage(headImage, ppResId);
                idCardView.setVisibility(View.GONE);
            }
            else
            {
            	headImageLoader.loadChannelHeadImage(headImage, ppResId);
                idCardView.setVisibility(View.VISIBLE);
            }

            String[] picUrls =  post.getImgRes();
            // An empty list, or one whose first url is blank, hides the grid, e.g. [""] counts as
            // no images; otherwise a new adapter replaces the old one.
            if (picUrls.length == 0 || "".equals(picUrls[0]))
            {
                imageGrid.setVisibility(View.GONE);
            }
            else
            {
                ImageListAdapter gridAdapter = new ImageListAdapter(
                        this, picUrls, R.layout.item_image ,headImageLoader);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setIsIntercept(false);
                imageGrid.setAdapter(gridAdapter);
            }
        
        }
	}

	@Override
	public void showPostList(List<PostBean.PostItem> postList) 
	{
        // A null or empty page is ignored, so a refresh that returns nothing keeps the replies
        // already listed.
        if ((postList == null) || (postList.size() <= 0))
		{
            return;
        }

		adapter.setItems(postList);
	}

	@Override
	public void loadData() 
	{
        initTitleBar();
        // The laud and reply counters belong to the activity layout, not to the header.
        this.laudsView = (TextView) findViewById(R.id.tv_top);
        this.responseCountView = (TextView) findViewById(R.id.tv_response);
        TextView plusView = (TextView) findViewById(R.id.tv_check_plus);
        this.checkPlusHelper = new SlideFadeAnimation(this, plusView);
        findViewById(R.id.rl_top).setOnClickListener(this);
        findViewById(R.id.rl_response).setOnClickListener(this);
        
        inflateHeader();
        adapter = new PostItemAdapter(this);
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        listView.setRefreshEnabled(true, true);
        // Pull-down refresh and load-more are both enabled, and PostRefreshListener handles them
        // by changing page and calling the presenter on this activity.
        listView.setOnRefreshListener(new PostRefreshListener(this));
        
        page = 1;
        this.presenter = new PostPresenter(this, this);
        // Mode 0 asks for the first page; the page number is sent as a string.
        this.presenter.loadPostList(topicId, page + "",0);
        headImageLoader = new ImageLoader2(getApplicationContext());
	}

    @Override
    public void appendPostList(List<PostBean.PostItem> postList)
    {
        // Uses the same empty check as showPostList, so a page with no rows adds nothing.
        if ((postList == null) || (postList.size() <= 0))
        {
            return;
        }

        adapter.addItems(postList);
    }

	@Override
	public void initViews() 
	{
		setContentView(R.layout.activity_post);
        this.topicId = getIntent().getStringExtra("topicId");
	}

	/************************************************************
	 * 添加顶之后刷新界面
	 * 
	 * @param totalLauds
	 *            顶的数量
	 ************************************************************/
	@Override
	public void showLauds(String totalLauds)
	{
        // Plays the plus-one animation, shows the new total from the server, and marks the topic
        // as changed for the broadcast sent on leaving.
        this.checkPlusHelper.playFadeOut();
        this.laudsView.setText(" " + totalLauds);
        this.dataChanged = true;
	}

	@Override
    public void stopRefresh()
    {
        this.listView.stopRefresh();
    }

	@Override
    public void showEmpty()
    {
        this.listView.setNoMoreData();
    }

	public void finishActivity() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 with result 300, which ResponsePostActivity sets after a successful reply,
		// resets to page 1, reloads, scrolls to the top and shows the loading state.
		if(requestCode==10 && resultCode==300){
			page = 1;
			presenter.loadPostList(topicId, page + "",0);
			listView.setSelection(0);
			listView.showLoading();
			dataChanged = true;
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; the broadcast below is sent only when something
		// changed while the page was open.
		super.onBackPressed();
		if(dataChanged){
			Intent intent = new Intent();
			intent.setAction("com.fennorix.bangyang.action.CHANGE_POST_NUMBER");
			intent.putExtra("Tag", "0");
			sendBroadcast(intent);
			finish();
		}else{
			finishActivity();
		}
	}

	@Override
	public void onClickEvent(View v) {
		int i = v.getId();
		switch (i) {
			case R.id.rl_top:
	            // The presenter reports the new count through showLauds.
	            this.presenter.loadLaudSum(this.topicId, AppSession.getUserId());
				break;
			case R.id.rl_response:
	            // Target id "0" addresses the topic itself. The topic author's name and id go
	            // first, then the current user's id and nickname.
	            openResponse("0",createUserName,createUserId,AppSession.getUserId(),AppSession.getNickname());
				break;
			case R.id.tv_title_right:
				// The report page receives only the topic id and a fixed type.
				Intent reportPost = new Intent(this, ReportActivity.class);
				reportPost.putExtra("contentID", topicId);
				reportPost.putExtra("informType", "1");
				startActivity(reportPost);
				break;
			case R.id.btn_back:
				// Same exit path as onBackPressed: broadcast Tag "0" only after a change, then
				// finish.
				if(dataChanged){
					Intent ibt = new Intent();
					ibt.setAction("com.fennorix.bangyang.action.CHANGE_POST_NUMBER");
					ibt.putExtra("Tag", "0");
					sendBroadcast(ibt);
					finish();
				}else{
					finishActivity();
				}
				break;
		}
		
	}
	
	    /**
     * 当界面不可见时，解除图片与View的绑定
     */
    @Override
    protected void onStop()
    {
    	// Releases image bindings while the page is hidden; loadData created this loader.
    	headImageLoader.unbindImages();
        super.onStop();
    }
}
