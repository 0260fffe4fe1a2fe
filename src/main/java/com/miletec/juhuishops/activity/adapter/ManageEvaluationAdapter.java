/*
 * Shows customer evaluations, each with an avatar, a name, a relative time, the URL-decoded text
 * and an optional reply block, and provides a static relative-time formatter. getView reuses rows
 * through a holder and decodes both the evaluation and the reply as UTF-8 before display.
 * formatDisplayTime turns a timestamp string into a label that depends on how far it lies from
 * now, and it returns an empty string when the input is null or fails to parse. Each row sets the
 * reply block and the reply button in both branches, because a recycled row may still carry the
 * other state.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ManageDetailsItemModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ManageEvaluationAdapter extends BaseAdapter{
	private Context mcontext;
	private List<ManageDetailsItemModel> MList;
	private String addcontent;
	private int in=0;
	/**
	 * Colour applied to the reply label prefix.
	 */
	int color = Color.BLUE;
	public ManageEvaluationAdapter(Context conn,List<ManageDetailsItemModel> composeList){
		this.mcontext=conn;
		this.MList=composeList;
	}
	public void addevalInfo(String add,int number){
		this.addcontent=add;
		this.in=number;
	}
	@Override
	public int getCount() {
		return MList.size();
	}

	@Override
	public ManageDetailsItemModel getItem(int position) {
		return MList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(contentView==null){
			viewHolder=new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(R.layout.gj_evaluation_list, null);
			viewHolder.gj_add_evalinfo=(LinearLayout)contentView.findViewById(R.id.gj_add_evalinfo);
			viewHolder.gj_pingjia_img=(SmartImageView)contentView.findViewById(R.id.gj_pingjia_img);
			viewHolder.gj_account_name=(TextView)contentView.findViewById(R.id.gj_account_name);
			viewHolder.gj_context=(TextView)contentView.findViewById(R.id.gj_context);
			viewHolder.gj_time=(TextView)contentView.findViewById(R.id.gj_time);
			viewHolder.gj_list_reply=(TextView)contentView.findViewById(R.id.gj_list_reply);
			viewHolder.gj_context_iteminfo=(TextView)contentView.findViewById(R.id.gj_context_iteminfo);
			viewHolder.gj_time_iteminfo=(TextView)contentView.findViewById(R.id.gj_time_iteminfo);
			contentView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)contentView.getTag();
		}
		// add_time is expected as "yyyy-MM-dd HH:mm:ss"; any other form makes formatDisplayTime
		// return an empty label.
		String DataTime=getItem(position).add_time;
		
		
		String content=getItem(position).content;
		String centernews = null;
		// URLDecoder also turns '+' into a space, so "good+item%21" shows as "good item!". If
		// UTF-8 were unsupported, the view would get null and show nothing.
		try {
			centernews = URLDecoder.decode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		viewHolder.gj_context.setText(centernews);
		
		// Glide loads the avatar asynchronously as a bitmap cropped to a circle and shows the
		// default image until the load finishes.
		Glide.with(mcontext)
				.load(getItem(position).member_avatar)
				.asBitmap()
				.placeholder(R.drawable.personal_default_img)
				.transform(new GlideCircleTransform(mcontext)).into(viewHolder.gj_pingjia_img);	
		viewHolder.gj_account_name.setText(getItem(position).member_name);
		
		String times=formatDisplayTime(DataTime, "yyyy-MM-dd HH:mm:ss");
		
		viewHolder.gj_time.setText(times);
		// Rows with a reply fill the reply views; rows without one hide the reply block and show the
		// reply button.
		if(AppUtil.isNotEmpty( getItem(position).recontent)){
			
			String recon=getItem(position).recontent;
			String recon_content = null;
			try {
				recon_content = URLDecoder.decode(recon, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The span covers 0 to sizenum.length(), which is the 4 characters of the label and
			// its newline. Only the prefix is coloured, and the reply text keeps the default
			// colour.
			String sizenum="回复:\n";
			viewHolder.gj_add_evalinfo.setVisibility(View.VISIBLE);
			
			SpannableStringBuilder spannable = new SpannableStringBuilder();
			// The reply body starts on the next line, indented by this run of spaces.
			String news="             ";
			String news2=news+recon_content;
			SpannableString morebyte = new SpannableString(""+sizenum+""+news2);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
			morebyte.setSpan(redSpan, 0, sizenum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.append(morebyte);
			viewHolder.gj_context_iteminfo.setText(spannable);
			
			SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd HH:mm:ss");       
			Date date   =   new   Date(System.currentTimeMillis());
			// With no reply time, the time view is cleared.
			if(AppUtil.isNotEmpty(getItem(position).re_time)){
				String remyuim=formatDisplayTime(getItem(position).re_time, "yyyy-MM-dd HH:mm:ss");
				viewHolder.gj_time_iteminfo.setText(remyuim);
			}else{
				viewHolder.gj_time_iteminfo.setText("");
			}
			// When a reply is present, the reply button is hidden.
			viewHolder.gj_list_reply.setVisibility(View.GONE);
		}else{
			// Hiding the block here matters for recycled rows that last showed a reply.
			viewHolder.gj_add_evalinfo.setVisibility(View.GONE);
			viewHolder.gj_list_reply.setVisibility(View.VISIBLE);
		}
		return contentView;
	}

	/**
	 * Example: an input 150 seconds old gives 150000 ms, which is under hh, so 150000 / 60000 = 2
	 * and the label is "2分钟前". A time from an earlier year gets the full 年月日 date. A time later
	 * than now in this year gives a negative difference, which is under mi, so the label is "刚刚".
	 */
	public static  String formatDisplayTime(String time, String pattern) {
		// 显示时间
		String stime = "";
		// 毫秒
		final int sss = 1;
		// 每秒毫秒数
		final int ss = 1000 * sss;
		// 每分毫秒数
		final int mi = ss * 60;
		// 每小时毫秒数
		final int hh = mi * 60;
		// 每天毫秒数
		final int dd = hh * 24;

		// A null input skips everything and returns "".
		if (time != null) {
			// 输入日期
			Date itime = null;
			// 当前日期
			Date otime = new Date();
			try {
				// A parse failure here jumps to the catch block, which leaves stime as "".
				itime = new SimpleDateFormat(pattern).parse(time);
				// Formatting now with "yyyy" and parsing it back gives January 1 of this year at
				// 00:00. The same step with "yyyy-MM-dd" gives today's midnight, and yesterday's
				// start is that value minus dd.
				SimpleDateFormat todf = new SimpleDateFormat("yyyy");
				SimpleDateFormat tydf = new SimpleDateFormat("yyyy-MM-dd");
				// 本年日期
				Date tytime = new Date(todf.parse(todf.format(otime)).getTime());
				// 本日日期
				Date tdtime = new Date(tydf.parse(tydf.format(otime)).getTime());
				// 昨日日期
				Date ytime = new Date(tdtime.getTime() - dd);
				if (itime != null) {
					SimpleDateFormat minutef = new SimpleDateFormat("yyyy-MM-dd");
					// 与当前时间相差的毫秒数
					long itis = otime.getTime() - itime.getTime();
					// The order of the branches matters. The year check runs first so older dates
					// never reach the elapsed-time tests, and each later test relies on the
					// earlier ones having already handled shorter gaps.
					if (itime.before(tytime)) {
						// 本年以前
						minutef = new SimpleDateFormat("yyyy年MM月dd日");
						stime = minutef.format(itime);
					} else if (itis < mi) {
						// 一分钟内
						stime = "刚刚";
					} else if (itis < hh) {
						// 一小时内
						int time1 = (int) Math.ceil((itis / mi));
						// The count is the number of whole minutes elapsed, so 119999 ms gives 1
						// and 150000 ms gives 2.
						stime = time1 + "分钟前";
					} else if (itis < dd && itime.after(tdtime)) {
						// 一天内，今天
						int time1 = (int) Math.ceil((itis / hh));
						// Only times after today's midnight reach here. For example, 3 h 40 min is
						// 13200000 ms, and 13200000 / 3600000 gives 3.
						stime = time1 + "小时前";
					} else if (itime.after(ytime) && itime.before(tdtime)) {
						// 昨天
						minutef = new SimpleDateFormat("HH:mm");
						// Yesterday shows only the clock time after the prefix, for example
						// "昨天09:30".
						stime = "昨天" + minutef.format(itime);
					} else {
						// The remaining cases are earlier this year but before yesterday, and they
						// show the date without a time.
						minutef = new SimpleDateFormat("yyyy-MM-dd");
						stime = minutef.format(itime);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stime;
	}
	
	/**
	 * Holds one row's views and is stored in the row's tag for reuse.
	 */
	private class ViewHolder{
		LinearLayout gj_add_evalinfo;
		SmartImageView gj_pingjia_img;
		TextView gj_account_name;
		TextView gj_context;
		TextView gj_time,gj_list_reply,gj_context_iteminfo,gj_time_iteminfo;
	}
}
