/*
 * Shows transfer requests, one row per ShopLossListModel, with image, goods name, a status text
 * picked from the approve code, and an action button. Codes "1" to "6" each map to their own
 * status text; any other code leaves the status text unchanged on that call. Only code "1" gives
 * the button a tap that opens AuditAllotMsgActivity with the transfer id and goods name. A tap on
 * the row opens TransferDetailActivity with the transfer id.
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
import com.miletec.juhuishops.activity.shop.AuditAllotMsgActivity;
import com.miletec.juhuishops.activity.shop.TransferDetailActivity;
import com.miletec.juhuishops.model.ShopInfoModel;
import com.miletec.juhuishops.model.ShopLossListModel;

import java.util.List;

public class AllotAuditAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ShopLossListModel> lists;
	
	
	public AllotAuditAdapter(Context con,List<ShopLossListModel> list){
		this.mcontext=con;
		lists=list;
	}

	/**
	 * Swaps the Context used both for inflating rows and for starting activities, then redraws.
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
		// The row's model is read first. A null entry skips all binding below, so the view is
		// returned as inflated or recycled.
		final ShopLossListModel shopsinfo=lists.get(postition);
		HolderView holderView;
		if(contentView==null){
			holderView=new HolderView();
			contentView=LayoutInflater.from(mcontext).inflate(R.layout.allot_pending_list_item, null);
			holderView.img=(SmartImageView) contentView.findViewById(R.id.shop_list_img);
			holderView.shop_list_name=(TextView) contentView.findViewById(R.id.shop_list_name);
			holderView.shop_list_status=(TextView) contentView.findViewById(R.id.shop_list_status);
			holderView.shop_pending_edit=(TextView) contentView.findViewById(R.id.shop_pending_edit);
			contentView.setTag(holderView);
		}else{
			holderView=(HolderView) contentView.getTag();
		}
		if(shopsinfo!=null){
			holderView.img.setImageUrl(shopsinfo.goods_image, R.drawable.loading2);
			holderView.shop_list_name.setText(shopsinfo.goods_name);
			// approve must be non-null, since equals is called on it. For example, "3" and "4" are
			// the transferred-from shop agreeing and refusing, and "5" and "6" are the platform
			// agreeing and refusing.
			if(shopsinfo.approve.equals("1")){
                 holderView.shop_list_status.setText("申请中");
			}else if(shopsinfo.approve.equals("2")){
				 holderView.shop_list_status.setText("已取消");
			}else if(shopsinfo.approve.equals("3")){
				 holderView.shop_list_status.setText("被调店铺同意");
			}else if(shopsinfo.approve.equals("4")){
			     holderView.shop_list_status.setText("被调店铺拒绝");
			}else if(shopsinfo.approve.equals("5")){
				 holderView.shop_list_status.setText("平台同意");
			}else if(shopsinfo.approve.equals("6")){
				 holderView.shop_list_status.setText("平台拒绝");			
			}
			// The edit button gets a listener and the layout's look only for state "1"; other
			// states clear it and gray it out.
			if(shopsinfo.approve.equals("1")){
				// Resource 0 clears the gray background that the else branch may have left on a
				// recycled view.
				holderView.shop_pending_edit.setBackgroundResource(0);
				holderView.shop_pending_edit.setText("审核");
				holderView.shop_pending_edit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 编辑
						mcontext.startActivity(new Intent(mcontext,AuditAllotMsgActivity.class)
						.putExtra("transferId",shopsinfo.id)
						.putExtra("goodsName",shopsinfo.goods_name));
						
					}
				});				
			}else{				
				// The listener is removed so that a recycled row that was in state "1" does not
				// keep opening the audit screen.
				holderView.shop_pending_edit.setOnClickListener(null);
				holderView.shop_pending_edit.setBackgroundResource(R.drawable.allot_loss_btn_gray);
				holderView.shop_pending_edit.setText("已审核");
			}
			// This listener captures this row's model, so it is set again on each call to replace
			// the one from the view's previous row.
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
		private SmartImageView img;
		private TextView shop_list_name,shop_list_status,shop_pending_edit;
	   
	}

}
