/*
 * Hosts two review lists in one screen and swaps them in the trans_home_fragment container: the
 * pending tab shows ShopAllotListFragment and the audit tab ShopLossListFragment. Each fragment is
 * created on first use and kept in a field, so later switches reuse the same instance, and every
 * switch replaces whatever the container held.
 */
package com.miletec.juhuishops.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.fragment.ShopAllotListFragment;
import com.miletec.juhuishops.fragment.ShopLossListFragment;

/**
 *仓库损耗-审核列表（合并在一起）
 */

public class LossTransferAllActivity extends FragmentActivity implements
		View.OnClickListener {

	private RadioButton loss_tabbar_pending; 
	private RadioButton loss_tabbar_audit;
	private FragmentManager fragmentManager;
	private Context mContext;
	private ShopLossListFragment lossFragment;
	private ShopAllotListFragment transFragment;
	private CustomProgressDialog progress;
	private Fragment currentFragment;
	private TextView shop_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_loss_all);
		mContext = this;
		initView();
	}

	public void initView() {
		fragmentManager = getSupportFragmentManager();
		shop_back = (TextView) findViewById(R.id.shop_back);
		shop_back.setOnClickListener(this);
		loss_tabbar_pending = (RadioButton) findViewById(R.id.loss_tabbar_pending);
		loss_tabbar_pending.setOnClickListener(this);
		loss_tabbar_audit = (RadioButton) findViewById(R.id.loss_tabbar_audit);
		loss_tabbar_audit.setOnClickListener(this);
		// The pending tab starts checked to match the transfer list committed below as the initial
		// page.
		loss_tabbar_pending.setChecked(true);
		// Same lazy creation as the tab handler, so the first tap on the pending tab reuses this
		// instance.
		if (transFragment == null) {
			transFragment = new ShopAllotListFragment();
		}
		currentFragment = transFragment;
		fragmentManager.beginTransaction().replace(R.id.trans_home_fragment, transFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_back:
			finish();
			break;
		case R.id.loss_tabbar_pending:// 调货列表
			if (transFragment == null) {
				transFragment = new ShopAllotListFragment();
			}
			currentFragment = transFragment;
			// replace removes the fragment currently in the container before adding this one.
			fragmentManager.beginTransaction().replace(R.id.trans_home_fragment, transFragment).commit();
			break;
		case R.id.loss_tabbar_audit:// 损耗列表
			// The loss list is built only the first time its tab is tapped.
			if (lossFragment == null) {
				lossFragment = new ShopLossListFragment();
			}
			currentFragment = lossFragment;
			fragmentManager.beginTransaction().replace(R.id.trans_home_fragment, lossFragment).commit();
			break;
		default:
			break;
		}
	}


}
