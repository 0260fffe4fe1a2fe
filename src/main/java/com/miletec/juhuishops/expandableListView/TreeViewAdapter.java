package com.miletec.juhuishops.expandableListView;

/**
 * 两级列表的适配器；SuperTreeNode 的子节点是它的 TreeNode。
 */
public class TreeViewAdapter {

	/** 本适配器的节点，形状同包里的 TreeNode */
	public static class TreeNode extends com.miletec.juhuishops.expandableListView.TreeNode {
	}
}
