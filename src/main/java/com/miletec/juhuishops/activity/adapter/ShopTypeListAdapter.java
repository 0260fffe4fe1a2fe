/*
 * Shows one shop_type_list row per ShopTypeModel, with its value, sell price, sale count and stock
 * count. Rows are reused through a ViewHolder kept in the view tag, so child views are looked up
 * only when a row is first inflated.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ShopTypeModel;

import java.util.List;

public class ShopTypeListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<ShopTypeModel> mList;

	public ShopTypeListAdapter(Context mcon, List<ShopTypeModel> list) {
		mcontext = mcon;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ShopTypeModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.shop_type_list, null);
			holder.goods_detail_typeValues = (TextView) contentView
					.findViewById(R.id.goods_detail_typeValues);
			holder.goods_detail_priceValues = (TextView) contentView
					.findViewById(R.id.goods_detail_priceValues);
			holder.goods_detail_saleValues = (TextView) contentView
					.findViewById(R.id.goods_detail_saleValues);
			holder.goods_detail_storeValues = (TextView) contentView
					.findViewById(R.id.goods_detail_storeValues);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// AppUtil.isEmpty decides whether an item has a value, and one without a value hides the
		// type view. Because both branches set visibility, a recycled row never keeps GONE from an
		// earlier item.
		if (AppUtil.isEmpty(getItem(position).value)) {
			holder.goods_detail_typeValues.setVisibility(View.GONE);
		} else {
			holder.goods_detail_typeValues.setVisibility(View.VISIBLE);
			holder.goods_detail_typeValues.setText(getItem(position).value);
		}
		// Only the price gets a ￥ prefix, so sell_prices "9.9" shows "￥9.9"; sale and stock are
		// passed to setText unchanged.
		holder.goods_detail_priceValues.setText("￥"
				+ getItem(position).sell_prices);
		holder.goods_detail_saleValues.setText(getItem(position).sell_nums);
		holder.goods_detail_storeValues.setText(getItem(position).store_nums);

		return contentView;
	}

	/**
	 * Filled once when the row is inflated and reused for every later bind of that row.
	 */
	private class ViewHolder {
		TextView goods_detail_typeValues, goods_detail_priceValues,
				goods_detail_saleValues, goods_detail_storeValues;
	}

}
