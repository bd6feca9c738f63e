/*
 * Links the home list's pull-to-refresh to HomeActivity, reloading data on refresh and closing the
 * refresh indicator on refresh or cancel.
 */
package com.fennorix.bangyang.activity.main.Main;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.ScrollCallback;

class HomeListListener implements ScrollCallback {
   final HomeActivity activity;

   HomeListListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.refreshData();
      // The indicator is stopped as soon as refreshData returns, without waiting for anything that
      // call may start.
      this.activity.refreshView.stopRefresh();
   }

   /**
    * Scroll events are ignored.
    */
   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public void onRefreshCancel() {
      this.activity.refreshView.stopRefresh();
   }
}
