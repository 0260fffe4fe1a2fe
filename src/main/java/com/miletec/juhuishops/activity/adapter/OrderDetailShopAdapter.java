/*
 * Lists the goods in one order. Each row shows the item's image, name, price prefixed with ￥,
 * quantity prefixed with X and spec text. Rows are recycled through a ViewHolder kept in the
 * view's tag, and every visible field is rewritten on each bind.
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
import com.miletec.juhuishops.model.OrderShopInfoNumModel;

import java.util.List;

public class OrderDetailShopAdapter extends BaseAdapter{

	private Context mcontext;
	private List<OrderShopInfoNumModel> mList;
	
	public OrderDetailShopAdapter(Context conn,List<OrderShopInfoNumModel> list)
	{
		this.mcontext=conn;
		this.mList=list;
	}
	
	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, because getCount calls size on it.
		return mList.size();
	}

	@Override
	public OrderShopInfoNumModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewholder;
		
		// The row is inflated and its views are looked up only when no recycled row is available.
		if(contentView==null){
			viewholder=new ViewHolder();
			contentView=LayoutInflater.from(mcontext).inflate(R.layout.order_details_shopinfo, null);
			viewholder.order_details_name=(TextView) contentView.findViewById(R.id.order_details_name);
			viewholder.order_details_price=(TextView) contentView.findViewById(R.id.order_details_price);
			viewholder.order_details_numbers=(TextView) contentView.findViewById(R.id.order_details_numbers);
			viewholder.order_details_capacity=(TextView) contentView.findViewById(R.id.order_details_capacity);
			viewholder.order_details_imgs=(SmartImageView) contentView.findViewById(R.id.order_details_imgs);
			
			contentView.setTag(viewholder);
			
		}else{
			viewholder=(ViewHolder) contentView.getTag();
		}
		
		// The image is requested again on every bind, so a recycled row switches to the current
		// item's picture.
		viewholder.order_details_imgs.setImageUrl(getItem(position).img);
		viewholder.order_details_name.setText(getItem(position).goods_name);
		// The field is joined to the prefix as it stands. For example, a real_price of 12.50 is
		// shown as "￥12.50".
		viewholder.order_details_price.setText("￥"+getItem(position).real_price);
		// The quantity is shown after an X, so goods_nums 3 appears as "X3".
		viewholder.order_details_numbers.setText("X"+getItem(position).goods_nums);
		viewholder.order_details_capacity.setText(getItem(position).goods_array);
		
		return contentView;
	}
	private class ViewHolder{
		SmartImageView order_details_imgs;
		TextView order_details_name;
		TextView order_details_price;
		TextView order_details_numbers;
		TextView order_details_capacity;
		TextView order_details_shopname;
	}
}
