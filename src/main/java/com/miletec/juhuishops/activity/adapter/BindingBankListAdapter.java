/*
 * Lists bound bank cards, one row per BDBankInfoItemModel. Each row shows a logo loaded by Picasso
 * from bank_logo, the bank name, the card tail number and the reserved name. addInfo replaces the
 * whole list with the one passed in and redraws, rather than appending to it.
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
import com.miletec.juhuishops.model.BDBankInfoItemModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BindingBankListAdapter extends BaseAdapter {
	private Context mcontext;
	private List<BDBankInfoItemModel> mList;
	private int index = 1;
	public BindingBankListAdapter(Context context,List<BDBankInfoItemModel> list){
		this.mcontext=context;
		mList=list;
	}
	/**
	 * The passed list is then read directly by getCount and getItem, so later changes to it appear
	 * on the next redraw.
	 */
	public void addInfo(List<BDBankInfoItemModel> list2){
		mList=list2;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public BDBankInfoItemModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int positions, View contentView, ViewGroup parent) {
		HolderView holder;
		if(contentView==null){
			holder=new HolderView();
			contentView=LayoutInflater.from(mcontext).inflate( R.layout.binding_bank_list,null);
			holder.binding_bank_img=(SmartImageView) contentView.findViewById(R.id.binding_bank_img);
			holder.binding_bank_info=(TextView) contentView.findViewById(R.id.binding_bank_info);
			holder.binding_bank_tail=(TextView) contentView.findViewById(R.id.binding_bank_tail);
			holder.binding_bank_name=(TextView) contentView.findViewById(R.id.binding_bank_name);
			contentView.setTag(holder);
		}else{
			holder=(HolderView) contentView.getTag();
		}
        // Picasso loads the logo asynchronously into the row's image view and shows mian_persion
        // if loading fails. Picasso ties each request to its target view, so a recycled row's
        // earlier request does not land on the new row.
        Picasso.with(mcontext).load(getItem(positions).bank_logo).error(R.drawable.mian_persion).into(holder.binding_bank_img);


		// The text fields are set on every call because a recycled row still shows the previous
		// card.
		holder.binding_bank_info.setText(getItem(positions).bank_name);
		holder.binding_bank_tail.setText(getItem(positions).bank_endno);
		holder.binding_bank_name.setText(getItem(positions).reserve_name);
		return contentView;
	}
	private class HolderView {
		SmartImageView binding_bank_img;
		TextView binding_bank_info,binding_bank_tail,binding_bank_name;
	}

}
