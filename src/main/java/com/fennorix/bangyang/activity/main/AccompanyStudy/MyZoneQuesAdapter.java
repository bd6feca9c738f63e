/*
 * Binds each TagBean of a student's question list to a row: subject badge, answer count, question
 * text, publish date and a grid of images. The TagBean fields carry other meanings here, matching
 * how QuestionListCallback fills them: icon holds the subject, color the answer count, title the
 * question text, name the creation time as a number, and remark a comma-separated list of image
 * ids. Each row builds its own ImageListAdapter from the fragment's context and image loader.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.TagBean;
import com.fennorix.bangyang.ui.NoScrollGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Function:在我的空间，当用户是大学生时,查看某个学生的提问列表  列表适配器
 */
class MyZoneQuesAdapter extends BaseListAdapter<TagBean> {
    /**
     * The fragment supplies the context and imageLoader for each row's image grid.
     */
    final MyZoneQuesFragment fragment;

    /**
     * The list is raw-typed, but convert receives every entry as a TagBean, so it must hold only
     * TagBean objects.
     */
    public MyZoneQuesAdapter(MyZoneQuesFragment fragment,Context context, List list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(int position, ViewHolder vh, TagBean bean) {
        // Each bind attaches a fresh PostClickListener to the row, and its onClick has no body.
        vh.getConvertView().setOnClickListener(new PostClickListener(MyZoneQuesAdapter.this));
        String subject = bean.getIcon();
        if(StringUtils.isNotBlank(subject)){
            vh.setVisibility(R.id.tv_subject, View.VISIBLE);
            vh.setText(R.id.tv_subject,subject);
        }else{
            vh.setVisibility(R.id.tv_subject, View.GONE);
        }
        String answerCount = bean.getColor();
        // A blank or missing count shows "0" rather than an empty label.
        if(StringUtils.isNotBlank(answerCount)){
            vh.setText(R.id.tv_answer_count, answerCount);
        }else{
            vh.setText(R.id.tv_answer_count, "0");
        }
        vh.setText(R.id.tv_post_content,bean.getTitle());
        String created = bean.getName();
        // createTime must parse as a long or this throws NumberFormatException; when null the date
        // view is cleared.
        if(created != null){
            vh.setText(R.id.tv_publish_date, DateUtil.formatDate(Long.parseLong(created)));
        }else{
            vh.setText(R.id.tv_publish_date, "");
        }
        NoScrollGridView gridView1 = (NoScrollGridView) vh.getView(R.id.gv_post_image);
        String imgURLs = bean.getRemark();
        // A blank or null remark hides the grid, so a recycled row does not keep showing the
        // images of the row it last held.
        if(StringUtils.isNotBlank(imgURLs)){
            // Example: "p1,p2,p3" gives three ids; String.split drops trailing empty strings, so
            // "p1,p2," still gives two.
            String[] split = imgURLs.split(",");
            ImageListAdapter imageListAdapter = new ImageListAdapter(fragment.context,split,R.layout.item_image,fragment.imageLoader);
            imageListAdapter.setDisplayMode(0);
            gridView1.setIsIntercept(false);
            gridView1.setAdapter(imageListAdapter);
            gridView1.setVisibility(View.VISIBLE);
        }else{
            gridView1.setVisibility(View.GONE);
        }
    }
}
