/*
 * Shows the details of one refund, looked up by the order number in the launching intent, and lets
 * the user go on to the refund page. onCreate reads that number, and initView binds the views and
 * starts GetReferenceDetailsTask with the current user's id and the number. RefUiChange opens a
 * progress dialog before the request, closes it afterwards, fills the text fields and goods list,
 * and keeps the loaded model. The confirm dialog on the handle button reads that kept model and
 * passes its amount, id and order number to OrderRefundActivity.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.OrderDetailShopAdapter;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.ReferenceDetailsModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetReferenceDetailsTask;
import com.ixviren.juhuishops.brokenline.MyListView;

/**
 * 退款详情
 *
 */
public class RebackDetailActivity extends Activity {

	private Context mContext;
	/**
	 * The last loaded refund detail. It stays null until the request returns a non-null result,
	 * and the confirm dialog does nothing while it is null.
	 */
	private ReferenceDetailsModel success;
	private TextView reback_detail_back, order_details_handle, reback_detail_address_name, reback_detail_address_tel, reback_detail_address_info,
			reback_detail_shopname, reback_detail_type, reback_detail_money, reback_detail_reason, reback_detail_desc, reback_detail_id,
			reback_detail_time;
	private MyListView reback_detail_list;
	private OrderDetailShopAdapter OdsAdapter;
	private PopupWindow popwindowtiem;
	private View refundView;
	private String orderNo;
	/**
	 * Set in preUiChange and dismissed in lateUiChange, with a null check before dismissing.
	 */
	private CustomProgressDialog progress;

	private BaseTask.UiChange RefUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				// The result is cast straight to ReferenceDetailsModel, so the task must deliver
				// that type or a ClassCastException is thrown here.
				success = (ReferenceDetailsModel) result;
				if (success != null) {
					reback_detail_address_name.setText(success.accept_name);
					reback_detail_address_tel.setText(success.mobile);
					reback_detail_address_info.setText(success.address);
					reback_detail_shopname.setText(success.shop_name);
					reback_detail_type.setText(success.re_type);
					// Prefixes the amount with the yuan sign, so a re_amount of 12.50 shows as
					// ￥12.50.
					reback_detail_money.setText("￥" + success.re_amount);
					reback_detail_reason.setText(success.re_reason);
					reback_detail_desc.setText(success.re_content);
					reback_detail_id.setText(success.re_no);
					reback_detail_time.setText(success.re_time);
					// orderShopInfoList must be non-null here. The adapter is created only when
					// the list has entries, so an empty list leaves the list view unset.
					if (success.orderShopInfoList.size() > 0) {
						OdsAdapter = new OrderDetailShopAdapter(mContext, success.orderShopInfoList);
						reback_detail_list.setAdapter(OdsAdapter);
						// Runs after setAdapter so that the height is worked out from rows the
						// list now holds.
						AppUtil.setListViewHeightBasedOnChildren(reback_detail_list);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reback_success_detail);
		mContext = this;
		Intent intent2 = getIntent();
		if (intent2 != null) {
			// If the intent has no "OrderInNO" extra, orderNo stays null and the request is still
			// sent with null.
			orderNo = intent2.getStringExtra("OrderInNO");
		}
		initView();
	}

	private void initView() {
		// The inflated view gets a translucent dark background whose ARGB alpha is 0xb0 (176 of
		// 255).
		refundView = LayoutInflater.from(mContext).inflate(R.layout.order_refund_remind, null);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		refundView.setBackgroundDrawable(dw);
		reback_detail_back = (TextView) findViewById(R.id.reback_detail_back);
		order_details_handle = (TextView) findViewById(R.id.order_details_handle);
		reback_detail_address_name = (TextView) findViewById(R.id.reback_detail_address_name);
		reback_detail_address_tel = (TextView) findViewById(R.id.reback_detail_address_tel);
		reback_detail_address_info = (TextView) findViewById(R.id.reback_detail_address_info);
		reback_detail_shopname = (TextView) findViewById(R.id.reback_detail_shopname);
		reback_detail_type = (TextView) findViewById(R.id.reback_detail_type);
		reback_detail_money = (TextView) findViewById(R.id.reback_detail_money);
		reback_detail_reason = (TextView) findViewById(R.id.reback_detail_reason);
		reback_detail_desc = (TextView) findViewById(R.id.reback_detail_desc);
		reback_detail_id = (TextView) findViewById(R.id.reback_detail_id);
		reback_detail_time = (TextView) findViewById(R.id.reback_detail_time);
		reback_detail_list = (MyListView) findViewById(R.id.reback_detail_list);
		reback_detail_back.setOnClickListener(MyonClickListener);
		order_details_handle.setOnClickListener(MyonClickListener);
		// The request starts only after every view is found, because the result callback writes
		// into them.
		getreferenceDetails();
	}

	// 网络请求
	private void getreferenceDetails() {
		Log.i("shopModelMsg", "orderNo>>>" + orderNo);
		// MyApplication.user must already be set, or reading User_id throws. The user id goes
		// first and the order number second.
		new GetReferenceDetailsTask(RefUiChange, new OrderInfoApi(mContext)).execute(MyApplication.user.User_id, orderNo);
	}

	private View.OnClickListener MyonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.reback_detail_back :
					RebackDetailActivity.this.finish();
					break;
				case R.id.order_details_handle :
					// Only the positive button leads anywhere. The negative button just dismisses
					// the dialog.
					new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage("您确定要退款吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stops the jump if the details have not loaded yet, since
									// every extra comes from success.
									if (success == null) {
										return;
									}
									// 跳转退款页面
									startActivity(new Intent(mContext, OrderRefundActivity.class).putExtra("money", success.re_amount)
											.putExtra("orderId", success.id).putExtra("orderNos", success.order_no));
									// Finishing here means pressing back on the refund page skips
									// this screen.
									RebackDetailActivity.this.finish();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
					break;
			}
		}
	};

}
