package com.miletec.juhuishops.drag.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的GridView：长按一项后拖到另一格，其余各项随手指让位；松手后若适配器实现了
 * OnReorderContentListener，就由它调整数据顺序。
 */
public class DragSortGridView extends GridView {

	/** 适配器实现此接口，收到拖动结果后调整数据顺序 */
	public interface OnReorderContentListener {
		void onReOrderContent(int fromPos, int toPos);
	}

	/** 跟着手指画的被拖项图像，为 null 时没有在拖动 */
	private Bitmap dragBitmap;
	private ReorderArray reorder;
	private int fromPos;
	private int curSlot;
	private float touchX, touchY, offsetX, offsetY;

	public DragSortGridView(Context context) {
		super(context);
		init();
	}

	public DragSortGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragSortGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so no click follows it.
				startDrag(view, position);
				return true;
			}
		});
	}

	private void startDrag(View view, int position) {
		ListAdapter adapter = getAdapter();
		// An adapter with its own ReorderArray sets the slot count; otherwise there is one slot
		// per item.
		reorder = adapter instanceof DragSortAdapter ? ((DragSortAdapter) adapter).getReorderArray() : null;
		if (reorder == null) {
			reorder = new ReorderArray(getCount());
		}
		dragBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragBitmap));
		// The finger's offset inside the cell keeps the image under the same spot of the finger
		// while dragging.
		offsetX = touchX - view.getLeft();
		offsetY = touchY - view.getTop();
		fromPos = curSlot = position;
		// The real cell is hidden so only the floating image shows; stopDrag restores the alpha.
		view.setAlpha(0f);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch is recorded before dispatch so startDrag, called from the long press, knows
		// where the finger is.
		touchX = ev.getX();
		touchY = ev.getY();
		if (dragBitmap == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int slot = slotAt(touchX, touchY);
			if (slot != INVALID_POSITION && slot != curSlot) {
				reorder.move(curSlot, slot);
				curSlot = slot;
				shiftItems();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag(ev.getActionMasked() == MotionEvent.ACTION_UP);
			break;
		}
		// While dragging, every event is consumed here and the children receive none.
		return true;
	}

	/** 按布局位置（不计平移）找手指下的格 */
	private int slotAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return INVALID_POSITION;
	}

	/** 把每个可见项平移到它现在所在的格 */
	private void shiftItems() {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Items whose slot is off screen, or not found (-1), get no cell and are left in
			// place.
			View cell = getChildAt(reorder.slotOf(first + i) - first);
			if (cell != null) {
				child.setTranslationX(cell.getLeft() - child.getLeft());
				child.setTranslationY(cell.getTop() - child.getTop());
			}
		}
	}

	private void stopDrag(boolean drop) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setTranslationX(0);
			child.setTranslationY(0);
			child.setAlpha(1f);
		}
		dragBitmap = null;
		ListAdapter adapter = getAdapter();
		if (drop && curSlot != fromPos && adapter instanceof OnReorderContentListener) {
			((OnReorderContentListener) adapter).onReOrderContent(fromPos, curSlot);
			if (adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			// Drawn after the children, so the dragged image floats above them.
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, null);
		}
	}
}
