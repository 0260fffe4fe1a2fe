/*
 * Data holder for one second-level category: the name and text colour of its group row, plus the
 * names of the third-level categories shown as rows under it.
 */
package com.miletec.juhuishops.shop.adapter;

import java.util.ArrayList;

/**
 * 三级分类列表的第二级：分类名、文字颜色和它下面各三级分类的名字。
 */
public class ChildEntity {
	private String groupName;
	private int groupColor;
	/**
	 * Must be set before the list is shown, because the inner adapter calls size() on it to count
	 * rows.
	 */
	private ArrayList<String> childNames;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupColor() {
		return groupColor;
	}

	public void setGroupColor(int groupColor) {
		this.groupColor = groupColor;
	}

	public ArrayList<String> getChildNames() {
		return childNames;
	}

	public void setChildNames(ArrayList<String> childNames) {
		this.childNames = childNames;
	}
}
