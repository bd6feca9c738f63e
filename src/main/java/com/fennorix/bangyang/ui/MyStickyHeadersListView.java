/*
 * Extends a sticky-header list with a pull-to-refresh header and a load-more footer. Both are
 * inflated, measured once, and hidden by a negative padding equal to their measured height.
 * onTouchEvent sets the header's top padding from half the drag distance and moves displayMode
 * from Pull_Down to Release_Reafresh to Refreshing, calling onRefresh on release. onScroll tracks
 * the top item and whether the end is visible. onScrollStateChanged then opens the footer and
 * reports the load through onRefreshCancel. Callers end either operation with onRefreshComplete or
 * stopRefresh; until then, drag moves are ignored while refreshing and further loads are blocked.
 */
package com.fennorix.bangyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.bangyang.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Registers itself as its own scroll listener, so outside code sees scroll events only through the
 * ScrollCallback.
 */
public class MyStickyHeadersListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {
    /** 当前listview停留的条目 第一个可见的条目 */
    int firstVisibleItem;
    /** listview的头布局 */
    View headerView;
    /** 头部布局控件 */
    private ImageView arrowImage;
    /** 头部布局控件 */
    private ProgressBar progressBar;
    /** 头部布局控件 */
    private TextView stateText;
    /** 头部布局控件 */
    private TextView lastUpdateText;
    /** 向上的动画对象 */
    private Animation rotateUpAnimation;
    /** 向下的动画对象 */
    private Animation rotateDownAnimation;
    /** 头布局的高度 */
    int headerHeight;
    /**
     * Bottom padding of minus footerHeight collapses the footer to no visible height while it
     * stays attached. Padding 0 reveals it.
     */
    private View footerView;
    /**
     * Two alternative footer contents, a "no more data" row and a loading row. The code shows
     * exactly one at a time.
     */
    private LinearLayout noMoreLayout;
    private LinearLayout loadingMoreLayout;

    private int footerHeight;
    /** true:允许加载更多 false:不允许 */
    private boolean loadMoreEnabled;
    /** 按下的位置 */
    int startY = 0;
    /** 当前的刷新模式 */
    DisplayMode displayMode = DisplayMode.Pull_Down;

    /** 是否在底部(用于加载更多) */
    private boolean isBottom = false;
    /** 是否在加载更多 */
    private boolean isLoadingMore = false;
    private final static String logTag = "RefreshListView";
    /** 刷新回调对象 */
    ScrollCallback onRefreshListener;
    /** 允许刷新 */
    boolean pullRefreshEnabled = true;
    /** 没有更多数据 */
    private boolean noMoreData = false;

