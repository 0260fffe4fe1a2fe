package com.miletec.juhuishops.expandableListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 两级列表适配器：每个 TreeNode 的 parent 是一组，childs 是组下各行，每行显示对象的文字。
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {

	/** 本适配器的节点，形状同包里的 TreeNode */
	public static class TreeNode extends com.miletec.juhuishops.expandableListView.TreeNode {
	}

	private Context mContext;
	private List<TreeNode> treeNodes;

	public TreeViewAdapter(Context context, List<TreeNode> treeNodes) {
		mContext = context;
		this.treeNodes = treeNodes;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return getTextView(mContext, convertView, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return getTextView(mContext, convertView, getChild(groupPosition, childPosition));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 显示 text 的一行，左边给展开箭头留位；两个树适配器共用 */
	static TextView getTextView(Context context, View convertView, Object text) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		textView.setPadding(60, 20, 0, 20);
		textView.setText(String.valueOf(text));
		return textView;
	}
}
