/*
 * Shows the withdrawable amount from the "nomoney" extra, rounded to two decimals, in a
 * MagicTextView inside a MagicScrollView. Setup registers the text view with the scroll view.
 * About 700 ms later a Handler message stores the view's on-screen y position and then sends a
 * scroll event. The withdraw button forwards the original string to TixianMoneyActivity only when
 * the parsed amount is above zero.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.YesTiXianMoneyAdapter;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.component.MagicScrollView;
import com.miletec.juhuishops.component.MagicTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NoWithdrawalMoneyActivity extends Activity {
	private YesTiXianMoneyAdapter adapter;
	private TextView no_withdrawal_money_back;
	private MagicScrollView mScrollView;
	private MagicTextView no_withdrawal_money;
	private Button no_withdrawal_money_btn;
	/**
	 * Reused buffer for getLocationInWindow, where index 0 is x and index 1 is y.
	 */
	int[] location = new int[2];
	private Context mContext;
	/**
	 * Parsed once in initView and kept unrounded; the click handler compares against this value,
	 * not the displayed one.
	 */
	private double withdrawalAmount;// 可提现金额
	private String nomoey;
	public static int mWinheight;
	private CustomProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_withdrawal_moeney);
		mContext = this;

		// The extra must be present and numeric, since initView passes it to Double.parseDouble,
		// which throws on null or on text such as "".
		nomoey = getIntent().getStringExtra("nomoney");
		initView();
	}

	private void initView() {
		no_withdrawal_money_back = (TextView) findViewById(R.id.no_withdrawal_money_back);// 返回
		mScrollView = (MagicScrollView) findViewById(R.id.magic_scroll2);
		no_withdrawal_money = (MagicTextView) findViewById(R.id.no_withdrawal_money);// 可提现金额
		no_withdrawal_money_btn = (Button) findViewById(R.id.no_withdrawal_money_btn);// 点击提现

		// df2 formats with three decimal places and feeds only the log line below.
		DecimalFormat df2 = new DecimalFormat("###.000");
		withdrawalAmount = Double.parseDouble(nomoey);
		 // new BigDecimal(double) takes the exact binary value, and setScale rounds it half-up to
		 // two decimals, e.g. "12.3456" becomes 12.35.
		 BigDecimal bigDecimal = new BigDecimal(withdrawalAmount);
		 double f1 =  bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
		Log.i("personalInfoMsg", "asdsad>>>" + Double.parseDouble(df2.format(withdrawalAmount)));
		
		 
		// Only the rounded f1 is displayed; nomoey is forwarded unchanged.
		no_withdrawal_money.setValue(f1);// 可提现金额数据

		no_withdrawal_money_back.setOnClickListener(MyNoWithListener);
		no_withdrawal_money_btn.setOnClickListener(MyNoWithListener);

		initListener();
		// The delay lets the layout pass finish first, since getLocationInWindow reports real
		// coordinates only after layout.
		mHandler.sendEmptyMessageDelayed(0, 700);
	}

	View.OnClickListener MyNoWithListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.no_withdrawal_money_back:
				NoWithdrawalMoneyActivity.this.finish();
				break;
			case R.id.no_withdrawal_money_btn:
				// The check uses the unrounded value, so "0.004" passes even though the screen
				// shows 0.0.
				if (withdrawalAmount <= 0d) {
					AppUtil.showLongMessage(mContext, "\u4f60\u6ca1\u6709\u53ef\u63d0\u73b0\u7684\u91d1\u989d\uff01");
				} else {
					// Forwards the raw string under "NoMoney", a key spelled differently from the
					// incoming "nomoney".
					startActivity(new Intent(mContext,
							TixianMoneyActivity.class).putExtra("NoMoney",
							nomoey));
					NoWithdrawalMoneyActivity.this.finish();
				}

				break;
			default:
				break;
			}
		}

	};

	/**
	 * Created during field initialisation on the main thread, so the no-argument constructor binds
	 * it to the main looper, where view access is allowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onMeasureTxt(no_withdrawal_money);
			// Runs after onMeasureTxt, so the text view already holds its stored position when the
			// scroll is sent.
			mScrollView.sendScroll(1, 0);
		};
	};

	private void initListener() {
		// Registration happens in initView, before the delayed message fires.
		mScrollView.AddListener(no_withdrawal_money);
	}

	private void onMeasureTxt(MagicTextView txt) {
		txt.getLocationInWindow(location);
		// Only the y coordinate (location[1]) is kept.
		txt.setLocHeight(location[1]);
	}

}
