/*
 * Opens the forum screen for the school stored in the current session when the home screen's forum
 * entry is tapped, passing school name, id and the flag "isclass" as intent extras.
 */
package com.fennorix.bangyang.activity.main.Main;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennorix.bangyang.activity.main.Forum.ForumTabFragActivity;
import com.fennorix.bangyang.db.AppSession;

class ForumEntryClickListener implements OnClickListener {
   final HomeActivity activity;

   ForumEntryClickListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, ForumTabFragActivity.class);
      // AppSession is read at click time, so the extras reflect the session as it is when tapped.
      intent.putExtra("schoolname", AppSession.getCodeName());
      intent.putExtra("schoolId", AppSession.getCodeNum());
      intent.putExtra("isclass", "1");
      this.activity.startActivity(intent);
   }
}
