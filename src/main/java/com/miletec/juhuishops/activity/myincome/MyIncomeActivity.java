/*
 * Shows the signed-in user's income totals and links to the withdrawal, bank-card and
 * income-record screens. onCreate builds the views and starts GetMyIncomeCountTask for the current
 * user id. While the task runs, a progress dialog is shown. When a result arrives, three amounts
 * are rounded and passed to MagicTextViews, and the circle container becomes visible. After 700 ms
 * the text views' window positions are recorded, and a background thread steps the circle's
 * progress. A broadcast with action "action.task.myincomesd" finishes this screen and opens a
 * fresh copy; the receiver is registered in initView and removed in onDestroy.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.CircleView;
import com.miletec.juhuishops.component.MagicScrollView;
import com.miletec.juhuishops.component.MagicTextView;
import com.miletec.juhuishops.model.MyIncomeCountModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetMyIncomeCountTask;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 通过5个布局实现的，逐个跳转
 */
public class MyIncomeActivity extends Activity {
	/**
	 * Visible window height in px, set on every onCreate; public static, so it can be read without
	 * an instance.
	 */
	public static int mWinheight;
	private LinearLayout my_income_yeswithdrawal_layout;
	private LinearLayout my_income_nowithdrawal_layout;
	private RelativeLayout my_income_water_lay;
	private RelativeLayout my_income_bindBank_lay;
	private LinearLayout clreclie_view;
	private CircleView circleView;
	private CircleView my_income_image_pro;
	/**
	 * Reused buffer for getLocationInWindow: index 0 is x, index 1 is y.
	 */
	int[] location = new int[2];
	/**
	 * Circle progress runs from 0 up to this value in steps of 2, so it finishes exactly at 100
	 * after 50 steps.
	 */
	private int mTotalProgress = 100;// 总进度值，也就是这里要指定 100
	private int mCurrentProgress = 0;// 当前的进度值
	private boolean hasMeasured = false;
	private Context mContext;
	private int width = 0;
	private int height = 0;
	private TextView my_income_bindingbank;
	private TextView my_income_water;
	private MagicTextView my_income_yeswithdrawal_money;
	private MagicTextView my_income_nowithdrawal_money;
	private MagicTextView my_income_cumulative;
	private MagicScrollView mScrollView;
	private BroadcastReceiver mRefreshBroadcastReceiver;
	private TextView my_income_back;
	private CustomProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_income);
		mContext = this;

		// 获取屏幕高度
		Rect fram = new Rect();
		// 获取布局的高度(去除了 title状态栏)
		getWindow().getDecorView().getWindowVisibleDisplayFrame(fram);
		// The visible frame excludes the status bar, so this is smaller than the full display
		// height.
		mWinheight = fram.height();

		initView();
	}

	private void initView() {
		my_income_yeswithdrawal_layout = (LinearLayout) findViewById(R.id.my_income_yeswithdrawal_layout);
		my_income_nowithdrawal_layout = (LinearLayout) findViewById(R.id.my_income_nowithdrawal_layout);
		clreclie_view = (LinearLayout) findViewById(R.id.clreclie_view);// 圆

		mScrollView = (MagicScrollView) findViewById(R.id.magic_scroll);
		my_income_water_lay = (RelativeLayout) findViewById(R.id.my_income_water_lay);
		my_income_bindBank_lay = (RelativeLayout) findViewById(R.id.my_income_bindBank_lay);
		my_income_image_pro = (CircleView) findViewById(R.id.my_income_image_pro);// 转快的圆
		my_income_back = (TextView) findViewById(R.id.my_income_back);
		my_income_cumulative = (MagicTextView) findViewById(R.id.my_income_cumulative);// 累计
		my_income_nowithdrawal_money = (MagicTextView) findViewById(R.id.my_income_nowithdrawal_money);// 没提现金额
		my_income_yeswithdrawal_money = (MagicTextView) findViewById(R.id.my_income_yeswithdrawal_money);// 提现的钱
		my_income_bindingbank = (TextView) findViewById(R.id.my_income_bindingbank);// 绑定银行卡账户
		my_income_water = (TextView) findViewById(R.id.my_income_water);// 收入流水

		my_income_back.setOnClickListener(MyIncomeOnClickListener);
		my_income_bindBank_lay.setOnClickListener(MyIncomeOnClickListener);
		my_income_water_lay.setOnClickListener(MyIncomeOnClickListener);
		my_income_yeswithdrawal_layout.setOnClickListener(MyIncomeOnClickListener);
		my_income_nowithdrawal_layout.setOnClickListener(MyIncomeOnClickListener);

		// Kept hidden until lateUiChange gets a non-null result; if the load fails, the circle is
		// never shown.
		clreclie_view.setVisibility(View.INVISIBLE);

		// 得到窗口管理器
		WindowManager wm = this.getWindowManager();
		// 任何一个View都有getWidth()和getHeight()方法,得到的值都是以象素(px)为单位的
		width = wm.getDefaultDisplay().getWidth();
		// The circle is built in code from the screen width in px and added to the container,
		// rather than declared in the layout.
		circleView = new CircleView(mContext, width);
		clreclie_view.addView(circleView);

		getMyIncomeInfo();

		initReceiver();
	}

	// 获取收入信息
	private void getMyIncomeInfo() {
		// Requires MyApplication.user to be non-null; the task takes its id as the only argument.
		new GetMyIncomeCountTask(MyIncomeUiChange, new MyIncomeApi(mContext))
				.execute(new String[] { MyApplication.user.User_id });
	}

	BaseTask.UiChange MyIncomeUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			// Runs before the request; the dialog is kept so lateUiChange can close it.
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			// The dialog is closed first, so it also goes away when the result is null.
			if (progress != null) {
				progress.dismiss();
			}

			DecimalFormat df2 = new DecimalFormat("###.000");
			if (result != null) {
				// Stored in a field so that later clicks can pass the raw amounts on to the detail
				// screens.
				success = (MyIncomeCountModel) result;
				if (success != null) {
					clreclie_view.setVisibility(View.VISIBLE);
					// 累计数据
					if (AppUtil.isNotEmpty(success.amount)) {
						 // isNotEmpty guards only against empty text; non-numeric text would make
						 // parseDouble throw NumberFormatException. Each amount is rounded half-up
						 // to 2 places, e.g. "3.456" becomes 3.46.
						 double   amount   =Double.parseDouble(success.amount) ;  
						 BigDecimal bigDecimal = new BigDecimal(amount);
						 double f1 =  bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
						my_income_cumulative.setValue(f1);
					}
					
					if (AppUtil.isNotEmpty(success.cash_yes)) {
						 double   cash_yes   =Double.parseDouble(success.cash_yes) ;  
						 BigDecimal cy = new BigDecimal(cash_yes);
						 double f2 =  cy.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
						my_income_yeswithdrawal_money.setValue(f2);
					}

					if (AppUtil.isNotEmpty(success.cash_no)) {
						 double   cash_no   =Double.parseDouble(success.cash_no) ;  
						 BigDecimal cn = new BigDecimal(cash_no);
						 double f3 =  cn.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
						my_income_nowithdrawal_money.setValue(f3);// 没提现的钱
					}
					// Order matters: the views are registered with the scroll view first,
					// positions are measured 700 ms later once layout has settled, and the circle
					// animation starts at the same time.
					initListener();
					mHandler.sendEmptyMessageDelayed(0, 700);
					// Each step waits 50 ms, so the circle reaches 100 after about 2.5 s.
					// mCurrentProgress is never reset, so a second run of this thread would stop
					// at once.
					new Thread(new ProgressRunable()).start();
				}
			}

		}
	};
	/**
	 * Null until a non-null result arrives; the click handler then falls back to "0.00".
	 */
	MyIncomeCountModel success;

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onMeasureTxt(my_income_cumulative);
			onMeasureTxt(my_income_nowithdrawal_money);
			onMeasureTxt(my_income_yeswithdrawal_money);
			mScrollView.sendScroll(1, 0);
		};
	};

	private void initListener() {
		mScrollView.AddListener(my_income_cumulative);
		mScrollView.AddListener(my_income_nowithdrawal_money);
		mScrollView.AddListener(my_income_yeswithdrawal_money);
	}

	private void onMeasureTxt(MagicTextView txt) {
		// Only the y coordinate in the window is handed to the text view.
		txt.getLocationInWindow(location);
		txt.setLocHeight(location[1]);
	}

	class ProgressRunable implements Runnable {
		@Override
		public void run() {
			while (mCurrentProgress < mTotalProgress) {
				mCurrentProgress += 2;
				circleView.setProgress(mCurrentProgress);
				try {
					Thread.sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private View.OnClickListener MyIncomeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Dispatches on the id of the clicked view; ids not listed here do nothing.
			switch (arg0.getId()) {
			case R.id.my_income_back:
				MyIncomeActivity.this.finish();
				break;
			case R.id.my_income_nowithdrawal_layout:
			// 没提现的钱
			{
				String cash_no = my_income_nowithdrawal_money.getText()
						.toString();
				// US symbols make the decimal separator '.', which Double.parseDouble needs. For
				// example, cash_no "1234.5678" is formatted as "1234.568" and passed on as
				// "1234.568"; "12.5" becomes "12.500" and then "12.5".
				DecimalFormat df2 = new DecimalFormat("###.000", new DecimalFormatSymbols(Locale.US));
				if (success != null && AppUtil.isNotEmpty(success.cash_no)) {
					double c2 = Double.parseDouble(success.cash_no);
					startActivity(new Intent(mContext,
							NoWithdrawalMoneyActivity.class).putExtra(
							"nomoney",
							"" + Double.parseDouble(df2.format(c2))));
				} else {
					startActivity(new Intent(MyIncomeActivity.this.mContext,
							NoWithdrawalMoneyActivity.class).putExtra(
							"nomoney", "0.00"));
				}
			}
				break;
			case R.id.my_income_yeswithdrawal_layout:// 已提现金额
				// Unlike the unwithdrawn amount, the withdrawn amount is passed on as the raw
				// server string, without reformatting.
				if (success != null && AppUtil.isNotEmpty(success.cash_yes)) {
					String yesmoney =success.cash_yes;
					startActivity(new Intent(mContext,
							YesWithdrawalMoneyActivity.class).putExtra(
							"yesmoney", yesmoney));
				} else {
					startActivity(new Intent(MyIncomeActivity.this.mContext,
							YesWithdrawalMoneyActivity.class).putExtra(
							"yesmoney", "0.00"));
				}

				break;
			case R.id.my_income_bindBank_lay:
				startActivity(new Intent(MyIncomeActivity.this.mContext,
						BindingBankActivity.class));
				break;
			case R.id.my_income_water_lay:
				startActivity(new Intent(MyIncomeActivity.this.mContext,
						IncomeWaterActivity.class));
				break;
			default:
				break;
			}
		}
	};

	// 注册刷新广播，收到后重新打开本页面
	public void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.task.myincomesd");
		// On the refresh action, this instance finishes and a new one is started, so onCreate runs
		// again and reloads the data.
		mRefreshBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("action.task.myincomesd")) {
					MyIncomeActivity.this.finish();
					Intent i_snap_mycoupon = new Intent(
							MyIncomeActivity.this.mContext,
							MyIncomeActivity.class);
					startActivity(i_snap_mycoupon);
				}
			}
		};
		// Registered on mContext, which is this activity, so the same object must be used to
		// unregister it.
		mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// 取消注册的广播
		super.onDestroy();
		// The null check covers the case where onDestroy runs before initReceiver has been called.
		if (mRefreshBroadcastReceiver != null) {
			mContext.unregisterReceiver(mRefreshBroadcastReceiver);
		}
	}
}
