/*
 * Starts password recovery: the user name typed into the single input is sent through
 * GetBackPasswordTelTask, and the resulting BackPasswordModel decides the next step. When the
 * model has no mobile number, a dialog asks the user to contact support and the screen stays open.
 * Otherwise its id and mobile are passed to FileInVerificationCodeActivity and this screen closes.
 * The click listener and the task callback share the progress dialog and the fields holding the
 * last result.
 */
package com.miletec.juhuishops.activity.personal.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.model.BackPasswordModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.BaseTask.UiChange;
import com.miletec.juhuishops.task.GetBackPasswordTelTask;

public class BackPasswordActivity extends Activity {
	private TextView backpassword_back, backpwssword_next;
	private Context mContext;
	private EditText backpassword_bankname;
	private CustomProgressDialog progress;
	/**
	 * Last result from the lookup; its id and mobile are copied into userid and userTel just
	 * before navigating.
	 */
	private BackPasswordModel success;
	private String userTel, userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_password);
		mContext = this;
		initView();
	}

	private void initView() {
		backpassword_back = (TextView) findViewById(R.id.backpassword_back);
		backpwssword_next = (TextView) findViewById(R.id.backpwssword_next);
		backpassword_bankname = (EditText) findViewById(R.id.backpassword_bankname);
		backpassword_back.setOnClickListener(MyOnclickListener);
		backpwssword_next.setOnClickListener(MyOnclickListener);
	}

	OnClickListener MyOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backpassword_back:
				finish();
				break;
			case R.id.backpwssword_next:
				String mPayNumber = backpassword_bankname.getText().toString();
				// Only non-empty input starts the request, so the task never receives an empty
				// name; an empty field shows a toast instead.
				if (AppUtil.isNotEmpty(mPayNumber)) {
					new GetBackPasswordTelTask(uiChange, new UserApi(mContext))
							.execute(new String[] { mPayNumber });
				} else {
					AppUtil.showLongMessage(mContext, "用户名不能为空！");
				}
				break;

			default:
				break;
			}

		}

	};
	/**
	 * 网络请求处理结果
	 */
	UiChange uiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() { // 加载部分
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("null")
		@Override
		public void lateUiChange(Object result) {
			// The progress dialog is dismissed first so it disappears whether or not the result
			// can be used.
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				try {
					// A result of another type throws ClassCastException, which the catch below
					// logs and swallows, leaving the screen unchanged.
					success = (BackPasswordModel) result;
					if (success != null) {
						if (AppUtil.isEmpty(success.mobile)) { // 手机不存在
							new AlertDialog.Builder(mContext,
									AlertDialog.THEME_HOLO_LIGHT)
									.setMessage("您还没有绑定手机号，请联系客服！")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int arg1) {
													dialog.dismiss();
												}
											}).show();
						} else { // 手机存在
							userid = success.id;
							userTel = success.mobile;
							startActivity(new Intent(mContext,
									FileInVerificationCodeActivity.class)
									.putExtra("userid", userid).putExtra(
											"userTel", userTel));
							// Finishing removes this screen from the back stack, so going back
							// from the code screen skips the user name step.
							finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

			}
		}
	};
}
