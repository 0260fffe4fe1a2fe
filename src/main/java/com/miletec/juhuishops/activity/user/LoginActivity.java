/*
 * Login screen. If a cached user exists and auto-login is on, onCreate goes straight to
 * MainActivity with "NoZiDong" set to "yes". Otherwise it enables push, reads the device
 * registration token and prefills the fields from the "Uname"/"Upwd" extras. The login button
 * validates the input and runs LoginTask with username, password and token. On success uiChange
 * stores the returned User in MyApplication and the user cache, then opens MainActivity with
 * "NoZiDong" set to "no". Registration is started for a result, so a successful sign-up refills
 * the fields from the cache.
 */
package com.miletec.juhuishops.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.personal.password.BackPasswordActivity;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.User;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.LoginTask;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 登录界面
 */
public class LoginActivity extends Activity{
	private Context mContext;
	private CustomProgressDialog progress;
	private TextView login_registered,login_login_btn;
	private TextView login_forget_view;
	private EditText login_username,login_password_edit;
	private CheckBox login_auto_view;
	private String  username,userpwd;
	/**
	 * Push registration id, read in onCreate and sent as the third LoginTask argument.
	 */
	private String device_token;// 推送
	/**
	 * Username and password passed in through the launch Intent, used only to prefill the fields.
	 */
	private String twon,twop;
	/**
	 * 注册、忘记密码和登录
	 */
	private OnClickListener myOnclickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_registered://注册
				// Request code 1001 is matched, together with result code 1002 from
				// RegisterActivity, in onActivityResult.
				startActivityForResult(new Intent(mContext, RegisterActivity.class),1001);
				break;
			case R.id.login_forget_view://忘记密码
				startActivity(new Intent(mContext, BackPasswordActivity.class));
				break;
			case R.id.login_login_btn://登录
				// The auto-login choice is saved on every login tap, even when the checks below
				// then reject the input.
				MyApplication.userCache.setAutoLogin(login_auto_view.isChecked());
				
				username=login_username.getText().toString();
				userpwd=login_password_edit.getText().toString();	
				
				if (AppUtil.isEmpty(username)) {
					AppUtil.showShortMessage(mContext, "用户名不能为空");
					return;
				}
				if (AppUtil.isEmpty(userpwd)) {
					AppUtil.showShortMessage(mContext, "密码不能为空");
					return;
				}
				// The typed values stay in username and userpwd so that uiChange can cache them
				// once the server replies.
				LoginTask loginTask=new LoginTask(uiChange, new UserApi(mContext));
				loginTask.execute(new String[]{username,userpwd,device_token});
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mContext = this;
		
		Intent intent = getIntent();
		// finish() does not return from onCreate, so push setup, view binding and prefilling still
		// run before the activity closes.
		if(MyApplication.user!=null && MyApplication.userCache.isAutoLogin()){
			startActivity(new Intent(mContext, MainActivity.class).putExtra("NoZiDong", "yes"));
			finish();
		}
		PushAgent mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.enable();
		// The token is read after the push agent is enabled and is kept for the login request.
		device_token = UmengRegistrar.getRegistrationId(mContext);
		
		
		initView();
		
		if (intent!=null) {
			// 传入的用户名和密码
			twon=intent.getStringExtra("Uname");
			twop=intent.getStringExtra("Upwd");
			// A passed-in username also turns on auto-login and ticks the box. Because initView
			// has already attached the change listener, setChecked also updates the drawable and
			// the cache through that listener when the state changes.
			if(AppUtil.isNotEmpty(twon)){
					login_username.setText(twon);
					login_auto_view.setButtonDrawable(R.drawable.login_checkbox_yes2);
					MyApplication.userCache.setAutoLogin(true);
					login_auto_view.setChecked(true);
			}
			if(AppUtil.isNotEmpty(twop)){
				login_password_edit.setText(twop);
			}
		}
	}

	private void initView() {
		login_registered = (TextView) findViewById(R.id.login_registered);
		login_login_btn = (TextView) findViewById(R.id.login_login_btn);
		login_forget_view = (TextView) findViewById(R.id.login_forget_view);
		login_username = (EditText) findViewById(R.id.login_username);
		login_password_edit = (EditText) findViewById(R.id.login_password_edit);
		login_auto_view = (CheckBox) findViewById(R.id.login_auto_view);

		login_registered.setOnClickListener(myOnclickListener);
		login_login_btn.setOnClickListener(myOnclickListener);
		login_forget_view.setOnClickListener(myOnclickListener);
		login_auto_view.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				// Keeps the checkbox image and the cached auto-login flag matched to the checked
				// state.
				if(check){
					login_auto_view.setButtonDrawable(R.drawable.login_checkbox_yes2);
					MyApplication.userCache.setAutoLogin(check);
				}else {
					login_auto_view.setButtonDrawable(R.drawable.login_checkbox_no);
					MyApplication.userCache.setAutoLogin(check);
				}
			}
		});
	}
	/**
	 * 请求返回值
	 */
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
		private User users;
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
			@Override
			public void lateUiChange(Object result) {
				if(progress!=null){
					progress.dismiss();
				}
				// A null result, meaning the login gave no user, only dismisses the dialog and
				// leaves the user on this screen.
				if(result!=null){
					users=(User) result;
					if(users!=null){
						// The server's User gets the typed password before caching, so the
						// password is kept both on the user object and as its own cache entry.
						users.password=userpwd;
						MyApplication.user=users;
						MyApplication.userCache.setUserInfo(users);
						MyApplication.userCache.setUserName(username);
						MyApplication.userCache.setUserImg(users.head_img);
						MyApplication.userCache.setUserID(users.User_id);// 保存用户ID
						MyApplication.userCache.setUserPassword(userpwd);
						
						AppUtil.showShortMessage(mContext, "登录成功");
						// "no" marks a manual login, against the "yes" sent on the auto-login
						// path.
						startActivity(new Intent(mContext, MainActivity.class).putExtra("NoZiDong", "no"));
						finish();
					}
				}
			}
	};

	/**
	 * Unlike uiChange, this callback takes the password from the current MyApplication.user
	 * instead of the typed field, so MyApplication.user must be non-null when it runs. It shows no
	 * progress dialog.
	 */
	private BaseTask.UiChange loginUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
		}
		@Override
		public void lateUiChange(Object result) {
			User user=(User) result;
			if(user!=null){
				user.password=MyApplication.user.password;
				MyApplication.user=user;
				MyApplication.userCache.setUserInfo(user);
				MyApplication.userCache.setUserName(username);
				MyApplication.userCache.setUserImg(user.head_img);
				MyApplication.userCache.setUserID(user.User_id);
				MyApplication.userCache.setUserPassword(userpwd);
				startActivity(new Intent(mContext, MainActivity.class));
				finish();
			}
		}
	};
	
	@Override  
    protected void onActivityResult(int requestCode,  
              int resultCode, Intent data) {  
        // Only a return from RegisterActivity with 1002, which it sets after a successful
        // registration, refills both fields from the cache where that screen saved the new name
        // and password.
        if(requestCode==1001&&resultCode==1002)  
        {  
        	login_username.setText(MyApplication.userCache.getUserName());
        	login_password_edit.setText(MyApplication.userCache.getUserPassword());
        }  
    }
}
