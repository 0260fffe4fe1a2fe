/*
 * Feeds a grid of third-level category chips, each showing a name and an id, with a single
 * selected position. getView reuses convertView through a tagged ViewHolder and then styles each
 * chip. The position last passed to changeState is red, the final position is an empty add button,
 * and the rest are plain rounded chips.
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
import com.miletec.juhuishops.model.ClassficationSumModel;

import java.util.List;
import java.util.Vector;

/**
 * @category 三级分类
 *
 *
 */
public class ClassiFicationToThreedAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ClassficationSumModel> mList;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * -1 means no chip is selected, so the grid starts with no red chip.
	 */
	private int lastPosition = -1;

	public ClassiFicationToThreedAdapter(Context mcon,
			List<ClassficationSumModel> list) {
		this.mcontext = mcon;
		this.mList = list;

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
	public View getView(int position, View contentView, ViewGroup parent) {
		final ClassficationSumModel maps = getItem(position);
		ViewHolder holder;
		// On first inflation the two text views are looked up and tagged onto the view; recycled
		// views read them back from the tag.
		if (contentView == null) {
			holder=new ViewHolder();
			contentView = LayoutInflater.from(this.mcontext).inflate(
					R.layout.gridview_items, null);
			holder.radiobut = (TextView) contentView
					.findViewById(R.id.radio_items_lay);
			holder.gridview_classfication_text = (TextView) contentView.findViewById(R.id.gridview_classfication_text);
			contentView.setTag(holder);
		}
		else{
			holder=(ViewHolder) contentView.getTag();
		}

		if (maps != null) {
			holder.radiobut.setText(maps.name);
			holder.gridview_classfication_text.setText(maps.id);
		}

		// Each branch sets both the background and the text colour, so a recycled chip never keeps
		// the previous row's style. If the selected position is also the last one, the red branch
		// wins and the name stays visible.
		if (lastPosition == position) {
			ColorStateList cs2 = mcontext.getResources().getColorStateList(
					R.color.red);
			holder.radiobut.setTextColor(cs2);
			holder.radiobut.setBackgroundResource(R.drawable.yuanjiao_img_red3);
		} else if (position == mList.size() - 1) {
			ColorStateList csl = mcontext.getResources().getColorStateList(
					R.color.class_black_font);
			holder.radiobut.setText("");
			holder.radiobut.setBackgroundResource(R.drawable.add_img_btnfasdf);
			holder.radiobut.setTextColor(csl);

		} else {

			ColorStateList cs3 = mcontext.getResources().getColorStateList(
					R.color.class_black_font);
			holder.radiobut.setBackgroundResource(R.drawable.yuanjiao_img_without);
			holder.radiobut.setTextColor(cs3);
		}
		return contentView;
	}

	/**
	 * A value of -1 is stored but skips notifyDataSetChanged, so the grid keeps its last highlight
	 * until it is redrawn for another reason.
	 */
	public void changeState(int position) {
		lastPosition = position;
		if (lastPosition != -1) {
			Log.i("imgInfoMsgs", "进来了>>>");
			this.notifyDataSetChanged();
		}
	}

	class ViewHolder {
		private TextView radiobut;
		private TextView gridview_classfication_text;
	}
}
