/*
 * Feeds a grid of first-level category chips, each showing a name with the id in a second text
 * view. changeState marks one position as selected, and getView paints that chip red. The last
 * position is drawn as an add button with no text. Every other chip gets the plain rounded style.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ClassficationOneModel;

import java.util.List;
import java.util.Vector;

/**
 * @category 一级分类
 *
 *
 */
public class ClassiFicationToAdapter extends BaseAdapter{
    private Context mcontext;
    private List<ClassficationOneModel> mList;
    /**
     * Selected position; -1 means no chip is selected.
     */
    private int lastPosition= -1;
    private Vector<Boolean> mImage_bs=new Vector<Boolean>();
	
	class ViewHolder{
		private TextView radiobut;
		private TextView gridview_classfication_text;
	}
	public ClassiFicationToAdapter(Context mcon,List<ClassficationOneModel> list){
		this.mcontext=mcon;
		this.mList=list;
	}
	
	/**
	 * Replaces both the context and the list by reference, then redraws the grid.
	 */
	public void addClassOneInfo(Context mcon,List<ClassficationOneModel> list2){
		this.mcontext=mcon;
		this.mList=list2;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ClassficationOneModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		final ClassficationOneModel maps=getItem(position);
		// A new view is inflated on every call and convertView is not used, so each bind starts
		// from a fresh layout.
		ViewHolder holder=new ViewHolder();
		contentView=LayoutInflater.from(this.mcontext).inflate(R.layout.gridview_items, null);
		holder.radiobut=(TextView) contentView.findViewById(R.id.radio_items_lay);
		holder.gridview_classfication_text=(TextView) contentView.findViewById(R.id.gridview_classfication_text);
		if(maps!=null){
			holder.radiobut.setText(maps.name);
			holder.gridview_classfication_text.setText(maps.id);	
		}
		
		// Selection is checked before the last-item case, so a selected last chip shows red with
		// its name. With five items and position 2 selected, chip 2 is red, chip 4 shows the add
		// icon, and chips 0, 1 and 3 are plain.
		if(lastPosition==position){
			ColorStateList cs2=mcontext.getResources().getColorStateList(R.color.red);
			holder.radiobut.setTextColor(cs2);
			holder.radiobut.setBackgroundResource(R.drawable.yuanjiao_img_red3);
		}
		else if(position==mList.size()-1){
			 ColorStateList csl=mcontext.getResources().getColorStateList(R.color.class_black_font);
			 holder.radiobut.setText("");
			 holder.radiobut.setBackgroundResource(R.drawable.add_img_btnfasdf);
			 holder.radiobut.setTextColor(csl);
			
		}
		else{
			
			ColorStateList cs3=mcontext.getResources().getColorStateList(R.color.class_black_font);
			holder.radiobut.setBackgroundResource(R.drawable.yuanjiao_img_without);
			holder.radiobut.setTextColor(cs3);
		}
		
		return contentView;
	}
	
	/**
	 * Stores the position and redraws; passing -1 clears the stored selection but skips
	 * notifyDataSetChanged, so the old highlight stays until the next refresh.
	 */
	public void changeState(int position){
		lastPosition=position;
		if(lastPosition!=-1){
			Log.i("imgInfoMsgs", "进来了>>>");
		    this.notifyDataSetChanged();
		}
	}
}
