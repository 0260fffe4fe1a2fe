/*
 * Fills a grid of category names, inflating a fresh cell on every call. The one cell whose
 * position matches the selection index set through setSelectssc is coloured red. Taps on any cell
 * go, with their position and model, to a listener registered with setOnRightItemClickListener2.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ClassficationSumModel;

import java.util.List;

public class GridviewtAddshopsAdapter extends BaseAdapter {

	private List<ClassficationSumModel> mList;
	private Context mcontext;
	/**
	 * 获取当前界面 被click的item的索引 默认设置为-1
	 */
	private int indexs = -1;
	/**
	 * Null until setOnRightItemClickListener2 is called; the click handler checks it at tap time,
	 * so earlier taps do nothing.
	 */
	private onRightItemClickListener2 mListener = null;

	public GridviewtAddshopsAdapter(Context mcon, List<ClassficationSumModel> lists) {
		super();
		this.mcontext = mcon;
		this.mList = lists;
	}
	
	/**
	 * Stores the selected position and replaces the context used for inflation and colours.
	 * notifyDataSetChanged then redraws the grid, so the new choice turns red and the old one
	 * reverts.
	 */
	public void setSelectssc(Context mcon,int s ){
		this.mcontext = mcon;
		this.indexs = s;
		Log.i("gridviewInfoMsg", "gridview进来了");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ClassficationSumModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		final ClassficationSumModel csmodel = getItem(position);
		// No convertView is reused, so each cell starts from the layout; only the selected cell
		// needs a colour change and the others keep the layout's default colour.
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.category_items, null);
		
		ViewHolder holder = new ViewHolder();
		holder.category_intem_texts2 = (TextView) view.findViewById(R.id.category_intem_texts);
		holder.category_intem_texts2.setText(getItem(position).name);
		holder.category_intem_texts2.setBackgroundResource(R.drawable.order_handle_remind);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mListener) {
					mListener.onRightItemClick2(view, position, csmodel);
				}
			}
			});
		/*
		 * 判断是否是被选择的item， 如果是，则改变其颜色
		 */
		if(indexs==position){
			Log.i("gridviewInfoMsg", "改变颜色:"+position);
			holder.category_intem_texts2.setTextColor(mcontext.getResources()
				     .getColor(R.color.red));
		}
		return view;
	}
	
	public void setOnRightItemClickListener2(onRightItemClickListener2 listener) {
		this.mListener = listener;
	}
	
	public interface onRightItemClickListener2 {
		void onRightItemClick2(View v, int index, ClassficationSumModel csmodel);
	}
	
	class ViewHolder{
		TextView category_intem_texts2;
	}
}
