/*
 * Binds a list of announcement models to rows of R.layout.shop_announcement_list, inflating a row
 * only when none is recycled and caching its two text views in a holder kept as the row's tag.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ShopAnnouncementModel;

import java.util.List;

/**
 * 店铺公告列表：每行是公告的标题、时间和内容。
 */
public class ShopAnnouncementAdapter extends BaseAdapter {

	private List<ShopAnnouncementModel> mList;
	private Context mcontext;

	public ShopAnnouncementAdapter(Context context, List<ShopAnnouncementModel> list) {
		mcontext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ShopAnnouncementModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			// Inflated with no parent, so the layout root's size attributes are ignored and the
			// list assigns default ones.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.shop_announcement_list, null);
			holderView.shop_announcement_list_text1 = (TextView) convertView.findViewById(R.id.shop_announcement_list_text1);
			holderView.shop_announcement_list_text2 = (TextView) convertView.findViewById(R.id.shop_announcement_list_text2);
			// getTag on a recycled row returns this holder, so the lookups above run once per row
			// view.
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Title and time share one line, separated by two spaces; the content goes in the second
		// view.
		holderView.shop_announcement_list_text1.setText(getItem(index).article_title + "  " + getItem(index).article_time);
		holderView.shop_announcement_list_text2.setText(getItem(index).article_content);
		return convertView;
	}

	private class HolderView {
		private TextView shop_announcement_list_text1;
		private TextView shop_announcement_list_text2;
	}
}
