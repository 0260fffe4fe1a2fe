/*
 * Lets a user choose a new password, using a user id and a code that arrive as extras on the
 * launching intent. The ok button checks the two entries and, only when both are filled in and
 * equal, runs SetNewPasswordTask. Its result comes back to uiChange, which on a 200 status opens
 * the login screen and closes this one.
 */
package com.miletec.juhuishops.activity.personal.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.user.LoginActivity;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.SetNewPasswordTask;

/**
 * 设置密码
 */

public class SetPasswordActivity extends Activity{

	private Context mContext;
	private EditText new_backpassword_bankname;
	private EditText new_confirmpassword_bankname;
	private TextView new_backpassword_back;
	private TextView new_backpwssword_ok;
	/**
	 * Both stay null when the intent lacks the "userid" or "code" extra, and are then passed to
	 * the task as null.
	 */
	private String id;
	private String code;

	private CustomProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password);
		mContext = this;
		Intent intent = getIntent();
		if(intent!=null){
			id = intent.getStringExtra("userid");
			code = intent.getStringExtra("code");
		}
		initView();
	}
	private void initView() {
		new_backpassword_bankname = (EditText)findViewById(R.id.new_backpassword_bankname);
		new_confirmpassword_bankname = (EditText)findViewById(R.id.new_confirmpassword_bankname);
		new_backpassword_back = (TextView)findViewById(R.id.new_backpassword_back);
		new_backpwssword_ok = (TextView)findViewById(R.id.new_backpwssword_ok);
		
		new_backpassword_back.setOnClickListener(myOnClickListener);
		new_backpwssword_ok.setOnClickListener(myOnClickListener);
	}
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.new_backpassword_back:
				finish();
				break;
			case R.id.new_backpwssword_ok:
				String newPassword = new_backpassword_bankname.getText().toString();
				String confirmnewpas = new_confirmpassword_bankname.getText().toString();
				
                // The checks run in this order, so only the first problem is shown: empty new
                // password, then empty confirmation, then a mismatch. equals compares exactly,
                // including case and spaces.
                if(AppUtil.isEmpty(newPassword)){
                	AppUtil.showLongMessage(mContext, "输入新密码不能为空！");
                }else if(AppUtil.isEmpty(confirmnewpas)){
                	AppUtil.showLongMessage(mContext, "再次输入新密码不能为空！");
                }else if(!newPassword.equals(confirmnewpas)){
                	AppUtil.showLongMessage(mContext, "两次输入的密码不一致！");
                }else{
                	// SetNewPasswordTask receives its string parameters in this order: id, new
                	// password, confirmation, code.
                	new SetNewPasswordTask(uiChange, new UserApi(mContext)).execute(new String[]{id,newPassword,confirmnewpas,code});
                }
				break;
			}
		}
	};
	BaseTask.UiChange uiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			// The dialog is kept in a field so that lateUiChange can dismiss this same dialog.
			progress = AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if(result!=null){
				// The result is expected to be an Integer status. A value of 200 sends the user to
				// login; any other value, or null, only closes the dialog and leaves the form on
				// screen.
				Integer success = (Integer) result;
				if(success==200){
					startActivity(new Intent(mContext,LoginActivity.class));
					AppUtil.showLongMessage(mContext, "新密码设置成功！");			
					finish();
				}
			}
		}
	};
}
