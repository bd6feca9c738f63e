/*
 * Binds each answer row from a ResourceBean that AnswerListHandler filled, where the fields carry
 * other values than their names. remark holds isUse, tag holds sourceChannel, content holds
 * creatorID, name holds the answer text, title holds the author name, avatar holds the creation
 * time and code holds the comma-separated image list. Head images and image grids load through the
 * owning activity's imageLoader.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.ResourceBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class AnswerAdapter extends CommonAdapter<ResourceBean> {

    final QuestionDetailsActivity activity;

    /**
     * QuestionDetailsActivity passes the presenter's answers list of ResourceBean as datas.
     */
    public AnswerAdapter(QuestionDetailsActivity activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(int position, ViewHolder helper, ResourceBean answer) {
        String isBest = answer.getRemark();
        // A remark of "1" shows the best-answer marker. Any other value, null included, hides it,
        // which also clears a marker left over from a recycled row.
        if ("1".equals(isBest)) {
            helper.setVisibility(R.id.ll_best_answer, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.ll_best_answer, View.GONE);
        }
        UserHeadImage iv = (UserHeadImage) helper.getView(R.id.iv_user_headimage);
        String sourChannel = answer.getTag();
        String userId = answer.getContent();
        // The head image source follows sourceChannel. "0" loads by creator id. "1" loads the
        // user's own ppResId locally when the creator is the logged-in user, and loads remotely
        // otherwise. Anything else, null included, does a local load with an empty id.
        if ("0".equals(sourChannel)) {
            activity.imageLoader.loadHead(iv, userId);
        } else if ("1".equals(sourChannel)) {
            if (AppSession.getUserId().equals(userId)) {
                activity.imageLoader.loadLocalHead(iv, AppSession.getPpResId());
            } else {
                activity.imageLoader.loadRemoteHead(iv, userId);
            }
        } else {
            activity.imageLoader.loadLocalHead(iv, "");

        }
        // The id-card badge appears only for sourceChannel "1", the channel ReplyQuestionPresenter
        // sends with new replies.
        if ("1".equals(sourChannel)) {
            helper.setVisibility(R.id.tv_id_card, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_id_card, View.GONE);
        }
        String content = answer.getName();
        if (StringUtils.isNotBlank(content)) {
            helper.getView(R.id.tv_questiondetails_item_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_questiondetails_item_content, content);
        } else {
            helper.getView(R.id.tv_questiondetails_item_content).setVisibility(View.GONE);
        }
        String name = answer.getTitle();
        if (StringUtils.isNotBlank(name)) {
            helper.getView(R.id.tv_questiondetails_item_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_questiondetails_item_name, name);
        } else {
            helper.getView(R.id.tv_questiondetails_item_name).setVisibility(View.GONE);
        }
        String time = answer.getAvatar();
        // The raw createTime is formatted first, so a value that DateUtil turns blank hides the
        // time view.
        time = DateUtil.formatDate(time);
        if (StringUtils.isNotBlank(time)) {
            helper.getView(R.id.tv_questiondetails_item_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_questiondetails_item_time, time);

        } else {
            helper.getView(R.id.tv_questiondetails_item_time).setVisibility(View.GONE);
        }
        String imgUri = answer.getCode();

        TagsGridView imageGrid = (TagsGridView) helper.getView(R.id.tg_questiondetails_item);
        if (StringUtils.isNotBlank(imgUri)) {

            // Splitting "a.jpg,b.jpg" gives two grid cells.
            String[] imgArray = imgUri.split(",");
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setIsIntercept(false);

            // This overwrites the activity's shared imageAdapter field, so after binding it refers
            // to the adapter of the last row bound.
            activity.imageAdapter = new ImageListAdapter(activity, imgArray, R.layout.item_ques_image, activity.imageLoader);

            // Only channel "0" switches the grid to display mode 0. Other channels keep
            // ImageListAdapter's default mode.
            if ("0".equals(sourChannel)) {
                activity.imageAdapter.setDisplayMode(0);
            }

            imageGrid.setAdapter(activity.imageAdapter);

        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

}
