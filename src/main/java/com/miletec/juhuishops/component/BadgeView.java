package com.miletec.juhuishops.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small rounded badge (e.g. an unread count) laid over a corner of a target view. The target is
 * put in a FrameLayout together with the badge unless its parent already is one. The badge starts
 * hidden; toggle shows or hides it.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int horizontalMargin;
	private int verticalMargin;
	private int badgeColor = Color.RED;

	public BadgeView(Context context, View target) {
		super(context);
		int pad = dip(5);
		setPadding(pad, 0, pad, 0);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		horizontalMargin = dip(5);
		verticalMargin = dip(5);
		setVisibility(View.GONE);
		attach(target);
	}

	private void attach(View target) {
		ViewParent parent = target.getParent();
		FrameLayout container;
		if (parent instanceof FrameLayout) {
			container = (FrameLayout) parent;
		} else {
			// Any parent that is not a FrameLayout must be a ViewGroup, so the target must already
			// sit in a layout.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			// The new container takes the target's index and layout params so it fills the
			// target's old place; the target then fills the container.
			group.removeView(target);
			container = new FrameLayout(getContext());
			group.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
		// Added after the target, so the badge draws above it.
		container.addView(this);
		applyLayout();
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayout();
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		horizontalMargin = horizontal;
		verticalMargin = vertical;
		applyLayout();
	}

	public void setBadgeBackgroundColor(int color) {
		badgeColor = color;
		// A hidden badge gets its background when toggle shows it, so the new colour is applied
		// then.
		if (getVisibility() == View.VISIBLE) {
			applyBackground();
		}
	}

	/** Shows the badge with animIn when hidden, else hides it with animOut (either may be null). */
	public void toggle(Animation animIn, Animation animOut) {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
			if (animOut != null) {
				startAnimation(animOut);
			}
		} else {
			// The background is rebuilt on every show, so the latest colour is used.
			applyBackground();
			setVisibility(View.VISIBLE);
			if (animIn != null) {
				startAnimation(animIn);
			}
		}
	}

	private void applyBackground() {
		float r = dip(8);
		// Eight values: an x and a y radius for each of the four corners.
		float[] radii = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
		drawable.getPaint().setColor(badgeColor);
		setBackgroundDrawable(drawable);
	}

	private void applyLayout() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		// Unknown position values fall back to top right.
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		setLayoutParams(lp);
	}

	/**
	 * dip(5) on a screen of density 2 gives 10 px; the result is truncated toward zero.
	 */
	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
