/*
 * A ListView with a pull-down header that starts a refresh and a footer button that starts loading
 * more. Touch handling runs only once a refresh listener is set. It moves the header through
 * states 0 hidden, 1 pulling, 2 release to refresh and 3 refreshing by changing its top padding.
 * Releasing in state 2 calls the refresh listener, and the header stays open until
 * onRefreshComplete. The footer has states 0 ready, 1 loading and 2 no more data; a click in state
 * 0 calls the load-more listener, and onLoadMoreComplete sets the next state. onScroll records the
 * first visible item so pulls start only at the top.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.bangyang.R;

public class RefreshListView extends ListView implements View.OnClickListener, AbsListView.OnScrollListener {
	// ListView的header
	private View headerView;
	
	private ProgressBar progressBar;

    private ImageView arrowImage;
    
    //提示文字
    private TextView headerTipsText;
    
    //最后更新的时间
    private TextView lastUpdatedText;

	private int headerWidth;

	private int headerHeight;
    
    //顶部下拉刷新或松开刷新
    private RotateAnimation flipUpAnimation;
    /**
     * Reverse of flipUpAnimation, played when a pull drops back from release-to-refresh to
     * pulling.
     */
    private RotateAnimation flipDownAnimation;

    //是否正在下拉
	private boolean pulling = false;

    /**
     * Y where the current pull began; the header padding comes from the distance to it.
     */
    private int pullStartY = 0;

    //正在显示的第一条item的index，只有一开始为0的时候，才会执行下拉刷新
    private int firstVisibleItem = -1;

    //实时的触摸位置
    private int moveY = 0;

    //header正在显示的状态
	private int headerState = 0;
    
    //是否需要播放箭头回转动画
    private boolean rotateFlag = false;

	private Context context = null;

	//刷新事件的监听
    private RefreshListener refreshListener;
    
    private View footerView;

	private TextView loadMoreText;
    
    //加载更多的布局
    private View loadingLayout;

	private View loadMoreView;

	private int footerState = 0;

	private LoadMoreListener loadMoreListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        initHeader(context);
        initFooter(context);
        setOnScrollListener(this);
    }

    private void initHeader(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.edu_list_refresh_head, null);
        arrowImage = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(60);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
		headerTipsText = (TextView)headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);

		// The header has no parent yet, so it is measured by hand to get its height before any
		// layout.
		measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        headerWidth = headerView.getMeasuredWidth();

		// A top padding of minus its height hides the header above the list; pulling raises it
		// toward zero.
		headerView.setPadding(0, headerHeight * (-1), 0, 0);

		headerView.invalidate();
		// Added as a non-selectable header, so it is list position 0, and firstVisibleItem == 0
		// means it is in view.
		addHeaderView(headerView, null, false);

		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
        // fillAfter keeps the arrow turned once the animation ends, so it stays flipped for as
        // long as state 2 lasts.
        flipUpAnimation.setFillAfter(true);
		
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
    }

    /**加载更多的foot*/
	private void initFooter(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.edu_list_load_more, null);
		loadMoreView = footerView.findViewById(R.id.loadMoreView);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more_tv);
		loadingLayout = footerView.findViewById(R.id.loading_layout);
		loadMoreView.setOnClickListener(this);
		addFooterView(footerView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadMoreView:
			// Only in state 0; clicks while loading or after "no more data" are ignored.
			if (loadMoreListener != null && footerState == 0) {
				setFooterState(1);
				loadMoreListener.onLoadMore();
			}
			break;

		default:
			break;
		}
	}

    /**
     * 获取View的高度
     **/
    private void measureView(View child){
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if(params == null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec is UNSPECIFIED, so the width is not constrained by a parent.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;

        int childHeigthSpec;
        // A fixed layout height is used exactly; otherwise the height is unbounded and the view
        // reports its natural size.
        if(lpHeight > 0){
            childHeigthSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }else{
            childHeigthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeigthSpec);
    }

    private void notifyRefresh(){
        if(null != refreshListener){
            refreshListener.onRefresh();
        }
    }

	private void setFooterState(int footerState) {
		switch (footerState) {
		case 0:
			loadingLayout.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
			loadMoreText.setText("查看更多");
			break;
		case 1:
			loadingLayout.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
			break;
		case 2:
			loadingLayout.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.VISIBLE);
			loadMoreText.setText("没有更多数据了");
			break;
		default:
			break;
		}
		// Stored even for unknown values, which leave the footer views unchanged.
		this.footerState = footerState;
	}

	/**
     * 滑动时调用的
     **/
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from header handling are caught and printed, and super always runs, so the
        // list still scrolls.
        try {
            if (refreshListener != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onPullStart(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        onPullRelease(event);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        pulling = false;
                        rotateFlag = false;
                        // A cancelled pull hides the header; a refresh in progress (state 3) is
                        // left as it is.
                        if (headerState == 1 || headerState == 2) {
                            headerView.setPadding(0, headerHeight * (-1), 0, 0);
                            setHeaderState(0);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onPullMove(event);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
		return super.onTouchEvent(event);
	}

    private void onPullStart(MotionEvent event) {
        // A pull starts only while the header row, position 0, is visible.
        if (!pulling && firstVisibleItem == 0 ) {
            pullStartY = (int) event.getY();
            pulling = true;
        }
    }

	private void onPullMove(MotionEvent event) {
		moveY = (int) event.getY();
        // A down made while the list was scrolled away can still start a pull once a move finds
        // the list at its top.
        if(! pulling && firstVisibleItem == 0 ){
            pullStartY = (int) event.getY();
            pulling = true;
        }
		if (pulling && (headerState != 3)) {
			// Half the finger travel; e.g. headerHeight 80 and a 100 px drag give 50, top padding
			// -30, state 1; a 200 px drag gives 100 > 80, state 2.
			int padding = (moveY - pullStartY) / 2;
			switch (headerState) {
			case 0:
				if (padding > 0) {
					headerView.setPadding(0, padding - headerHeight, 0, 0);
					setHeaderState(1);
				}
				break;
			case 1:
				// Holding the selection at 0 keeps the rows in place so the move stretches the
				// header instead of scrolling.
				setSelection(0);
				headerView.setPadding(0, padding - headerHeight, 0, 0);
				if (padding < 0) {
					setHeaderState(0);
				} else if (padding > headerHeight) {
					setHeaderState(2);
				}
				break;
			case 2:
				setSelection(0);
				headerView.setPadding(0, padding - headerHeight, 0, 0);

				if (padding >= 0 && padding <= headerHeight) {
                    // rotateFlag makes setHeaderState(1) play the arrow's flip back down.
                    rotateFlag = true;
					setHeaderState(1);
				} else if (padding < 0) {
					setHeaderState(0);
				}
				break;
			}
		}
	}

    private void onPullRelease(MotionEvent event) {
        pulling = false;
        rotateFlag = false;
        if(headerState != 3){
            switch (headerState) {
                case 1:
                    // Released before the threshold: the header hides without a refresh.
                    headerView.setPadding(0, headerHeight * (-1), 0, 0);
                    setHeaderState(0);
                    break;
                case 2:
                    // The header stays fully shown in state 3 until onRefreshComplete, and pulls
                    // are ignored meanwhile.
                    headerView.setPadding(0, 0, 0, 0);
                    setHeaderState(3);
                    notifyRefresh();
                    break;
            }
        }
    }

	private void setHeaderState(int headerState){
		switch (headerState) {
		case 0:
			arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.icon_arrow);
			break;
		case 1:
            progressBar.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);

			headerTipsText.setText("下拉可以刷新");
            arrowImage.clearAnimation();
            if (rotateFlag) {
                rotateFlag = false;
                arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
			}
			break;
		case 2:
            progressBar.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			headerTipsText.setText("松开刷新数据");
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			break;
		case 3:
            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerTipsText.setText("载入中...");
			break;
		default:
			// Unknown states return without updating headerState.
			return;
		}
		this.headerState = headerState;
	}
    
    public void setOnLoadMoreListener (LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setOnRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

	/**
	 * The owner calls this when the refresh work ends; until then headerState stays 3 and pulling
	 * does nothing.
	 */
	public void onRefreshComplete() {
		headerView.setPadding(0, headerHeight * (-1), 0, 0);
		setHeaderState(0);
	}

	/**
	 * hasMore false sets footer state 2, after which clicks no longer reach the load-more
	 * listener.
	 */
	public void onLoadMoreComplete(boolean hasMore) {
		setFooterState(hasMore ? 0 : 2);
	}
}
