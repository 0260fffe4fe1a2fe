/*
 * Lists the housekeepers of the current user's shop and lets the manager filter or reorder them.
 * Every query runs GetManageHousekeeperInfoTask with a GJEvaluationApi and three arguments:
 * MyApplication.user.shop_id, a name, and a mode string. The first load sends an empty name and an
 * empty mode. The search button sends the typed name, and the two tab texts send mode "2" or "1"
 * and swap their colours. ManageUiChange hands a non-empty result to setadapter, which sizes
 * MyListView to its rows and opens ManageEvaluationDetailsActivity for a row's seller_id.
 * MyApplication.user must already be set, since every request reads its shop_id.
 */
package com.miletec.juhuishops.activity.manage;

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
import com.miletec.juhuishops.activity.adapter.ManageHouserkeeperAdapter;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.ManageHouserkeeperModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetManageHousekeeperInfoTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.util.List;

public class ManageHousekeeperActivity extends Activity {
	
	
	private Context mContext;
	private TextView manage_houserkeeper_back;/*返回按钮*/
	private TextView manage_housekeeper_btn_search;/*搜索*/
	private EditText manage_housekeeper_managename;
	private TextView manage_houserkeeper_shangbanqingk;/*上班情况*/
	private TextView manage_houserkeeper_zonghepj;/*综合评价*/
	private MyListView manage_houserkeeper_listview;
	/**
	 * Created in preUiChange and dismissed in lateUiChange; each request replaces the field.
	 */
	private com.miletec.juhuishops.brokenlines.CustomProgressDialog progress;
	private	ManageHouserkeeperAdapter  adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_houserkeeper);
		mContext = this;
		initView();
	}
	// 初始化控件
	private void initView() {
		manage_houserkeeper_back = (TextView) findViewById(R.id.manage_houserkeeper_back22);/*返回按钮*/
		manage_housekeeper_btn_search = (TextView) findViewById(R.id.manage_housekeeper_btn_search);/*搜索*/
		manage_housekeeper_managename = (EditText) findViewById(R.id.manage_housekeeper_managename);/*管家名字*/
		manage_houserkeeper_shangbanqingk = (TextView) findViewById(R.id.manage_houserkeeper_shangbanqingk);/*上班情况*/
		manage_houserkeeper_zonghepj = (TextView) findViewById(R.id.manage_houserkeeper_zonghepj);/*综合评价*/
		manage_houserkeeper_listview = (MyListView) findViewById(R.id.manage_houserkeeper_listview);
		// All four views share one listener, which dispatches on the clicked view's id.
		manage_housekeeper_btn_search.setOnClickListener(MyOnclickListener);
		manage_houserkeeper_back.setOnClickListener(MyOnclickListener);
		manage_houserkeeper_shangbanqingk.setOnClickListener(MyOnclickListener);
		manage_houserkeeper_zonghepj.setOnClickListener(MyOnclickListener);
		// Runs after the listeners are attached and loads the unfiltered list.
		getHouseKeeperInfo();
	}
	/**
     * 点击事件
     */
	   View.OnClickListener MyOnclickListener = new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
							switch (v.getId()) {
							case R.id.manage_houserkeeper_back22:/*返回*/
								finish();
						    break;
							case R.id.manage_housekeeper_btn_search:/*搜索*/
								String managename = manage_housekeeper_managename.getText().toString();
								// An empty name shows a toast message and sends no request.
								if( AppUtil.isNotEmpty(managename) ){
									new GetManageHousekeeperInfoTask(ManageUiChange,
											new GJEvaluationApi(mContext))
									.execute(MyApplication.user.shop_id,managename,"");	 
								}else{
									AppUtil.showLongMessage(mContext, "管家名称不能为空！");
								}
						    break;
							case R.id.manage_houserkeeper_shangbanqingk:/*上班情况*/
								// Highlights the clicked tab with colour cc and resets the other
								// to text_black_alpha1, then requests mode "2".
								manage_houserkeeper_shangbanqingk.setTextColor(mContext.getResources().getColor(R.color.cc));
								manage_houserkeeper_zonghepj.setTextColor(mContext.getResources().getColor(R.color.text_black_alpha1));
								new GetManageHousekeeperInfoTask(ManageUiChange,
										new GJEvaluationApi(mContext))
								.execute(MyApplication.user.shop_id,"","2");
						    break;
							case R.id.manage_houserkeeper_zonghepj:/*综合评价*/
								manage_houserkeeper_shangbanqingk.setTextColor(mContext.getResources().getColor(R.color.text_black_alpha1));
								// Mirrors the previous case: this tab is highlighted and mode "1"
								// is requested.
								manage_houserkeeper_zonghepj.setTextColor(mContext.getResources().getColor(R.color.cc));
								new GetManageHousekeeperInfoTask(ManageUiChange,
										new GJEvaluationApi(mContext))
								.execute(MyApplication.user.shop_id,"","1");
						    break;
							default:
								break;
							}
		  }
	    };
		    
	    /**
	     * 监听
	     */
	    BaseTask.UiChange ManageUiChange = new BaseTask.UiChange( ) {
			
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
					// The result is cast to a list of ManageHouserkeeperModel without a type
					// check.
					List<ManageHouserkeeperModel> success = (List<ManageHouserkeeperModel>) result;
					// A null or empty result leaves the previous adapter in place, so the earlier
					// rows stay visible.
					if( success.size()>0 ){
						setadapter(success);
						
					}
						
				}
					
			}
		};
		/**
		 * 设置适配器
		 */
	   private void setadapter(List<ManageHouserkeeperModel> mylist) {
		 adapter =  new ManageHouserkeeperAdapter(mContext,mylist);
		 manage_houserkeeper_listview.setAdapter(adapter); 
		 // Must follow setAdapter, so that the height is computed from the new rows.
		 AppUtil.setListViewHeightBasedOnChildren(manage_houserkeeper_listview);
		 adapter.setOnRightItemClickListener(new ManageHouserkeeperAdapter.onRightItemClickListener() {
					@Override
					public void onRightItemClick(View v, int position, ManageHouserkeeperModel model) {
						// seller_id travels as the "id" extra, which the details screen reads in
						// onCreate before deciding whether to load.
						startActivity(new Intent(mContext,ManageEvaluationDetailsActivity.class).putExtra("id",model.seller_id));
					}
				});
    }
	   private void getHouseKeeperInfo(){
		   Log.i("ShopInfoMsg678","myapp>>>> "+MyApplication.user.shop_id); 
		   
			// Empty name and mode request the shop's full list, the same request the initial load
			// in initView makes.
			new GetManageHousekeeperInfoTask(ManageUiChange,
					new GJEvaluationApi(mContext))
			.execute(MyApplication.user.shop_id,"","");
	   }

}
