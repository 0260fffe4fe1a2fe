/*
 * Lists product reviews (EvalInfoModel), one comment_list_item row each. getView recycles rows
 * through a tagged ViewHolder. It binds the reviewer's circle-cropped avatar through Glide, the
 * user name, the review text and the comment time.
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
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.component.CircleImageView;
import com.miletec.juhuishops.model.EvalInfoModel;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

/**
 * @category 评论
 * 
 *
 */
public class CommentListAdapter extends BaseAdapter{
	private Context mcontext;
	private List<EvalInfoModel> mList;
	
	/**
	 * Caches every view found in the row layout; rate, color and chima are looked up but getView
	 * writes nothing to them.
	 */
	private class ViewHolder{
	 	CircleImageView comment_list_images;
		 TextView  comment_list_item_name;
		 RatingBar  comment_list_item_rate;
		 TextView  comment_list_item_content;
		 TextView  comment_list_item_datatime;
		 TextView  comment_list_item_color;
		 TextView  comment_list_item_chima;
		 
	}
	/**
	 * Keeps the caller's list by reference; the class has no setter, so changes to that list need
	 * notifyDataSetChanged from outside.
	 */
	public CommentListAdapter(Context conn,List<EvalInfoModel> list){
		mcontext=conn;
		this.mList=list;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public EvalInfoModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Lookups happen once per inflated row; recycled rows take the cached holder from the tag.
		if(contentView==null){
			viewHolder=new ViewHolder();
			contentView=LayoutInflater.from(mcontext).inflate(R.layout.comment_list_item, null);
			viewHolder.comment_list_images=(CircleImageView) contentView.findViewById(R.id.comment_list_images);
			viewHolder.comment_list_item_name=(TextView) contentView.findViewById(R.id.comment_list_item_name);
			viewHolder.comment_list_item_rate=(RatingBar) contentView.findViewById(R.id.comment_list_item_rate);
			viewHolder.comment_list_item_content=(TextView) contentView.findViewById(R.id.comment_list_item_content);
			viewHolder.comment_list_item_datatime=(TextView) contentView.findViewById(R.id.comment_list_item_datatime);
			viewHolder.comment_list_item_color=(TextView) contentView.findViewById(R.id.comment_list_item_color);
			viewHolder.comment_list_item_chima=(TextView) contentView.findViewById(R.id.comment_list_item_chima);
			contentView.setTag(viewHolder);
			
		}else{
			viewHolder=(ViewHolder) contentView.getTag();
		}

		// Glide ties each request to its ImageView, so loading into a recycled view replaces that
		// view's earlier request. message_img shows until the bitmap arrives, and
		// GlideCircleTransform crops it round.
		Glide.with(mcontext)
				.load(getItem(position).head_ico).asBitmap().placeholder(R.drawable.message_img).transform(new GlideCircleTransform(mcontext)).
				into(viewHolder.comment_list_images);
		// The name, content and time are set on every bind, so a recycled row shows only this
		// item's values.
		viewHolder.comment_list_item_name.setText(getItem(position).user_name);
		viewHolder.comment_list_item_content.setText(getItem(position).content);
		viewHolder.comment_list_item_datatime.setText(getItem(position).comment_time);
		return contentView;
	}

}
