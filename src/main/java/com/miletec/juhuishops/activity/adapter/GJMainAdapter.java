/*
 * Shows one row per rating entry, with three numeric scores shown both as RatingBar stars and as
 * "(x分)" labels, plus a round head image. Taps on the comment text go to a listener the host
 * registers with setOnRightItemClickListener. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.GjMainModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

public class GJMainAdapter extends BaseAdapter {

	private List<GjMainModel> mList;
	private Context mcontext;
	/**
	 * Null until setOnRightItemClickListener is called; taps before then are ignored because the
	 * click handler checks it at tap time.
	 */
	private onRightItemClickListener mListener = null;

	public GJMainAdapter(Context mcon, List<GjMainModel> list) {
		super();
		this.mcontext = mcon;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GjMainModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(mcontext).inflate(R.layout.gl_main_list, null);
			holder.gj_reply_service2_main_list = (TextView) arg1.findViewById(R.id.gj_reply_service2_main_list);
			holder.gj_reply_behavior2_main_list = (TextView) arg1.findViewById(R.id.gj_reply_behavior2_main_list);
			holder.gj_reply_speed2_main_list = (TextView) arg1.findViewById(R.id.gj_reply_speed2_main_list);
			holder.gj_clerk_rating_main_list = (RatingBar) arg1.findViewById(R.id.gj_clerk_rating_main_list);
			holder.gj_or_clerk_behavior_main_list = (RatingBar) arg1.findViewById(R.id.gj_or_clerk_behavior_main_list);
			holder.gj_or_clerk_Speed_main_list = (RatingBar) arg1.findViewById(R.id.gj_or_clerk_Speed_main_list);
			holder.text_gj_comment_main_list = (TextView) arg1.findViewById(R.id.text_gj_comment_main_list);
			holder.gj_reply_shopowner_img_main_list = (SmartImageView) arg1.findViewById(R.id.gj_reply_shopowner_img_main_list);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		
		// A one-character score is padded with ".0" so whole scores look like decimals: "4"
		// becomes "(4.0分)", while "4.5" stays "(4.5分)". The same rule repeats for act_num and
		// speed_num.
		if(getItem(index).servers_num.length()==1){
			holder.gj_reply_service2_main_list.setText("("+getItem(index).servers_num+".0分)");
		}else{
			holder.gj_reply_service2_main_list.setText("("+getItem(index).servers_num+"分)");
		}
		
		if(getItem(index).act_num.length()==1){
			holder.gj_reply_behavior2_main_list.setText("("+getItem(index).act_num+".0分)");
		}else{
			holder.gj_reply_behavior2_main_list.setText("("+getItem(index).act_num+"分)");
		}
		
		if(getItem(index).speed_num.length()==1){
			holder.gj_reply_speed2_main_list.setText("("+getItem(index).speed_num+".0分)");
		}else{
			holder.gj_reply_speed2_main_list.setText("("+getItem(index).speed_num+"分)");
		}
		// Each score string must parse as a float, or Float.parseFloat throws
		// NumberFormatException. "4.5" requests four and a half stars, which the RatingBar applies
		// subject to its own step size.
		holder.gj_clerk_rating_main_list.setRating(Float.parseFloat(
				getItem(index).servers_num));
		holder.gj_or_clerk_behavior_main_list.setRating(Float.parseFloat(
				getItem(index).act_num));
		holder.gj_or_clerk_Speed_main_list.setRating(Float.parseFloat(
				getItem(index).speed_num));
		
		Glide.with(mcontext)
				.load(getItem(index).head_img)
				.asBitmap()
				.placeholder(R.drawable.mian_persion)
				.transform(new GlideCircleTransform(mcontext))
				.into(holder.gj_reply_shopowner_img_main_list);
		
		//评价
		holder.text_gj_comment_main_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != mListener) {
					mListener.onRightItemClick(arg0, getItem(index), index);
				}
			}
		});
		return arg1;

	}
	
	private class ViewHolder {

		private RatingBar gj_clerk_rating_main_list;
		private RatingBar gj_or_clerk_behavior_main_list;
		private RatingBar gj_or_clerk_Speed_main_list;
		//服务
		private TextView gj_reply_service2_main_list;
		//行为举止
		private TextView gj_reply_behavior2_main_list;
		//速度
		private TextView gj_reply_speed2_main_list;
		//评价
		private TextView text_gj_comment_main_list;
		//店主头像
		private SmartImageView gj_reply_shopowner_img_main_list;
	}
	
	/**
	 * Replaces any previous listener; passing null turns the comment taps off again.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * The callback receives the tapped view, the row's model and its position.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, GjMainModel info, int index);
	}

}
