/*
 * Lists the announcements of one shop whose id comes from the "shopid" extra. intiView wires the
 * back button and, only when the id is non-empty, getAnnouncementInfo starts a
 * GetShopAnnouncementTask with AnnUiChange as its callback. That callback shows a progress dialog
 * while the task runs, then casts the result to a list of ShopAnnouncementModel and binds it
 * through setAnnAdapter.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ShopAnnouncementAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.model.ShopAnnouncementModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopAnnouncementTask;

import java.util.List;

/**
 * 店铺公告
 */
public class ShopAnnouncementActivity extends Activity {
	private ShopAnnouncementAdapter annAdapter;
	private Context mContext;
	private TextView shop_announcement_back;
	private ListView shop_announcement_list;
	private String shopId;
	private CustomProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_announcement);
		mContext=this;
		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getStringExtra("shopid");
		}
		intiView();
	}
	
	private void intiView(){
		shop_announcement_back=(TextView)findViewById(R.id.shop_announcement_back);
		shop_announcement_list=(ListView)findViewById(R.id.shop_announcement_list);
		shop_announcement_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// With a missing or empty id no request is made, so the list never gets an adapter.
		if(AppUtil.isNotEmpty(shopId)){
			getAnnouncementInfo();
		}
	}

	/**
	 * 获取店铺公告
	 */
	private void getAnnouncementInfo() {
		Log.i("ShopInfoMsg678", "店铺公告shopId>> "+shopId);
		GetShopAnnouncementTask getShopMain=new GetShopAnnouncementTask(AnnUiChange, new ShopInfoApi(mContext));
		getShopMain.execute(shopId);
	}
	
//----------------------------------店铺公告UI----------------------------------------
	BaseTask.UiChange AnnUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			// A null result, an empty list, or a result of another type (whose failed cast is
			// caught below) leaves the list unchanged, though the dialog is still dismissed.
			if(null!=result){
				try {
					@SuppressWarnings("unchecked")
					List<ShopAnnouncementModel> success = (List<ShopAnnouncementModel>) result;
					if (success.size() > 0) {
						setAnnAdapter(success);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
//--------------------------------------店铺公告UI  结束-------------------------------------
	
	private void setAnnAdapter(List<ShopAnnouncementModel> list){
		// Each call builds a new adapter, replacing any earlier one.
		annAdapter = new ShopAnnouncementAdapter(mContext,list);
		shop_announcement_list.setAdapter(annAdapter);
	}
	
}
