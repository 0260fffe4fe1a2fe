/*
 * Lists ShopClassModel entries as checkboxes, each labelled with the entry's name. When flags is
 * true, a box is checked if map has a key for its position. Checking a box reports the item's id
 * to the hosting ShopAddActivity through getChannelId, and unchecking reports "32". When flags is
 * false, only the labels are bound.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.ShopAddActivity;
import com.miletec.juhuishops.model.ShopClassModel;

import java.util.HashMap;
import java.util.List;

public class ShopTypeChooseAdapter extends BaseAdapter {

	private Context mcontext;
	private List<ShopClassModel> mList;
	public static int temp = -1;
	HashMap<Integer, Integer> map;
	boolean flags;

	public ShopTypeChooseAdapter(Context con, List<ShopClassModel> list,
			boolean flag, HashMap<Integer, Integer> maps) {
		mcontext = con;
		mList = list;
		map = maps;
		flags = flag;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ShopClassModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postition, View contentView, ViewGroup a) {
		final ShopClassModel lis = mList.get(postition);

		HolderView holderView;

		if (contentView == null) {
			holderView = new HolderView();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.type_shopchannel_list, null);
			holderView.shop_qucik_rdbtn = (CheckBox) contentView
					.findViewById(R.id.shop_qucik_rdbtn);

			contentView.setTag(holderView);
		} else {
			holderView = (HolderView) contentView.getTag();
		}
		holderView.shop_qucik_rdbtn.setText(lis.name);
		if (flags) {
			System.out.println("=========values========" + lis.id);
			// The old listener is cleared before setChecked, so restoring a recycled row's state
			// does not fire the previous row's listener and call getChannelId.
			holderView.shop_qucik_rdbtn.setOnCheckedChangeListener(null);
			// Only whether the key exists counts, and the stored Integer value is never read; with
			// a map holding key 2, only row 2 is checked.
			holderView.shop_qucik_rdbtn.setChecked(map.get(postition) != null);
			holderView.shop_qucik_rdbtn
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						public void onCheckedChanged(CompoundButton buttonView,
								boolean ischecked) {
							// Requires the context to be a ShopAddActivity; any other context
							// throws ClassCastException here.
							if (ischecked) {
								((ShopAddActivity) mcontext).getChannelId(lis.id);
							} else {
								((ShopAddActivity) mcontext).getChannelId("32");
							}

						}
					});
		}

		return contentView;
	}

	private class HolderView {

		private CheckBox shop_qucik_rdbtn;

	}

}
