/*
 * Screen that verifies the user's phone by SMS code and then binds a bank card. Card details,
 * phone number and optional payment passwords arrive as intent extras in onCreate. The send button
 * starts GetSMSInfoTask, whose callback stores the returned code in mCode and starts a 60-second
 * resend countdown. The next button compares the typed code with mCode locally and, on a match,
 * calls one of two bind tasks. Both bind tasks share BindBankUiChange, which opens
 * BindingBankActivity on a non-null result.
 */
package com.miletec.juhuishops.activity.myincome;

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
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.BuindBankModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.BindBankNoPasswordTask;
import com.miletec.juhuishops.task.BindBankTask;
import com.miletec.juhuishops.task.GetSMSInfoTask;

public class VerificationCodeTelActivity extends Activity {
	private Context 	mContext;

	private String	 tel;//手机号码
	private TextView verification_code_back;
	private TextView verification_code_tel;
	private TextView verification_code_btnsend;//点击发送验证码按钮控件
	private TextView verification_code_next;//点击下一步
	private EditText verification_code_message;//输入的验证码
	
	
	/**
	 * Set only by msgcodeUiChange; it stays null until a send succeeds, so before then any typed
	 * code fails the equals check and shows the error toast.
	 */
	private String mCode;//发送获取的的验证码
	private MyCount mCount;
	private CustomProgressDialog progress;
	private String	 bankh;
	private String	 bankname;
	private String	 banktype;
	private String	 bankNo;
	
	/**
	 * Both passwords come from extras; when either one is empty, the card is bound through the
	 * no-password task instead.
	 */
	private String paypassword;
	private String confirmpassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_code_tel);
		mContext=this;
		Intent intent = getIntent();
		if(intent!=null){
			bankh = intent.getStringExtra("bankh");
			bankname = intent.getStringExtra("bankname");
			tel = intent.getStringExtra("tel");
			banktype = intent.getStringExtra("bankty");
			bankNo = intent.getStringExtra("bankNo");
			paypassword = intent.getStringExtra("configPassword");
			confirmpassword = intent.getStringExtra("configPasswordok");
		}
		initView();
	}
	
	private void initView(){
		verification_code_back=(TextView)findViewById(R.id.verification_code_back);
		verification_code_tel=(TextView)findViewById(R.id.verification_code_tel);
		verification_code_btnsend=(TextView)findViewById(R.id.verification_code_btnsend);
		verification_code_next=(TextView)findViewById(R.id.verification_code_next);
		verification_code_message=(EditText)findViewById(R.id.verification_code_message);
		//把中间四位数字隐藏
		verification_code_tel.setText(tel.replace(tel.substring(3, 7), "*****"));
		verification_code_back.setOnClickListener(MyVerificaOnClickListener);
		verification_code_btnsend.setOnClickListener(MyVerificaOnClickListener);
		verification_code_next.setOnClickListener(MyVerificaOnClickListener);
	}
	//定义点击事件
	View.OnClickListener MyVerificaOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.verification_code_btnsend:
				//点击发送验证码将要发送到手机上
				new GetSMSInfoTask(msgcodeUiChange, new MyIncomeApi(mContext))
				                 .execute(new String[] { tel,"1" });
	            break;
			case R.id.verification_code_next:
				String code = verification_code_message.getText().toString();
				if(AppUtil.isNotEmpty(code)){
					// The check is purely local, against the code returned by the send task; the
					// bind request then carries the same code to the server.
					if(code.equals(mCode)){
						// With both passwords present, the nine-field BindBankTask is used;
						// otherwise the seven-field BindBankNoPasswordTask runs, which leaves out
						// the two passwords.
						if(AppUtil.isNotEmpty(paypassword)&&AppUtil.isNotEmpty(confirmpassword)){
							//执行绑定网络
							new BindBankTask(BindBankUiChange, new MyIncomeApi(mContext)).execute(new String[] { MyApplication.user.User_id,bankNo,banktype,bankh,bankname,tel,code,paypassword,confirmpassword});
						}else{
							//执行绑定免密卡接口
						    new BindBankNoPasswordTask(BindBankUiChange, new MyIncomeApi(mContext)).execute(new String[] { MyApplication.user.User_id, bankNo, banktype, bankh, bankname, tel,code});
						}
					}else{
						//弹窗提示验证码输入有误
						AppUtil.showShortMessage(mContext, "验证码错误");
					}
				}else{
					AppUtil.showLongMessage(mContext, "验证码不能为空！");
				}
				break;
			}
		}
	};
	
	 /**
	  * Callback for either bind task; progress is the single dialog field it shares with the SMS
	  * callback.
	  */
	 private BaseTask.UiChange BindBankUiChange = new BaseTask.UiChange() {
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
					// The result must be a BuindBankModel; a null result leaves the screen open
					// with no message.
					BuindBankModel success=(BuindBankModel) result;
					if (success!=null) {
						AppUtil.showLongMessage(mContext, "绑定成功！");
						startActivity(new Intent(mContext,BindingBankActivity.class));
						finish();
					}
				}
			}
		};
	
	//发送验证码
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
				if (result != null) {
					String code=(String) result;
					// An empty code counts as failure: no message, no countdown, and mCode keeps
					// its previous value.
					if (AppUtil.isNotEmpty(code)) {
						//设置验证码
						mCode = code;
						AppUtil.showLongMessage(mContext, "发送成功，请查收短信验证码");
						startTimerTask();
					}
				}
			}
		};
		
		/**
		 * 计时验证码
		 */
		protected void startTimerTask() {
			// Calling onFinish directly puts the send button back into its enabled resend state
			// before the new countdown is created.
			if (mCount != null) {
				mCount.onFinish();
			}
			// 执行button定时提示
			mCount = new MyCount(60 * 1000, 1000);
			// Counts down 60 000 ms in 1 000 ms ticks, and the button stays disabled while it
			// ticks.
			mCount.start();
		}
		
		/**
		 * Drives the send button label: each tick disables the button and shows whole seconds left
		 * by integer division, e.g. 45 500 ms left shows 45秒后可重发. Finishing re-enables it with
		 * 重新发送.
		 */
		private class MyCount extends CountDownTimer {

			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				verification_code_btnsend.setEnabled(true);
				verification_code_btnsend.setText("重新发送");
			}

			@Override
			public void onTick(long millisUntilFinished) {
				verification_code_btnsend.setEnabled(false);
				verification_code_btnsend.setText((millisUntilFinished / 1000)
						+ "秒后可重发");
			}

		}
		
	
}
