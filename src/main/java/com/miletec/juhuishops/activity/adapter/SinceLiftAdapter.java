/*
 * Lists pickup stores from SinceInfoModel, showing each store's name, address and phone. Each row
 * has a radio button that is checked only on the row whose position equals indexcheck. A row tap
 * does not change the selection; it only reports the position and model to
 * onRightItemClickListener2, and the caller decides whether to call Changestate to move the check.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.SinceInfoModel;

import java.util.List;

public class SinceLiftAdapter extends BaseAdapter {

	private Context mcontext;
	private List<SinceInfoModel> mList;
	
	/**
	 * -1 leaves every row unchecked, since no position equals it.
	 */
	private int indexcheck = -1;

	// 右侧菜单项对象
	private onRightItemClickListener2 mListener = null;

	public SinceLiftAdapter(Context mcon, List<SinceInfoModel> list) {
		mcontext = mcon;
		mList = list;
	}
	
	/**
	 * Redraws every row, so the previously checked button is cleared; an index outside the list
	 * leaves all rows unchecked.
	 */
	public void Changestate(int index){
		indexcheck = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SinceInfoModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final SinceInfoModel model = getItem(position);
		
		final ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.sincelift_listview, null);
			holder = new ViewHolder();
			holder.since_lift_shopname = (TextView) contentView
					.findViewById(R.id.since_lift_shopname);
			holder.since_lift_shopaddress = (TextView) contentView
					.findViewById(R.id.since_lift_shopaddress);
			holder.since_lift_shoptel = (TextView) contentView
					.findViewById(R.id.since_lift_shoptel);
			holder.since_lift_shopradio = (RadioButton) contentView
					.findViewById(R.id.since_lift_shopradio);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.since_lift_shopname.setText(getItem(position).store_name);
		holder.since_lift_shopaddress.setText(getItem(position).store_address);
		holder.since_lift_shoptel.setText(getItem(position).store_phone);
		
		// Both branches call setChecked, so a recycled row never keeps the check of the item it
		// showed before.
		if(indexcheck == position){
			holder.since_lift_shopradio.setChecked(true);
		}else{
			holder.since_lift_shopradio.setChecked(false);
		}
		
		// The whole row is the click target, and each bind installs a new listener holding the
		// current position and model.
		contentView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick2(v,position,model);
				}
			}
		});

		return contentView;
	}
	
	public void setOnRightItemClickListener2(onRightItemClickListener2 listener) {
		mListener = listener;
	}

	class ViewHolder {
		TextView since_lift_shopname, since_lift_shopaddress,since_lift_shoptel;
		RadioButton since_lift_shopradio;
	}
	
	/**
	 * 右侧菜单项被点击的接口
	 */
	public interface onRightItemClickListener2 {
		void onRightItemClick2(View v, int position,SinceInfoModel model);
	}
}
