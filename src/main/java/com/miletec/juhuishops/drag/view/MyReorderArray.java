package com.miletec.juhuishops.drag.view;

/**
 * 商品图片表格用的排序数组，格数含末尾的加号格。
 */
public class MyReorderArray extends ReorderArray {

	public MyReorderArray(int count) {
		super(count);
	}
}
