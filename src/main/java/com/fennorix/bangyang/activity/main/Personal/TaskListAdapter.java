/*
 * Binds ChannelBean task rows, where content holds the task title, title the creation time, remark
 * the finish flag and url a comma list of image ids. The finish flag decides whether the
 * completion detail and its image grid show.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChannelBean;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class TaskListAdapter extends BaseListAdapter<ChannelBean> {
	final MyZoneTaskFragment fragment;
	
	public TaskListAdapter(MyZoneTaskFragment fragment,Context context,List<ChannelBean> data, int layoutId) {
        super(context, data, layoutId);
        this.fragment= fragment;
    }

	
	@Override
	public void convert(int position,ViewHolder viewHolder, final ChannelBean bean) {
        // A fresh listener on each bind keeps recycled rows opening their current task.
        viewHolder.getConvertView().setOnClickListener(new TaskItemClickListener(this,bean));
		
        String title = bean.getContent();
		viewHolder.setText(R.id.tv_study_task_title, title);
        
		String creatTime= bean.getTitle();
		// A missing time clears the field. A present value must be a decimal number, or
		// Long.parseLong throws NumberFormatException.
		if(creatTime != null){
			viewHolder.setText(R.id.tv_frgment_study_task_time, DateUtil.formatTime(Long.parseLong(creatTime)));
		} else {
			viewHolder.setText(R.id.tv_frgment_study_task_time, "");
		}

		String done = bean.getRemark();
		String imgIds = bean.getUrl();
		LinearLayout taskDetail = (LinearLayout) viewHolder.getView(R.id.ll_task_detail);
		TagsGridView picGridView = (TagsGridView) viewHolder.getView(R.id.tag_grid_view);

		// Only "0" and "1" are handled; any other flag leaves the detail and grid visibility as
		// the recycled row last set them.
		if ("0".equals(done)) {// 辅导中
			taskDetail.setVisibility(View.GONE);
		} else if ("1".equals(done)) {// 完成
			taskDetail.setVisibility(View.VISIBLE);
			if (StringUtils.isNotBlank(imgIds)) {
				viewHolder.setText(R.id.tv_content,	"完成情况：");
				viewHolder.setVisibility(R.id.tv_content,	View.VISIBLE);

				// Example: "12,34" gives two ids in a resizable ArrayList that feeds a new
				// MyZoneTaskImageAdapter.
				String[] imageIds = imgIds.split(",");

				List<String> imageList = new ArrayList<String>(Arrays.asList(imageIds));
				picGridView.setVisibility(View.VISIBLE);
				picGridView.setIsIntercept(false);
				picGridView.setAdapter(new MyZoneTaskImageAdapter(fragment, fragment.context, imageList, R.layout.item_image));
			}else{
				picGridView.setVisibility(View.GONE);
				viewHolder.setVisibility(R.id.tv_content,	View.GONE);
			}
		}
	}
}
