/*
 * Shows transfer requests as a read-only list: one row per ShopLossListModel with image, goods
 * name, add time and a status text chosen from the approve code. Codes "1" to "6" each map to a
 * fixed text; other codes leave the text as it was. Tapping a row opens TransferDetailActivity
 * with the row's transfer id. The list and status mapping match the audit list, but there is no
 * audit button and the rows use loss_shop_list_item.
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
import com.miletec.juhuishops.activity.shop.TransferDetailActivity;
import com.miletec.juhuishops.model.ShopInfoModel;
import com.miletec.juhuishops.model.ShopLossListModel;

import java.util.List;

public class AllotPendingAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ShopLossListModel> lists;
	
	
	public AllotPendingAdapter(Context con,List<ShopLossListModel> list){
		this.mcontext=con;
		lists=list;
	}

	/**
	 * Swaps the Context used for inflating rows and for starting the detail activity, then
	 * redraws.
	 */
	public void setShopinfo(Context con2) {
		mcontext=con2;
		notifyDataSetChanged();
	}
	public void addShoplistInfo(List<ShopInfoModel> listshop){
	}	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public ShopInfoModel getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postition, View contentView, ViewGroup parent) {
		// A null entry skips all binding below, and the view is returned as inflated or recycled.
		final ShopLossListModel shopsinfo=lists.get(postition);
		HolderView holderView=new HolderView();
		if(contentView==null){
			holderView=new HolderView();
			contentView=LayoutInflater.from(mcontext).inflate(R.layout.loss_shop_list_item, null);
			holderView.loss_item_img=(SmartImageView) contentView.findViewById(R.id.loss_item_img);
			holderView.loss_item_name=(TextView) contentView.findViewById(R.id.loss_item_name);
			holderView.loss_item_time=(TextView) contentView.findViewById(R.id.loss_item_time);
			holderView.loss_item_status=(TextView) contentView.findViewById(R.id.loss_item_status);
			contentView.setTag(holderView);
		}else{
			holderView=(HolderView) contentView.getTag();
		}
		if(shopsinfo!=null){
			holderView.loss_item_img.setImageUrl(shopsinfo.goods_image, R.drawable.loading2);
			holderView.loss_item_name.setText(shopsinfo.goods_name);
			// If addtime is numeric, passing it directly would pick the setText overload that
			// takes a resource id. Concatenation forces the text overload.
			holderView.loss_item_time.setText(""+shopsinfo.addtime);
			// approve must be non-null, since equals is called on it. For example, "2" shows the
			// cancelled text.
			if(shopsinfo.approve.equals("1")){
				 holderView.loss_item_status.setText("申请中");
			}else if(shopsinfo.approve.equals("2")){
				 holderView.loss_item_status.setText("已取消");
			}else if(shopsinfo.approve.equals("3")){
				 holderView.loss_item_status.setText("被调店铺同意");
			}else if(shopsinfo.approve.equals("4")){
				 holderView.loss_item_status.setText("被调店铺拒绝");
			}else if(shopsinfo.approve.equals("5")){
				 holderView.loss_item_status.setText("平台同意");
			}else if(shopsinfo.approve.equals("6")){
				 holderView.loss_item_status.setText("平台拒绝");			
			}
			// Set on each call so the listener captures the id of the row this view now shows.
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 跳转详情
					mcontext.startActivity(new Intent(mcontext,TransferDetailActivity.class)
					.putExtra("transferId",shopsinfo.id));
				}
			});
		}		
			
		return contentView;
	}
	private class HolderView {
		private SmartImageView loss_item_img;
		private TextView loss_item_name,loss_item_time,loss_item_status;
	   
	}

}
