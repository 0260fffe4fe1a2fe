/*
 * Edits the user's address. onCreate pre-fills the field from the "personAddress" extra. For
 * non-empty text, the save button starts UpdatePersonalInfoTask with the "uppPersonalAddress"
 * action and returns result code 2012 with the new text under "editinfo", then finishes at once.
 * UpdateUiChange shows a progress dialog while the task runs and a message on code 200. onDestroy
 * dismisses that dialog if it is still referenced.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.UpdatePersonalInfoTask;

public class UpdatePersonalAddressActivity extends Activity {
	private Context mContext;
	/**
	 * Null when the launching intent has no extras or no "personAddress" key, and setText then
	 * shows an empty field.
	 */
	String personAddress;
	private TextView personal_address_back;
	private TextView personal_address_btnsave;
	private EditText personal_address_editinfo;
	private CustomProgressDialog progress;
	View.OnClickListener MyOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.personal_address_back:
				UpdatePersonalAddressActivity.this.finish();
				break;
			case R.id.personal_address_btnsave:
				String editVal = UpdatePersonalAddressActivity.this.personal_address_editinfo
						.getText().toString();
				// Emptiness is the only check here. The text goes to the task and back to the
				// caller as typed.
				if(AppUtil.isNotEmpty(editVal)) {
				Intent intent = new Intent(
						UpdatePersonalAddressActivity.this.mContext,
						PersonalInfoActivity.class);
				intent.putExtra("editinfo", editVal);
				// Arguments are the user id and the new address. The result and finish follow
				// immediately, so the caller gets the new value before the server confirms it.
				new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(
						UpdatePersonalAddressActivity.this.mContext),"uppPersonalAddress").execute(new String[]{MyApplication.user.User_id,editVal});
				UpdatePersonalAddressActivity.this.setResult(
						2012, intent);
				UpdatePersonalAddressActivity.this.finish();
				}else {
					AppUtil.showLongMessage(mContext, "地址不能为空");
				}
				break;
			}
		}
	};

	BaseTask.UiChange UpdateUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object object) {
			if(progress!=null)progress.dismiss();
			
			if (object != null) {
				// Compares the unboxed code with 200. A null result or any other code only
				// dismisses the dialog.
				Integer success = (Integer) object;
				if (success == 200) {
					AppUtil.showLongMessage(mContext, "修改成功");
				}
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_upp_adress);
		this.mContext = this;
		 Bundle bundle = getIntent().getExtras();
		 if (bundle != null) {
			 personAddress = bundle.getString("personAddress");
		 }
		initView();
	}

	private void initView() {
		this.personal_address_btnsave = ((TextView) findViewById(R.id.personal_address_btnsave));
		this.personal_address_back = ((TextView) findViewById(R.id.personal_address_back));
		this.personal_address_editinfo = ((EditText) findViewById(R.id.personal_address_editinfo));
		personal_address_editinfo.setText(personAddress);
		this.personal_address_back.setOnClickListener(this.MyOnClickListener);

		this.personal_address_btnsave.setOnClickListener(this.MyOnClickListener);
	}

	@Override
	protected void onDestroy() {
		// Save finishes the activity right after execute, so the dialog from preUiChange may still
		// be open when this runs.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
		super.onDestroy();
	}
}
