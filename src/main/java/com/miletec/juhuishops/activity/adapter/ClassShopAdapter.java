/*
 * Shows a three-level category tree. Each row is a top-level ShopParentModel with its name and a
 * LinearLayout that getView rebuilds on every bind. For each child, getView inflates a
 * classshop_group_item, and inside it one classshop_group_childe_item per grandchild. The nesting
 * is done by hand rather than through nested adapters.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletec.common.util.ViewHolder;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.model.ShopParentModel;

import java.util.List;

/**
 * @category 分类商品
 * 
 */
public class ClassShopAdapter extends BaseAdapter {
	private int mStatus;
	private String strId;

	private LayoutInflater mInflater;
	private List<ShopParentModel> mList;

	private Context mContext;

	public ClassShopAdapter(Context context, List<ShopParentModel> list) {

		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model, so callers must index the list they
		// passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Only the outer row is recycled; every nested view is inflated fresh on each call.
			convertView = mInflater.inflate(R.layout.classshop_group, null);
		}

		TextView title = ViewHolder.get(convertView, R.id.classhop_text);

		LinearLayout subView = ViewHolder.get(convertView, R.id.sub_classhop);

		ShopParentModel info = mList.get(position);

		// 设置标题内容
		if (info != null) {
			title.setText(info.name);
			// Clears the children left from the row this view showed before; without it a recycled
			// row would append a second copy of the sub-categories.
			subView.removeAllViews();
			// subList must be non-null at both levels; an empty one leaves that section blank.
			for (int i = 0; i < info.subList.size(); i++) {
				ShopParentModel ci = info.subList.get(i);
				View view = mInflater.inflate(R.layout.classshop_group_item,
						null);

				TextView title_name = ViewHolder.get(view,
						R.id.classhop_text);

				LinearLayout shop_classhop = ViewHolder.get(view,
						R.id.shop_classhop);
				title_name.setText(ci.name);

				if (ci != null) {
					shop_classhop.removeAllViews();
					for (int t = 0; t < ci.subList.size(); t++) {
						final ShopParentModel modelinfo = ci.subList.get(t);
						View view_shoptype = mInflater.inflate(
								R.layout.classshop_group_childe_item, null);
						TextView title_type1 = ViewHolder.get(view_shoptype,
								R.id.classhop_text1);
						TextView view1 = ViewHolder.get(view_shoptype,
								R.id.classhop_text2);
						TextView view2 = ViewHolder.get(view_shoptype,
								R.id.classhop_text3);
						// Only the first text view of each grandchild item is filled, with its
						// name.
						title_type1.setText(modelinfo.name);
						shop_classhop.addView(view_shoptype);
						
					}
				}
				subView.addView(view);
			}

		}
		return convertView;
	}
}
