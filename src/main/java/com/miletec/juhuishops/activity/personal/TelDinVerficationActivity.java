/*
 * Verifies the user's phone with an SMS code, then either unbinds the current number or binds a
 * new one, chosen by the "telflag" extra read in onCreate. Flag "1" carries the current number as
 * "userTel2", and after unbinding it leads to UpdateTelPhoneActivity. That screen returns here
 * with flag "2" and the new number as "userTel3", which is bound before PersonalInfoActivity
 * opens. The send button requests a code through GetSMSInfoTask, whose callback stores it in mCode
 * and starts a 60 second resend countdown. The next button compares the typed text with mCode
 * before running the unbind or bind task.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetPersonalTelPhoneTask;
import com.miletec.juhuishops.task.GetSMSInfoTask;
import com.miletec.juhuishops.task.UnbundlingPersonalTelTask;

public class TelDinVerficationActivity extends Activity {
	private TextView file_verification_code_back;
	private TextView file_verification_code_btnsend;
	private TextView file_verification_code_next;
	private TextView file_verification_code_tel;
	private EditText file_verification_code_message;
	private String id;
	private Context mContext;
	private CustomProgressDialog progress;
	private MyCount mCount;
	/**
	 * Code returned by the SMS request. It stays null until a send succeeds, and the "please send"
	 * check in the next-button branch tests exactly that.
	 */
	private String mCode;
	/**
	 * tel is filled only for flag "1" and tel2 only for flag "2", so the other one stays null.
	 */
	private String tel;
	private String tel2;
	private String flag;

	View.OnClickListener MyOnClickListener = new View.OnClickListener() {

		/**
		 * 点击事件
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.file_verification_code_back2:
				TelDinVerficationActivity.this.finish();
				break;

			case R.id.file_verification_code_btnsend2:
				// Both branches send the same type argument "3" and differ only in the number; any
				// other flag value sends nothing.
				if ("1".equals(flag)) {
					new GetSMSInfoTask(msgcodeUiChange, new MyIncomeApi(
							TelDinVerficationActivity.this.mContext))
							.execute(new String[] { tel, "3" });
				} else if ("2".equals(flag)) {
					// flag为2走1的逻辑
					new GetSMSInfoTask(msgcodeUiChange, new MyIncomeApi(
							TelDinVerficationActivity.this.mContext))
							.execute(new String[] { tel2, "3" });
				}

				break;
			// 第一次绑定解绑 未修改手机验证码下一步到第二次绑定页面
			case R.id.file_verification_code_next2:
				String mess = file_verification_code_message.getText()
						.toString();
				// Checks run in order: empty input, then no code requested yet, then a mismatch,
				// each with its own toast. Only an exact, case-sensitive match reaches the tasks.
				if (AppUtil.isNotEmpty(mess)) {
					if (AppUtil.isNotEmpty(mCode)) {
						if (mCode.equals(mess)) {
							// Any flag other than "1", including null, takes the bind branch using
							// tel2.
							if ("1".equals(flag)) {
								// 解绑
								new UnbundlingPersonalTelTask(MyuiChange, new PersonalInfoApi(
										TelDinVerficationActivity.this.mContext))
										.execute(new String[] { MyApplication.user.User_id, mess });
							} else {
								// 绑定新手机号码
								new GetPersonalTelPhoneTask(TelUiChange, new PersonalInfoApi(
										TelDinVerficationActivity.this.mContext))
										.execute(new String[] { MyApplication.user.User_id, mess, tel2 });
							}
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

	/**
	 * Callback for the unbind task. It expects an Integer status, and only 200 moves on; a
	 * non-Integer result throws ClassCastException, which is caught and logged, so the user stays
	 * on this screen.
	 */
	BaseTask.UiChange MyuiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object object) {
			if (progress != null)
				progress.dismiss();

			try {
				if (object != null) {
					Integer code = (Integer) object;
					if (code == 200) {
						TelDinVerficationActivity.this
								.startActivity(new Intent(mContext,
										UpdateTelPhoneActivity.class).putExtra("code", "111111"));
						TelDinVerficationActivity.this.finish();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Callback for binding the new number. On 200 it opens the personal info screen and closes
	 * this one; any other code only dismisses the dialog.
	 */
	BaseTask.UiChange TelUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object object) {
			if (progress != null)
				progress.dismiss();

			try {
				if (object != null) {
					Integer code = (Integer) object;
					if (code == 200) {
						AppUtil.showLongMessage(mContext, "修改成功");
						TelDinVerficationActivity.this
								.startActivity(new Intent(mContext,
										PersonalInfoActivity.class));
						TelDinVerficationActivity.this.finish();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};
	/**
	 * Only a non-empty String result stores the code and starts the countdown. A null or empty
	 * result just hides the dialog, so mCode keeps any earlier value.
	 */
	private BaseTask.UiChange msgcodeUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object object) {
			if (progress != null)
				progress.dismiss();

			if (object != null) {
				String code = (String) object;
				if (AppUtil.isNotEmpty(code)) {
					mCode = code;
					AppUtil.showLongMessage(mContext, "发送成功，请查收短信验证码");
					startTimerTask();
				}
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tel_verification_code);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			flag = intent.getStringExtra("telflag");
			if ("1".equals(flag)) {
				tel = intent.getStringExtra("userTel2");
			}
			if ("2".equals(flag)) {
				tel2 = intent.getStringExtra("userTel3");
			}
		}
		initView();
	}

	private void initView() {
		file_verification_code_next = ((TextView) findViewById(R.id.file_verification_code_next2));
		file_verification_code_btnsend = ((TextView) findViewById(R.id.file_verification_code_btnsend2));
		file_verification_code_tel = ((TextView) findViewById(R.id.file_verification_code_tel2));
		file_verification_code_back = ((TextView) findViewById(R.id.file_verification_code_back2));
		file_verification_code_message = ((EditText) findViewById(R.id.file_verification_code_message2));
		if ("1".equals(flag)) {
			// Masks the characters at indices 3 to 6, e.g. "13812345678" becomes "138*****5678".
			// The number must have at least 7 characters, and a missing extra leaves it null, in
			// which case this line throws.
			file_verification_code_tel.setText(tel.replace(tel.substring(3, 7),
					"*****"));
		}
		if ("2".equals(flag)) {
			file_verification_code_tel.setText(tel2.replace(
					tel2.substring(3, 7), "*****"));
		}
		file_verification_code_back.setOnClickListener(this.MyOnClickListener);
		file_verification_code_btnsend
				.setOnClickListener(this.MyOnClickListener);
		file_verification_code_next.setOnClickListener(this.MyOnClickListener);
	}

	// 启动定时器
	protected void startTimerTask() {
		// Calls onFinish on the previous timer to restore the button's label and enabled state,
		// then starts a new 60 second timer with 1 second ticks.
		if (mCount != null) {
			mCount.onFinish();
		}
		mCount = new MyCount(60 * 1000, 1000);
		mCount.start();
	}

	/**
	 * 内部类 定时器
	 */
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
			file_verification_code_btnsend.setText(millisUntilFinished / 1000
					+ "秒后可重发");
		}
	}

}
