/*
 * Collects a tracking number for the orders passed in by the caller and submits the shipment.
 * onCreate reads the order ids and a delivery-type value from the launching Intent into fields.
 * initView attaches one click listener to both buttons, and that listener starts GetOrderSendTask
 * with those fields plus the typed number. MySendUiChange2 shows a progress dialog first and, on a
 * true result, opens OrderAdminActivity and closes this screen.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetOrderSendTask;

public class AddDingDanActivity extends Activity {
	private Context mContext;
	private TextView dingdan_refund_back;
	private TextView dingdan_info_next;
	private EditText dingdan_info_dingdanName;
	/**
	 * Taken from the "orderIdss" extra and passed unchanged as the task's second argument; null if
	 * the caller did not supply it.
	 */
	private String orderids;
	private String wuliutypes;
	private CustomProgressDialog progress;// 提示动画
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_dingdan);
		mContext = this;
		Intent intent = getIntent();
		orderids = intent.getStringExtra("orderIdss");
		System.out.println("==============orderid======" + orderids);
		wuliutypes = intent.getStringExtra("wuliutypes");
		initView();

	}

	private void initView() {
		dingdan_refund_back = (TextView) findViewById(R.id.dingdan_refund_back);
		dingdan_info_next = (TextView) findViewById(R.id.dingdan_info_next);
		dingdan_info_dingdanName = (EditText) findViewById(R.id.dingdan_info_dingdanName);
		dingdan_refund_back.setOnClickListener(MyDingdOnclick);
		dingdan_info_next.setOnClickListener(MyDingdOnclick);
	}

	View.OnClickListener MyDingdOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dingdan_refund_back:
				finish();
				break;
			case R.id.dingdan_info_next:
				String editNum = dingdan_info_dingdanName.getText().toString();
				// Blank input is rejected here with a message, so no request goes out without a
				// number. The task receives the fixed code "2" and an empty last argument.
				if (AppUtil.isNotEmpty(editNum)) {
					new GetOrderSendTask(MySendUiChange2,
							new OrderInfoApi(mContext)).execute(MyApplication.user.User_id, orderids, "2", wuliutypes, editNum, "");
				} else {
					AppUtil.showLongMessage(mContext, "物流号不能为空！");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 一键发货的监听
	 */
	BaseTask.UiChange MySendUiChange2 = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// A null or false result leaves the screen open with the entered number, so the user
			// can retry; only true navigates away.
			if (result != null) {
				Boolean success = (Boolean) result;
				if (success) {
					AppUtil.showLongMessage(mContext, "发货成功!");
					startActivity(new Intent(mContext, OrderAdminActivity.class));
					finish();
				}
			}
		}
	};

}
