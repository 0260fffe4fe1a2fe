/*
 * Binds loss-audit records to list rows, each showing a goods image, goods name, approval time and
 * approval status, and opens a detail screen when a row is tapped. Rows are recycled through a
 * holder kept in the view tag, so getView fills every field again on each call. The adapter keeps
 * the caller's list by reference, so the caller's changes appear after notifyDataSetChanged.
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

public class LossShopAuditAdapter extends BaseAdapter{
	private Context mcontext;
    private List<ShopLossListModel> lists;
    
	public LossShopAuditAdapter(Context con, List<ShopLossListModel> list){
		this.mcontext = con;
		this.lists = list;
	}
	
	/**
	 * Replaces the context used both to inflate rows and to start the detail screen, then redraws
	 * the list.
	 */
	public void setShopinfo(Context shopinfo){
		this.mcontext = shopinfo;
		notifyDataSetChanged();
	}
	
	public void addShoplistInfo(List<ShopInfoModel> listshop){
	}
	@Override
	public int getCount() {
		// The row count follows the backing list's size at the moment of the call.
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
	public View getView(int postition, View contentView, ViewGroup parent) {
		HolderView holderView;
        final ShopLossListModel shopsinfo = lists.get(postition);
        // A recycled row keeps its inflated views, and the holder in its tag saves repeating the
        // findViewById lookups.
        if(contentView == null){
        	holderView = new HolderView();
        	contentView  = LayoutInflater.from(mcontext).inflate(R.layout.loss_shop_list_item, null);
        	holderView.loss_item_img = (SmartImageView) contentView.findViewById(R.id.loss_item_img);
        	holderView.loss_item_name = (TextView) contentView.findViewById(R.id.loss_item_name);
        	holderView.loss_item_time = (TextView) contentView.findViewById(R.id.loss_item_time);
        	holderView.loss_item_status = (TextView) contentView.findViewById(R.id.loss_item_status);
        	
        	contentView.setTag(holderView);
        }else{
        	holderView = (HolderView) contentView.getTag();
        }
        // A null entry skips binding, so a recycled row keeps the text, image and click handler of
        // the record it last showed.
        if(shopsinfo != null){
        	holderView.loss_item_img.setImageUrl(shopsinfo.goods_image,R.drawable.loading2);
        	// Prefixing "" turns a null field into the text "null" instead of throwing.
        	holderView.loss_item_name.setText("" + shopsinfo.goods_name);
        	holderView.loss_item_time.setText("" + shopsinfo.approve_time);
        	holderView.loss_item_status.setText(""+shopsinfo.approve_name);
			// The listener captures this row's record, so a recycled view gets a new listener that
			// points at its new record.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The record id is passed to the detail screen as the "lossId" extra.
					mcontext.startActivity(new Intent(mcontext, LossDetailActivity.class)
							.putExtra("lossId", shopsinfo.id));
				}
			});
        }
        
        return contentView;
	}

    private class HolderView{
        private SmartImageView loss_item_img;
        private TextView loss_item_name,loss_item_time,loss_item_status;
    }
}
