/*
 * Binds a chat history (ShMsgInfo) to a list, one row per entry in its shitemList. Each entry's
 * from field picks both the view type and the layout: "0" gets system_message_list, and any other
 * value gets chat_message_list_right. getView URL-decodes the message text and turns it into a
 * SpannableString through FaceConversionUtil. It loads a circular avatar with Glide from the
 * record set's head_ico or admin_img. It also decides whether to show the row's timestamp from the
 * gap to the next message.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ShMsgInfo;
import com.miletec.juhuishops.model.ShMsgItemModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;
import com.ixviren.juhuishops.face.FaceConversionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @category 聊天记录
 * 
 */
public class ChatMessageAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Holds the whole record set, and the avatar URLs are read from it rather than from the
	 * individual items.
	 */
	private ShMsgInfo mList;
	private int num;

	/**
	 * Caches the views found once per inflated row; getView fills only the topimg, msginfo and
	 * time entries of the system_message_list group, using those ids for both layouts.
	 */
	private class ViewHolder {
		SmartImageView chat_message_list_topimg;
		TextView chat_message_list_msginfo;
		TextView chat_message_list_time;
		SmartImageView system_message_list_topimg;
		TextView system_message_list_msginfo;
		
		SmartImageView system_message_list_topimg2;
		TextView system_message_list_time;
		TextView system_message_list_time2;
	}

	public ChatMessageAdapter(Context conn, ShMsgInfo list) {
		mcontext = conn;
		this.mList = list;
	}

	/**
	 * Replaces the held record set by reference and calls notifyDataSetChanged so the list
	 * rebuilds its rows from it.
	 */
	public void addListInof(Context conn, ShMsgInfo alist) {
		this.mList = alist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// shitemList must be non-null; an empty list shows no rows.
		return mList.shitemList.size();
	}

	@Override
	public ShMsgItemModel getItem(int position) {
		return mList.shitemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 for from "0" and 1 for any other value, so a recycled row is only handed back
		// for a message of the same kind; from must be non-null.
		return getItem(position).from.equals("0") ? 0 : 1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			// The layout is chosen only when a row view is first inflated; the item view type
			// makes recycled views come back only for messages of the same kind.
			if(getItem(position).from.equals("0")){
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.system_message_list, null);
			}
			else{
				contentView = LayoutInflater.from(mcontext).inflate(
						R.layout.chat_message_list_right, null);
			}
			viewHolder.system_message_list_topimg = (SmartImageView) contentView
					.findViewById(R.id.system_message_list_topimg);
			viewHolder.system_message_list_time = (TextView) contentView
					.findViewById(R.id.system_message_list_time);
			viewHolder.system_message_list_msginfo = (TextView) contentView
					.findViewById(R.id.system_message_list_msginfo);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		// 转码
		String deCodeUrl = getItem(position)
				.message.toString();
		String messageCode = null;
		try {
			// URLDecoder turns "+" into a space and %XX escapes into UTF-8 bytes before the
			// expression conversion below; UTF-8 is always available in Java, so the catch is not
			// reached in practice.
			messageCode = URLDecoder.decode(deCodeUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	

			// The first row always shows its time, whichever layout it uses.
			if (position == 0) {
				if(getItem(position).from.equals("0")){
					viewHolder.system_message_list_time
					.setText(getItem(position)
							.create_time);
					viewHolder.system_message_list_time.setVisibility(View.VISIBLE);
				}else{
					viewHolder.system_message_list_time
					.setText(getItem(position)
							.create_time);
					viewHolder.system_message_list_time.setVisibility(View.VISIBLE);
				}

			} else if (position <= getCount() - 2) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 定义格式，不显示毫秒
				String date2 = getItem(position)
						.create_time;
				String date3 = getItem(position + 1).create_time;
				// If either time fails to parse, the exception is swallowed and this view keeps
				// whatever time visibility it had before.
				try {
					Date now = df.parse(date2);
					Date date = df.parse(date3);
					// l is the gap in whole seconds to the next message; day and hour split it so
					// that hour counts only the hours left after removing whole days.
					long l = (date.getTime() - now.getTime()) / 1000;
					long day = l / (24 * 60 * 60);
					long hour = (l / (60 * 60) - day * 24);
					long min = ((l / 60) - day * 24 * 60 - hour * 60);
					long s = (l / (60) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
					// Shows the time only when that hour component is above 1: a 7,500 s gap gives
					// day 0, hour 2, shown; 3,600 s gives hour 1, hidden; 90,000 s gives day 1,
					// hour 1, hidden.
					if (hour > 1) {
						viewHolder.system_message_list_time.setVisibility(View.VISIBLE);
					} else {
						viewHolder.system_message_list_time.setVisibility(View.GONE);
					}

				} catch (Exception e) {

				}
			} else {
				// The last row never shows its time, since there is no following message to
				// compare with.
				viewHolder.system_message_list_time.setVisibility(View.GONE);
				}
		
		// System rows ("0") take head_ico and other rows take admin_img; both are circle-cropped,
		// with message_img shown until the bitmap arrives.
		if (getItem(position).from
				.equals("0")) {
			Glide.with(mcontext)
					.load(mList.head_ico).asBitmap().placeholder(R.drawable.message_img).transform(new GlideCircleTransform(mcontext)).
					into(viewHolder.system_message_list_topimg);
		} else {

			Glide.with(mcontext)
					.load(mList.admin_img).asBitmap().placeholder(R.drawable.message_img).transform(new GlideCircleTransform(mcontext)).
					into(viewHolder.system_message_list_topimg);
		}
		// The time text is rewritten on every bind, even when hidden, so a recycled view never
		// shows another message's time once made visible.
		viewHolder.system_message_list_time
		.setText(getItem(position)
				.create_time);
		// Converts expression codes in the decoded text into a SpannableString that carries the
		// matching images.
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(mcontext, messageCode);
		viewHolder.system_message_list_msginfo.setText(spannableString);
		return contentView;
	}

}
