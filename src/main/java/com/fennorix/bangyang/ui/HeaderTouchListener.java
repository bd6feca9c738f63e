/*
 * Drives the pull-to-refresh header of MyStickyHeadersListView from touch events, reading and
 * writing that view's fields directly. A down records the start y. Each move while the first item
 * is visible turns half the finger travel into the header's top padding and switches between
 * Pull_Down and Release_Reafresh as the header crosses fully shown. An up either hides the header
 * again or enters Refreshing, pins the header open and fires the refresh listener.
 */
package com.fennorix.bangyang.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener{
	final MyStickyHeadersListView owner;
	
	HeaderTouchListener(MyStickyHeadersListView listview) {
		owner = listview;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.startY = (int)event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// header状态是下拉刷新
			if (owner.displayMode == MyStickyHeadersListView.DisplayMode.Pull_Down) {
				// Released before the header was fully shown: a top padding of minus its height
				// hides it again.
				owner.headerView.setPadding(0, -owner.headerHeight, 0, 0);
			} 
			// header状态是松开刷新
			else if (owner.displayMode == MyStickyHeadersListView.DisplayMode.Release_Reafresh) {
				// 如果header完全显示
				owner.displayMode = MyStickyHeadersListView.DisplayMode.Refreshing;// 切换状态为正在刷新
				owner.updateHeaderState();// 更新头headerState
				owner.headerView.setPadding(0, 0, 0, 0);
				if (owner.onRefreshListener != null) {
					owner.onRefreshListener.onRefresh();
				}
			}
		break;
		case MotionEvent.ACTION_MOVE:
			// Returning false leaves the move to the list while pulling is disabled or a refresh
			// is running.
			if (!owner.pullRefreshEnabled || owner.displayMode == MyStickyHeadersListView.DisplayMode.Refreshing) {
				return false;
			}
			if (owner.startY == 0) { 
				owner.startY = (int)event.getY();// 初始位置
			}
			// Half the drag, offset from the hidden position; e.g. headerHeight 100 and a 260 px
			// drag give 130 - 100 = 30, fully shown; a 100 px drag gives -50, half shown.
			int tmpY = ((int)event.getY() - owner.startY) / 2 + (-owner.headerHeight);
			if (owner.firstVisibleItem == 0 && tmpY > -owner.headerHeight) {
				// 如果完全显示
				if (tmpY > 0 && owner.displayMode == MyStickyHeadersListView.DisplayMode.Pull_Down) {
					Log.i("RefreshListView", "完全显示, 执行动画进入到松开刷新的状态");
					owner.displayMode = MyStickyHeadersListView.DisplayMode.Release_Reafresh;
					owner.updateHeaderState();
				} else if (tmpY < 0 && owner.displayMode == MyStickyHeadersListView.DisplayMode.Release_Reafresh) {
					Log.i("RefreshListView", "没有完全显示, 执行动画进入到下拉刷新的状态");
					owner.displayMode = MyStickyHeadersListView.DisplayMode.Pull_Down;
					owner.updateHeaderState();
				}
				owner.headerView.setPadding(0, tmpY, 0, 0);
				// Consuming the move stops the list from scrolling while the header is being
				// stretched.
				return true;
			}
			break;
		}
		return false;
	}
}
