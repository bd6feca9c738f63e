/*
 * List adapter that fills one row per MyDynamicInfoBean with its text, formatted publish time, the
 * session user's head image, an optional image grid, and a more button that opens
 * ReplaceDynamicActivity. It takes the image loader from the owning MyDynamicInfoActivity. Every
 * row reports itself as disabled, so only the button inside a row reacts to taps.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class MyDynamicInfoAdapter extends CommonAdapter<MyDynamicInfoBean> {

    final MyDynamicInfoActivity activity;

    public MyDynamicInfoAdapter(MyDynamicInfoActivity activity, Context context, List<MyDynamicInfoBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.activity = activity;

    }

    @Override
    public void bindView(int position, ViewHolder holder, final MyDynamicInfoBean bean) {

        String content = bean.getContent();
        // Blank content still writes an empty string, so a reused row view does not keep another
        // bean's text.
        if (StringUtils.isNotBlank(content)) {
            holder.setText(R.id.tv_message_item, content);
        } else {
            holder.setText(R.id.tv_message_item, "");
        }
        String createTime = bean.getCreateTime();
        // createTime must be a numeric millisecond string; a null or non-digit value makes
        // Long.parseLong throw NumberFormatException.
        String publishDate = DateUtil.formatDate(Long.parseLong(createTime));
        if (StringUtils.isNotBlank(publishDate)) {
            holder.setText(R.id.tv_publish_date, publishDate);
        }

        ImageView userMore = (ImageView) holder.getView(R.id.iv_message_more);
        // A new listener on each bind ties the button to the current bean rather than to the bean
        // the view was first built for.
        userMore.setOnClickListener(new MoreClickListener(this, bean));

        // 用户头像
        UserHeadImage userHeadImage = (UserHeadImage) holder.getView(R.id.iv_user_headimage);
        // Every row loads the same head image id from AppSession, not one taken from the bean.
        activity.imageLoader.loadHeadImage(userHeadImage, AppSession.getPpResId());

        TagsGridView mGridView = (TagsGridView) holder.getView(R.id.tgv_my_dynamic);
        String img = bean.getImgRes();
        if (StringUtils.isNotBlank(img)) {
            mGridView.setVisibility(View.VISIBLE);
            // imgRes is a comma-separated list; for example, "a.jpg,b.jpg" yields two entries for
            // the grid.
            String[] imageList = img.split(",");
            ImageListAdapter adapter = new ImageListAdapter(activity, imageList, R.layout.item_image, activity.imageLoader);
            mGridView.setIsIntercept(false);
            mGridView.setAdapter(adapter);
        } else {
            // GONE rather than INVISIBLE, so rows without images take no space for the grid.
            mGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning false for every position disables row clicks; the more button keeps its own
     * listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
