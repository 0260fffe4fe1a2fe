/*
 * Shows the personal settings menu and sends each tapped entry to its screen: personal info, shop
 * info, customers or password change. The back entry closes this screen instead. onCreate inflates
 * personal_main before initView looks up the views, and all five views share one click listener
 * that switches on the view id.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.personal.password.ChangePasswordActivity;
import com.miletec.juhuishops.activity.shop.ShopInfoActivity;

public class PersonalSettingsActivity extends Activity {

	private TextView change_password;

	private TextView customer_info;

	/**
	 * Holds this activity itself, set in onCreate, and used as the context for every intent the
	 * listener builds.
	 */
	private Context mContext;

	private TextView personal_info;

	private TextView personal_message_back;

	private TextView shop_info;

	/**
	 * Shared by every menu entry, and ids not listed fall to the default branch and do nothing.
	 * Each navigation case starts a new activity and leaves this one on the back stack; only the
	 * back entry finishes it.
	 */
	private View.OnClickListener myPersonalOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				return;
			case R.id.personal_message_back:
				PersonalSettingsActivity.this.finish();
				return;
			case R.id.personal_info:
				PersonalSettingsActivity.this.startActivity(new Intent(
						PersonalSettingsActivity.this.mContext,
						PersonalInfoActivity.class));
				return;

			case R.id.shop_info:

				PersonalSettingsActivity.this.startActivity(new Intent(
						PersonalSettingsActivity.this.mContext,
						ShopInfoActivity.class));
				return;

			case R.id.customer_info:

				PersonalSettingsActivity.this.startActivity(new Intent(
						PersonalSettingsActivity.this.mContext,
						PersonalCustomerActivity.class));
				return;

			case R.id.change_password:

				PersonalSettingsActivity.this.startActivity(new Intent(
						PersonalSettingsActivity.this.mContext,
						ChangePasswordActivity.class));
				return;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_main);
		// Must be set before any click, because the listener reads mContext when it builds
		// intents.
		this.mContext = this;
		initView();
	}

	/**
	 * A view missing from personal_main would make findViewById return null, and the
	 * setOnClickListener calls below would then throw.
	 */
	private void initView() {
		this.personal_message_back = ((TextView) findViewById(R.id.personal_message_back));

		this.personal_info = ((TextView) findViewById(R.id.personal_info));
		this.shop_info = ((TextView) findViewById(R.id.shop_info));
		this.customer_info = ((TextView) findViewById(R.id.customer_info));
		this.change_password = ((TextView) findViewById(R.id.change_password));
		this.personal_info.setOnClickListener(this.myPersonalOnClick);
		this.shop_info.setOnClickListener(this.myPersonalOnClick);
		this.customer_info.setOnClickListener(this.myPersonalOnClick);
		this.change_password.setOnClickListener(this.myPersonalOnClick);
		this.personal_message_back.setOnClickListener(this.myPersonalOnClick);

	}
}
