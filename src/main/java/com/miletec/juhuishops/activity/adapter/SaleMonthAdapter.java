/*
 * Shows monthly sales figures as rows of quantity sold, date and sales amount, with alternating
 * background stripes. Rows are recycled through a ViewHolder kept in the view's tag, and each bind
 * resets both the stripe colour and the three texts.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ShopSaleMothModel;

import java.util.List;

public class SaleMonthAdapter extends BaseAdapter {

	private Context mcontext;
	private List<ShopSaleMothModel> mList;

	public SaleMonthAdapter(Context con, List<ShopSaleMothModel> List) {
		mcontext=con;
		mList=List;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, because the count comes from its
		// size.
		return mList.size();
	}

	@Override
	public ShopSaleMothModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewholder;

		// The row is inflated and its three text views are cached only when the ListView has no
		// row to recycle.
		if (contentView == null) {
			viewholder = new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(R.layout.sale_month_list, null);
			viewholder.sale_month_number = (TextView) contentView.findViewById(R.id.sale_month_number);
			viewholder.sale_month_time = (TextView) contentView.findViewById(R.id.sale_month_time);
			viewholder.sale_month_prices = (TextView) contentView.findViewById(R.id.sale_month_prices);

			contentView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) contentView.getTag();
		}

		// Even positions get a light grey background and odd positions get white, so position 0 is
		// grey and position 1 is white. Both branches set a colour because a recycled row would
		// otherwise keep the stripe of its earlier position.
		if(position%2==0)
		{
			contentView.setBackgroundColor(Color.parseColor("#F0F0F0"));					
		}else{		
			contentView.setBackgroundColor(Color.WHITE);
		}
				
		// The three model fields are written directly into the row's text views.
		viewholder.sale_month_number.setText(getItem(position).sales_nums);
		viewholder.sale_month_time.setText(getItem(position).date);
		viewholder.sale_month_prices.setText(getItem(position).sales_amount);

		return contentView;
	}

	private class ViewHolder {
		private TextView sale_month_number;
		private TextView sale_month_time;
		private TextView sale_month_prices;

	}
}
