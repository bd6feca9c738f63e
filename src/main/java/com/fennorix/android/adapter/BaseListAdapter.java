/*
 * Generic list adapter over a List of T. Count, item and id queries read that list, and getView
 * builds each row through ViewHolder.get, so recycled rows reuse their holder. Binding runs down a
 * chain: bindView, then convert(ViewHolder), then convert(CommonViewHolder), then bindItem, so a
 * subclass can override any one step. The casts hold for ViewHolder, which implements both
 * interfaces. Each mutator edits or replaces the list and then calls notifyDataSetChanged, and the
 * alias methods only forward to them.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter基类，实现了baseadapter的简单方法，并封装了viewHolder.
 * 子类实现bindView(或convert、bindItem)绑定数据,在getViewHolder中会创建指定布局的viewHolder并setTag到convertView上
 * T为数据实体
 */
public abstract class BaseListAdapter<T> extends BaseAdapter{

	public Context context;
	/**
	 * Used as passed, not copied, so the caller and the adapter share one list. Null is allowed
	 * and reads as empty.
	 */
	public List<T> items;
	protected boolean loaded = false;
	protected LayoutInflater inflater;
	protected final int layoutResId;//item布局文件
	
	public BaseListAdapter(Context context,List<T> items,int layoutResId){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutResId = layoutResId;
	}
	
	public ViewHolder getViewHolder(int position,View convertView,ViewGroup parent){
		return ViewHolder.get(context, convertView, parent, layoutResId, position);//创建顺便setTag
	}
	
	public void bindView(int position,ViewHolder itemViewHolder,T item){//通过viewHolder绑定数据
		convert(position, itemViewHolder, item);
	}

	/** The same hook as bindView under the names subclasses override; each passes to the next. */
	public void convert(int position, ViewHolder holder, T item){
		// The cast selects the CommonViewHolder overload below rather than calling this method
		// again.
		convert(position, (CommonViewHolder) holder, item);
	}

	public void convert(int position, CommonViewHolder holder, T item){
		bindItem(position, (ListViewHolder) holder, item);
	}

	/**
	 * Does nothing by default, so rows keep their inflated layout unbound unless some step of the
	 * chain is overridden.
	 */
	public void bindItem(int position, ListViewHolder holder, T item){
	}
	
	/**获取所有数据*/  
	public List<T> getItems(){
		return this.items;
	}

	public List<T> getData(){
		return getItems();
	}
	
	/**
	 * 根据给定的position，在adapter中移除该item条目  
	 * @param position adapter中该item条目的索引，从0开始  
	 */  
	public void removeItem(int position){
		if(null!=items){
			// Only indexes below size() are removed. With three items, position 3 changes nothing
			// and sends no notification.
			if(items.size()>position){
				items.remove(position);
				this.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 根据给定的item，在adapter中添加该item条目 
	 * @param item adapter中添加的item条目  
	 */
	public void addItem(T item){
		//不考虑线程安全
		if(null==items){
			// Created on demand so adding works on an adapter built with a null list.
			items = new ArrayList<T>();
		}
		items.add(item);
		this.notifyDataSetChanged();
	}
	
	/**追加数据*/  
	public void appendItems(List<T> items){
		if(null!=items){
			if(null==this.items){
				// With no list yet the argument itself is adopted, so later appends also change
				// the caller's list.
				this.items = items;
			}else{
				this.items.addAll(items);
			}
			this.notifyDataSetChanged();
		}
	}

	public void addAll(List<T> items){
		appendItems(items);
	}

	public void addData(List<T> items){
		appendItems(items);
	}

	public void addItems(List<T> items){
		appendItems(items);
	}
	
	/**清除所有数据*/
	public void clear(){
		if(null!=items){
			items.clear();
		}
		this.notifyDataSetChanged();
	}

	public void clearItems(){
		clear();
	}

	public void clearData(){
		clear();
	}
	
	/**全部替换*/  
	public void setItems(List<T> items){
		this.items = items; 
		this.notifyDataSetChanged();
	}

	public void setData(List<T> items){
		setItems(items);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {  
	    // A null observer is ignored instead of being passed to the base class.
	    if (observer != null) {  
	        super.unregisterDataSetObserver(observer);  
	    }  
	} 
	
	@Override
	public int getCount() {
		return (items==null) ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return (items==null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = getViewHolder(position, convertView, parent);
		// A binding error is printed and swallowed, and the row view is still returned, possibly
		// only partly bound.
		try{
			bindView(position, holder ,getItem(position));
		}catch(Exception e){
			e.printStackTrace();
		}
		return holder.getConvertView();
	}

	

	
	/** The photo grids' names for getItems, setItems, addItem and removeItem. */
	public List<T> getPhotos(){
		return getItems();
	}

	public void setPhotos(List<T> items){
		setItems(items);
	}

	public void addPhoto(T item){
		addItem(item);
	}

	public void removePhoto(int position){
		removeItem(position);
	}
}
