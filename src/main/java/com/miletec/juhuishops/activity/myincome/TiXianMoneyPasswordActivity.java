/*
 * Collects a payment password and submits a withdrawal request. BankNo and editVals arrive as
 * intent extras. They are sent with the current user id and the MD5 hash of the typed password as
 * the four arguments of a TiXianMoneyTask. tixianUiChange shows a progress dialog before the
 * request. When the result is a String array whose first element is "200", it passes the second
 * element to AppUtil.showLongMessage, broadcasts "action.task.myincomesd" and closes the screen.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.common.util.Md5Util;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.TiXianMoneyTask;

public class TiXianMoneyPasswordActivity extends Activity {
	private TextView tixian_money_password_back;
	private TextView tixian_money_password_btnok;
	private EditText tixian_money_password_text;
	private Context mContext;
	private String BankNo;
	private String editVals;
	private CustomProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian_money_password);
		mContext = this;
		Intent intent = getIntent();
		// Neither extra is checked, so a missing one goes into the task arguments as null.
		BankNo = intent.getStringExtra("BankNo");
		editVals = intent.getStringExtra("editVals");
		initView();
	}

	private void initView() {
		tixian_money_password_btnok = (TextView) findViewById(R.id.tixian_money_password_btnok);
		tixian_money_password_back = (TextView) findViewById(R.id.tixian_money_password_back);
		tixian_money_password_text = (EditText) findViewById(R.id.tixian_money_password_text);

		tixian_money_password_btnok.setOnClickListener(MyOnClickListenr);
		tixian_money_password_back.setOnClickListener(MyOnClickListenr);

	}

	View.OnClickListener MyOnClickListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tixian_money_password_back:
				TiXianMoneyPasswordActivity.this.finish();
				break;
			case R.id.tixian_money_password_btnok:

				// Trimmed before the check, so leading and trailing spaces are never part of the
				// hashed password.
				String editVal = tixian_money_password_text.getText()
						.toString().trim();

				// Empty input sends no request and only shows a message.
				if (AppUtil.isNotEmpty(editVal)) {
					Log.i("onclikMsg", "11>>>" + BankNo + "editVals>>>" + editVals);
					
					// 提交提现请求
					new TiXianMoneyTask(tixianUiChange, new MyIncomeApi(
							mContext)).execute(new String[] {
							MyApplication.user.User_id, BankNo,
							Md5Util.md5_encrypt(editVal), editVals });
				} else {
					AppUtil.showLongMessage(mContext, "\u652f\u4ed8\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
				}

				break;
			default:
				break;
			}
		}
	};

	BaseTask.UiChange tixianUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {

			// progress is only set in preUiChange, hence the null guard.
			if (progress != null) {
				progress.dismiss();
			}

			String[] suc = null;
			if (result != null) {
				try {
					// A wrong result type or a missing array element throws inside the try, and
					// the catch below only prints it, so the screen stays open.
					suc = (String[]) result;

					// Any code other than "200" shows nothing and keeps the screen open for
					// another attempt.
					if (suc[0].equals("200")) {

						// 返回成功信息
						AppUtil.showLongMessage(mContext, suc[1]);
						Intent intent = new Intent();
						// An action-only broadcast, delivered to any receiver registered for that
						// action string.
						intent.setAction("action.task.myincomesd");
						mContext.sendBroadcast(intent);
						// Finishes only after the broadcast has been sent.
						TiXianMoneyPasswordActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

}
