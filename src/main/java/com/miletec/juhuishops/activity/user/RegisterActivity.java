/*
 * Registration screen. The code button checks the phone number and runs GetSMSInfoTask. A
 * non-empty reply is stored and starts a 60-second countdown that disables the button. The
 * register button checks the fields in a fixed order, including the ID card number, then runs
 * RegisterTask with eight values in a fixed order. On a true result it caches the username and
 * password, sets result 1002 for LoginActivity and finishes.
 */
package com.miletec.juhuishops.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.common.util.IdCardCodeUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetSMSInfoTask;
import com.miletec.juhuishops.task.RegisterTask;

import java.text.ParseException;

public class RegisterActivity extends Activity{
	private Context mContext;
	private CustomProgressDialog progress;
	private TextView login_back;
	private EditText register_address_edit,register_realname_edit,register_user_idcard_edit;
	private EditText register_username_edit,register_password_edit,register_password_edit_agin;
	private EditText register_verifycode_edit;
	private EditText register_phone_edit;
	private TextView register_login_btn,codeBtn;
	/**
	 * mCode holds the code returned by the SMS request, and phone holds the number the request was
	 * sent for.
	 */
	private String mCode,phone;
	/**
	 * The running countdown, replaced on each successful code request.
	 */
	private MyCount mCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mContext=this;
		init();
	}
	private void init() {
		login_back=(TextView) findViewById(R.id.login_back);
		register_address_edit=(EditText) findViewById(R.id.register_address_edit);
		register_realname_edit=(EditText) findViewById(R.id.register_realname_edit);
		register_user_idcard_edit=(EditText) findViewById(R.id.register_user_idcard_edit);
		register_username_edit=(EditText) findViewById(R.id.register_username_edit);
		register_password_edit=(EditText) findViewById(R.id.register_password_edit);
		register_password_edit_agin=(EditText) findViewById(R.id.register_password_edit_agin);
		register_verifycode_edit=(EditText) findViewById(R.id.register_verifycode_edit);
		register_phone_edit=(EditText) findViewById(R.id.register_phone_edit);
		register_login_btn=(TextView) findViewById(R.id.register_login_btn);
		register_login_btn.setOnClickListener(clickListener);
		
		codeBtn = (TextView) findViewById(R.id.register_code_btn);
		codeBtn.setOnClickListener(clickListener);

		login_back.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_back://返回键
				finish();
				break;
			case R.id.register_code_btn://短信验证码
				phone = register_phone_edit.getText().toString();
				if (AppUtil.isEmpty(phone)) {
					AppUtil.showShortMessage(mContext, "手机号不能为空");
					return;
				}
				// The format check only runs on non-empty text, because the empty case has already
				// returned.
				if (!AppUtil.isCellphone(phone)) {
					AppUtil.showShortMessage(mContext, "手机号格式不正确");
					return;
				}
				GetSMSInfoTask getSMSTask = new GetSMSInfoTask(msgcodeUiChange,
						new MyIncomeApi(mContext));
				getSMSTask.execute(new String[] { phone, "1" });
				break;
			case R.id.register_login_btn://注册
				String username = register_username_edit.getText().toString();
				String password = register_password_edit.getText().toString();
				String password_agin = register_password_edit_agin.getText().toString();
				String code = register_verifycode_edit.getText().toString();
				// The phone is read from the field again here, so whatever the field holds now is
				// submitted, even if it changed after the code was requested.
				String phone = register_phone_edit.getText().toString();
				String realname=register_realname_edit.getText().toString();
				String idcard=register_user_idcard_edit.getText().toString();
				String address=register_address_edit.getText().toString();
				
				// Checks stop at the first failure, so each tap shows at most one message. Real
				// name has no emptiness check. The two passwords are both sent rather than
				// compared here.
				if (AppUtil.isEmpty(phone)) {
					AppUtil.showShortMessage(mContext, "手机号不能为空");
					return;
				}
				if (!AppUtil.isCellphone(phone)) {
					AppUtil.showShortMessage(mContext, "手机号格式不正确");
					return;
				}
				if (AppUtil.isEmpty(code)) {
					AppUtil.showShortMessage(mContext, "验证码不能为空");
					return;
				}
				if (AppUtil.isEmpty(idcard)) {
					AppUtil.showShortMessage(mContext, "身份证号不能为空");
					return;
				}
				if (AppUtil.isEmpty(address)) {
					AppUtil.showShortMessage(mContext, "地址不能为空");
					return;
				}
				if (AppUtil.isEmpty(username)) {
					AppUtil.showShortMessage(mContext, "用户名不能为空");
					return;
				}
				if (AppUtil.isEmpty(password)) {
					AppUtil.showShortMessage(mContext, "密码不能为空");
					return;
				}
				if (AppUtil.isEmpty(password_agin)) {
					AppUtil.showShortMessage(mContext, "重复密码不能为空");
					return;
				}
				try {
					// IDCardValidate returns an empty string for a valid number, and any other
					// text stops registration. If it throws ParseException, the stack trace is
					// printed and registration continues.
					String ishavcard=IdCardCodeUtil.IDCardValidate(idcard);
					if (!ishavcard.equals("")) {
						AppUtil.showShortMessage(mContext, "身份证无效，不是合法的身份证号码!");
						return;
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				RegisterTask registerTask = new RegisterTask(uiChange,
						new UserApi(mContext));
				// Order: username, password, repeated password, real name, phone, code, ID card,
				// address. RegisterTask reads them by position.
				registerTask.execute(new String[] { username, password,
						password_agin,realname, phone, code,idcard,address });
				break;
			default:
				break;
			}
		}
	};

	private BaseTask.UiChange msgcodeUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			String code = (String) result;
			// An empty or null reply shows no message, starts no countdown and leaves the button
			// enabled.
			if (AppUtil.isNotEmpty(code)) {
				mCode = code;
				AppUtil.showLongMessage(mContext, "发送成功，请查收短信验证码");
				startTimerTask();
			}
		}
	};
	// 定时任务
	protected void startTimerTask() {
		// The previous timer's onFinish is called first to reset the button, then a fresh timer
		// replaces it.
		if (mCount != null) {
			mCount.onFinish();
		}
		// 60000 ms in total with a 1000 ms tick. With 45000 ms left the label reads "45秒后可重发", and
		// the button stays disabled until onFinish.
		mCount = new MyCount(60000, 1000);
		mCount.start();
	}

	// 定义Timer倒计时
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeBtn.setEnabled(true);
			codeBtn.setText("短信验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeBtn.setEnabled(false);
			// Integer division truncates, so 59500 ms left shows 59.
			codeBtn.setText(millisUntilFinished / 1000 + "秒后可重发");
		}
	}
	/**
	 * 请求注册返回值
	 */
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
			@Override
			public void preUiChange() {
				progress = AppUtil.showProgress(mContext);
			}
			@Override
			public void lateUiChange(Object result) {
				if(progress!=null){
					progress.dismiss();
				}
				// Casting null does not throw, so a null result passes this line and is then
				// skipped. Only Boolean true counts as success.
				Boolean success=(Boolean) result;
				if(result!=null){
					if(success){
						if(AppUtil.isNotEmpty(register_username_edit.getText().toString())){
							// The saved name and password let LoginActivity prefill its fields
							// when it sees result 1002.
							MyApplication.userCache.setUserName(register_username_edit.getText().toString());
						}
						if(AppUtil.isNotEmpty(register_password_edit.getText().toString())){
							MyApplication.userCache.setUserPassword(register_password_edit.getText().toString());
						}
						
						AppUtil.showShortMessage(mContext, "注册成功，请等待审核！");
						// 1002 is the result code that LoginActivity checks alongside request code
						// 1001.
						setResult(1002);
						finish();
						
					}
				}
			}
	};
}
