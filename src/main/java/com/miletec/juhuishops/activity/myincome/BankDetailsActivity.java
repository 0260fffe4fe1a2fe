/*
 * Shows one bound bank card and links out to unbinding and to a map search for nearby branches.
 * onCreate starts a location client before the views are set up, and its listener keeps
 * overwriting locationCity2 with the latest city. The card details are fetched with
 * GetBDBankDetailsTask using the logged-in user id and the "BankNo" extra, and they fill the
 * labels and logo when they arrive. The branch-search link builds a place-search URL from the bank
 * name label and the last known city, and onDestroy stops the location client so that updates end
 * with the screen.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.BDBankdInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetBDBankDetailsTask;

import java.io.File;
import java.net.URISyntaxException;

public class BankDetailsActivity extends Activity {

	private Context mContext;
	private SmartImageView bank_details_img;
	private TextView bank_details_back,bank_details_info,bank_details_tail,bank_details_unbundling;
	private TextView bank_details_banktype,bank_details_name;
	private RelativeLayout bank_details_service_outlets;
	/**
	 * Card number from the "BankNo" extra set by BindingBankActivity; it is passed on under the
	 * "banksNo" key to the unbinding screen.
	 */
	private String BankNO;
	private CustomProgressDialog progress;
	BMapManager mapManager; 
	
	/**
	 * Last city reported by the location listener; it stays null until the first location arrives.
	 */
	private String locationCity2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_details);
		mContext = this;
		Intent intent = getIntent();
		BankNO = intent.getStringExtra("BankNo");
		setLocationOption2();
		initView();
	}

	private void initView(){
		bank_details_unbundling=(TextView)findViewById(R.id.bank_details_unbundling);
		bank_details_img = (SmartImageView)findViewById(R.id.bank_details_img);
		bank_details_back = (TextView)findViewById(R.id.bank_details_back);
		bank_details_info =(TextView)findViewById(R.id.bank_details_info);
		bank_details_tail = (TextView)findViewById(R.id.bank_details_tail);
		bank_details_banktype=(TextView)findViewById(R.id.bank_details_banktype);
		bank_details_name=(TextView)findViewById(R.id.bank_details_name);
		bank_details_service_outlets = (RelativeLayout)findViewById(R.id.bank_details_service_outlets);
		bank_details_back.setOnClickListener(MyOnClickListener);
		bank_details_unbundling.setOnClickListener(MyOnClickListener);
		bank_details_service_outlets.setOnClickListener(MyOnClickListener);
		getBankInfo();
	}
	private BaseTask.UiChange BankDetailUiChange = new BaseTask.UiChange() {
		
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
				BDBankdInfoModel success=(BDBankdInfoModel) result;
				if(success !=null){
					bank_details_info.setText(success.bank_deposit);
					bank_details_banktype.setText(success.bank_type);
					bank_details_name.setText(success.reserve_name);
					bank_details_tail.setText(success.bank_no);
					bank_details_img.setImageUrl(success.bank_logo,R.drawable.mian_persion);
				}
			}
		}
	};
	
	private void getBankInfo(){
		// Dereferences MyApplication.user, so a user object must be set before this screen opens.
		new GetBDBankDetailsTask(BankDetailUiChange, new MyIncomeApi(mContext)).execute(MyApplication.user.User_id,BankNO);
	}
	
	View.OnClickListener MyOnClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bank_details_back:
				finish();
				break;
			case R.id.bank_details_unbundling:
				// This screen finishes after starting the unbinding screen, so going back from
				// there does not return here.
				startActivity(new Intent(mContext,UnBundingBankActivity.class).putExtra("banksNo", BankNO));
				finish();
				break;
			case R.id.bank_details_service_outlets:
				Log.i("personalInfoMsg","11>>"+bank_details_info.getText().toString());
				Log.i("personalInfoMsg","222>>"+locationCity2);
				// Both branches open the same search, by bank name and city within a radius of
				// 3000, through a view intent parsed by Intent.getIntent; they differ in parameter
				// order and in the text appended after the output parameter. A URISyntaxException
				// is only printed, and nothing opens.
				if(isInstallByread("com.baidu.BaiduMap"))  
			    {  
			    try {
				  Intent intent =Intent .getIntent("http://api.map.baidu.com/place/search?query="
				  +bank_details_info.getText().toString()+
				  "&region="+locationCity2+"&radius=3000&output=html&src=yourCompanyName|yourAppName");  
				  startActivity(intent);
			    }catch (URISyntaxException e) {  
			    e.printStackTrace();  
			    }   
			   }  else  {  

				try {  
				 Intent intent = Intent  
				  .getIntent("http://api.map.baidu.com/place/search?query="+bank_details_info.getText().toString()+
				  "&radius=3000&region="
				  +locationCity2+
				  "&output=html&src=yourCompanyName|yourAppName;scheme=bdapp;end");  
				  startActivity(intent);

				 } 
				catch (URISyntaxException e) 
				 {  
				 e.printStackTrace();  
				 }  
			   }  
				
				break;
			default:
				break;
			}
		}
	};
	
	 private boolean isInstallByread(String packageName) {
         // Treats a package as installed when its data directory under /data/data exists.
         return new File("/data/data/" + packageName).exists();
     }
	
	
	private LocationClient mLocClient2;
	private MyLocationListenner2 myListener2 = new MyLocationListenner2();
	/**
	 * Requests GPS, full address results and bd09ll coordinates, with a scan span of 1000 so that
	 * the listener keeps receiving updates after the first one. The listener is registered before
	 * start so that the first result reaches it.
	 */
	private void setLocationOption2() {
		
		mLocClient2 = new LocationClient(this);
		mLocClient2.registerLocationListener(myListener2);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient2.setLocOption(option);
		mLocClient2.start();
		
	}

	public class MyLocationListenner2 implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only the city is kept; the other fields of the location are ignored.
			locationCity2	=location.getCity();
		}
	}
	/**
	 * 销毁定位服务
	 */
	@Override
	public void onDestroy() {
		// mLocClient2 is null only if the screen is destroyed before onCreate reached
		// setLocationOption2.
		if (mLocClient2 != null) {
			mLocClient2.stop();
		}
		super.onDestroy();
	}
	
	
}
