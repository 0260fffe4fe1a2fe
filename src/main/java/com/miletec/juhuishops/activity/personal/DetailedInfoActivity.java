/*
 * Shows one customer's profile and their order list, using the "sId" and "userId" extras from the
 * starting intent. When both extras are non-empty, a GetPersonalCustomerDetailTask is started with
 * them and reports back through uiChange. lateUiChange closes the progress dialog, fills the
 * header views from the returned model and, if there are orders, installs the list adapter. It
 * then stretches the ListView to its full content height so the surrounding scroll view scrolls
 * the whole page. Tapping an order row opens OrderDetailsActivity for that order.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.DetailedInfoListAdapter;
import com.miletec.juhuishops.activity.order.OrderDetailsActivity;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.PerCustomerDetailListModel;
import com.miletec.juhuishops.model.PerCustomerDetailModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetPersonalCustomerDetailTask;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

public class DetailedInfoActivity extends Activity {

	private Context mContext;
	/**
	 * Both come from the intent extras "sId" and "userId"; the detail request runs only when both
	 * are non-empty.
	 */
	private String Sid, userId;
	private TextView detaile_info_back, detaile_info_name,
			detaile_info_housing_estate, detaile_info_city,
			detaile_info_tellphone, detaile_info_address,
			detaile_info_wechat_id, detaile_info_remark;
	private SmartImageView detaile_info_img;
	private TextView detaile_info_order_number;
	private ListView detailed_info_list;
	private DetailedInfoListAdapter detailAdapter;
	/**
	 * Created in preUiChange and dismissed in lateUiChange; null until the first request starts.
	 */
	private CustomProgressDialog progress;
	private BorderScrollView datailed_info_scrollview;

	/**
	 * Passed to GetPersonalCustomerDetailTask; preUiChange opens the dialog and lateUiChange
	 * receives the task's result object.
	 */
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// The result can arrive after the user has already left with the back button;
			// returning here keeps the views and Glide untouched for a finishing activity, the
			// dialog having been closed just above.
			if (DetailedInfoActivity.this.isFinishing()) {
				return;
			}
			if (result != null) {

				// The task's result must be a PerCustomerDetailModel; any other type fails here
				// with a ClassCastException.
				PerCustomerDetailModel success = (PerCustomerDetailModel) result;

				if (success != null) {
					// Loads the avatar URL as a bitmap cropped by GlideCircleTransform, showing
					// message_img until the image arrives.
					Glide.with(mContext)
							.load(success.head_img)
							.asBitmap()
							.placeholder(R.drawable.message_img)
							.transform(new GlideCircleTransform(mContext))
							.into(detaile_info_img);

					detaile_info_name.setText(success.username);

					detaile_info_housing_estate.setText(success.vallage_name);
					detaile_info_city.setText(success.vallage_city);
					detaile_info_tellphone.setText(success.phone);
					detaile_info_address.setText(success.address);

					detaile_info_wechat_id.setText(success.user_weixin);
					detaile_info_remark.setText(success.remark);

					// The order count gets the 笔 suffix, e.g. 7 becomes "7 笔".
					detaile_info_order_number.setText(success.order_count
							+ " 笔");
					// The adapter is only built when there is at least one order; with an empty
					// list the ListView keeps no adapter and shows no rows.
					if (success.pcdList.size() > 0) {
						setAdapterViews(success.pcdList);
					}
					// Returns the page to its top after the content and list height have changed.
					datailed_info_scrollview.smoothScrollTo(0, 0);
				}

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailed_info);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			Sid = intent.getStringExtra("sId");
			userId = intent.getStringExtra("userId");
			Log.i("maxInfoMsg", "Sid>>>" + Sid + "userId>>>>" + userId);
		}
		initView();
	}

	private void initView() {
		detaile_info_back = (TextView) findViewById(R.id.detaile_info_back);
		datailed_info_scrollview = (BorderScrollView) findViewById(R.id.datailed_info_scrollview);
		datailed_info_scrollview.smoothScrollTo(0, 0);
		detaile_info_img = (SmartImageView) findViewById(R.id.detaile_info_img);
		detaile_info_name = (TextView) findViewById(R.id.detaile_info_name);
		detaile_info_housing_estate = (TextView) findViewById(R.id.detaile_info_housing_estate);
		detaile_info_city = (TextView) findViewById(R.id.detaile_info_city);
		detaile_info_tellphone = (TextView) findViewById(R.id.detaile_info_tellphone);
		detaile_info_address = (TextView) findViewById(R.id.detaile_info_address);
		detaile_info_wechat_id = (TextView) findViewById(R.id.detaile_info_wechat_id);
		detaile_info_remark = (TextView) findViewById(R.id.detaile_info_remark);
		detaile_info_order_number = (TextView) findViewById(R.id.detaile_info_order_number);

		detaile_info_back = (TextView) findViewById(R.id.detaile_info_back);
		detailed_info_list = (ListView) findViewById(R.id.detailed_info_list);

		detaile_info_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Without both ids no request is made and the views stay as inflated from the layout.
		if (AppUtil.isNotEmpty(Sid) && AppUtil.isNotEmpty(userId)) {
			getPerCustomerDetail();
		}

	}

	/**
	 * 获得个人详情信息
	 */
	private void getPerCustomerDetail() {
		// Arguments are passed as userId then Sid, so the task must read its parameters in that
		// order.
		new GetPersonalCustomerDetailTask(uiChange,
				new PersonalInfoApi(mContext)).execute(userId, Sid);
	}

	/**
	 * setHeight has to run after setAdapter, because it measures the rows through detailAdapter.
	 */
	private void setAdapterViews(List<PerCustomerDetailListModel> list) {
		detailAdapter = new DetailedInfoListAdapter(mContext, list);
		detailed_info_list.setAdapter(detailAdapter);
		detailed_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The row's model is read back from the ListView by its position.
				PerCustomerDetailListModel item = (PerCustomerDetailListModel) detailed_info_list
						.getItemAtPosition(position);
				if (item != null) {

					// The tapped order goes to OrderDetailsActivity under "orderinfo", together
					// with the fixed "flag" value "5" and "biaoshi" value "order2".
					startActivity(new Intent(mContext,
							OrderDetailsActivity.class)
							.putExtra("orderinfo", item).putExtra("flag", "5")
							.putExtra("biaoshi", "order2"));
				}
			}
		});
		setHeight();
	}

	/**
	 * Gives the ListView a fixed height equal to the sum of its rows' measured heights, so all
	 * rows appear at once inside the page's BorderScrollView instead of scrolling within the list.
	 */
	public void setHeight() {
		try {
			int totalHeight = 0;
			int adaptCount = detailAdapter.getCount();

			for (int i = 0; i < adaptCount; i++) {
				// Each row is inflated fresh with no recycled view and measured with measure(0,
				// 0), both dimensions UNSPECIFIED, which yields its natural height; e.g. three
				// rows of 120 px give a totalHeight of 360.
				View temp = detailAdapter.getView(i, null, detailed_info_list);
				temp.measure(0, 0);
				totalHeight += temp.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = detailed_info_list.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = totalHeight;

			detailed_info_list.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
