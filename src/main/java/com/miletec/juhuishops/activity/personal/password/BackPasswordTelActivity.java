/*
 * Collects a new payment password twice and, once both entries pass the checks, opens
 * VerificationCodeTelActivity with the card details received in the launching Intent plus both
 * password entries. Nothing is sent to a server here; the screen only validates and forwards.
 */
package com.miletec.juhuishops.activity.personal.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.myincome.VerificationCodeTelActivity;

/**
 * 输入支付密码
 */
public class BackPasswordTelActivity extends Activity {
	private TextView backpassword_back_tel, backpwssword_next_tel;
	private Context mContext;
	/**
	 * Values are copied from the incoming Intent unchanged and forwarded under the same keys,
	 * including "bankty" for banktype; any missing extra stays null.
	 */
	private String bankh, bankname, tel, banktype, bankNo; // 卡号，银行名称，手机号
	private EditText backpassword_bankname_tel, // 第一次输入
			configbackpassword_bankname_tel;// 第二次输入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_password_tel);
		mContext = this;
		Intent intent = this.getIntent();
		if (intent != null) {
			bankh = intent.getStringExtra("bankh");
			bankname = intent.getStringExtra("bankname");
			tel = intent.getStringExtra("tel");
			banktype = intent.getStringExtra("bankty");
			bankNo = intent.getStringExtra("bankNo");
		}
		initView();
	}

	private void initView() {
		backpassword_back_tel = (TextView) findViewById(R.id.backpassword_back_tel);
		backpwssword_next_tel = (TextView) findViewById(R.id.backpwssword_next_tel);
		backpassword_bankname_tel = (EditText) findViewById(R.id.pay_set_bankpassword);
		configbackpassword_bankname_tel = (EditText) findViewById(R.id.confirm_pay_set_bankpassword);
		backpassword_back_tel.setOnClickListener(MyOnclickListener);
		backpwssword_next_tel.setOnClickListener(MyOnclickListener);
	}

	OnClickListener MyOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backpassword_back_tel:
				finish();
				break;
			case R.id.backpwssword_next_tel:
				String mPayNumber = backpassword_bankname_tel.getText()
						.toString();
				String mConfigPayNumber = configbackpassword_bankname_tel
						.getText().toString();
				// Checks run in order and the first failure wins: empty first entry, empty second
				// entry, mismatch, then length under 6. Because equality is checked before length,
				// both strings have the same length at that point, e.g. "12345" typed twice passes
				// the match and is rejected as too short.
				if (AppUtil.isEmpty(mPayNumber)) {
					AppUtil.showLongMessage(mContext, "支付密码不能为空！");
				} else if (AppUtil.isEmpty(mConfigPayNumber)) {
					AppUtil.showLongMessage(mContext, "确认支付密码不能为空！");
				} else if (!mPayNumber.equals(mConfigPayNumber)) {
					AppUtil.showLongMessage(mContext, "两次输入密码不一致！");
				} else if ((mPayNumber.length() < 6)
						|| (mConfigPayNumber.length() < 6)) {
					AppUtil.showLongMessage(mContext, "支付密码不能少于6位！");
				} else {
					// This screen is not finished, so going back from the verification screen
					// returns here with the entries still filled.
					startActivity(new Intent(mContext,
							VerificationCodeTelActivity.class)
							.putExtra("bankh", bankh)
							.putExtra("bankname", bankname)
							.putExtra("tel", tel).putExtra("bankty", banktype)
							.putExtra("bankNo", bankNo)
							.putExtra("configPassword", mPayNumber)
							.putExtra("configPasswordok", mConfigPayNumber));
				}
				break;

			default:
				break;
			}

		}

	};
}
