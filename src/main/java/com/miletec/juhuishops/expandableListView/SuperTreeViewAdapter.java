package com.miletec.juhuishops.expandableListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 上一级的列表适配器：每个 SuperTreeNode 的 parent 是一组，组下每行是一个 TreeViewAdapter.TreeNode 的 parent。
 */
public class SuperTreeViewAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<SuperTreeNode> superTreeNodes;

	public SuperTreeViewAdapter(Context context, List<SuperTreeNode> superTreeNodes) {
		mContext = context;
		this.superTreeNodes = superTreeNodes;
	}

	@Override
	public int getGroupCount() {
		return superTreeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return superTreeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return superTreeNodes.get(groupPosition).parent;
	}

	@Override
	public TreeViewAdapter.TreeNode getChild(int groupPosition, int childPosition) {
		return superTreeNodes.get(groupPosition).childs.get(childPosition);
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
		return TreeViewAdapter.getTextView(mContext, convertView, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return TreeViewAdapter.getTextView(mContext, convertView, getChild(groupPosition, childPosition).parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
