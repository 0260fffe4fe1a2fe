package com.miletec.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Adapter row helper: finds a child view of a row once and keeps it in a SparseArray stored as the
 * row's tag, so later binds of the recycled row skip findViewById.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The row's tag must be unset or this SparseArray. A tag of another type fails this cast.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			// A missing id stores null, so it is looked up again on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
