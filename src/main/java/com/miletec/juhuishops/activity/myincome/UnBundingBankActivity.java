/*
 * Screen that unbinds a bank card. It takes the card number from the launching intent, reads the
 * payment password the user types, and sends user id, card number and password to UnBindBankTask.
 * The task reports back through uiChange, which shows and dismisses a progress dialog around the
 * request. On a status of 200 it broadcasts action.banktask.mybank and closes the screen.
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
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.UnBindBankTask;

public class UnBundingBankActivity extends Activity {
    private TextView unbunding_bank_btnok;
    private EditText unbunding_bank_password;
    private TextView unbunding_bank_back;
    
    private String	 bankCrdNum;
    private CustomProgressDialog progress;
    private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unbunding_bank);
		mContext=this;
		
		Intent intent=getIntent();
		// The card number comes from the "banksNo" extra, is null if the caller left it out, and
		// is passed on unchecked.
		bankCrdNum = intent.getStringExtra("banksNo");
		
		initView();
	}
	
	private void initView(){
		unbunding_bank_back=(TextView)findViewById(R.id.unbunding_bank_back);
		unbunding_bank_btnok=(TextView)findViewById(R.id.unbunding_bank_btnok);
		unbunding_bank_password=(EditText)findViewById(R.id.unbunding_bank_password);
		
		unbunding_bank_back.setOnClickListener(myOnClickListener);
		unbunding_bank_btnok.setOnClickListener(myOnClickListener);
	}
	
	 /**
	  * One listener serves both the back button and the confirm button, choosing by view id.
	  */
	 View.OnClickListener	 myOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.unbunding_bank_back:
				finish();
				break;
			case R.id.unbunding_bank_btnok:
				    String unbundingEdit = unbunding_bank_password.getText().toString();
				    // Only a non-empty password starts the request; otherwise a toast asks for it
				    // and nothing is sent.
				    if(AppUtil.isNotEmpty(unbundingEdit)){
				    	//向服务器发送解绑请求
				    	new UnBindBankTask(uiChange, new MyIncomeApi(mContext))
						.execute(new String[] { MyApplication.user.User_id, bankCrdNum, unbundingEdit});
				    }else{
				    	AppUtil.showLongMessage(mContext, "支付密码不能为空！");
				    }
				break;
			default:
				break;
			}
		}
	};
	
	 private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
			@Override
			public void preUiChange() {
				progress = AppUtil.showProgress(mContext);
			}
			@Override
			public void lateUiChange(Object result) {
				if (progress != null) {
					progress.dismiss();
				}
				if (result != null) {
					// The result is cast to Integer, so the task must return an Integer status
					// code; any value other than 200 closes the dialog silently and keeps the
					// screen open.
					Integer success=(Integer) result;
					if (success==200) {
						AppUtil.showLongMessage(mContext, "解绑成功！");
						Intent intent = new Intent();
						// Any receiver registered for this action is told the unbind succeeded
						// before the screen finishes.
						intent.setAction("action.banktask.mybank");
						mContext.sendBroadcast(intent);
						finish();
					}
				}
			}
		};
	
}
