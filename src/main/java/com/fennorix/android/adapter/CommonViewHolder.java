package com.fennorix.android.adapter;

import android.view.View;

/**
 * The row holder as the CommonAdapter screens name it; ViewHolder is the one that implements it.
 */
public interface CommonViewHolder
{
	<T extends View> T getView(int viewId);

	CommonViewHolder setText(int viewId, String text);

	View getConvertView();
}
