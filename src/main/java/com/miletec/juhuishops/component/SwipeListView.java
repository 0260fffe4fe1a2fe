package com.miletec.juhuishops.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.miletec.juhuishops.R;

/**
 * ListView whose rows carry a menu to the right of the screen edge (width: right_width attribute).
 * Swiping a row to the left scrolls the row's content so the menu shows; swiping it right, or
 * touching another row, scrolls it back.
 */
public class SwipeListView extends ListView {

	private int mRightViewWidth;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/** null while the gesture's direction is not known yet. */
	private Boolean mHorizontal;
	private View mTouchedRow;
	private View mOpenRow;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.swipelistviewstyle);
		mRightViewWidth = a.getDimensionPixelSize(R.styleable.swipelistviewstyle_right_width, 0);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// DOWN is recorded here as well, because when a child takes the touch onTouchEvent never
		// sees it.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (decideDirection(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (decideDirection(ev)) {
				// An open row starts from the full menu width, so dragging right closes it. The
				// offset is clamped to 0..mRightViewWidth; e.g. width 200 with a 50 px drag right
				// gives scrollX 150.
				int base = mTouchedRow == mOpenRow ? mRightViewWidth : 0;
				int x = base - (int) (ev.getX() - mDownX);
				mTouchedRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, x)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release any net leftward movement opens the row fully, and anything else closes
			// it.
			if (mHorizontal == Boolean.TRUE && mTouchedRow != null) {
				if (ev.getX() < mDownX) {
					smoothScrollRow(mTouchedRow, mRightViewWidth);
					mOpenRow = mTouchedRow;
				} else {
					smoothScrollRow(mTouchedRow, 0);
					if (mOpenRow == mTouchedRow) {
						mOpenRow = null;
					}
				}
				mHorizontal = null;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void onDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mHorizontal = null;
		int position = pointToPosition((int) mDownX, (int) mDownY);
		mTouchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		// Touching another row or empty space closes the open row.
		if (mOpenRow != null && mOpenRow != mTouchedRow) {
			smoothScrollRow(mOpenRow, 0);
			mOpenRow = null;
		}
	}

	/**
	 * Returns whether this gesture is a horizontal row swipe; once it is, the parents (the page's
	 * ScrollView) stop taking the touch and the list's press and click are cancelled.
	 */
	private boolean decideDirection(MotionEvent ev) {
		// With no row under the finger or no menu width, no swipe can start.
		if (mTouchedRow == null || mRightViewWidth <= 0) {
			return false;
		}
		if (mHorizontal == null) {
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// The direction stays undecided until the finger passes the touch slop on either axis.
			if (dx < mTouchSlop && dy < mTouchSlop) {
				return false;
			}
			mHorizontal = dx > dy;
			if (mHorizontal) {
				// Parents stop intercepting, and a CANCEL sent through ListView clears its pressed
				// row and pending click or long press.
				getParent().requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		// mHorizontal is non-null here, since it was decided above or on an earlier move.
		return mHorizontal;
	}

	private void smoothScrollRow(View row, int x) {
		ObjectAnimator.ofInt(row, "scrollX", x).setDuration(200).start();
	}
}
