package com.miletec.juhuishops.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that starts the rolling figures (MagicTextView) registered with it as soon as they
 * are scrolled into view.
 */
public class MagicScrollView extends ScrollView {

	/** Scroll directions for sendScroll: content moving up (scrolling down the page) or down. */
	public static final int UP = 1;
	public static final int DOWN = 2;

	private final List<MagicTextView> listeners = new ArrayList<MagicTextView>();
	private final int[] location = new int[2];

	public MagicScrollView(Context context) {
		super(context);
	}

	public MagicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void AddListener(MagicTextView listener) {
		// A view is registered only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Tells the registered views the page is scrolled by distance px (in direction type, UP or
	 * DOWN); each one whose recorded position (setLocHeight) now lies inside this view starts
	 * rolling.
	 */
	public void sendScroll(int type, int distance) {
		getLocationInWindow(location);
		int top = location[1];
		int bottom = top + getHeight();
		for (MagicTextView view : listeners) {
			// Positions were recorded with the scroll at its top, so subtracting the scroll offset
			// gives the view's current window y.
			int y = view.getLocHeight() - distance;
			// Rolls when any part of the view overlaps this view's span; e.g. top 100 and bottom
			// 900 roll a view at y 880 with height 50.
			if (y < bottom && y + view.getHeight() > top) {
				view.roll();
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// distance is the absolute scroll offset t, not the change since the last call.
		sendScroll(t > oldt ? UP : DOWN, t);
	}
}
