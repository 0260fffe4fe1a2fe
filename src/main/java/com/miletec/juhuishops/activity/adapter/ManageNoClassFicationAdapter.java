/*
 * Shows a fixed five-row list. The selected position gets a checked background and every other row
 * gets a normal one. The selection starts at -1, so no row is checked until setposition is called
 * with a non-negative index, which stores the index and redraws.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;

public class ManageNoClassFicationAdapter extends BaseAdapter{
	private Context mcontext;
	/**
	 * Index of the checked row; -1 means no row is checked.
	 */
	private int chartIndex=-1;
	public ManageNoClassFicationAdapter(Context mcon){
		this.mcontext=mcon;
	}
	
	@Override
	public int getCount() {
		// The row count is fixed at 5 whatever the data.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(contentView==null){
			viewHolder =new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(R.layout.manage_noclass_listview, null);
			viewHolder.manage_noclass_listview_imageview=(SmartImageView) contentView.findViewById(R.id.manage_noclass_listview_imageview);
			viewHolder.manage_noclass_listview_radio=(TextView) contentView.findViewById(R.id.manage_noclass_listview_radio);
			viewHolder.manage_noclass_listview_image=(TextView) contentView.findViewById(R.id.manage_noclass_listview_image);
			contentView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)contentView.getTag();
		}
		// Both branches set the background, so a recycled row never keeps the checked look of a
		// position it showed earlier.
		if(chartIndex == position){
			viewHolder.manage_noclass_listview_image.setBackgroundResource(R.drawable.bill_checkbox_yes);
		}else{
			viewHolder.manage_noclass_listview_image.setBackgroundResource(R.drawable.order_send_normal);
		}
		return contentView;
	}
	
	/**
	 * Negative positions are ignored, so once a row is selected this method cannot clear it. A
	 * position of 5 or more is stored but matches no row.
	 */
	public void setposition(int position){
		if(position >-1){
			chartIndex=position;
			notifyDataSetChanged();
		}
	}
	
		
	private class ViewHolder{
		SmartImageView manage_noclass_listview_imageview;
		TextView manage_noclass_listview_radio;
		TextView manage_noclass_listview_image;
	}
}
