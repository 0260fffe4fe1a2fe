/*
 * Second step of password recovery: shows the masked phone number received from
 * BackPasswordActivity, requests an SMS code through GetSMSInfoTask and compares the typed code
 * with the one the task returned. A non-empty returned code is stored in mCode and starts a
 * 60-second countdown that disables the send button. Next only proceeds to SetPasswordActivity
 * when the input equals mCode. The click listener, the task callback and the MyCount timer share
 * mCode and the send button.
 */
package com.miletec.juhuishops.activity.personal.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetSMSInfoTask;

public class FileInVerificationCodeActivity extends Activity {
	private TextView file_verification_code_next, // 下一步
			file_verification_code_btnsend, // 发送按钮
			file_verification_code_tel, // 手机号
			file_verification_code_back; // 返回
	private EditText file_verification_code_message; // 短信验证码输入框
	private Context mContext;
	/**
	 * mCode holds the code returned by the last successful send and is null until then; id and tel
	 * come from the "userid" and "userTel" extras.
	 */
	private String mCode, tel, id;
	private CustomProgressDialog progress; // 网络进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finein_verification_code);
		mContext = this;
		Intent intent = this.getIntent();
		if (intent != null) {
			id = intent.getStringExtra("userid");
			tel = intent.getStringExtra("userTel");
		}
		initView();
	}

	private void initView() {
		file_verification_code_next = (TextView) findViewById(R.id.file_verification_code_next);
		file_verification_code_btnsend = (TextView) findViewById(R.id.file_verification_code_btnsend);
		file_verification_code_tel = (TextView) findViewById(R.id.file_verification_code_tel);
		file_verification_code_back = (TextView) findViewById(R.id.file_verification_code_back);
		file_verification_code_message = (EditText) findViewById(R.id.file_verification_code_message);

		// Masks characters 3 to 6 of the number; for "13812345678" the substring is "1234", giving
		// "138*****5678". replace substitutes every occurrence of that substring, and tel must
		// have at least 7 characters.
		file_verification_code_tel.setText(tel.replace(
				tel.substring(3, 7), "*****"));
		file_verification_code_back.setOnClickListener(MyOnClickListener);
		file_verification_code_btnsend.setOnClickListener(MyOnClickListener);
		file_verification_code_next.setOnClickListener(MyOnClickListener);
	}

	OnClickListener MyOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.file_verification_code_back:
				finish();
				break;
			case R.id.file_verification_code_btnsend: // 发送
				// Sends tel and the fixed value "2" to the task; msgcodeUiChange receives the
				// returned code.
				new GetSMSInfoTask(msgcodeUiChange, new MyIncomeApi(mContext))
						.execute(new String[] { tel, "2" });

				break;
			case R.id.file_verification_code_next: // 下一步
				String mCodeMsg = file_verification_code_message.getText()
						.toString();
				if (AppUtil.isNotEmpty(mCodeMsg)) {
					if (AppUtil.isNotEmpty(mCode)) {
						// The comparison is exact and case-sensitive against the stored code; the
						// typed code is forwarded as "code" together with the user id.
						if (mCode.equals(mCodeMsg)) {
							startActivity(new Intent(mContext,
									SetPasswordActivity.class).putExtra(
									"userid", id).putExtra("code", mCodeMsg));
						} else {
							AppUtil.showLongMessage(mContext, "验证码不正确！");
						}
					} else {
						AppUtil.showLongMessage(mContext, "请发送验证码！");
					}
				} else {
					AppUtil.showLongMessage(mContext, "验证码不能为空！");
				}

				break;

			default:
				break;
			}
		}
	};

	private BaseTask.UiChange msgcodeUiChange = new BaseTask.UiChange() {
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		public void lateUiChange(Object object) {
			if (progress != null) {
				progress.dismiss();
			}
			if (object != null) {
				String msgCode = (String) object;
				if (AppUtil.isNotEmpty(msgCode)) {
					mCode = msgCode;
					AppUtil.showLongMessage(mContext, "发送成功，请查收短信验证码");
					startTimerTask(); // 开始计时
				}
			}
		}
	};
	private MyCount mCount; // 时间更新器

	protected void startTimerTask() {
		// Calling onFinish on the previous counter re-enables the send button and resets its text
		// before a new counter replaces it.
		if (null != mCount) {
			mCount.onFinish();
		}

		mCount = new MyCount(60000, 1000);
		mCount.start();
	}

	private class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			file_verification_code_btnsend.setEnabled(true);
			file_verification_code_btnsend.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			file_verification_code_btnsend.setEnabled(false);
			// Integer division drops the fraction, e.g. 59400 ms left shows "59秒后可重发".
			file_verification_code_btnsend.setText(millisUntilFinished / 1000
					+ "秒后可重发");
		}
	}
}
