/*
 * Shows the review detail of one stock-loss record. initView binds the views and then starts
 * LossGoodsDetailTask with the current user id and the lossId extra; uiChange fills goods name,
 * loss quantity, reason, review status and review opinion, then splits the comma-separated
 * loss_image into picture URLs. The inner LossDetailGridAdapter shows those URLs in the grid as
 * SmartImageView cells, hiding the two action icons that the shared item layout carries.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.AllotLossDetailModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.LossGoodsDetailTask;

import java.util.ArrayList;

/**
 *仓库损耗-审核详情
 */

public class LossDetailActivity extends Activity implements View.OnClickListener {

	String lossId;
	private Context mContext;
	private TextView lossdetail_title;
	private TextView lossdetail_reason;
	private TextView lossdetail_num_tv;
	private RadioButton lossdetail_result;
	private TextView lossdetail_message;
	private TextView shop_back;
	private GridView loss_detail_grid;
	String[] imgurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loss_detail);
		mContext = this;
		// Expects the launching Intent's extras to carry lossId.
		lossId = this.getIntent().getExtras().getString("lossId");
		initView();
	}

	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {

		// No progress dialog is shown for this request.
		@Override
		public void preUiChange() {
		}

		@Override
		public void lateUiChange(Object result) {
			AllotLossDetailModel values = (AllotLossDetailModel) result;
			if (values != null) {
				lossdetail_title.setText("" + values.goods_name);// 货物名称
				lossdetail_num_tv.setText("" + values.loss_num);// 损耗數量
				if (AppUtil.isEmpty(values.loss_reason)) {
					lossdetail_reason.setText("无");// 损耗原因
				} else {
					lossdetail_reason.setText("" + values.loss_reason);// 损耗原因
				}
				// Review status codes map as 0 to not yet reviewed, 1 to passed and 2 to rejected;
				// any other code leaves the RadioButton with its layout text.
				if (values.approve.equals("0")) {// 审核结果
					lossdetail_result.setText("未审核");
				} else if (values.approve.equals("1")) {
					lossdetail_result.setText("审核通过");
				} else if (values.approve.equals("2")) {
					lossdetail_result.setText("不通过");
				}
				if (AppUtil.isEmpty(values.approve_reason)) {
					lossdetail_message.setText("无");// 审核意见
				} else {
					lossdetail_message.setText("" + values.approve_reason);// 审核意见
				}

				// Splitting on commas drops trailing empty parts but keeps inner ones, so
				// "a.jpg,,b.jpg," gives [a.jpg, , b.jpg] and the loop below keeps two URLs.
				imgurl = values.loss_image.split(",");
				ArrayList<String> list = new ArrayList<String>();
				if (imgurl != null) {
					for (int i = 0; i < imgurl.length; i++) {
						String imgpath = imgurl[i];
						if (AppUtil.isNotEmpty(imgpath)) {
							list.add(imgpath);
						}
					}
					// The grid gets an adapter only when at least one URL survives the filter;
					// otherwise it stays empty.
					if (list.size() != 0) {
						LossDetailGridAdapter adapter = new LossDetailGridAdapter(
								mContext, list);
						loss_detail_grid.setAdapter(adapter);
					}
				}
			}
		}
	};

	public void initView() {
		loss_detail_grid = (GridView) findViewById(R.id.loss_detail_grid);
		lossdetail_title = (TextView) findViewById(R.id.lossdetail_title);// 货物名称
		shop_back = (TextView) findViewById(R.id.shop_back);
		shop_back.setOnClickListener(this);
		lossdetail_num_tv = (TextView) findViewById(R.id.lossdetail_num_tv);// 损耗數量
		lossdetail_reason = (TextView) findViewById(R.id.lossdetail_reason);// 损耗原因
		lossdetail_result = (RadioButton) findViewById(R.id.lossdetail_result);// 审核结果
		lossdetail_message = (TextView) findViewById(R.id.lossdetail_message);// 审核意见
		// Started last, after every view it fills has been bound.
		new LossGoodsDetailTask(uiChange, new ShopInfoApi(mContext))
				.execute(new String[] { MyApplication.user.User_id, lossId });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Maps position i to lists.get(i); getCount is the list size, so three URLs give three cells.
	 */
	class LossDetailGridAdapter extends BaseAdapter {

		private int selectedPosition = -1;
		private LayoutInflater inflater; 
		Context mContext;
		private boolean shape;

		ArrayList<String> lists;

		/**
		 * Keeps the caller's list itself rather than a copy.
		 */
		public LossDetailGridAdapter(Context context, ArrayList<String> list) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			lists = list;
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			String img = lists.get(position);
			ViewHolder holder;
			// A fresh cell is inflated only when no recycled view is offered; the view lookups are
			// cached in a ViewHolder stored as the view's tag, and recycled views fetch it back
			// from there.
			if (convertView == null) {
				// Passing parent with attach false applies the grid's layout params without adding
				// the cell to it; the GridView adds it itself.
				convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
				holder = new ViewHolder();
				holder.image = (SmartImageView) convertView.findViewById(R.id.item_grida_image);
				holder.shop_update_item_top = (ImageView) convertView.findViewById(R.id.shop_update_item_top);
				holder.shop_update_item_delete = (ImageView) convertView.findViewById(R.id.shop_update_item_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both icons are hidden on every bind, recycled views included, so this read-only grid
			// shows pictures only.
			holder.shop_update_item_delete.setVisibility(View.GONE);;
			holder.shop_update_item_top.setVisibility(View.GONE);
			if (img != null) {
				holder.image.setImageUrl(img);
			}
			return convertView;
		}

		public class ViewHolder {
			public SmartImageView image;
			public ImageView shop_update_item_top;
			public ImageView shop_update_item_delete;
		}
	}

}
