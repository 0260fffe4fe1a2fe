/*
 * Second step of adding a bank card: takes the card number and pay status from the previous
 * screen, asks the server for the card's bank type through GetBankTypeTask as soon as the views
 * exist, and shows it in a label. On Next it checks the branch, holder name and phone fields, then
 * forwards everything to one of two verification screens chosen by the pay status. The bank type
 * sent onward is whatever the label shows at that moment, so if the lookup has not finished, the
 * label's earlier text is sent.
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
import com.miletec.juhuishops.activity.personal.password.BackPasswordTelActivity;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.model.BankTypeModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetBankTypeTask;

public class AddBankInfoActivity extends Activity {

	private Context mContext;
	private TextView add_bank_info_next,add_bank_info_back,add_bank_info_banks,add_bank_info_cardtype;
	private EditText add_bank_info_bankname,add_bank_info_name,add_bank_info_telphone;
	private String bankNo;
	/**
	 * Holds the "pastatus" extra; the value "1" selects the verification-code route in the Next
	 * handler.
	 */
	private String paystatuss;
	private CustomProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank_info);
		mContext = this;
		Intent intent=getIntent();
		bankNo = intent.getStringExtra("bankNo");
		paystatuss = intent.getStringExtra("pastatus");
		initView();
	}

	private void initView(){
		add_bank_info_back = (TextView)findViewById(R.id.add_bank_info_back);
		add_bank_info_banks = (TextView)findViewById(R.id.add_bank_info_banks);
		add_bank_info_cardtype=(TextView)findViewById(R.id.add_bank_info_cardtype);
		add_bank_info_next=(TextView)findViewById(R.id.add_bank_info_next);
		add_bank_info_bankname=(EditText)findViewById(R.id.add_bank_info_bankname);
		add_bank_info_name=(EditText)findViewById(R.id.add_bank_info_name);
		add_bank_info_telphone=(EditText)findViewById(R.id.add_bank_info_telphone);
		add_bank_info_back.setOnClickListener(myOnClickListener);
		add_bank_info_next.setOnClickListener(myOnClickListener);
		getbankType();
	}
	
	
	
	/**
	 * Callbacks for the bank-type lookup: preUiChange creates the progress dialog kept in
	 * progress, and lateUiChange dismisses it and casts the result to BankTypeModel to fill the
	 * bank label. A null result leaves the label unchanged.
	 */
	BaseTask.UiChange uiChange = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(result !=null){
				BankTypeModel sucess=(BankTypeModel) result;
				if(sucess!=null){
					add_bank_info_banks.setText(sucess.bank_type);
				}
			}
		}
	};
	private void getbankType(){
		// The card number is the only argument passed to the task.
		new GetBankTypeTask(uiChange, new MyIncomeApi(mContext)).execute(bankNo);
	}
	View.OnClickListener myOnClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_bank_info_back:
				finish();
				break;
			case R.id.add_bank_info_next:
				String bankh = add_bank_info_bankname.getText().toString();
				String bankname = add_bank_info_name.getText().toString();
				String tel = add_bank_info_telphone.getText().toString();
				// Each failed check breaks out of the switch, so only the first problem is
				// reported, in the order branch, name, empty phone, phone format.
				if(AppUtil.isEmpty(bankh)){
					AppUtil.showLongMessage(mContext, "开户行不能为空！");
					break;
				}
				if(AppUtil.isEmpty(bankname)){
					AppUtil.showLongMessage(mContext, "姓名不能为空！");
					break;
					
				}
				if(AppUtil.isEmpty(tel)){
					AppUtil.showLongMessage(mContext, "手机号不能为空！");
					break;
				}
				if(!AppUtil.isCellphone(tel)){
					AppUtil.showLongMessage(mContext, "手机号格式不正确！");
					break;
				}
				String bankty = add_bank_info_banks.getText().toString();
				
				// With status "1" the verification-code screen also receives configPassword and
				// configPasswordok as empty strings; any other status goes to
				// BackPasswordTelActivity without those two extras.
				if(paystatuss.equals("1")){
					startActivity(new Intent(mContext,VerificationCodeTelActivity.class)
					.putExtra("bankh", bankh)
					.putExtra("bankname", bankname)
					.putExtra("tel", tel)
					.putExtra("bankty", bankty)
					.putExtra("bankNo", bankNo)
					.putExtra("configPassword", "")
					.putExtra("configPasswordok", ""));
				}else{
					startActivity(new Intent(mContext,BackPasswordTelActivity.class)
					.putExtra("bankh", bankh)
					.putExtra("bankname", bankname)
					.putExtra("tel", tel)
					.putExtra("bankty", bankty)
					.putExtra("bankNo", bankNo));
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	
	
}
