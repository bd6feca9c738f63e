package com.fennorix.android.adapter;

import android.view.View;

/**
 * The row holder as ImageListAdapter names it; ViewHolder is the one that implements it.
 */
public interface ListViewHolder
{
	<T extends View> T getViewById(int viewId);
}
