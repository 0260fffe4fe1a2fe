/*
 * Binds customer models to rows showing an avatar, username, phone number and order count. The
 * avatar is loaded through Glide as a bitmap, cropped by GlideCircleTransform and shown with a
 * placeholder until the image arrives. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.PersonalCustomerInfoModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

public class PersonalCustomerListAdapter extends BaseAdapter{

	private Context mcontext;
	private List<PersonalCustomerInfoModel> mList;
	
	public PersonalCustomerListAdapter(Context conn,List<PersonalCustomerInfoModel> list)
	{
		this.mcontext=conn;
		this.mList=list;
	}
	
	@Override
	public int getCount() {
		// The constructor's list must not be null, because the count is read straight from it.
		return mList.size();
	}

	@Override
	public PersonalCustomerInfoModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		ViewHolder viewholder;
		
		// Views are looked up once per inflated row. Recycled rows take them from the tag.
		if(contentView==null){
			viewholder=new ViewHolder();
			contentView=LayoutInflater.from(mcontext).inflate(R.layout.personal_customer_list, null);
			viewholder.personal_customer_list_img=(SmartImageView) contentView.findViewById(R.id.personal_customer_list_img);
			viewholder.personal_customer_list_name=(TextView) contentView.findViewById(R.id.personal_customer_list_name);
			viewholder.personal_customer_list_tel=(TextView) contentView.findViewById(R.id.personal_customer_list_tel);
			viewholder.personal_customer_list_num=(TextView) contentView.findViewById(R.id.personal_customer_list_num);
			
			contentView.setTag(viewholder);
			
		}else{
			viewholder=(ViewHolder) contentView.getTag();
		}
		// 圆形头像加载
		Glide.with(mcontext)
		.load(getItem(position).head_img)
		.asBitmap()
		.placeholder(R.drawable.message_img)
		.transform(new GlideCircleTransform(mcontext))
		.into(viewholder.personal_customer_list_img);
		// All three text fields are rewritten on every bind, so no text carries over from a
		// recycled row.
		viewholder.personal_customer_list_name.setText(getItem(position).username);
		viewholder.personal_customer_list_tel.setText(getItem(position).phone);
		viewholder.personal_customer_list_num.setText(getItem(position).order_nums);
		
		
		return contentView;
	}
	private class ViewHolder{
		SmartImageView personal_customer_list_img;
		TextView personal_customer_list_name;
		TextView personal_customer_list_tel;
		TextView personal_customer_list_num;
	}
}
