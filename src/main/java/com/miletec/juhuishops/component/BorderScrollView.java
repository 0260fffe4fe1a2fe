package com.miletec.juhuishops.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it is scrolled to the top or to the bottom (the
 * lists load their next or earlier page there).
 */
public class BorderScrollView extends ScrollView {

	public interface OnBorderListener {
		void onTop();

		void onBottom();
	}

	private OnBorderListener onBorderListener;

	public BorderScrollView(Context context) {
		super(context);
	}

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnBorderListener(OnBorderListener onBorderListener) {
		this.onBorderListener = onBorderListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Changes that only move horizontally are ignored.
		if (onBorderListener == null || t == oldt) {
			return;
		}
		View content = getChildAt(0);
		// Fires only while scrolling down once the visible bottom reaches the content's end; e.g.
		// height 800 and content 2000 fire at t >= 1200. onTop fires whenever t reaches 0.
		if (content != null && t + getHeight() >= content.getMeasuredHeight() && t > oldt) {
			onBorderListener.onBottom();
		} else if (t == 0) {
			onBorderListener.onTop();
		}
	}
}
