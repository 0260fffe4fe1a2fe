/*
 * Lists loss records with an image, goods name, approval time and approval name. Tapping a row
 * opens LossDetailActivity for that record and passes its id as the "lossId" extra. Rows come
 * straight from the list given to the constructor and are reused through a HolderView tag.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.LossDetailActivity;
import com.miletec.juhuishops.model.ShopInfoModel;
import com.miletec.juhuishops.model.ShopLossListModel;

import java.util.List;

public class LossShopAdapter extends BaseAdapter{
	
	private List<ShopLossListModel> lists;
	private Context mcontext;
	
	public LossShopAdapter(Context con, List<ShopLossListModel>list) {
		mcontext=con;
		this.lists=list;
	}
	
	/**
	 * Swaps the context used for inflating rows and starting the detail screen, then asks the list
	 * to redraw.
	 */
	public void setShopinfo(Context con){
		this.mcontext=con;
		notifyDataSetChanged();
	}
	
	public void addShoplistInfo(List<ShopInfoModel> listshop){
		
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public ShopInfoModel getItem(int arg0) {
		// Always returns null; getView reads the list directly instead of going through this
		// method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postition, View contentView, ViewGroup arg2) {
		HolderView holderView = null;
		// The position indexes the list directly, so it must be below lists.size().
		final ShopLossListModel shopsinfo = lists.get(postition);
		if(contentView == null){
			holderView=new HolderView();
			contentView = LayoutInflater.from(mcontext).inflate(R.layout.loss_shop_list_item, null);
			holderView.loss_item_img = (SmartImageView) contentView.findViewById(R.id.loss_item_img);
			holderView.loss_item_name = (TextView) contentView.findViewById(R.id.loss_item_name);
			holderView.loss_item_time = (TextView) contentView.findViewById(R.id.loss_item_time);
			holderView.loss_item_status = (TextView) contentView.findViewById(R.id.loss_item_status);
			contentView.setTag(holderView);
		}else{
			holderView=(HolderView) contentView.getTag();
		}
		if(shopsinfo!=null){
			holderView.loss_item_img.setImageUrl(shopsinfo.goods_image, R.drawable.loading2);
			// Prefixing "" turns each field into text through string concatenation, so non-string
			// values display and a null value shows as "null".
			holderView.loss_item_name.setText(""+shopsinfo.goods_name);
			holderView.loss_item_time.setText(""+shopsinfo.approve_time);
			holderView.loss_item_status.setText(""+shopsinfo.approve_name);
			// The listener captures this row's record and is replaced on each bind, so a recycled
			// row opens the detail screen for the record it now shows.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mcontext.startActivity(
							new Intent(mcontext, LossDetailActivity.class)
							.putExtra("lossId", shopsinfo.id));
				}
			});
		}
		return contentView;
	}

	private class HolderView {
		
		private SmartImageView loss_item_img;
		private TextView loss_item_name;
		private TextView loss_item_time;
		private TextView loss_item_status;
	}
	
}
