/*
 * Fills a list of five rows from the addshop_goodls_listview layout, with at most one row marked
 * as chosen. The caller passes a row position to refreshAddshop, which stores it and redraws.
 * getView then gives that row's second text view the checked background and every other row the
 * normal one. No item data is bound, so rows differ only in this mark.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;

public class AddShopGoodlsAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * -1 matches none of positions 0 to 4, so no row is marked until refreshAddshop is called.
	 */
	private int flaglength=-1;
	public AddShopGoodlsAdapter(Context mcon){
		this.mcontext=mcon;
	}
	public void refreshAddshop(int i){
		flaglength=i;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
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
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.addshop_goodls_listview, null);
			holder.addshop_goodls_listview_name=(TextView) contentView.findViewById(R.id.addshop_goodls_listview_name);
			holder.addshop_goodls_listview_imageview=(TextView) contentView.findViewById(R.id.addshop_goodls_listview_imageview);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The background is set on both branches because a recycled view may still carry the
		// checked mark from another row.
		if(flaglength==position){
			holder.addshop_goodls_listview_imageview.setBackgroundResource(R.drawable.bill_checkbox_yes);
		}else{
			holder.addshop_goodls_listview_imageview.setBackgroundResource(R.drawable.order_send_normal);
		}
		
		return contentView;
	}
	private class ViewHolder {
		TextView addshop_goodls_listview_name,addshop_goodls_listview_imageview;
		
	}
}
