package com.miletec.juhuishops.drag.view;

/**
 * 拖动中的临时顺序：记下每一格现在显示的是原来第几项，DragSortGridView 按它让各项让位。
 */
public class ReorderArray {
	/** order[格] = 该格现在显示的原位置 */
	private final int[] order;

	public ReorderArray(int count) {
		order = new int[count];
		for (int i = 0; i < count; i++) {
			order[i] = i;
		}
	}

	/** 把 from 格的项移到 to 格，其间各项顺移一格 */
	public void move(int from, int to) {
		int item = order[from];
		if (from < to) {
			// Moving slot 1 to 3 in [0,1,2,3,4] gives [0,2,3,1,4].
			System.arraycopy(order, from + 1, order, from, to - from);
		} else {
			// Moving slot 3 to 1 in [0,1,2,3,4] gives [0,3,1,2,4].
			System.arraycopy(order, to, order, to + 1, from - to);
		}
		order[to] = item;
	}

	/** 原位置 position 的项现在所在的格，不在时为 -1 */
	public int slotOf(int position) {
		for (int i = 0; i < order.length; i++) {
			if (order[i] == position) {
				return i;
			}
		}
		return -1;
	}
}
