/*
 * Lists the current user's income entries. initView wires the back button and starts a
 * GetIncomeWaterTask with the user id, passing uiChange as its callbacks. preUiChange stores a
 * progress dialog in the shared progress field, and lateUiChange dismisses it, casts the result to
 * a list of IncomeWaterModel and binds it through IncomeWaterAdapter. Tapping an entry whose
 * pay_status is "1" opens OrderDetailsActivity with that entry.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.IncomeWaterAdapter;
import com.miletec.juhuishops.activity.order.OrderDetailsActivity;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.IncomeWaterModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetIncomeWaterTask;

import java.util.List;

public class IncomeWaterActivity extends Activity {
	private Context mContext;
	private TextView income_weater_back;
	private ListView income_weater_list;
	private IncomeWaterAdapter incomeweaterAdapter;
	private CustomProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_water);
		// Must be set before initView, because both getIncomeWaterInfo and the callbacks use
		// mContext.
		mContext = IncomeWaterActivity.this;
		initView();
	}
	
	private void initView() {
		income_weater_back = (TextView) findViewById(R.id.income_weater_back);
		income_weater_list = (ListView) findViewById(R.id.income_weater_list);
		
		income_weater_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				IncomeWaterActivity.this.finish();
			}
		});
		
		// The fetch starts from initView, so it runs on every onCreate, including when the
		// activity is recreated.
		getIncomeWaterInfo();
	}
	
	private void getIncomeWaterInfo() {
		// MyApplication.user has to be non-null here, since its User_id field is read directly to
		// build the single-element argument array.
		new GetIncomeWaterTask(uiChange,new MyIncomeApi(mContext)).execute(new String[] { MyApplication.user.User_id});
	}
	
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {

			// progress is only assigned in preUiChange, so this guards against a dialog that was
			// never created.
			if (progress != null) {
				progress.dismiss();
			}
			
			// A null result or an empty list leaves the ListView with no adapter and no item click
			// listener, so the screen stays blank.
			if (result != null) {
				// Unchecked cast: a result of any other type throws ClassCastException here.
				List<IncomeWaterModel> incomeList = (List<IncomeWaterModel>) result;
				if (incomeList.size() > 0) {
					setAdapter(incomeList);
				}
			}
			
		}
	};

	private void setAdapter(List<IncomeWaterModel> list) {

		// A new adapter is built on each call and replaces any earlier one.
		incomeweaterAdapter = new IncomeWaterAdapter(mContext, list);

		income_weater_list.setAdapter(incomeweaterAdapter);
		income_weater_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// getItemAtPosition reads the tapped row (arg2) back from the adapter set above.
				IncomeWaterModel income = (IncomeWaterModel) income_weater_list.getItemAtPosition(arg2);
				Log.i("muIncomeInfoMsg", "msg11>>> "+income.pay_status);
				Log.i("muIncomeInfoMsg", "msg22>>> "+income.good_img);
				Log.i("muIncomeInfoMsg", "msg33>>> "+income.order_id);
				Log.i("codeInfoMsg", "msg<sdf>>>" + income.pay_status);
				// Written as "1".equals(...) so a null pay_status falls through without an
				// exception.
				if ("1".equals(income.pay_status)) {//转到订单详细页面
					// The model itself travels as the "orderinfo" extra, which putExtra only
					// accepts for Serializable or Parcelable types.
					mContext.startActivity(new Intent(mContext,
							OrderDetailsActivity.class).putExtra("orderinfo",
							((IncomeWaterModel) income))
							.putExtra("flag", "3")
							.putExtra("biaoshi", "incomewater"));
				} else if ("2".equals(income.pay_status)) {

				}
				
			}
		});

	}

}
