/*
 * Lists the personal customers of the user held in MyApplication.user and opens
 * DetailedInfoActivity for the one tapped. initView starts a GetPersonalCustomerInfoTask with that
 * user's User_id, and its result reaches lateUiChange. A non-empty result list is handed to
 * PersonalCustomerListAdapter. The tapped row's sid and user_id become the "sId" and "userId"
 * extras that DetailedInfoActivity reads.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.PersonalCustomerListAdapter;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.PersonalCustomerInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetPersonalCustomerInfoTask;

import java.util.List;

public class PersonalCustomerActivity extends Activity {

	private Context mContext;
	private ListView personal_customer_list;
	private PersonalCustomerListAdapter pclAdapter;
	private TextView personal_customer_back;
	private CustomProgressDialog progress;
	/**
	 * Hold the sid and user_id of the most recently tapped row; these are the extras sent to
	 * DetailedInfoActivity.
	 */
	private String sids, userid;

	/**
	 * Given to the customer list task; preUiChange opens the progress dialog, and lateUiChange
	 * closes it and shows the result.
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
			if (result != null) {

				// The cast checks only that the result is a List, not the type of its elements.
				@SuppressWarnings("unchecked")
				List<PersonalCustomerInfoModel> success = (List<PersonalCustomerInfoModel>) result;

				// An empty list leaves the ListView without an adapter, so nothing is shown.
				if (success.size() > 0) {
					setAdapterView(success);
				}

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_customer);
		mContext = this;
		initView();
	}

	private void initView() {
		personal_customer_list = (ListView) findViewById(R.id.personal_customer_list);
		personal_customer_back = (TextView) findViewById(R.id.personal_customer_back);
		personal_customer_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The request starts as soon as the views are found, so each creation of the activity
		// fetches the list again.
		getpersonalInfo();
	}

	/**
	 * 获取个人客户信息
	 */
	private void getpersonalInfo() {
		// MyApplication.user must be set before this screen opens, or reading User_id throws a
		// NullPointerException.
		new GetPersonalCustomerInfoTask(uiChange,
				new PersonalInfoApi(mContext)).execute(MyApplication.user.User_id);
	}

	private void setAdapterView(List<PersonalCustomerInfoModel> list) {
		pclAdapter = new PersonalCustomerListAdapter(mContext, list);
		personal_customer_list.setAdapter(pclAdapter);
		personal_customer_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long arg3) {

						PersonalCustomerInfoModel pcim = (PersonalCustomerInfoModel) personal_customer_list
								.getItemAtPosition(position);
						if (pcim != null) {
							sids = pcim.sid;
							userid = pcim.user_id;
						}

						// The keys "sId" and "userId" must match the names DetailedInfoActivity
						// reads in onCreate.
						startActivity(new Intent(mContext,
								DetailedInfoActivity.class)
								.putExtra("sId", sids)
								.putExtra("userId", userid));

					}
				});
	}
}
