/*
 * Edits the user's ID card number. The save button checks that the text is non-empty and passes
 * IdCheckUtil.IDCardValidate, then starts UpdatePersonalInfoTask with the "uppidCard" action and
 * the current user id. It returns result code 2011 to the caller and finishes at once. The task
 * reports back through UpdateUiChange, which owns the progress dialog that onDestroy also
 * dismisses.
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
import com.miletec.juhuishops.component.IdCheckUtil;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.UpdatePersonalInfoTask;

public class UpdateIdCardActivity extends Activity {

	private TextView idCard_name_back;
	private TextView idCard_name_btnsave;
	private EditText idCard_name_editinfo;
	private Context mContext;
/**
 * Set by preUiChange and dismissed by lateUiChange or onDestroy, whichever finds it non-null
 * first.
 */
private CustomProgressDialog progress;
	View.OnClickListener MyOnclickListener = new View.OnClickListener() {

		/**
		 * 点击事件
		 */
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.idCard_name_back:
				UpdateIdCardActivity.this.finish();
				break;
			
			case R.id.idCard_name_btnsave:
				// 获取编辑框的值
				String editIdCard = UpdateIdCardActivity.this.idCard_name_editinfo
						.getText().toString();
				// Carries no extras, so the caller receives only result code 2011.
				Intent intent22 = new Intent(
						UpdateIdCardActivity.this.mContext,
						PersonalInfoActivity.class);
				if(AppUtil.isNotEmpty(editIdCard)) {
				 // IDCardValidate returns "成功" for a valid number. Any other string it returns is
				 // shown to the user as the error text in the else branch.
				 if ("成功".equals(IdCheckUtil.IDCardValidate(editIdCard))) {
				
				// Task arguments are the user id followed by the new number. setResult and finish
				// run right after execute, without waiting for the server's reply.
				new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(
						UpdateIdCardActivity.this.mContext),"uppidCard").execute(new String[]{MyApplication.user.User_id,editIdCard});
					  UpdateIdCardActivity.this.setResult(
					  2011, intent22); 
					    UpdateIdCardActivity.this.finish();
				 } else {
					 AppUtil.showLongMessage(mContext, "" + IdCheckUtil.IDCardValidate(editIdCard));
	
				 }
				}else {
					AppUtil.showLongMessage(mContext, "您输入的身份证号不能为空！");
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
				// dismisses the dialog and shows nothing.
				Integer success = (Integer) object;
				if (success == 200) {
					AppUtil.showLongMessage(mContext, "修改成功");
				}
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.id_card);

		mContext = this;

		initView();
	}

	@Override
	protected void onDestroy() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
		super.onDestroy();
	}

	private void initView() {
		this.idCard_name_back = ((TextView) findViewById(R.id.idCard_name_back));
		this.idCard_name_btnsave = ((TextView) findViewById(R.id.idCard_name_btnsave));
		this.idCard_name_editinfo = ((EditText) findViewById(R.id.idCard_name_editinfo));
		this.idCard_name_back.setOnClickListener(this.MyOnclickListener);
		this.idCard_name_btnsave.setOnClickListener(this.MyOnclickListener);
	}
}
