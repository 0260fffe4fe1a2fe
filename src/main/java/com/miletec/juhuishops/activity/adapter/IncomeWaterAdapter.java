/*
 * Shows income records with an image, recipient name, "￥" amount, payment time and a
 * payment-status label. Row views are reused through a HolderView stored in the view tag.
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
import com.miletec.juhuishops.model.IncomeWaterModel;

import java.util.List;

public class IncomeWaterAdapter extends BaseAdapter{
	
	private List<IncomeWaterModel> mList;
	private Context mcontext;
	

	public IncomeWaterAdapter(Context context, List<IncomeWaterModel> list) {
		super();
		mcontext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public IncomeWaterModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		HolderView holderView=null;
		
		// Child views are looked up only when a row is first inflated; recycled rows take them
		// from the tag and just receive new values.
		if(convertView==null){
			holderView=new HolderView();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.income_water_list, null);
			holderView.income_water_img = (SmartImageView) convertView.findViewById(R.id.income_water_img);
			holderView.income_water_name = (TextView) convertView.findViewById(R.id.income_water_name);
			holderView.income_water_money = (TextView) convertView.findViewById(R.id.income_water_money);
			holderView.income_water_datatime = (TextView) convertView.findViewById(R.id.income_water_datatime);
			holderView.income_water_isnotpayment = (TextView) convertView.findViewById(R.id.income_water_isnotpayment);
			convertView.setTag(holderView);
		}else{
			holderView =(HolderView) convertView.getTag();
		}
		holderView.income_water_img.setImageUrl(getItem(index).good_img);
		holderView.income_water_name.setText(getItem(index).accept_name);
		// real_amount is shown after a "￥" sign exactly as it arrives, with no rounding, so "88"
		// shows "￥88".
		holderView.income_water_money.setText("￥"+getItem(index).real_amount);
		holderView.income_water_datatime.setText(getItem(index).pay_time);
		
		// pay_status must be non-null because equals is called on it. "0" shows 未支付, "1" shows
		// 已支付, and any other value, such as "" or "2", shows 退款. All three branches set the text,
		// so a recycled row never keeps an old label.
		String s = getItem(index).pay_status;
		if(s.equals("0")){
			holderView.income_water_isnotpayment.setText("未支付");
		}else if(s.equals("1")){
			holderView.income_water_isnotpayment.setText("已支付");
		}else{
			holderView.income_water_isnotpayment.setText("退款");
		}
		return convertView;
	}
	
	private class HolderView{
		private SmartImageView income_water_img;
		private TextView income_water_name;
		private TextView income_water_money;
		private TextView income_water_datatime;
		private TextView income_water_isnotpayment;
		
	}
}
