/*
 * Shown after a successful password change, offering a back button that closes the screen and a
 * login button that opens LoginActivity.
 */
package com.miletec.juhuishops.activity.personal.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.user.LoginActivity;

public class ChangePasswordOkActivity extends Activity {
	private Context mContext;
	private TextView change_password_ok_back, change_password_btnlogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_ok);
		mContext = this;
		initView();
	}

	/**
	 * Called once from onCreate after setContentView, which the findViewById lookups need.
	 */
	private void initView() {
		change_password_ok_back = (TextView) findViewById(R.id.change_password_ok_back);
		change_password_btnlogin = (TextView) findViewById(R.id.change_password_btnlogin);

		change_password_ok_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		change_password_btnlogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This screen is not finished, so pressing back from LoginActivity returns here.
				startActivity(new Intent(mContext, LoginActivity.class));
			}
		});
	}
}
