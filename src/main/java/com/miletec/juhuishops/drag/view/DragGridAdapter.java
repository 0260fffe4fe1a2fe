/*
 * Base adapter for a grid of DragMessage items held in one ArrayList, leaving the cell view to
 * subclasses. The package-private final helpers change the list or an item's flag and then call
 * notifyDataSetChanged so the grid redraws. swap exchanges two positions, setFlag marks one item,
 * and reFlag resets every item to STATIC_FLAG.
 */
package com.miletec.juhuishops.drag.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class DragGridAdapter extends BaseAdapter {
	


	protected Context mContext;
	protected ArrayList<DragMessage> mlist;
	
	public DragGridAdapter(Context context,ArrayList<DragMessage> list){
		this.mContext = context;
		mlist = list;
	}
	
	@Override
	public int getCount() {
		return mlist != null?mlist.size():0;
	}

	@Override
	public DragMessage getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Does not notify the grid; a later helper call or notifyDataSetChanged is needed to show the
	 * new item.
	 */
	public void addMsg(DragMessage msg){
		mlist.add(msg);
	}

	final void reFlag() {
		Iterator iterator = mlist.iterator();
		do {
			if(!iterator.hasNext()){
				notifyDataSetChanged();
				return;
			}
			((DragMessage)iterator.next()).flag = DragMessage.STATIC_FLAG;
		} while(true);
	}

	final void swap(int priPosition,int dragPosition) {
		Collections.swap(mlist, priPosition, dragPosition);
		notifyDataSetChanged();
	}

	final void setFlag(int position,int flag) {
		getItem(position).flag = flag;
		notifyDataSetChanged();
	}
}
