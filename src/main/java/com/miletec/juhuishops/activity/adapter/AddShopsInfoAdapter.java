/*
 * Shows a list of goods, one row per GjShopsInfoCountsModel in the list given to the constructor.
 * Each row has a name, two prices, storage, sales count, an image and a radio mark. The adapter
 * keeps one selected position; setimageadapter changes it and redraws, so only that row shows the
 * checked background. Row taps go to the listener set through setOnRightItemClickListener, with
 * the row view, position and model.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.GjShopsInfoCountsModel;

import java.util.HashMap;
import java.util.List;

public class AddShopsInfoAdapter extends BaseAdapter {
	private static HashMap<Integer, Boolean> isSelected;
	private onRightItemClickListener mListener = null;
	private Context mcontext;
	private List<GjShopsInfoCountsModel> mList;
	/**
	 * -1 is never a row position, so no row is checked until setimageadapter is given a valid
	 * index.
	 */
	private int index = -1;// 默认不选中

	public AddShopsInfoAdapter(Context mcon, List<GjShopsInfoCountsModel> list) {
		this.mcontext = mcon;
		mList = list;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GjShopsInfoCountsModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row and its holder are inflated only when no recycled view is given; otherwise the
	 * holder stored in the tag is reused. Every field, the mark and the click listener are set
	 * again on each call, because a recycled view still shows the row it held before.
	 */
	@Override
	public View getView(final int position, View contentview, ViewGroup parent) {
		ViewHolder holder;
		final GjShopsInfoCountsModel model = getItem(position);
		if (contentview == null) {
			holder = new ViewHolder();
			contentview = LayoutInflater.from(mcontext).inflate(
					R.layout.add_shops_listview, null);
			holder.add_shops_list_name = (TextView) contentview
					.findViewById(R.id.add_shops_list_name);
			holder.add_shops_list_price = (TextView) contentview
					.findViewById(R.id.add_shops_list_price);
			holder.add_shops_list_price2 = (TextView) contentview
					.findViewById(R.id.add_shops_list_price2);
			holder.add_shops_list_kucun = (TextView) contentview
					.findViewById(R.id.add_shops_list_kucun);
			holder.add_shops_list_xiaoliang = (TextView) contentview
					.findViewById(R.id.add_shops_list_xiaoliang);

			holder.add_shops_list_image = (SmartImageView) contentview
					.findViewById(R.id.add_shops_list_image);
			holder.add_shops_list_radio = (ImageView) contentview
					.findViewById(R.id.add_shops_list_radio);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		holder.add_shops_list_name.setText(model.goods_name);
		holder.add_shops_list_price.setText("¥ " + model.goods_price);
		holder.add_shops_list_price2.setText("¥ " + model.goods_marketprice);
		// The second price is drawn with a strike-through. setFlags replaces all paint flags, so
		// anti-aliasing is set again along with it.
		holder.add_shops_list_price2.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.add_shops_list_kucun.setText(model.goods_storage);
		holder.add_shops_list_xiaoliang.setText(model.goods_salenum);

		holder.add_shops_list_image.setImageUrl(model.goods_image);
		// Example: after setimageadapter(2), row 2 gets the checked drawable and every other row
		// the normal one. With the default -1, none is checked.
		if (index == position) {
			holder.add_shops_list_radio
					.setBackgroundResource(R.drawable.bill_checkbox_yes);

		} else {
			holder.add_shops_list_radio
					.setBackgroundResource(R.drawable.order_send_normal);
		}
		// A new listener is attached on each call so that the captured position and model match
		// the row this view now shows.
		contentview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position, model);
				}
			}
		});
		return contentview;
	}

	// 用于刷新界面
	public void setimageadapter(int s) {
		index = s;
		notifyDataSetChanged();
	}

	// 用于回传数据
	public interface onRightItemClickListener {
		public void onRightItemClick(View v, int position,
				GjShopsInfoCountsModel model);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	class ViewHolder {
		TextView add_shops_list_name, add_shops_list_price,
				add_shops_list_price2, add_shops_list_kucun,
				add_shops_list_xiaoliang;
		SmartImageView add_shops_list_image;
		ImageView add_shops_list_radio;

	}
}
