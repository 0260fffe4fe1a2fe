/*
 * First step of adding a bank card: reads the pay status passed in as the "paystatus" extra, lets
 * the user type a card number, and on Next runs three AppUtil checks before opening
 * AddBankInfoActivity. The number goes on as "bankNo" and the status is passed under the
 * "pastatus" key, which is the key AddBankInfoActivity reads. A failed check shows a message and
 * keeps the user on this screen.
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
import com.miletec.juhuishops.R;

public class AddBankActivity extends Activity {
	private Context mContext;
	private TextView add_bank_next,add_bank_back;
	private EditText add_bank_numbers;
	/**
	 * Pay status handed over by BindingBankActivity; it is null if that screen opened this one
	 * before its list load returned.
	 */
	private String pastatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank);
		mContext = this;
		 pastatus = getIntent().getStringExtra("paystatus");
		initView();
	}

	private void initView(){
		add_bank_back = (TextView)findViewById(R.id.add_bank_back);
		add_bank_next = (TextView)findViewById(R.id.add_bank_next);
		add_bank_numbers=(EditText)findViewById(R.id.add_bank_numbers);
		add_bank_back.setOnClickListener(myOnClickListener);
		add_bank_next.setOnClickListener(myOnClickListener);
	}
	
	View.OnClickListener myOnClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_bank_back:
				finish();
				break;
			case R.id.add_bank_next:
				String banknums = add_bank_numbers.getText().toString();
				banknums.length();
				Log.i("order_msg","长度》》"+banknums.length());
				// Each check leaves the switch on failure, so the order decides which message is
				// shown: the digit-count message first, then the empty message, then the
				// card-validity message.
				if (!AppUtil.isBankCardNums(banknums)) {
					AppUtil.showLongMessage(mContext, "您输入的银行卡号位数不对");
					break;
				}
				if(AppUtil.isEmpty(banknums)){
					AppUtil.showLongMessage(mContext, "您输入的银行卡号不能为空");
					break;
				}
				
				if(!AppUtil.isBankCard(banknums)){
					AppUtil.showLongMessage(mContext, "您输入的银行卡号不正确");
					break;
				}
				// Reads the field text again instead of using banknums; both hold the same text at
				// this point.
				startActivity(new Intent(mContext,AddBankInfoActivity.class).putExtra("bankNo", add_bank_numbers.getText().toString())
						.putExtra("pastatus",pastatus));
				
				break;
			default:
				break;
			}
		}
	};
	
	
	
}
