/*
 * Binds a list of order models to rows showing the order's image, number, consignee, creation time
 * and shop name. One status label, chosen by the adapter-wide flag rather than by each order, is
 * written into every row. A caller switches tabs with isflag, which replaces both the list and the
 * flag, or with isflag2, which replaces the context and the flag. Both then call
 * notifyDataSetChanged, which makes the ListView rebind its visible rows.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.OrderAdminModel;

import java.util.List;

public class OrderAdminListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<OrderAdminModel> mList;
	/**
	 * The values 1 to 6 each select a status label in getView. Any other value, including the
	 * initial 0, writes no label.
	 */
	private int mflag=0;
	private View[] views = new View[2];
	
	/**
	 * 订单页面的利用适配器
	 * @param con
	 * @param list
	 */
	public OrderAdminListAdapter(Context con, List<OrderAdminModel> list) {

		this.mcontext = con;
		this.mList = list;
		
	}
	
	/**
	 * The new list must not be null, because getCount calls size on it as soon as the ListView
	 * refreshes.
	 */
	public void isflag(List<OrderAdminModel> list2,int flag)
	{
		this.mflag=flag;
		this.mList=list2;
		this.notifyDataSetChanged();		
	}
	
	/**
	 * The new context only affects rows inflated after this call, because recycled rows are not
	 * rebuilt.
	 */
	public void isflag2(Context con2,int flag)
	{
		this.mcontext=con2;
		this.mflag=flag ;
		this.notifyDataSetChanged();				
	}
	

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public OrderAdminModel getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int postition, View contentView, ViewGroup arg2) {
		HolderView holderView;
		// When no row is recycled, the layout is inflated and its views are cached in a HolderView
		// stored in the view's tag.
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
		
		// With no image URL, the placeholder background is set and any image left from a
		// recycled row is cleared.
		if(AppUtil.isEmpty(getItem(postition).img))
		{						
			holderView.order_list_img.setImageDrawable(null);
			holderView.order_list_img.setBackgroundResource(R.drawable.noshopinfo_img);	
		}else{
			holderView.order_list_img.setImageUrl(getItem(postition).img, R.drawable.loading1);
		}
		
		holderView.order_list_ordernumber.setText(getItem(postition).order_no);
		holderView.order_list_consigne_name.setText(getItem(postition).accept_name);
		holderView.order_list_time.setText(getItem(postition).create_time);
		
		// Every row gets the same label. For example, with flag 3 every row reads 已发货. With a flag
		// outside 1 to 6 the text is left as it was, so a recycled row keeps its previous label.
		if(mflag==1)
		{
			holderView.order_list_shipped.setText("待发货");
		}
		if(mflag==2)
		{
			holderView.order_list_shipped.setText("待付款");
		}
		if(mflag==3)
		{
			holderView.order_list_shipped.setText("已发货");
		}
		if(mflag==4)
		{
			holderView.order_list_shipped.setText("退款");
		}
		if(mflag==5)
		{
			holderView.order_list_shipped.setText("已完成");
		}
		if(mflag==6)
		{
			holderView.order_list_shipped.setText("已关闭");			
		}
		holderView.order_list_shopname.setText(getItem(postition).shop_name);
		return contentView;
	}
	
	private void addImageView()
	{
	}

	// 缓存view
	private class HolderView {
		private SmartImageView order_list_img;// 第一个字段
		private TextView order_list_ordernumber;// 第二个字段
		private TextView order_list_consigne_name;// 第三个字段
		private TextView order_list_time;// 第四个字段
		private TextView order_list_rightinfo;// 第五个字段
		private TextView order_list_shipped;// 第六个字段
		private TextView order_list_shopname;// 第七个字段

	}

}
