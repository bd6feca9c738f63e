/*
 * A ListView that adds a pull-down refresh header and a load-more footer, each hidden by a
 * negative padding equal to its measured height. onTouchEvent moves the header through DisplayMode
 * as the finger drags and calls onRefresh on release. onScroll records whether the last row is
 * visible, and onScrollStateChanged then reveals the footer and calls onLoadMore. The caller must
 * call onRefreshFinish when data arrives to hide whichever indicator is showing, while
 * showNoMoreData, showLoadingMore and hideNoMoreData set the footer directly. Both gestures stay
 * off until setHeadAndFoot turns on Head and Foot.
 */
package com.example.zqjar.ui.customlistview;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zqjar.utils.MResource;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener
{

	/**
	 * Header states: Pull_Down turns into Release_Reafresh once the header is fully pulled out,
	 * and back if it is pushed up again; release in Release_Reafresh gives Refreshing, which is
	 * left only through onRefreshFinish.
	 */
	public enum DisplayMode
	{
		Pull_Down,
		Release_Reafresh,
		Refreshing;
	}

	private final String TAG = "RefreshListView";
	/**
	 * ACTION_MOVE treats 0 as not yet recorded and takes the move's own Y as the origin instead.
	 */
	private int downY = 0;
	private View headerView, footerView;
	/**
	 * Measured once at construction; a padding of minus these heights is what keeps the header and
	 * footer off screen.
	 */
	private int headerViewHeight, footerViewHeight;
	private DisplayMode currentState = DisplayMode.Pull_Down;
	private ImageView ivArrow;
	private ProgressBar mProgressBar;
	private TextView tvState, tvLastUpdateTime;
	private Animation upAnimation, downAnimation;
	/**
	 * The header is row 0, so a pull is taken over only while this is 0.
	 */
	private int firstVisibleItemPosition;
	private boolean isToBottom = false;// 是否到达最下面
	/**
	 * Set while a load-more runs and also by showNoMoreData, so onScrollStateChanged never fires
	 * onLoadMore twice or under the no-more footer.
	 */
	private boolean isLoadMoring = false;// 是否加载更多
	private OnRefreshListener mOnRefreshListener;
	// 没有更多数据吗？
	private boolean nomoreDate = false;
	private LinearLayout ll_nomore, moreing;
	/**
	 * Both switches start false, so neither pull-to-refresh nor load-more works until
	 * setHeadAndFoot.
	 */
	private boolean Head;
	private boolean Foot;

	public RefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initHeader();
		initFooter();

		// Listening to its own scrolls is what keeps firstVisibleItemPosition and isToBottom
		// current.
		setOnScrollListener(this);
	}

	private String getLastUpdateTime()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	private void initAnimation()
	{
		// The up turn goes 0 to -180 and the down turn -180 to -360 about the centre, so both
		// rotate one way; fillAfter keeps the arrow at its end angle.
		upAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		upAnimation.setDuration(500);
		upAnimation.setFillAfter(true);

		downAnimation = new RotateAnimation(-180f, -360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);
	}

	private void initFooter()
	{
		footerView = View.inflate(getContext(), MResource.getIdByName(getContext(), "layout", "listview_footer"), null);

		measureItem(footerView);
		footerViewHeight = footerView.getMeasuredHeight();
		// Bottom padding of minus the height collapses the footer until a load-more or the no-more
		// row shows it.
		footerView.setPadding(0, 0, 0, -footerViewHeight);
		ll_nomore = (LinearLayout) footerView.findViewById(MResource.getIdByName(getContext(), "id", "ll_nomore"));
		moreing = (LinearLayout) footerView.findViewById(MResource.getIdByName(getContext(), "id", "ll_moreing"));
		// The footer starts with the loading row shown and the no-more row gone.
		moreing.setVisibility(View.VISIBLE);
		ll_nomore.setVisibility(View.GONE);
		addFooterView(footerView);
	}

	private void initHeader()
	{
		headerView = View.inflate(getContext(), MResource.getIdByName(getContext(), "layout", "listview_header"), null);

		ivArrow = (ImageView) headerView.findViewById(MResource.getIdByName(getContext(), "id", "iv_listview_header_arrow"));
		mProgressBar = (ProgressBar) headerView.findViewById(MResource.getIdByName(getContext(), "id", "pb_listview_header"));
		tvState = (TextView) headerView.findViewById(MResource.getIdByName(getContext(), "id", "tv_listview_header_state"));
		tvLastUpdateTime = (TextView) headerView.findViewById(MResource.getIdByName(getContext(), "id", "tv_listview_header_last_update_time"));

		ivArrow.setMinimumWidth(50);
		tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());

		// Measured before it is attached so the height is known at once; a 120 px header gets top
		// padding -120 and is fully hidden.
		measureItem(headerView);
		headerViewHeight = headerView.getMeasuredHeight();
		Log.i(TAG, "头布局的高度: " + headerViewHeight);

		addHeaderView(headerView);

		headerView.setPadding(0, -headerViewHeight, 0, 0);

		initAnimation();
	}

	private void measureItem(View v)
	{
		// With no layout params the view is measured as MATCH_PARENT wide and WRAP_CONTENT tall.
		ViewGroup.LayoutParams p = v.getLayoutParams();

		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;

		// A positive pixel height is used exactly; otherwise UNSPECIFIED lets the view report its
		// natural content height.
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Applies currentState to the header; Refreshing hides the arrow and shows the progress bar,
	 * which onRefreshFinish swaps back.
	 */
	private void refreshHeaderViewState()
	{
		if (currentState == DisplayMode.Pull_Down)
		{
			ivArrow.startAnimation(downAnimation);
			tvState.setText("下拉刷新");

		}
		else if (currentState == DisplayMode.Release_Reafresh)
		{
			ivArrow.startAnimation(upAnimation);
			tvState.setText("松开刷新");
		}
		else if (currentState == DisplayMode.Refreshing)
		{
			ivArrow.clearAnimation();
			ivArrow.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			tvState.setText("正在刷新中..");
		}
	}

	/**
	 * 获取数据完成,界面需要调用当前方法,隐藏头布局或者说注销加载更多或下啦状态
	 */
	public void onRefreshFinish()
	{
		// While a load-more runs and data remains, only the footer is hidden and the header is
		// left as it is; otherwise the header resets and the refresh time is updated.
		if (!nomoreDate)
		{
			if (isLoadMoring)
			{

				isLoadMoring = false;
				footerView.setPadding(0, 0, 0, -footerViewHeight);
			}
			else
			{

				currentState = DisplayMode.Pull_Down;
				headerView.setPadding(0, -headerViewHeight, 0, 0);
				mProgressBar.setVisibility(View.GONE);
				ivArrow.setVisibility(View.VISIBLE);
				tvState.setText("下拉刷新");

				tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
			}
		}
		else
		{
			currentState = DisplayMode.Pull_Down;
			headerView.setPadding(0, -headerViewHeight, 0, 0);
			mProgressBar.setVisibility(View.GONE);
			ivArrow.setVisibility(View.VISIBLE);
			tvState.setText("下拉刷新");

			tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
			// After a refresh the footer returns to its hidden loading row, so load-more can fire
			// again.
			if (nomoreDate)
			{
				nomoreDate = false;
				isLoadMoring = false;
				moreing.setVisibility(View.VISIBLE);
				ll_nomore.setVisibility(View.GONE);
				footerView.setPadding(0, 0, 0, -footerViewHeight);
			}

		}
	}

	/**
	 * 显示正在刷新的头布局(不回调监听), 数据由调用方自己请求; 正在加载更多时尾布局已在提示
	 */
	public void startRefresh()
	{
		// A running load-more blocks this, but under showNoMoreData, where isLoadMoring is also
		// true, the header is still shown.
		if (isLoadMoring && !nomoreDate)
		{
			return;
		}
		currentState = DisplayMode.Refreshing;
		refreshHeaderViewState();
		headerView.setPadding(0, 0, 0, 0);
	}

	public void hideNoMoreData()
	{

		// Clearing both flags lets the next stop at the bottom start a load-more.
		nomoreDate = false;
		isLoadMoring = false;
		moreing.setVisibility(View.VISIBLE);
		ll_nomore.setVisibility(View.GONE);
		footerView.setPadding(0, 0, 0, -footerViewHeight);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItemPosition = firstVisibleItem;

		if (mOnRefreshListener != null)
		{
			mOnRefreshListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// 判断, 是否到达ItemTotalCount了
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > visibleItemCount)
		{
			isToBottom = true;

		}
		else
		{
			isToBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Fires when scrolling stops or a fling starts at the bottom; setSelection(getCount())
		// then jumps to the end so the newly padded footer is seen.
		if (Foot)
			if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) && !isLoadMoring && isToBottom)
			{
				isLoadMoring = true;
				Log.i(TAG, "加载更多信息");

				// 显示加载更多的提示
				footerView.setPadding(0, 0, 0, 0);
				setSelection(getCount());

				if (mOnRefreshListener != null)
				{
					mOnRefreshListener.onLoadMore();
				}
			}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// During a refresh moves return false without reaching super, so the list does not
				// scroll from them.
				if (currentState == DisplayMode.Refreshing)
				{
					return false;
				}

				if (downY == 0)
				{
					downY = (int) ev.getY();
				}
				int moveY = (int) ev.getY();
				// 计算出来滑动的相对高度
				int diffY = moveY - downY;
				// The header follows the finger at half speed: height 100 and a 300 px drag give
				// 50 (Release_Reafresh), a 100 px drag gives -50 (Pull_Down).
				int paddingTop = diffY / 2 + -headerViewHeight;

				// Only a downward drag at the top is taken over, with the head switch on; anything
				// else scrolls normally.
				if (Head && firstVisibleItemPosition == 0 && paddingTop > -headerViewHeight)
				{

					if (paddingTop > 0 && currentState == DisplayMode.Pull_Down)
					{
						Log.i(TAG, "完全显示, 执行动画进入到松开刷新的状态");

						currentState = DisplayMode.Release_Reafresh;
						refreshHeaderViewState();

					}
					else if (paddingTop < 0 && currentState == DisplayMode.Release_Reafresh)
					{
						Log.i(TAG, "没有完全显示, 执行动画进入到下拉刷新的状态");

						currentState = DisplayMode.Pull_Down;
						refreshHeaderViewState();
					}

					headerView.setPadding(0, paddingTop, 0, 0);
					// Consuming the move keeps the list from scrolling while the header is being
					// pulled.
					return true;
				}

				break;
			case MotionEvent.ACTION_UP:
				// Release below full height hides the header again; past it the refresh starts
				// with the header at full height; while Refreshing nothing changes.
				if (currentState == DisplayMode.Pull_Down)
				{

					headerView.setPadding(0, -headerViewHeight, 0, 0);
				}
				else if (currentState == DisplayMode.Release_Reafresh)
				{

					currentState = DisplayMode.Refreshing;
					refreshHeaderViewState();
					headerView.setPadding(0, 0, 0, 0);

					if (mOnRefreshListener != null)
					{
						mOnRefreshListener.onRefresh();
					}
				}

				break;
			case MotionEvent.ACTION_CANCEL:
				// A gesture taken over by a parent hides a partly pulled header, as a short release does.
				if (currentState == DisplayMode.Release_Reafresh)
				{
					currentState = DisplayMode.Pull_Down;
					refreshHeaderViewState();
				}
				if (currentState == DisplayMode.Pull_Down)
				{
					headerView.setPadding(0, -headerViewHeight, 0, 0);
				}
				break;

			default:
				break;
		}

		// Every event not consumed above, including DOWN and UP, still reaches normal ListView
		// handling.
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置头和尾的开关, 头部开关控制是否下拉刷新, 尾部开关控制是否加载更多
	 */
	public void setHeadAndFoot(boolean head, boolean foot)
	{
		this.Head = head;
		this.Foot = foot;
	}

	public void setOnRefreshListener(OnRefreshListener mOnRefreshListener)
	{
		this.mOnRefreshListener = mOnRefreshListener;
	}

	/**
	 * 没有更多数据
	 * 
	 */
	public void showNoMoreData()
	{
		nomoreDate = true;
		// isLoadMoring true keeps onScrollStateChanged from calling onLoadMore under the no-more
		// row.
		isLoadMoring = true;
		moreing.setVisibility(View.GONE);
		ll_nomore.setVisibility(View.VISIBLE);
		footerView.setPadding(0, 0, 0, 0);

	}

	public void showLoadingMore()
	{
		nomoreDate = false;
		// Shows the footer as if a load were running; no onLoadMore is called, and isLoadMoring
		// stays true until onRefreshFinish or hideNoMoreData clears it.
		isLoadMoring = true;
		moreing.setVisibility(View.VISIBLE);
		ll_nomore.setVisibility(View.GONE);
		footerView.setPadding(0, 0, 0, 0);

	}

}
