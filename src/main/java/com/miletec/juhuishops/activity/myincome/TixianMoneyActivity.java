/*
 * Collects a withdrawal amount from the user. The available balance arrives as the launching
 * intent's "NoMoney" string extra. The confirm button checks the trimmed input in order: it must
 * be non-empty, an integer, positive, at most 5000, and no more than the balance. If it passes,
 * the screen hands the amount to BindingBankActivity and closes; the back button only closes it.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;

public class TixianMoneyActivity extends Activity {
	private TextView tixian_money_btnok;
    private EditText tixian_money_text;
	private TextView tixian_money_back;
	
	private String NoMoney;//可提现金额
	private Context	 mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian_money);
		mContext=this;
		Intent intent = getIntent();
		// Kept as text; it is parsed as a double only when confirm is pressed.
		NoMoney=intent.getStringExtra("NoMoney");
		initView();
	}
	private void initView(){
		tixian_money_btnok=(TextView)findViewById(R.id.tixian_money_btnok66);
		tixian_money_back=(TextView)findViewById(R.id.tixian_money_back);
		tixian_money_text=(EditText)findViewById(R.id.tixian_money_text);
	    
	    tixian_money_back.setOnClickListener(MyOnClickListenr);
	    tixian_money_btnok.setOnClickListener(MyOnClickListenr);
	}
	
	//定义点击监听事件
	View.OnClickListener MyOnClickListenr=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tixian_money_btnok66:
				String editVal = tixian_money_text.getText().toString().trim();
				if(AppUtil.isNotEmpty(editVal)){
					try {
						// Parsed here only to test the format: "12.5" or a number outside int
						// range shows the format message, and break skips the other checks.
						Integer.parseInt(editVal);
					} catch (NumberFormatException e) {
						AppUtil.showLongMessage(mContext, "提现的金额格式不正确");
						break;
					}
					if(Integer.parseInt(editVal)>0){
						if(Integer.parseInt(editVal)>5000){
							AppUtil.showLongMessage(mContext, "提现的金额最高不能超过五千");
						    break;
						}
						// Compares an int with a double, so 300 against "250.5" is refused while
						// 250 passes.
						if(Integer.parseInt(editVal)>Double.parseDouble(NoMoney)){
							AppUtil.showLongMessage(mContext, "可提现金额不足");
						    break;
						}
						// Passes the trimmed text itself under "editVal", not a parsed number;
						// finish() removes this screen from the back stack.
						startActivity(new Intent(mContext,BindingBankActivity.class)
								       .putExtra("editVal", editVal));
						finish();
					}else if(Integer.parseInt(editVal)<0){
						AppUtil.showLongMessage(mContext, "提现的金额不能小于零");
					}else{
						AppUtil.showLongMessage(mContext, "提现的金额不能为零");
					}
				}else{
					AppUtil.showLongMessage(mContext, "提现的金额不能为空！");
				}
				break;
			case R.id.tixian_money_back:
				finish();
				break;
			}
		}
	};
	
	
	
	
	
}
