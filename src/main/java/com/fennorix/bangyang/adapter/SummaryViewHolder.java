/*
 * Holds the child views for summary headers and rows; headers fill only titleView, rows fill all
 * three.
 */
package com.fennorix.bangyang.adapter;

import android.widget.TextView;

import com.fennorix.bangyang.ui.NoScrollGridView;

/**
 * 类描述：总结ViewHoder
 */
public class SummaryViewHolder {
	final SummaryAdapter adapter;

	public SummaryViewHolder(SummaryAdapter adapter) {
		this.adapter = adapter;
	}
	// 头部分组标题
	TextView titleView;
	NoScrollGridView imageGrid;
	TextView requireView;

}
