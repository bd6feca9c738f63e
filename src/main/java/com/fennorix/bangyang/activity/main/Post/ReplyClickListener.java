/*
 * Opens the reply screen for one list item when its reply button is tapped, passing the reply id,
 * the user being answered and the session user's id and nickname.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.view.View;

import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.PostBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.AppLog;

class ReplyClickListener implements View.OnClickListener{
    final PostItemAdapter adapter;
    final PostBean.PostItem item;

    ReplyClickListener(PostItemAdapter adapter,PostBean.PostItem item){
        this.adapter= adapter;
        this.item= item;
    }
    @Override
    public void onClick(View v) {
        AppLog.log(PostActivity.class, item.getCreateUserName(), AppConfig.threadCount);
        AppLog.log(PostActivity.class, item.getToCreateUserName(), AppConfig.threadCount);
        // Only an exactly empty replied-to name answers the item's author; null or any other name
        // answers the replied-to user, so a null name is passed on as is.
        if ("".equals(item.getToCreateUserName())) {
            adapter.activity.openResponse(item.getReId(), item.getCreateUserName(), item.getCreateUserId(), AppSession.getUserId(), AppSession.getNickname());
        } else {
            adapter.activity.openResponse(item.getReId(), item.getToCreateUserName(), item.getToCreateUserId(), AppSession.getUserId(), AppSession.getNickname());
        }
    }
}
