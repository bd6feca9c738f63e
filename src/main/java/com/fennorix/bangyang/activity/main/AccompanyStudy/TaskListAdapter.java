/*
 * Binds the seven day rows of the weekly task list. Each row shows a weekday name and date taken
 * from the activity's arrays at the row's position, a circle whose drawable marks today, and task
 * details that show or hide with the item's visible flag. New click listeners are attached on
 * every bind, and they read the activity's week offset and the today field set here.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ItemBean2;
import com.fennorix.bangyang.utils.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class TaskListAdapter extends BaseListAdapter<ItemBean2> {
	final TaskListActivity activity;
	/**
	 * Rows are bound by position into the activity's weekdayNames and dayMillis arrays, so both
	 * must hold at least as many entries as there are items.
	 */
	public TaskListAdapter(TaskListActivity act, Context context, List datas,
			int layoutId) {
		super(context, datas, layoutId);
		this.activity = act;
	}
	
	 /**
	  * Today's weekday, from 1 for Monday to 7 for Sunday. It is written on every bind and read by
	  * TaskItemClickListener to decide which days can be edited.
	  */
	 int today;
	@Override
	public void bindView(final int position, ViewHolder holder,
			final ItemBean2 dd) {
		holder.setText(R.id.tv_task_list_week, activity.weekdayNames[position]);
		Date dateday=new Date(activity.dayMillis[position]);
		holder.setText(R.id.tv_task_list_date, new SimpleDateFormat("MM月dd日").format(dateday));
		 today = activity.dayOfWeekIndex(new Date(System.currentTimeMillis()));
		// dayOfWeekIndex gives Sunday as 0, and mapping it to 7 makes Monday to Sunday match
		// positions 0 to 6 plus one.
		today = (today == 0) ? 7 : today;
		final LinearLayout ll_left = (LinearLayout) holder.getView(R.id.lay_task_list_left);
		
		// Only in the current week does today's row get the distinct circle drawable; all other
		// rows use the green one. In every case the item's visible flag decides whether the detail
		// views show.
		if(activity.weekOffset==0){//编辑本周的任务
			if(today==position+1){
				holder.setImageResource(R.id.big_circle, R.drawable.task_c_origion);
				if(dd.isVisible()){
					 setCircleVisibility(holder,View.VISIBLE);
				}else{
					 setCircleVisibility(holder,View.GONE);
				}
			}else{
				holder.setImageResource(R.id.big_circle, R.drawable.task_c_green);
				if(dd.isVisible()){
					 setCircleVisibility(holder,View.VISIBLE);
				}else{
					setCircleVisibility(holder,View.GONE);
				}
				
			}
		}else{
			holder.setImageResource(R.id.big_circle, R.drawable.task_c_green);
			if(dd.isVisible()){
				setCircleVisibility(holder,View.VISIBLE);
			}else{
				setCircleVisibility(holder,View.GONE);
			}
		}
		// Listeners are built again on each bind, so they always refer to the item currently shown
		// at this position.
		holder.getView(R.id.big_circle).setOnClickListener(new TaskCheckListener(this,dd));
		bindTaskInfo(holder, dd);
		holder.getView(R.id.lay_main_info).setOnClickListener(new TaskItemClickListener(this,dd,position));	
	}
	
	/**
	 * Shows or hides the row's small circle, connector, info block and its three text lines
	 * together.
	 */
	public void setCircleVisibility(ViewHolder holder,int visible){
		holder.setVisibility(R.id.small_circle, visible);
		holder.setVisibility(R.id.view_green1, visible);
		holder.setVisibility(R.id.lay_main_info, visible);
		holder.setVisibility(R.id.tv_task_list_title, visible);
		holder.setVisibility(R.id.tv_task_list_require, visible);
		holder.setVisibility(R.id.tv_task_list_issue, visible);
	}

	/**
	 * Reads the item's reused fields: status is the title, url is the requirement text, time is a
	 * creation timestamp in milliseconds, and content is the rating. Each blank text field hides
	 * its view and clears its text.
	 */
	public void bindTaskInfo(final ViewHolder holder, final ItemBean2 dd) {
		String num = dd.getStatus();
		if(StringUtils.isNotBlank(num)){
			holder.getView(R.id.tv_task_list_title).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_task_list_title, num);
		}else{
			holder.getView(R.id.tv_task_list_title).setVisibility(View.GONE);
			holder.setText(R.id.tv_task_list_title,"");
		}
		String title = dd.getUrl();
		if(StringUtils.isNotBlank(title)){
			holder.getView(R.id.tv_task_list_require).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_task_list_require, title);
		}else{
			holder.getView(R.id.tv_task_list_require).setVisibility(View.GONE);
			holder.setText(R.id.tv_task_list_require,"");
		}
		String time = dd.getTime();
		String date = "";
		if(StringUtils.isNotBlank(time)){
			// The time must be a decimal millisecond count; any other non-blank value makes
			// Long.parseLong throw NumberFormatException.
			date = DateFormatUtils.formatTime(new Date(Long.parseLong(time)));
		}else{
			date = DateFormatUtils.formatTime(null);
		}
		
		if(StringUtils.isNotBlank(time)){
			holder.getView(R.id.tv_task_list_issue).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_task_list_issue,date);
		}else{
			holder.getView(R.id.tv_task_list_issue).setVisibility(View.GONE);
			holder.setText(R.id.tv_task_list_issue,"");
		}
		String pingjia = dd.getContent();
		// An empty rating hides the whole star block. "0" shows the block with no stars, "1" shows
		// two stars and "2" shows three. Any other value leaves the three star views as they were.
		if(StringUtils.isEmpty(pingjia)){
			holder.setVisibility(R.id.star_task_list_first, View.GONE);
			holder.setVisibility(R.id.star_task_list_second, View.GONE);
			holder.setVisibility(R.id.star_task_list_third, View.GONE);
			holder.setVisibility(R.id.lay_task_list_stars, View.GONE);
		}else{
			holder.setVisibility(R.id.lay_task_list_stars, View.VISIBLE);
			if("0".equals(pingjia)){
				holder.setVisibility(R.id.star_task_list_first, View.GONE);	
				holder.setVisibility(R.id.star_task_list_second, View.GONE);	
				holder.setVisibility(R.id.star_task_list_third, View.GONE);				
			}else if("1".equals(pingjia)){
				holder.setVisibility(R.id.star_task_list_first, View.VISIBLE);	
				holder.setVisibility(R.id.star_task_list_second, View.VISIBLE);	
				holder.setVisibility(R.id.star_task_list_third, View.GONE);				
			}else if("2".equals(pingjia)){
				holder.setVisibility(R.id.star_task_list_first, View.VISIBLE);	
				holder.setVisibility(R.id.star_task_list_second, View.VISIBLE);	
				holder.setVisibility(R.id.star_task_list_third, View.VISIBLE);	
			}
		}	
	}
	private boolean enabled=true;
}
