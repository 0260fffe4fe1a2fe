/*
 * Lists the goods in one income record, one row per IncomeWaterDetailListModel: image, name, "￥"
 * price, "X" quantity and the goods_array spec text. Each getView inflates a new row and looks up
 * its child views, so nothing carries over between positions.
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
import com.miletec.juhuishops.model.IncomeWaterDetailListModel;

import java.util.List;

public class InWeaterDetailShopAdapter extends BaseAdapter{
	
	private List<IncomeWaterDetailListModel> mList;
	private Context mcontext;

	public InWeaterDetailShopAdapter(Context conn, List<IncomeWaterDetailListModel> list) {
		super();
		mcontext = conn;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The row count follows the list reference held since construction, so changes to that
		// list show once the adapter is told to refresh.
		return mList.size();
	}

	@Override
	public IncomeWaterDetailListModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postition, View arg1, ViewGroup arg2) {
		// A new holder and a new row are built for each position, and the holder is attached as
		// the tag of that row.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.order_details_shopinfo, null);
		holder.order_details_name = (TextView) view
				.findViewById(R.id.order_details_name);
		holder.order_details_price = (TextView) view
				.findViewById(R.id.order_details_price);
		holder.order_details_numbers = (TextView) view
				.findViewById(R.id.order_details_numbers);
		holder.order_details_capacity = (TextView) view
				.findViewById(R.id.order_details_capacity);
		holder.order_details_imgs = (SmartImageView) view
				.findViewById(R.id.order_details_imgs);
		
		view.setTag(holder);
		holder.order_details_imgs.setImageUrl(getItem(postition).goods_img);
		holder.order_details_name.setText(getItem(postition).goods_name);
		// Price and quantity are prefixed in the text: a goods_price of 12.5 shows "￥12.5" and a
		// goods_nums of 3 shows "X3".
		holder.order_details_price.setText("￥" + getItem(postition).goods_price);
		holder.order_details_numbers.setText("X"
				+ getItem(postition).goods_nums);
		holder.order_details_capacity.setText(getItem(postition).goods_array);
		return view;
	}
	
	private class ViewHolder {
		
		private SmartImageView order_details_imgs;
		private TextView order_details_name;
		private TextView order_details_price;
		private TextView order_details_numbers;
		private TextView order_details_capacity;
		private TextView order_details_shopname;
	}
}
