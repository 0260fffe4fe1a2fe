/*
 * Data holder for one top-level category: the name and text colour of its group row, plus its
 * second-level categories for the nested list.
 */
package com.miletec.juhuishops.shop.adapter;

import java.util.ArrayList;

/**
 * 三级分类列表的第一级：分类名、文字颜色和它下面的二级分类。
 */
public class ParentEntity {
	private String groupName;
	/**
	 * Passed straight to setTextColor, so it is a colour int, not a resource id.
	 */
	private int groupColor;
	/**
	 * ParentAdapter calls isEmpty() on this to decide the row count, so it must be non-null.
	 */
	private ArrayList<ChildEntity> childs;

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

	public ArrayList<ChildEntity> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<ChildEntity> childs) {
		this.childs = childs;
	}
}
