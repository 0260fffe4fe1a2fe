/*
 * Binds a list of customer evaluations to rows that show the reviewer's round avatar, name,
 * URL-decoded comment and a relative time, plus an optional merchant reply. getView reads each row
 * from the gjuserlist inside the single model passed to the constructor and reuses row views
 * through a ViewHolder tag. The static formatDisplayTime turns "yyyy-MM-dd HH:mm:ss" stamps into
 * labels such as "刚刚", "5分钟前" or "昨天14:30". A row with a non-empty recontent shows the blue "回复:"
 * block and hides the reply button, and any other row does the opposite.
 */
package com.miletec.juhuishops.activity.adapter;

import android.annotation.SuppressLint;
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
import com.miletec.juhuishops.model.GJEvaluationModel;
import com.miletec.juhuishops.model.GJUserInfoMudel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GJEvaluationAdapter extends BaseAdapter {

	private GJEvaluationModel MList;
	private Context mcontext;
	private String addcontent;
	private int in = 0;

	int color = Color.BLUE;
	

	public GJEvaluationAdapter(Context conn, GJEvaluationModel list) {
		super();
		mcontext = conn;
		this.MList = list;
	}
	
	public void addevalInfo(String con,int index){
		this.addcontent=con;
		this.in=index;
	}

	@Override
	public int getCount() {
		// The row count is the size of the model's gjuserlist, so the model and its list must be
		// non-null before the list view asks for it.
		return MList.gjuserlist.size();
	}

	@Override
	public GJUserInfoMudel getItem(int arg0) {
		return MList.gjuserlist.get(arg0);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View arg1, ViewGroup arg2) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its child views are cached in a ViewHolder tag; later binds then skip findViewById.
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(mcontext).inflate(R.layout.gj_evaluation_list, null);
			holder.gj_add_evalinfo = (LinearLayout) arg1.findViewById(R.id.gj_add_evalinfo);
			holder.gj_pingjia_img = (SmartImageView) arg1.findViewById(R.id.gj_pingjia_img);
			holder.gj_account_name = (TextView) arg1.findViewById(R.id.gj_account_name);
			holder.gj_context = (TextView) arg1.findViewById(R.id.gj_context);
			holder.gj_time = (TextView) arg1.findViewById(R.id.gj_time);								
			holder.gj_list_reply = (TextView) arg1.findViewById(R.id.gj_list_reply);
			holder.gj_context_iteminfo = (TextView) arg1.findViewById(R.id.gj_context_iteminfo);
			holder.gj_time_iteminfo = (TextView) arg1.findViewById(R.id.gj_time_iteminfo);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		final String reply_name = MList.reply_name;
		
		String DataTime = getItem(index).createtime.toString();

		
		
		//评价的内容
		String content = getItem(index).content.toString();
		String  gj_reply_information=null;
		try {
			// Comment and reply text arrive URL-encoded, and decoding them as UTF-8 turns escapes
			// back into characters, for example "%20" into a space and '+' into a space.
			gj_reply_information = URLDecoder.decode(content,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		holder.gj_context.setText(gj_reply_information);
		//评价者的头像和名字
		Glide.with(mcontext)
		.load(getItem(index).img)
		.asBitmap()
		.placeholder(R.drawable.personal_default_img)
		.transform(new GlideCircleTransform(mcontext))
		.into(holder.gj_pingjia_img);
		holder.gj_account_name.setText(getItem(index).review_name);
		// Turns the creation stamp into a relative label; an unparsable stamp yields an empty
		// string and leaves the time view blank.
		String time =formatDisplayTime(DataTime, "yyyy-MM-dd HH:mm:ss");
		holder.gj_time.setText(time);
		//回复
		String review_name = getItem(index).review_name;
		
		// Without a reply, the reply block is hidden and the reply button is shown.
		if(AppUtil.isNotEmpty(getItem(index).recontent)){
			String recon = getItem(index).recontent.toString();
			String rename=null;
			try {
				rename = URLDecoder.decode(recon,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Both visibility flags are set on each path because a recycled row may still carry
			// the opposite state from the item it showed before.
			holder.gj_add_evalinfo.setVisibility(View.VISIBLE);
				String sizenum = "回复:\n";
				SpannableStringBuilder builder = new SpannableStringBuilder();	
				// The decoded reply is indented with spaces after the "回复:\n" label, and the blue
				// ForegroundColorSpan covers only the label's 4 characters, from 0 to
				// sizenum.length().
				String newString = "             "+rename;
	    		SpannableString colorSpan1 = new SpannableString(sizenum+newString);
	            colorSpan1.setSpan(new ForegroundColorSpan(mcontext.getResources().getColor(R.color.blue)), 0, sizenum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	            builder.append(colorSpan1); 
	            holder.gj_context_iteminfo.setText(builder);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //设置时间显示格式
				Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
				
				// A missing retime clears the time view.
				if(AppUtil.isNotEmpty(getItem(index).retime)){
					String time1 =formatDisplayTime(getItem(index).retime, "yyyy-MM-dd HH:mm:ss");
					holder.gj_time_iteminfo.setText(time1);
				} else {
					holder.gj_time_iteminfo.setText("");
				}
				
				holder.gj_list_reply.setVisibility(View.GONE);
		} else {
			holder.gj_add_evalinfo.setVisibility(View.GONE);
			holder.gj_list_reply.setVisibility(View.VISIBLE);
		}

		return arg1;

	}

	/**
	 * Caches the row's child views; it is stored as the row tag and fetched back when the row is
	 * reused.
	 */
	private class ViewHolder {
		private LinearLayout gj_add_evalinfo;
		private SmartImageView gj_pingjia_img;
		private TextView gj_account_name;
		private TextView gj_context;
		private TextView gj_context_iteminfo;
		private TextView gj_time;
		private TextView gj_time_iteminfo;
		private TextView gj_list_reply;
	}

	/**
	 * 将按给定格式的时间字符串转换为显示用的相对时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDisplayTime(String create_time, String format) {
		String display_time = "";
		// 毫秒ms
		int minute_million_second = 60 * 1000;

		int hour_million_second = 60 * minute_million_second;

		int day_million_second = 24 * hour_million_second;

		// Any parse failure is caught below and printed, so the method then returns "" instead of
		// throwing; a null create_time also returns "".
		try {
			if (create_time != null) {
				Date create_date = new SimpleDateFormat(format)
						.parse(create_time);

				Date tody = new Date();// 今天

				SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
				SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
				// Formatting now as "yyyy" and parsing it back truncates to January 1, 0:00 of
				// this year. The "yyyy-MM-dd" round trip likewise gives today's midnight in the
				// default time zone.
				Date thisYear = new Date(thisYearDf.parse(
						thisYearDf.format(tody)).getTime());// 今年
				Date today = new Date(todayDf.parse(todayDf.format(tody))
						.getTime());// 今日 0:00
				// Yesterday's midnight is today's midnight minus 86,400,000 ms.
				Date yestoday = new Date(today.getTime() - day_million_second);// 昨天
																				// 0:00
				if (create_date != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					long diffTime = tody.getTime() - create_date.getTime();
					// Branches are tried in order, so a stamp from an earlier year always gets the
					// full "yyyy年MM月dd日" date however recent it is. For example, Dec 31 23:59 seen
					// at Jan 1 00:01 shows the full date, not "刚刚".
					if (create_date.before(thisYear)) {
						display_time = new SimpleDateFormat("yyyy年MM月dd日")
								.format(create_date);
					} else if (diffTime < minute_million_second) {
						// A stamp later than now gives a negative diffTime and also lands here as
						// "刚刚".
						display_time = "刚刚";
					} else if (diffTime < hour_million_second) {
						// Integer division truncates before Math.ceil sees the value, so 150,000
						// ms divided by 60,000 gives 2, shown as "2分钟前".
						display_time = (int) Math.ceil(diffTime
								/ minute_million_second) + "分钟前";
					} else if (diffTime < day_million_second
							&& create_date.after(today)) {
						// Hours apply only to stamps after today's midnight. A stamp from 23:00
						// yesterday seen at 01:00 today is two hours old, but it fails this test
						// and falls to the "昨天23:00" branch.
						display_time = (int) Math.ceil(diffTime
								/ hour_million_second) + "小时前";
					} else if (create_date.after(yestoday)
							&& create_date.before(today)) {
						display_time = "昨天"
								+ new SimpleDateFormat("HH:mm")
										.format(create_date);
					} else {
						// Anything older than yesterday's midnight but still in this year shows as
						// "yyyy-MM-dd".
						display_time = sdf.format(create_date);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return display_time;
	}

}
