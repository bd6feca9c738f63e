/*
 * Caches child views by id in a SparseArray kept as the view's tag, so findViewById runs once for
 * each id that is found. The tag must hold nothing else.
 */
package com.fennorix.bangyang.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 把子 View 缓存在 convertView 的 tag 中
 */
public class ViewHolderUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
