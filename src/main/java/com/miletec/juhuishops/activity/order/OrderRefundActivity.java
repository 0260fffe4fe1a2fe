/*
 * Lets the user choose how to answer a refund request and passes the choice on. onCreate reads the
 * amount, order id and order number from the Intent. initView turns the radio selection into a
 * status code stored in the status field. The confirm button forwards all four values to
 * AnyReturnsActivity, which makes the request. The UiChange fields share the progress field for
 * their dialog.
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
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.model.OrderDetailsModel;
import com.miletec.juhuishops.task.BaseTask;

public class OrderRefundActivity extends Activity {
	private Context mContext;
	private CustomProgressDialog progress;
	/**
	 * status stays null until a radio is picked; pay_amount is written only by
	 * MyOrderDetailUiChange.
	 */
	String orderId, moneys, status, pay_amount, orderNos;
	private TextView order_refund_back;
	private RadioGroup refund_radiogroup;
	private RadioButton refund_agree_wait_radio, refund_agree_radio,
			refund_no_radio;
	private Button order_refund_btn_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_refund);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			moneys = intent.getStringExtra("money");
			orderId = intent.getStringExtra("orderId");
			orderNos = intent.getStringExtra("orderNos");
		}
		initView();
	}

	private void initView() {
		refund_radiogroup = (RadioGroup) findViewById(R.id.refund_radiogroup);
		refund_agree_wait_radio = (RadioButton) findViewById(R.id.refund_agree_wait_radio);
		refund_agree_radio = (RadioButton) findViewById(R.id.refund_agree_radio);
		refund_no_radio = (RadioButton) findViewById(R.id.refund_no_radio);
		order_refund_btn_confirm = (Button) findViewById(R.id.order_refund_btn_confirm);
		order_refund_btn_confirm.setOnClickListener(myRefundOnClickListener);
		refund_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Both agree options map to "2" and refusal maps to "1"; any other id
						// leaves status as it was.
						switch (arg1) {
						case R.id.refund_agree_wait_radio:
							status = "2";
							break;
						case R.id.refund_agree_radio:
							status = "2";
							break;
						case R.id.refund_no_radio:
							status = "1";
							break;

						default:
							break;
						}
					}
				});

		order_refund_back = (TextView) findViewById(R.id.order_refund_back);
		order_refund_back.setOnClickListener(myRefundOnClickListener);
	}

	private View.OnClickListener myRefundOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_refund_back:
				finish();
				break;
			case R.id.order_refund_btn_confirm:
				// Confirm is refused until a radio has set status. The extras use the key names
				// AnyReturnsActivity reads ("orderIds", "moneys", "statustype", "orderNos"). This
				// screen finishes, so going back from the next screen skips it.
				if (AppUtil.isNotEmpty(status)) {
					startActivity(new Intent(mContext, AnyReturnsActivity.class)
							.putExtra("orderIds", orderId)
							.putExtra("moneys", moneys)
							.putExtra("statustype", status)
							.putExtra("orderNos", orderNos));
					finish();
				} else {
					AppUtil.showLongMessage(mContext, "请选择退货处理！");
				}
				break;
			}
		}
	};
	private BaseTask.UiChange MyOrderDetailUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);// 显示动画
		}

		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				// The result is cast to OrderDetailsModel, and only its pay_amount is kept.
				OrderDetailsModel successorder = (OrderDetailsModel) result;
				if (successorder != null) {
					pay_amount = successorder.pay_amount;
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
				// A result that is not a Boolean throws ClassCastException, which is caught and
				// printed instead of crashing. A false result leaves the screen open.
				try {
					Boolean success = (Boolean) result;
					if (success) {
						AppUtil.showLongMessage(mContext, "退款成功!");
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

}
