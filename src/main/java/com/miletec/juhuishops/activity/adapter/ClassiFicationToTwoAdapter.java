/*
 * Backs the second-level category grid with ClassficationSumModel items. Rows are recycled through
 * a tagged ViewHolder, and each bind writes the item's name and id. Each chip is then styled by
 * position: red when it matches the selection set by changeState, an add icon with blank text for
 * the final position, and the plain rounded background otherwise.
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
 * @category 二级分类
 *
 *
 */
public class ClassiFicationToTwoAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ClassficationSumModel> mlist;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Currently selected index; it starts at -1 so no chip is red at first.
	 */
	private int lastPosition = -1;

	class ViewHolder {
		private TextView radiobut;
		private TextView gridview_classfication_text;
	}

	public ClassiFicationToTwoAdapter(Context mcon,
			List<ClassficationSumModel> lis2) {
		this.mcontext = mcon;
		this.mlist = lis2;

	}



	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public ClassficationSumModel getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		final ClassficationSumModel maps = getItem(position);
		ViewHolder holder;
		// The view lookups run only when a row is inflated; recycled rows get their holder back
		// from the tag.
		if(contentView==null){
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

		// Order matters here because the selection test comes first. With three items and
		// changeState(0), chip 0 is red, chip 2 shows the add icon and chip 1 is plain.
		if (lastPosition == position) {
			ColorStateList cs2 = mcontext.getResources().getColorStateList(
					R.color.red);
			holder.radiobut.setTextColor(cs2);
			holder.radiobut.setBackgroundResource(R.drawable.yuanjiao_img_red3);
		} else if (position == mlist.size() - 1) {
			ColorStateList csl = mcontext.getResources().getColorStateList(
					R.color.class_black_font);
			// Blanking the text hides the final item's name, so that chip shows only the add
			// image.
			holder.radiobut.setText("");
			holder.radiobut.setBackgroundResource(R.drawable.add_img_btnfasdf);
			holder.radiobut.setTextColor(csl);

		} else {

			ColorStateList cs3 = mcontext.getResources().getColorStateList(
					R.color.class_black_font);
			holder.radiobut
					.setBackgroundResource(R.drawable.yuanjiao_img_without);
			holder.radiobut.setTextColor(cs3);
		}

		return contentView;
	}

	/**
	 * Stores the new selection and redraws unless it is -1; in that case the field is cleared but
	 * the grid is not refreshed.
	 */
	public void changeState(int position) {
		lastPosition = position;
		if (lastPosition != -1) {
			Log.i("imgInfoMsgs", "进来了>>>");
			this.notifyDataSetChanged();
		}
	}
}
