/*
 * Image adapter for the reply screen whose post-execute hook makes the activity's picture panel
 * visible; the pre-execute hook does nothing.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.Context;
import android.view.View;

import com.fennorix.bangyang.adapter.BaseImageAdapter;

 class ReplyImageAdapter extends BaseImageAdapter {
     final ReplyQuestionActivity activity;

     public ReplyImageAdapter(ReplyQuestionActivity activity, Context context) {
         super(context);
         this.activity = activity;
     }

     @Override
     protected void onPreExecute() {
     }

     /**
      * Only ever shows the panel; nothing in this class hides it again.
      */
     @Override
     protected void onPostExecute() {
         activity.picPanel.setVisibility(View.VISIBLE);
     }
}
