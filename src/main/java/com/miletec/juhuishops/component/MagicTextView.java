package com.miletec.juhuishops.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Rolling money figure: setValue shows 0.00, and once the MagicScrollView it is registered with
 * reports it on screen the text counts up to the value (two decimals).
 */
public class MagicTextView extends TextView {

	private static final long ROLL_DURATION = 1000;

	private final DecimalFormat format = new DecimalFormat("0.00");
	private double value;
	private int locHeight;
	private boolean rolled;

	public MagicTextView(Context context) {
		super(context);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setValue(double value) {
		this.value = value;
		// A new value re-arms roll, so it counts up again the next time it is on screen.
		rolled = false;
		setText(format.format(0d));
	}

	/** The view's y in the window, measured while the scroll view is at its top. */
	public void setLocHeight(int locHeight) {
		this.locHeight = locHeight;
	}

	int getLocHeight() {
		return locHeight;
	}

	/** Counts the text up from 0 to the value, once per setValue. */
	void roll() {
		if (rolled) {
			return;
		}
		rolled = true;
		// The animator works in float, so the figures in between are approximate.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) value);
		animator.setDuration(ROLL_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The last frame writes the exact double value, not the float the animator
				// reached.
				if (animation.getAnimatedFraction() >= 1f) {
					setText(format.format(value));
				} else {
					setText(format.format((Float) animation.getAnimatedValue()));
				}
			}
		});
		animator.start();
	}
}
