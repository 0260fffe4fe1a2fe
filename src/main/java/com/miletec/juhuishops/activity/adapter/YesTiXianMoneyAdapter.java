/*
 * Binds withdrawal records to rows of R.layout.yes_tixian_money_list; each row shows the amount
 * and the balance after it, both prefixed with ￥, and the creation time as given, with its three
 * text views cached in a holder stored as the row's tag.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.YesTiXianInfoModel;

import java.util.List;

/**
 * 已提现记录：每行一笔提现的金额、提现后余额和时间。
 */
public class YesTiXianMoneyAdapter extends BaseAdapter {

	private List<YesTiXianInfoModel> mList;
	private Context mcontext;

	public YesTiXianMoneyAdapter(Context context, List<YesTiXianInfoModel> list) {
		mcontext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public YesTiXianInfoModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Only a fresh row is inflated and searched; a recycled one brings its holder back through
		// getTag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.yes_tixian_money_list, null);
			holderView.yes_tx_money_list = (TextView) convertView.findViewById(R.id.yes_tx_money_list);
			holderView.yes_tx_yuer_list = (TextView) convertView.findViewById(R.id.yes_tx_yuer_list);
			holderView.yes_tx_time_list = (TextView) convertView.findViewById(R.id.yes_tx_time_list);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Values are concatenated as they are, so the text is exactly ￥ followed by the model's
		// field, with no number formatting.
		holderView.yes_tx_money_list.setText("￥" + getItem(index).amount);
		holderView.yes_tx_yuer_list.setText("￥" + getItem(index).balance);
		holderView.yes_tx_time_list.setText(getItem(index).creat_time);
		return convertView;
	}

	/**
	 * Holds the row's views so rebinding skips findViewById.
	 */
	private class HolderView {
		private TextView yes_tx_money_list;
		private TextView yes_tx_yuer_list;
		private TextView yes_tx_time_list;
	}
}
