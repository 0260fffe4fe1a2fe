/*
 * Lists message entries, each with an avatar, a name, a relative time and a message text. When
 * comm_count is nonzero, it adds a red count badge that fades in over the avatar. getView inflates
 * a new row on every call, so badges from earlier bindings never stay on recycled rows. The time
 * uses AppUtil.formatDisplayTime with the "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.component.BadgeView;
import com.miletec.juhuishops.model.MyMessageInfoModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

public class MessageAdminAdapter extends BaseAdapter{
	private Context mcontext;
	private List<MyMessageInfoModel> mList;
	private int selectedIndex=0;
	public MessageAdminAdapter(Context conn,List<MyMessageInfoModel> List){
		this.mcontext=conn;
		this.mList=List;
	}

	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MyMessageInfoModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final MyMessageInfoModel msinfo =getItem(position);
		ViewHolder viewHolder = new ViewHolder();
		contentView =LayoutInflater.from(mcontext).inflate(R.layout.message_list, null);
		viewHolder.message_img=(SmartImageView)contentView.findViewById(R.id.message_img);
		viewHolder.message_name=(TextView)contentView.findViewById(R.id.message_name);
		viewHolder.message_datetime=(TextView)contentView.findViewById(R.id.message_datetime);
		viewHolder.message_msg=(TextView)contentView.findViewById(R.id.message_msg);
		contentView.setTag(viewHolder);
		// msinfo.time must not be null here, because toString is called on it.
		String time=AppUtil.formatDisplayTime(msinfo.time.toString(), "yyyy-MM-dd HH:mm:ss");
		// The row at position 1 uses a different placeholder from every other row while its avatar
		// loads.
		if(position==1){
			Glide.with(mcontext).load(msinfo.head_ico).asBitmap().placeholder(R.drawable.msg_mainimg).transform(new GlideCircleTransform(mcontext)).into(viewHolder.message_img);
		}else{
			Glide.with(mcontext).load(msinfo.head_ico).asBitmap().placeholder(R.drawable.mian_persion).transform(new GlideCircleTransform(mcontext)).into(viewHolder.message_img);
		}
		
		viewHolder.message_name.setText(msinfo.name);
		viewHolder.message_datetime.setText(time);
		viewHolder.message_msg.setText(msinfo.message);
		
		// The badge shows for any non-empty comm_count other than the exact string "0". For
		// example, "3" shows "+3", and "00" still shows a badge.
		if(AppUtil.isNotEmpty( msinfo.comm_count) && !"0".equals(msinfo.comm_count)){
			BadgeView badge1 = new BadgeView(mcontext, viewHolder.message_img);
			badge1.setText("+"+msinfo.comm_count);
			badge1.setBadgePosition(2);
			badge1.setTextColor(Color.WHITE);
			badge1.setBadgeBackgroundColor(Color.RED);
			badge1.setTextSize(10);
			badge1.setBadgeMargin(0, 0);
			// The badge fades from fully transparent to opaque over 1000 ms, and setFillAfter
			// keeps it opaque after the animation ends.
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(1000);
			animation.setFillAfter(true);
			badge1.toggle(animation, null);
		}
		
		return contentView;
	}
	private class ViewHolder{
		SmartImageView message_img;
		TextView message_name;
		TextView message_datetime;
		TextView message_msg;
	}
}
