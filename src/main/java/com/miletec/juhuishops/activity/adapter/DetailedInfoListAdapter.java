/*
 * Lists orders for the order-management screen, one order_admin_list row per
 * PerCustomerDetailListModel. getView recycles rows through a tagged HolderView and passes
 * goods_img to the SmartImageView. It fills in the order number, recipient name, creation time and
 * shop name. It also turns the numeric status code into a Chinese status label.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.PerCustomerDetailListModel;

import java.util.List;

/**
 * @category  订单管理列表适配器
 *
 */
public class DetailedInfoListAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Held by reference; it has package access, so other classes in this package can read it
	 * directly.
	 */
	List<PerCustomerDetailListModel> mList;
	private int mflag;
	private View[] views = new View[2];

	/**
	 * Caches the row's views; order_list_rightinfo is looked up but getView does not write to it,
	 * and order_layout_img is never looked up.
	 */
	private class HolderView {
		private SmartImageView order_list_img;
		private TextView order_list_ordernumber;
		private TextView order_list_consigne_name;
		private TextView order_list_time;
		private TextView order_list_rightinfo;
		private TextView order_list_shipped;
		private TextView order_list_shopname;
		LinearLayout order_layout_img;
	}

	public DetailedInfoListAdapter(Context con,
			List<PerCustomerDetailListModel> list) {
		mcontext = con;

		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PerCustomerDetailListModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postition, View contentView, ViewGroup parent) {
		HolderView holderView;
		// The first inflation looks up each view once; later binds read the holder back from the
		// tag.
		if (contentView == null) {
			holderView = new HolderView();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.order_admin_list, null);
			holderView.order_list_img = (SmartImageView) contentView
					.findViewById(R.id.order_list_img);
			holderView.order_list_ordernumber = (TextView) contentView
					.findViewById(R.id.order_list_ordernumber);

			holderView.order_list_consigne_name = (TextView) contentView
					.findViewById(R.id.order_list_consigne_name);
			holderView.order_list_time = (TextView) contentView
					.findViewById(R.id.order_list_time);
			holderView.order_list_rightinfo = (TextView) contentView
					.findViewById(R.id.order_list_rightinfo);
			holderView.order_list_shipped = (TextView) contentView
					.findViewById(R.id.order_list_shipped);
			holderView.order_list_shopname = (TextView) contentView
					.findViewById(R.id.order_list_shopname);

			contentView.setTag(holderView);
		} else {
			holderView = (HolderView) contentView.getTag();
		}
		// The image view gets the item's goods image URL on every bind, so a recycled row switches
		// to the new order's picture.
		holderView.order_list_img.setImageUrl(getItem(postition).goods_img);
		holderView.order_list_ordernumber.setText(getItem(postition).order_no);
		holderView.order_list_consigne_name
				.setText(getItem(postition).accept_name);
			holderView.order_list_time.setText(getItem(postition).create_time);
		
		// status must be non-null, because the first three checks call equals on it, while the 30
		// and 40 checks put the constant first. The mapping is 0 cancelled, 10 unpaid, 20 paid, 30
		// shipped and 40 received. Any other code, such as 50, sets nothing, so a recycled row
		// keeps the label of the order it last showed.
		if (getItem(postition).status.equals("0")) {
			holderView.order_list_shipped.setText("已取消");
		} else if (getItem(postition).status.equals("10")) {
			holderView.order_list_shipped.setText("未付款");
		} else if (getItem(postition).status.equals("20")) {
			holderView.order_list_shipped.setText("已付款");
		} else if ("30".equals(getItem(postition).status)) {
			holderView.order_list_shipped.setText("已发货");
		} else if ("40".equals(getItem(postition).status)) {
			holderView.order_list_shipped.setText("已收货");
		} 
		// The shop name is bound last, and the method returns either the view it was given or the
		// one it just inflated.
		holderView.order_list_shopname.setText(getItem(postition).shopname);
		return contentView;
	}

}
