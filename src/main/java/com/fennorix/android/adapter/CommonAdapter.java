package com.fennorix.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * BaseListAdapter under the name most list screens use; the rows, data calls and hooks are all
 * BaseListAdapter's.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

	public CommonAdapter(Context context, List<T> items, int layoutId) {
		super(context, items, layoutId);
	}
}
