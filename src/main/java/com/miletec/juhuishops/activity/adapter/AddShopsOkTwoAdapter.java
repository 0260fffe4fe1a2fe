/*
 * Lists two rows from the add_shops_oktwo_list layout, each with name, price, storage, image,
 * delete icon, two buttons and nested layouts looked up into a holder. Only one part of a row is
 * wired: a tap on the add_sjops_oktwo_addlinerayout layout goes to the listener set by
 * setOnRightItemClickListener. The row position is passed as both int arguments. The other
 * looked-up views are neither filled nor given listeners here, and the count is fixed at two
 * whatever data exists.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;

public class AddShopsOkTwoAdapter extends BaseAdapter {
	private onRightItemClickListener mListener = null;
	private Context mcontext;

	public AddShopsOkTwoAdapter(Context mcon) {
		this.mcontext = mcon;

	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every child view is found once, when the row is inflated, and kept in the holder tag so
	 * recycled rows skip the lookups.
	 */
	@Override
	public View getView(final int position, View shopinfoView, ViewGroup parent) {
		ViewHolders holder;
		if (shopinfoView == null) {
			holder = new ViewHolders();
			shopinfoView = LayoutInflater.from(mcontext).inflate(
					R.layout.add_shops_oktwo_list, null);
			holder.add_sjops_oktwo_names = (TextView) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_names);

			holder.add_sjops_oktwo_price = (TextView) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_price);
			holder.add_sjops_oktwo_price2 = (TextView) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_price2);

			holder.add_sjops_oktwo_coutnkucun = (TextView) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_coutnkucun);
			holder.add_sjops_oktwo_delete = (ImageView) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_delete);
			holder.add_sjops_oktwo_datelist = (LinearLayout) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_datelist);
			holder.add_sjops_oktwo_adddongtai = (LinearLayout) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_adddongtai);
			holder.add_sjops_oktwo_addlinerayout = (LinearLayout) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_addlinerayout);
			holder.add_sjops_oktwo_linerayout = (LinearLayout) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_linerayout);
			holder.add_sjops_oktwo_image = (SmartImageView) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_image);
			holder.add_sjops_oktwo_listview = (LinearLayout) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_listview);
			holder.add_sjops_oktwo_shangjia = (Button) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_shangjia);
			holder.add_sjops_oktwo_saveinfo = (Button) shopinfoView
					.findViewById(R.id.add_sjops_oktwo_saveinfo);
			shopinfoView.setTag(holder);
		} else {
			holder = (ViewHolders) shopinfoView.getTag();
		}
		// The listener is set again on each call, recycled views included, so the captured
		// position is that of the row now shown. If no listener has been registered when the tap
		// happens, the tap does nothing.
		holder.add_sjops_oktwo_addlinerayout
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position,position);
				}
			}
		});
		return shopinfoView;
	}

	// 用于回传数据
	public interface onRightItemClickListener {
		public void onRightItemClick(View v, int position,
				int model);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Holds the children of one row between getView calls, stored in that row's tag.
	 */
	class ViewHolders {
		TextView add_sjops_oktwo_names, add_sjops_oktwo_price,
				add_sjops_oktwo_price2, add_sjops_oktwo_coutnkucun;
		ImageView add_sjops_oktwo_delete;
		LinearLayout add_sjops_oktwo_adddongtai,
				add_sjops_oktwo_addlinerayout, add_sjops_oktwo_linerayout,
				add_sjops_oktwo_datelist, add_sjops_oktwo_listview;
		Button add_sjops_oktwo_saveinfo, add_sjops_oktwo_shangjia;
		SmartImageView add_sjops_oktwo_image;

	}

}
