/*
 * Routes HTTP responses for the school list, through CachedResponseHandler keyed by cacheKey, into
 * HomeActivity.showSchools and closes the refresh indicator once the request finishes.
 */
package com.fennorix.bangyang.activity.main.Main;

import android.content.Context;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.cache.CachedResponseHandler;

class HomeRequestCallback extends CachedResponseHandler {
   final HomeActivity activity;

   HomeRequestCallback(HomeActivity activity, LoadingView loadingView, Context context, String cacheKey) {
      super(loadingView, context, cacheKey);
      this.activity = activity;
   }

   @Override
   public void onResponse(Response response) {
      // The base class runs first, so its handling of the response is done before the activity
      // redraws.
      super.onResponse(response);

      // Failed responses are forwarded as well, so HomeActivity.showSchools must cope with them.
      this.activity.showSchools(response);
   }

   @Override
   public void handleResponse(Response response) {
      // Responses that come through this hook also reach showSchools.
      this.activity.showSchools(response);
   }

   @Override
   public void onFinish() {
      super.onFinish();
      // This runs after the base class's finish handling, so the indicator closes whatever the
      // outcome.
      this.activity.refreshView.stopRefresh();
   }
}
