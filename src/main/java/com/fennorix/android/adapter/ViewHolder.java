/*
 * Row holder for list adapters. The first request inflates the layout and attaches the holder to
 * the row view as its tag, and later requests with a recycled convertView read that tag back.
 * Child views looked up by id are cached in a SparseArray, so each id is searched once per row,
 * and the setters return the holder for chaining.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder implements CommonViewHolder, ListViewHolder
{
	private final SparseArray<View> views;
	private View itemView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position)
	{
		this.position = position;
		this.views = new SparseArray<View>();
		// With attachToRoot false, the parent only supplies layout params; the adapter returns
		// this view itself.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		itemView.setTag(this);//把holder本身setTag到itemView上
	}
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position)
	{
		if(null==convertView){
			return new ViewHolder(context, parent, layoutId,position);
		}else{
			// Precondition: convertView must carry the ViewHolder tag set by the constructor,
			// since the cast does not check it.
			return (ViewHolder) convertView.getTag();
		}
	}
	public View getConvertView()
	{
		return itemView;
	}

	/**
	 * 通过ViewId获取控件，防止同一个id多次findviewById
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{
		View view = views.get(viewId);
		if (view == null)
		{
			view = itemView.findViewById(viewId);
			// A missing id caches null, so the search repeats on the next call.
			views.put(viewId, view);
		}
		return (T) view;
	}

	public <T extends View> T findView(int viewId)
	{
		return getView(viewId);
	}

	public <T extends View> T getViewById(int viewId)
	{
		return getView(viewId);
	}
	/**
	 * 给控件设置visibility属性
	 */
	public ViewHolder setVisibility(int viewId,int visibility){
		// Unlike getView, a view that is not found is neither cached nor touched, so a missing id
		// is silently ignored.
		View view = views.get(viewId);
		if(null==view){
			view = itemView.findViewById(viewId);
		}
		if(null!=view){
			views.put(viewId, view);
			view.setVisibility(visibility);
		}
		return this;
	}

	/**
	 * 给控件设置text 
	 */
	public ViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		if(null==view){
			// A missing view is logged with its id and text instead of throwing.
			Log.e("ViewHolder", "没有找到控件:"+viewId+" - "+text);
		}else{
			view.setText(text);
		}	
		return this;
	}


	public ViewHolder setImageResource(int viewId, int resId)
	{
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}
}
