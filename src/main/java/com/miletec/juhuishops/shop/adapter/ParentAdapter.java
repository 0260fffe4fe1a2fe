/*
 * Shows a three-level category tree in an ExpandableListView. Each top-level row shows a
 * ParentEntity's name and colour. A top-level group with second-level entries gets one child row:
 * a nested ExpandableListView built in getChildView, whose ChildAdapter shows the ChildEntity
 * groups and their name strings. Clicks and long presses on third-level rows become (parent,
 * group, child) positions for the two listeners. Either listener may be left null; a missing one
 * means the event is simply not reported.
 */
package com.miletec.juhuishops.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.miletec.juhuishops.R;

import java.util.ArrayList;

/**
 * 三级分类列表的适配器：一级分类是组，组下一行放一个内嵌的 ExpandableListView，它的组是二级分类，
 * 组下各行是三级分类的名字；点击、长按三级分类时通知监听者。
 */
public class ParentAdapter extends BaseExpandableListAdapter {

	/** 点击了第 parentPosition 个一级分类下第 groupPosition 个二级分类的第 childPosition 个三级分类 */
	public interface OnChildTreeViewClickListener {
		void onClickPosition(int parentPosition, int groupPosition, int childPosition);
	}

	/** 长按了某个三级分类，v 是它那一行 */
	public interface OnItemLongClickListener2 {
		void onClickPosition2(int parentPosition, int groupPosition, int childPosition, View v);
	}

	private Context mContext;
	/**
	 * Held as passed in; the adapter reads it directly for every count and view.
	 */
	private ArrayList<ParentEntity> mParents;
	private OnChildTreeViewClickListener mTreeViewClickListener;
	/**
	 * When null, the long-press handler returns false so the list's default handling runs.
	 */
	private OnItemLongClickListener2 mLongClickListener;

	public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
		mContext = context;
		mParents = parents;
	}

	public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
		mTreeViewClickListener = listener;
	}

	public void OnItemLongClickListenerCheck(OnItemLongClickListener2 listener) {
		mLongClickListener = listener;
	}

	@Override
	public int getGroupCount() {
		return mParents.size();
	}

	/** 有二级分类时组下只有一行，就是内嵌的列表 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// A ParentEntity with 3 second-level entries gives 1, since all of them live in one nested
		// list. One with none gives 0, so its group has nothing to expand.
		return mParents.get(groupPosition).getChilds().isEmpty() ? 0 : 1;
	}

	@Override
	public ParentEntity getGroup(int groupPosition) {
		return mParents.get(groupPosition);
	}

	@Override
	public ArrayList<ChildEntity> getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because the single child row stands for the whole second-level
		// list.
		return mParents.get(groupPosition).getChilds();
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
		// Ids are plain positions, so they cannot follow an item when the list changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.parent_group_item, null);
		}
		TextView parentGroupTV = (TextView) convertView.findViewById(R.id.parentGroupTV);
		parentGroupTV.setText(getGroup(groupPosition).getGroupName());
		parentGroupTV.setTextColor(getGroup(groupPosition).getGroupColor());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ArrayList<ChildEntity> childs = getChild(groupPosition, childPosition);
		// 同一个一级分类的内嵌列表原样复用，保留它已展开的组
		if (convertView instanceof ExpandableListView && convertView.getTag() == childs) {
			return convertView;
		}
		// Built fresh whenever reuse fails, so groups that were expanded in a discarded view start
		// collapsed again.
		final ExpandableListView eListView = new ExpandableListView(mContext) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// 嵌在外层列表的一行里，按全部行的高度量
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		// Tagged with the exact list instance so the identity check above can recognise this view
		// when it is handed back.
		eListView.setTag(childs);
		eListView.setAdapter(new ChildAdapter(childs));
		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id) {
				if (mTreeViewClickListener != null) {
					// groupPosition is captured from the outer call and gives the first-level
					// index; groupPos and childPos come from the nested list.
					mTreeViewClickListener.onClickPosition(groupPosition, groupPos, childPos);
				}
				// Returning true marks the click as handled even when no listener is set.
				return true;
			}
		});
		eListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The long-click position counts group headers too. For example, with group 0
				// expanded to 2 rows, flat position 2 is child 1 of group 0, while position 3 is
				// group 1's header and falls to the return false below.
				long packed = eListView.getExpandableListPosition(position);
				if (mLongClickListener == null
						|| ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					return false;
				}
				mLongClickListener.onClickPosition2(groupPosition, ExpandableListView.getPackedPositionGroup(packed),
						ExpandableListView.getPackedPositionChild(packed), view);
				return true;
			}
		});
		return eListView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 内嵌列表的适配器：组是二级分类，行是三级分类的名字 */
	private class ChildAdapter extends BaseExpandableListAdapter {
		/**
		 * The same list object that tags the nested view, so both stay in step.
		 */
		private ArrayList<ChildEntity> mChilds;

		ChildAdapter(ArrayList<ChildEntity> childs) {
			mChilds = childs;
		}

		@Override
		public int getGroupCount() {
			return mChilds.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each ChildEntity's name list must be non-null; its size is the row count.
			return mChilds.get(groupPosition).getChildNames().size();
		}

		@Override
		public ChildEntity getGroup(int groupPosition) {
			return mChilds.get(groupPosition);
		}

		@Override
		public String getChild(int groupPosition, int childPosition) {
			return mChilds.get(groupPosition).getChildNames().get(childPosition);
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
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.child_group_item, null);
			}
			TextView childGroupTV = (TextView) convertView.findViewById(R.id.childGroupTV);
			childGroupTV.setText(getGroup(groupPosition).getGroupName());
			childGroupTV.setTextColor(getGroup(groupPosition).getGroupColor());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.child_child_item, null);
			}
			((TextView) convertView.findViewById(R.id.childChildTV)).setText(getChild(groupPosition, childPosition));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
