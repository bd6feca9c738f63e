/*
 * Fills each row of the evaluation list from a CollageStudentEvaluationBean: head image, name,
 * time, text and the two scores. It borrows the image loader of the
 * CollageStudentEvaluationActivity it is built with.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.CommonViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.CollageStudentEvaluationBean;
import com.fennorix.bangyang.utils.UserHeadImage;

import org.apache.commons.lang3.StringUtils;

/** 评价列表适配器 */
class EvaluationAdapter extends CommonAdapter<CollageStudentEvaluationBean>{

    CollageStudentEvaluationActivity activity;
    public EvaluationAdapter(CollageStudentEvaluationActivity activity) {
        super(activity.getApplicationContext(), null, R.layout.item_collagestudent_evaluation);
        this.activity = activity;
    }

    @Override
    public void convert(int position, CommonViewHolder holder, CollageStudentEvaluationBean date) {
        // 加载学生头像
        UserHeadImage iv_head = holder.getView(R.id.iv_head);
        String headUrl = date.getHeadUrl();
        if(StringUtils.isNotBlank(headUrl)){
            activity.imageLoader.loadImage(iv_head, ApiUrls.loadImageUrl(headUrl, 0));
        }else{
            iv_head.setImageBitmap(null);
            iv_head.setBackgroundResource(R.drawable.authentication_default_avater);
        }
        // 加载学生名字
        String name = date.getName();
        if(StringUtils.isNotBlank(name)){
            holder.setText(R.id.tv_name, name);
        }else{
            holder.setText(R.id.tv_name, "");
        }
        // 加载评论时间
        String time = date.getTime();
        // A blank time hides the time view, and a present one makes it visible again, because the
        // row may have been hidden when it was bound before.
        if(StringUtils.isNotBlank(time)){
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_time, DateUtil.formatDate(time));
        }else{
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
        }
        // 加载评论内容
        String content = date.getContent();
        if(StringUtils.isNotBlank(content)){
            holder.setText(R.id.tv_content, content);
        }else{
            holder.setText(R.id.tv_content, "");
        }
        // 填充对应的评分
        String scores = date.getScores();//范例,陪读
        String fandeScore = "";
        String pingduScore = "";
        // The scores string is the "example,accompany" pair built by EvaluationResponseHandler;
        // for example "4,5" yields "榜样态度:4分  陪读过程:5分", and a blank part leaves its label out.
        String[] split = scores.split(",");
        if(split.length != 0){
            fandeScore = split[0];
        }
        if(split.length > 1){
            pingduScore = split[1];
        }
        String compositeScores = "";
        if(StringUtils.isNotBlank(fandeScore)){
            compositeScores += "榜样态度:" + fandeScore + "分  ";
        }
        if(StringUtils.isNotBlank(pingduScore)){
            compositeScores += "陪读过程:" + pingduScore + "分";
        }
        holder.setText(R.id.tv_scores, compositeScores);
    }
}
