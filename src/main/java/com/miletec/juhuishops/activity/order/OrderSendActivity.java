/*
 * Lets the user choose a delivery method for one order, then either ships it directly or hands off
 * to another screen. initView wires the controls and immediately queries the delivery types for
 * the order. MySendDelivUiChange then reveals only the radio buttons whose id the server returned.
 * The radio listener stores the choice in orderAutomaticType, and the confirm click branches on
 * it. 2 opens XuZeWuLiuActivity, 1 opens SinceLiftActivity with the order model, and 0 and 3 call
 * GetOrderSendTask, whose reply MySendUiChange handles.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.OrderDetailsModel;
import com.miletec.juhuishops.model.SendDeliveryTypeModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetOrderSendTask;
import com.miletec.juhuishops.task.GetSendDeliveryTypeTask;

import java.util.List;

public class OrderSendActivity extends Activity {
	private Context mContext;
	private CustomProgressDialog progress;

	String orderId, pay_amount;
	/**
	 * Order details received as a Serializable extra; here they are only forwarded to
	 * SinceLiftActivity.
	 */
	private OrderDetailsModel successorder;
	/**
	 * -1 means nothing is selected yet. Values 0 to 3 match the id strings "0" to "3" from the
	 * delivery-type query: the button revealed for id "2" sets 2 when checked.
	 */
	int orderAutomaticType = -1;
	private TextView order_refund_back;
	private RadioButton send_agree_radio,send_agree_wait_radio,
			send_agree_radio_wuliu, send_agree_radio_sd_gj;
	private RadioGroup send_radiogroup;
	private Button order_send_btn_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_send);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			orderId = intent.getStringExtra("orderId");
			successorder = (OrderDetailsModel) intent
					.getSerializableExtra("successorder");
		}
		initView();
	}

	private void initView() {
		send_agree_radio_wuliu = (RadioButton) findViewById(R.id.send_agree_radio_wuliu);
		send_agree_radio_sd_gj = (RadioButton) findViewById(R.id.send_agree_radio_sd_gj);
		send_radiogroup = (RadioGroup) findViewById(R.id.send_radiogroup);
		send_agree_wait_radio = (RadioButton) findViewById(R.id.send_agree_wait_radio);
		send_agree_radio=(RadioButton) findViewById(R.id.send_agree_radio);
		order_send_btn_confirm = (Button) findViewById(R.id.order_send_btn_confirm);
		order_send_btn_confirm.setOnClickListener(myRefundOnClickListener);
		send_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkId) {
					if (checkId==R.id.send_agree_radio) {
						orderAutomaticType=1;
						
					}else if (checkId==R.id.send_agree_wait_radio) {
						
						orderAutomaticType=0;
					}else if (checkId==R.id.send_agree_radio_wuliu) {
						orderAutomaticType=2;
					}else if (checkId==R.id.send_agree_radio_sd_gj) {
						orderAutomaticType=3;
					}
					}
				});

		order_refund_back = (TextView) findViewById(R.id.order_refund_back);
		order_refund_back.setOnClickListener(myRefundOnClickListener);
		// Runs as soon as the views exist, so options appear only once the reply arrives. This
		// code only ever sets buttons VISIBLE and never hides them.
		getsendDelivType();// 拿到物流的类型
	}

	private List<SendDeliveryTypeModel> delivsuccess;

	private void getsendDelivType() {
		new GetSendDeliveryTypeTask(MySendDelivUiChange, new OrderInfoApi(
				mContext)).execute(MyApplication.user.User_id,orderId);
	}

	/**
	 * 查询是否绑定到对应的物流上
	 */
	BaseTask.UiChange MySendDelivUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {

		}

		@Override
		public void lateUiChange(Object result) {
			// A null result or an empty list reveals no option. Unknown ids are ignored, and a
			// duplicate id just makes the same button visible again.
			if (result != null) {
				delivsuccess = (List<SendDeliveryTypeModel>) result;
				if (delivsuccess.size() > 0) {
					for (int i = 0; i < delivsuccess.size(); i++) {
						SendDeliveryTypeModel items = delivsuccess.get(i);
						if ("0".equals(items.id)) {
							send_agree_wait_radio.setVisibility(View.VISIBLE);
						} else if ("1".equals(items.id)) {
							send_agree_radio.setVisibility(View.VISIBLE);
						} else if ("2".equals(items.id)) {
							send_agree_radio_wuliu.setVisibility(View.VISIBLE);
						} else if ("3".equals(items.id)) {
							send_agree_radio_sd_gj.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	};

	private View.OnClickListener myRefundOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_refund_back:
				finish();
				break;
			case R.id.order_send_btn_confirm:
				// Each selection takes its own path. -1 shows a prompt. 2 keeps this screen open
				// beneath XuZeWuLiuActivity. 1 finishes after launching SinceLiftActivity.
				if (orderAutomaticType == -1) {
					AppUtil.showLongMessage(mContext, "请选择发货方式！");
				} else if (orderAutomaticType == 2) {
					startActivity(new Intent(mContext, XuZeWuLiuActivity.class)
							.putExtra("orderIds", orderId));
				} else if (orderAutomaticType == 1) {
					// 选择自提
					startActivity(new Intent(mContext, SinceLiftActivity.class)
							.putExtra("orderIds", orderId).putExtra(
									"successorder", successorder));
					finish();
				} else if (orderAutomaticType == 3) {
					// Option 3 sends the fixed code "3" with the value "48" and no shop id. Option
					// 0 sends code "0" with the user's shop_id as the last argument. Both use the
					// same six-argument order that AddDingDanActivity uses with code "2".
					new GetOrderSendTask(MySendUiChange, new OrderInfoApi(
							mContext)).execute(MyApplication.user.User_id,
							orderId, "3", "48", "", "");
				} else if (orderAutomaticType == 0) {
					new GetOrderSendTask(MySendUiChange, new OrderInfoApi(
							mContext)).execute(MyApplication.user.User_id,
							orderId, "0", "", "", MyApplication.user.shop_id);

				}
				break;
			}
		}
	};

	/**
	 * 一键发货的监听
	 */
	BaseTask.UiChange MySendUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// Only a true result confirms and finishes; false or null keeps the selection in place
			// for another try.
			if (result != null) {
				Boolean success = (Boolean) result;
				if (success) {
					AppUtil.showLongMessage(mContext, "发货成功!");
					finish();
				}
			}
		}
	};

	/**
	 * 一健退款的监听
	 */
	BaseTask.UiChange uiChange = new BaseTask.UiChange() {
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
				Boolean success = (Boolean) result;
				if (success) {
					AppUtil.showLongMessage(mContext, "退款成功!");
					finish();
				}
			}
		}
	};
}
