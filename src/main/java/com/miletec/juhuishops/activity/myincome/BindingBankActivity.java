/*
 * Lists the user's bound bank cards and routes a tap on a card either to withdrawal or to card
 * details. The list is loaded by GetBdBankInfoTask at start and again whenever a broadcast with
 * the action "action.banktask.mybank" arrives. Each load also stores the server's pay status,
 * which the add-card button hands to AddBankActivity. An "editVal" extra marks the withdrawal
 * flow: a tapped card is then sent to TiXianMoneyPasswordActivity with that value, and this screen
 * finishes.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.BindingBankListAdapter;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.BDBankInfoItemModel;
import com.miletec.juhuishops.model.BDBankInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetBdBankInfoTask;

import java.util.List;

public class BindingBankActivity extends Activity {

	private Context mContext;
	private TextView binding_bank_addbank,binding_bank_back;
	private ListView binding_bank_list;
	private List<BDBankInfoItemModel> bdinfolist;
	private CustomProgressDialog progress;
	private BindingBankListAdapter  bindingListAdapter;
	private BroadcastReceiver mRefreshBroadcastReceiver;
	/**
	 * Null until the first list load returns; the add-card button passes whatever value it holds
	 * at the moment of the tap.
	 */
	private String pay_status;
	/**
	 * Non-empty only when the screen was opened with an "editVal" extra, which switches item taps
	 * to the withdrawal route.
	 */
	private String editValct;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_bank);
		mContext = this;
		Intent intent =getIntent();
		if(intent !=null){
			 editValct = intent.getStringExtra("editVal");
		}
		initView();
	}

	private void initView(){
		binding_bank_addbank = (TextView)findViewById(R.id.binding_bank_addbank);
		binding_bank_back = (TextView)findViewById(R.id.binding_bank_back);
		binding_bank_list=(ListView)findViewById(R.id.binding_bank_list);
		binding_bank_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		binding_bank_addbank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(mContext,AddBankActivity.class).putExtra("paystatus", pay_status));
			}
		});
		// The refresh receiver is registered here and unregistered in onDestroy, where the try
		// absorbs any failure to unregister.
		initReceiver();
		getBdBank();
	}
	
	private void getBdBank(){
		new GetBdBankInfoTask(MyuiChange, new MyIncomeApi(mContext)).execute(MyApplication.user.User_id);
	}
	
	
	
	
	
	/**
	 * preUiChange creates the progress dialog; lateUiChange dismisses it, stores pay_status and
	 * passes a non-null bdlist to setAdapterInfo. A null result or a null list leaves the screen
	 * as it was.
	 */
	private BaseTask.UiChange MyuiChange=new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(result!=null){
				BDBankInfoModel success=(BDBankInfoModel) result;
				if(success !=null){
					pay_status=success.pay_status;
					bdinfolist =success.bdlist;
					// An empty list clears the previous adapter contents from the screen.
					if(bdinfolist!=null){
						setAdapterInfo(bdinfolist);
					}
				}
			}
		}
	};
	private void setAdapterInfo(List<BDBankInfoItemModel> lis)
	{
		// The first load creates the adapter; later loads, such as broadcast refreshes, go through
		// addInfo on the existing adapter.
		if(bindingListAdapter==null)
		{
			bindingListAdapter=new BindingBankListAdapter(mContext, lis);
			binding_bank_list.setAdapter(bindingListAdapter);
		}else{
			bindingListAdapter.addInfo(lis);
		}
		
		// Set again on every load, replacing the previous listener with an identical one.
		binding_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The tapped item is read back from the list view and cast to BDBankInfoItemModel;
				// only its bank_no is passed on.
				BDBankInfoItemModel suc=(BDBankInfoItemModel) binding_bank_list.getItemAtPosition(position);
				String bankNo =suc.bank_no;
				if(AppUtil.isNotEmpty(editValct)){
				startActivity(new Intent(mContext,TiXianMoneyPasswordActivity.class).putExtra("BankNo", bankNo)
						.putExtra("editVals", editValct));
				finish();
				}else{
					startActivity(new Intent(mContext,BankDetailsActivity.class).putExtra("BankNo", bankNo));
				}
			}
		});
	}
	
	public void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.banktask.mybank");
		mRefreshBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Triggers a reload of the list; the filter admits only this action, so the check
				// repeats what the filter already ensures.
				if (intent.getAction().equals("action.banktask.mybank")) {
					getBdBank();
				}
			}
		};
		
		this.mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			this.mContext.unregisterReceiver(mRefreshBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
