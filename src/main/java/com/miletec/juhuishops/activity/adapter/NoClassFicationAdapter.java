/*
 * Shows a fixed list of five rows, each with three image buttons whose clicks are forwarded to a
 * single listener set on the adapter. getView builds or reuses a row, then attaches fresh click
 * handlers that report the row position and which button was pressed. No list data is bound to the
 * row's image or text views, so every row shows only its layout's own content.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;

public class NoClassFicationAdapter extends BaseAdapter{

	private Context mcontext;

	public NoClassFicationAdapter(Context mcon)
	{
		mcontext=mcon;
	}
	
	@Override
	public int getCount() {
		// The row count is always five and does not depend on any data set.
		return 5;
	}

	@Override
	public Object getItem(int arg0) {
		// With no backing data, items are null and every id is 0, so callers can identify a row
		// only by its position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewholder;
		// A null view means the ListView has no row to recycle, so the row is inflated and its
		// child views are looked up once and stored in a holder.
		if(view==null)
		{
			
			viewholder=new ViewHolder();
			view=LayoutInflater.from(mcontext).inflate(R.layout.no_classfication_list,null);
			viewholder.no_classfication_list_imageview=(SmartImageView) view.findViewById(R.id.no_classfication_list_imageview);
			viewholder.no_classfication_list_name=(TextView) view.findViewById(R.id.no_classfication_list_name);
			viewholder.no_classfication_list_price=(TextView) view.findViewById(R.id.no_classfication_list_price);
			viewholder.no_classfication_list_countsale=(TextView)view.findViewById(R.id.no_classfication_list_countsale);
			viewholder.no_classfication_list_kucun=(TextView) view.findViewById(R.id.no_classfication_list_kucun);
			viewholder.no_classfication_list_chakan=(ImageView) view.findViewById(R.id.no_classfication_list_chakan);
			viewholder.no_classfication_list_copy=(ImageView) view.findViewById(R.id.no_classfication_list_copy);
			viewholder.no_classfication_list_lianjie=(ImageView)view.findViewById(R.id.no_classfication_list_lianjie);
			
			view.setTag(viewholder);
		}
		else{
			// A recycled row reuses the holder kept in its tag, which skips the findViewById
			// calls.
			viewholder=(ViewHolder) view.getTag();		
		}		
				
		// Handlers are replaced on every bind, so a recycled row reports its current position
		// rather than the one it was first built for. Codes 1, 2 and 3 tell the three buttons
		// apart: tapping the second button on row 4 calls onRightItemClick(view, 4, 2).
		viewholder.no_classfication_list_chakan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no listener set, the click is ignored.
				if(mListener!=null)
				{
					mListener.onRightItemClick(view, position, 1);
				}
			}
		});
		
		viewholder.no_classfication_list_copy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(mListener!=null)
				{
					mListener.onRightItemClick(view, position, 2);
				}
			}
		});
		viewholder.no_classfication_list_lianjie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(mListener!=null)
				{
					mListener.onRightItemClick(view, position, 3);
				}
			}
		});
		
		return view;
	}
	
	/**
	 * 设置点击事件的回调方法
	 * @param listener
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener){
		// The field is read when a click happens, so a listener set after rows are drawn still
		// receives their clicks.
		mListener = listener;
	} 
	
	private onRightItemClickListener mListener = null;  
	/**
	 * 内部类。接口。右侧item内部点击事件
	 *
	 */
	public interface onRightItemClickListener {  
	    /**
	     * v is the tapped image view, position is the row index and i is 1, 2 or 3 for the button
	     * that was pressed.
	     */
	    void onRightItemClick(View v,int position, int i);  
	}  

	
	private class ViewHolder{
		
		SmartImageView no_classfication_list_imageview;
		TextView no_classfication_list_name;
		TextView no_classfication_list_price;
		TextView no_classfication_list_countsale;
		TextView no_classfication_list_kucun;
		ImageView no_classfication_list_chakan;
		ImageView no_classfication_list_copy;
		ImageView no_classfication_list_lianjie;
	}
}
