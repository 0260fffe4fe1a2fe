/*
 * Confirms a refund decision for one order and sends it to the server. onCreate copies four Intent
 * extras into fields: order id, amount, status code and order number. initView shows the amount in
 * two views and attaches the click handlers, and the confirm click starts OrderRefundmentTask with
 * the user id, order id and status. AnyRetuiChange handles the reply: on true it forwards the
 * order number and amount to DisposeTuiActivity under renamed keys and finishes.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.OrderRefundmentTask;

public class AnyReturnsActivity extends Activity {
	private Context mContext;
	private TextView any_returns_back;
	private TextView any_returns_manoy_top, any_returns_manoy,any_returns_btnretrs;
	private String orderid;
	private String moneys;
	/**
	 * Decision code chosen in OrderRefundActivity ("2" for either agree option, "1" for refusal),
	 * sent unchanged as the task's third argument.
	 */
	private String statustype;
	private CustomProgressDialog progress;// 提示动画
	/**
	 * Not sent with the request; kept only so it can be shown on the result screen.
	 */
	private String orderNos;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.any_returns);
		mContext=this;
		Intent intent=getIntent();
		if (intent!=null) {
			orderid=intent.getStringExtra("orderIds");
			moneys=intent.getStringExtra("moneys");
			statustype=intent.getStringExtra("statustype");
			orderNos=intent.getStringExtra("orderNos");
		}
		initView();
	}
	private void initView(){
		any_returns_back=(TextView) findViewById(R.id.any_returns_back);
		any_returns_manoy_top=(TextView) findViewById(R.id.any_returns_manoy_top);
		any_returns_manoy=(TextView) findViewById(R.id.any_returns_manoy);
		any_returns_btnretrs=(TextView) findViewById(R.id.any_returns_btnretrs);
		any_returns_manoy_top.setText("¥"+moneys);
		any_returns_manoy.setText(moneys);
		any_returns_btnretrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logs each value about to be sent, so a request can be matched in logcat.
				Log.i("anyreturnInfoMsg", "1>>"+MyApplication.user.User_id);
				Log.i("anyreturnInfoMsg", "2>>"+orderid);
				Log.i("anyreturnInfoMsg", "3>>"+statustype);
				Log.i("anyreturnInfoMsg", "4>>"+orderNos);
				new OrderRefundmentTask(AnyRetuiChange, new OrderInfoApi(mContext)).execute(MyApplication.user.User_id, orderid, statustype, "");
		
			}
		});
		any_returns_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * 點擊一鍵退款的監聽
	 */
	BaseTask.UiChange AnyRetuiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress!=null) {
				progress.dismiss();
			}
			if (result != null) {
				Boolean success = (Boolean) result;
				if (success) {
					// The keys change to "orderNos2" and "moneys2" because DisposeTuiActivity
					// reads those names. A false or null result keeps this screen open.
					startActivity(new Intent(mContext, DisposeTuiActivity.class)
					.putExtra("orderNos2",orderNos)
					.putExtra("moneys2",moneys));
					finish();
				}
			}
		}
	};
}
