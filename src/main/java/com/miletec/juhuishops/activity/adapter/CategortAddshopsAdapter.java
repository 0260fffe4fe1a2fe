/*
 * Lists category names, one text row per ClassficationSumModel in the list given to the
 * constructor. Rows are inflated from category_items and reused through a holder kept in the view
 * tag. A listener taking the row view, index and model can be stored through
 * setOnRightItemClickListener, but getView attaches no click handling.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ClassficationSumModel;

import java.util.List;

public class CategortAddshopsAdapter extends BaseAdapter {
	private onRightItemClickListener mListener = null;
	private Context mcontext;
	private List<ClassficationSumModel> mList;

	public CategortAddshopsAdapter(Context mcon, List<ClassficationSumModel> onelist) {
		this.mcontext = mcon;
		mList=onelist;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		final ClassficationSumModel model=getItem(position);
		if (contentView == null) {
			contentView = LayoutInflater.from(mcontext).inflate(R.layout.category_items, null);
			holder = new ViewHolder();
			holder.category_intem_texts = (TextView) contentView.findViewById(R.id.category_intem_texts);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The name is set on every call because a recycled row still shows the previous row's
		// text.
		holder.category_intem_texts.setText(getItem(position).name);
		return contentView;
	}
	  class ViewHolder {
		TextView category_intem_texts;
	}
	// 用于回传数据
	public interface onRightItemClickListener {
		public void onRightItemClick(View v, int index,
				ClassficationSumModel model);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
