/*
 * Shows one row per seller with a circular avatar, a name, an on-duty button and three ratings
 * (service, description, delivery), each followed by a text score, and reports row taps to an
 * optional listener. getView inflates a new row on every call and ignores the recycled view, so no
 * row inherits another row's ratings or state. The cost is an inflate and a set of lookups for
 * every row shown. Scores arrive as strings; each one is parsed into its rating bar and repeated
 * as text. The listener is read only when a row is tapped, so it can be set before or after the
 * list is shown.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ManageHouserkeeperModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

public class ManageHouserkeeperAdapter extends BaseAdapter{
	private Context mcontext;
	private List<ManageHouserkeeperModel> mylist;
	/**
	 * This field is null until setOnRightItemClickListener is called, and taps are ignored while
	 * it stays null.
	 */
	private onRightItemClickListener mListener = null;
	
	public  ManageHouserkeeperAdapter(Context mcon,List<ManageHouserkeeperModel> mlist){
		this.mcontext=mcon;
		this.mylist=mlist;
	}

	@Override
	public int getCount()
	{
		return mylist.size();
	}

	@Override
	public ManageHouserkeeperModel getItem(int position)
	{
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		// The record is captured as final so the click listener reports the record for this exact
		// position.
		final ManageHouserkeeperModel  mode = getItem(position);
		ViewHolder viewHolder = new ViewHolder();
		// The recycled contentView passed in is replaced by a new inflate, so no earlier state
		// carries over.
		contentView = LayoutInflater.from(mcontext).inflate(R.layout.manage_houserkeeper_listview, null);
		
		viewHolder.manage_houserkeeper_shopowner_img=(SmartImageView) contentView.findViewById(R.id.manage_houserkeeper_shopowner_img);
		viewHolder.manage_houserkeeper_stateimg=(Button) contentView.findViewById(R.id.manage_houserkeeper_stateimg);
		viewHolder.manage_houserkeeper_name=(TextView) contentView.findViewById(R.id.manage_houserkeeper_name);
		viewHolder.manage_houserkeeper_service=(RatingBar) contentView.findViewById(R.id.manage_houserkeeper_service);
		viewHolder.manage_houserkeeper_behavior=(RatingBar) contentView.findViewById(R.id.manage_houserkeeper_behavior);
		viewHolder.manage_houserkeeper_deliveryspeed=(RatingBar) contentView.findViewById(R.id.manage_houserkeeper_deliveryspeed);

		
		viewHolder.manage_houserkeeper_service_text=(TextView) contentView.findViewById(R.id.manage_houserkeeper_service_text);
		viewHolder.manage_houserkeeper_deliveryspeed_text=(TextView) contentView.findViewById(R.id.manage_houserkeeper_deliveryspeed_text);
		viewHolder.manage_houserkeeper_behavior_text=(TextView) contentView.findViewById(R.id.manage_houserkeeper_behavior_text);
		
		Glide.with(mcontext).load(getItem(position).seller_avatar).asBitmap().placeholder(R.drawable.personal_default_img).transform(new GlideCircleTransform(mcontext)).into(viewHolder.manage_houserkeeper_shopowner_img);
		viewHolder.manage_houserkeeper_name.setText(getItem(position).seller_name);
		// An is_work of "1" shows "上班" with one background. Any other value, including null, shows
		// "下班", because equals is called on the literal.
		if("1".equals(getItem(position).is_work)){
			viewHolder.manage_houserkeeper_stateimg.setText("上班");
			viewHolder.manage_houserkeeper_stateimg.setBackgroundResource(R.drawable.dakai_lu_img);
		}else{
			viewHolder.manage_houserkeeper_stateimg.setText("下班");
			viewHolder.manage_houserkeeper_stateimg.setBackgroundResource(R.drawable.daka_noclock);
		}
		
		// An empty or missing credit leaves the bar and the text as the layout inflated them.
		// Float.parseFloat throws NumberFormatException on text that is not numeric, and that
		// exception leaves getView.
		if(AppUtil.isNotEmpty( getItem(position).service_credit)){
			viewHolder.manage_houserkeeper_service.setRating(Float.parseFloat(getItem(position).service_credit));
			// A one-character score gets ".0" appended. So "4" gives "(4.0分)", "4.5" stays
			// "(4.5分)", and "10" shows as "(10分)".
			if(getItem(position).service_credit.length() ==1){
				viewHolder.manage_houserkeeper_service_text.setText("("+getItem(position).service_credit+".0分)");
			}else{
				viewHolder.manage_houserkeeper_service_text.setText("("+getItem(position).service_credit+"分)");
			}
		}
		if(AppUtil.isNotEmpty( getItem(position).desc_credit)){
			viewHolder.manage_houserkeeper_behavior.setRating(Float.parseFloat(getItem(position).desc_credit));
			if(getItem(position).desc_credit.length() ==1){
				viewHolder.manage_houserkeeper_behavior_text.setText("("+getItem(position).desc_credit+".0分)");
			}else{
				viewHolder.manage_houserkeeper_behavior_text.setText("("+getItem(position).desc_credit+"分)");
			}
		}
			if(AppUtil.isNotEmpty( getItem(position).delivery_credit)){
			viewHolder.manage_houserkeeper_deliveryspeed.setRating(Float.parseFloat(getItem(position).delivery_credit));
			if(getItem(position).delivery_credit.length() ==1){
				viewHolder.manage_houserkeeper_deliveryspeed_text.setText("("+getItem(position).delivery_credit+".0分)");
			}else{
				viewHolder.manage_houserkeeper_deliveryspeed_text.setText("("+getItem(position).delivery_credit+"分)");
			}
			}
		
		// A tap passes the view, the position and the captured record to the listener.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onRightItemClick(v, position, mode);
				}
			}
		});
		
		return contentView;
	}
	
	/**
	 * This holder only groups the lookups inside one getView call; it is never stored in a tag or
	 * reused.
	 */
	class  ViewHolder{
		SmartImageView manage_houserkeeper_shopowner_img;
		Button manage_houserkeeper_stateimg;
		TextView manage_houserkeeper_name;
		RatingBar manage_houserkeeper_service,manage_houserkeeper_behavior,manage_houserkeeper_deliveryspeed;
		TextView manage_houserkeeper_service_text,manage_houserkeeper_deliveryspeed_text,manage_houserkeeper_behavior_text;
	}
	
	 /**
	  * Callback for row taps, given the tapped view, its position and its record.
	  */
	 public interface onRightItemClickListener {
        void onRightItemClick(View v, int position, ManageHouserkeeperModel mode);
   }
	 
	 /**
	  * Replaces any previous listener; passing null stops tap reporting.
	  */
	 public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
   }
}