    /**
     * The header must be created before the footer and listeners, because onTouchEvent and
     * onRefreshComplete read headerView and headerHeight.
     */
    public MyStickyHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        initFooter();
        setOnScrollListener(this);
        setOnTouchListener(new HeaderTouchListener(this));
    }

    /** 测量视图的高度和宽度 */
    @SuppressWarnings("deprecation")
    private void measureView(View child) {
        // Views inflated with a null parent have no layout params, so match-parent width and
        // wrap-content height are assumed.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec of 0 is UNSPECIFIED. The width is therefore unconstrained unless the
        // layout gives a fixed width, and only the measured height is read afterwards.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0,
                p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is used exactly. Otherwise UNSPECIFIED lets the view report its
        // natural wrap-content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /** 初始化脚布局 */
    private void initFooter() {
        // 1.加载布局
        footerView = View.inflate(getContext(), R.layout.listview_footer,
                null);
        // 2.手动测量
        measureView(footerView);

        // 3.通过测量获取的高度来设置其paddintop 值为负值高度
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, 0, 0, -footerHeight);
        noMoreLayout = (LinearLayout) footerView
                .findViewById(R.id.ll_nomore);
        loadingMoreLayout = (LinearLayout) footerView
                .findViewById(R.id.ll_moreing);
        // The footer starts in the loading look. showNoMoreData swaps the two rows, and
        // onRefreshComplete swaps them back.
        loadingMoreLayout.setVisibility(View.VISIBLE);
        noMoreLayout.setVisibility(View.GONE);
        // 4.加载到listview控件上
        addFooterView(footerView);
    }

    /** 初始化刷新头布局 */
    private void initHeader() {
        // 1.加载布局
        headerView = View.inflate(getContext(), R.layout.listview_header,
                null);
        arrowImage = (ImageView) headerView
                .findViewById(R.id.iv_listview_header_arrow);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.pb_listview_header);
        stateText = (TextView) headerView
                .findViewById(R.id.tv_listview_header_state);
        lastUpdateText = (TextView) headerView
                .findViewById(R.id.tv_listview_header_last_update_time);
        arrowImage.setMinimumWidth(50);
        lastUpdateText.setText("最后刷新时间: " + getLastUpdateTime());
        // 2.手动测量
        // 2.1 测量宽高
        measureView(headerView);
        // 2.2 根据宽高获取控件高度
        headerHeight = headerView.getMeasuredHeight();
        Log.i(logTag, "头布局的高度: " + headerHeight);

        // 3.通过测量获取的高度来设置其paddintop 值为负值高度
        addHeaderView(headerView);
        // Example: a measured header of 120 px gets top padding -120, which pushes its content
        // fully above the list's top edge.
        headerView.setPadding(0, -headerHeight, 0, 0);

        // 4.初始化箭头运动动画
        initAnimations();

    }

    /** 初始化动画 */
    private void initAnimations() {
        // Both animations pivot on the arrow's centre and keep their end state. The up animation
        // flips the arrow 0 to -180, and the down animation continues -180 to -360, back to its
        // first orientation.
        rotateUpAnimation = new RotateAnimation(0f, -180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateUpAnimation.setDuration(500);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180f, -360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(500);
        rotateDownAnimation.setFillAfter(true);
    }

    /** 根据状态更新头布局 */
    final void updateHeaderState() {
        // 2.对界面进行操作
        if (displayMode == DisplayMode.Pull_Down) {
            arrowImage.startAnimation(rotateDownAnimation);
            stateText.setText("下拉刷新");
        } else if (displayMode == DisplayMode.Release_Reafresh) {
            arrowImage.startAnimation(rotateUpAnimation);
            stateText.setText("松开刷新");
        } else if (displayMode == DisplayMode.Refreshing) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            stateText.setText("正在刷新中..");
        }
    }

    /** 获取系统当前时间 */
    private String getLastUpdateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /** 刷新完毕 */
    public void onRefreshComplete() {
        // Three outcomes. Finishing a load-more only hides the footer and leaves the header alone.
        // Finishing a pull resets the header and its timestamp. After showNoMoreData, the header
        // is reset and the footer also returns to its hidden loading state.
        if (!noMoreData) {
            if (isLoadingMore) {
                // 加载更多
                isLoadingMore = false;
                footerView.setPadding(0, 0, 0, -footerHeight);

            } else {
                // 下拉刷新 displayMode改成下拉刷新 onScrollStateChanged listview.scroll
                // padding 改成-刷新的高度
                // 加载完毕后设置刷新的状态
                displayMode = DisplayMode.Pull_Down;
                // Re-hiding the header and resetting displayMode re-arms pull detection in
                // onTouchEvent.
                headerView.setPadding(0, -headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);
                stateText.setText("下拉刷新");

                // 更新刷新时间
                lastUpdateText.setText("最后刷新时间: " + getLastUpdateTime());
            }
        } else {
            // 刷新完毕后设置刷新的状态
            displayMode = DisplayMode.Pull_Down;
            headerView.setPadding(0, -headerHeight, 0, 0);
            progressBar.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            stateText.setText("下拉刷新");

            // 更新刷新时间
            lastUpdateText.setText("最后刷新时间: " + getLastUpdateTime());
            if (noMoreData) {
                noMoreData = false;
                isLoadingMore = false;
                loadingMoreLayout.setVisibility(View.VISIBLE);
                noMoreLayout.setVisibility(View.GONE);
                // The no-more-data state is cleared here, so showNoMoreData must be called again
                // if the list is still exhausted.
                footerView.setPadding(0, 0,0, -footerHeight);

            }

        }
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    /**
     * Same as setRefreshEnabled. loadMoreEnabled defaults to false, so the footer never opens
     * until this or setRefreshEnabled turns it on.
     */
    public void setPullEnabled(boolean pullRefreshEnabled, boolean loadMoreEnabled) {
        setRefreshEnabled(pullRefreshEnabled, loadMoreEnabled);
    }

    /**
     * 设置2种刷新是否允许。
     *
     * @param pullRefreshEnabled
     *            下拉刷新
     * @param loadMoreEnabled
     *            加载更多
     */
    public void setRefreshEnabled(boolean pullRefreshEnabled,
                                  boolean loadMoreEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 显示
     */
    public void showNoMoreData() {
        noMoreData = true;
        // Setting isLoadingMore keeps onScrollStateChanged from starting another load while the
        // message is shown.
        isLoadingMore = true;
        loadingMoreLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.VISIBLE);
        // Zero padding shows the footer so the "no more data" row is visible.
        footerView.setPadding(0, 0,0, 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (onRefreshListener != null) {
            onRefreshListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
        // 如果累加之后的值等于总数量(listview是可以滚动的,屏幕内部存在的条目数跟listview总得数量是不相等的), 并结总数大于屏幕中得条目数
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && totalItemCount > visibleItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 加载更多 (不管现在滚动的状态是什么) 并且停止滚动或者滚动空闲 并且还不是正在加载更多 并且当前的listview已经是在底部
        if (loadMoreEnabled
                && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)
                && !isLoadingMore && isBottom) {
            isLoadingMore = true;
            Log.i(logTag, "加载更多信息");
            footerView.setPadding(0, 0, 0, 0);
            // Selecting past the last item scrolls the newly revealed footer into view.
            setSelection(getCount());
            if (onRefreshListener != null) {
                // The load-more request is delivered through onRefreshCancel. The callee must
                // finish it with onRefreshComplete or showNoMoreData, or isLoadingMore stays true.
                onRefreshListener.onRefreshCancel();
            }
            // 1.更改界面状态
            // 2.调用回调接口
        }

    }

    // 监听listview的滑动事件。注意如果子类重写了ontouchEvent 必须要回复默认

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // displayMode 为刷新中不做任何操作
                if (displayMode != DisplayMode.Refreshing) {
                    // 当我们只是下拉listview的时候 滑动没有被消费掉 显示头布局隐藏的
                    if (startY == 0) {
                        startY = (int) ev.getY();
                    }
                    int moveY = (int) ev.getY();
                    // Example with headerHeight 120: a 300 px drag gives offset 150 and padding
                    // 30, which is above 0, so Release_Reafresh. A 200 px drag gives padding -20,
                    // which is below 0, so back to Pull_Down.
                    int offset = (moveY - startY) / 2;
                    int paddingTop = -headerHeight + offset;
                    // 当第一个可见的条目是0的时候 我们可以确定listview在最顶端 并且偏移量(想拉出多长距离) 大于头布局高度的的负值
                    if (firstVisibleItem == 0 && paddingTop > -headerHeight) {
                        if (paddingTop > 0
                                && displayMode == DisplayMode.Pull_Down) {
                            // 完全显示
                            Log.i(logTag, "完全显示, 执行动画进入到松开刷新的状态");
                            displayMode = DisplayMode.Release_Reafresh;
                            updateHeaderState();
                        } else if (paddingTop < 0
                                && displayMode == DisplayMode.Release_Reafresh) {
                            Log.i(logTag, "没有完全显示, 执行动画进入到下拉刷新的状态");
                            displayMode = DisplayMode.Pull_Down;
                            updateHeaderState();
                        }
                        headerView.setPadding(0, paddingTop, 0, 0);
                        // Consuming the move keeps the list from scrolling while the header is
                        // being pulled out.
                        return true;
                    }
                    break;
                }
                // While refreshing, moves are reported as unhandled and never reach the list's own
                // handling.
                return false;
            case MotionEvent.ACTION_UP:
                // A release short of full exposure hides the header again. A release past it pins
                // the header fully open at padding 0 and starts the refresh. A release while
                // already refreshing does nothing here.
                if (displayMode == DisplayMode.Pull_Down) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                } else if (displayMode == DisplayMode.Release_Reafresh) {
                    // 设置为刷新中
                    displayMode = DisplayMode.Refreshing;
                    updateHeaderState();
                    headerView.setPadding(0, 0, 0, 0);

                    // 2.刷新(干什么事刷新)
                    // 在刷新的时候回调 这里的回调方法会让用户 自己去的重写
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent hides a partly pulled header, as a short release does.
                if (displayMode == DisplayMode.Release_Reafresh) {
                    displayMode = DisplayMode.Pull_Down;
                    updateHeaderState();
                }
                // This runs after the previous step, so a cancelled partial or full pull ends
                // hidden. A refreshing header stays open.
                if (displayMode == DisplayMode.Pull_Down) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                break;
            default:
                break;
        }
        // Down, up, cancel and unconsumed moves all continue to the base list, so normal scrolling
        // and clicks still work.
        return super.onTouchEvent(ev);
    }

    /** 设置刷新的回调接口 */
    public void setOnRefreshListener(ScrollCallback onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The states are taken in this order during a pull. onRefreshComplete returns the list to
     * Pull_Down.
     */
    public enum DisplayMode {
        /** 下拉刷新 */
        Pull_Down,
        /** 释放刷新 */
        Release_Reafresh,
        /** 刷新中 */
        Refreshing;
    }

}
