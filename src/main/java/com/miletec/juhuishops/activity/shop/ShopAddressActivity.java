/*
 * Shows one shop text field in one of three modes chosen by the "shopflag" extra: a read-only
 * announcement, an editable shop URL, or, for any other flag value, an editable shop address.
 * onCreate copies the intent extras into fields, then initView sets the title, hint and prefilled
 * text for the mode and wires the buttons. Saving a non-empty value starts an
 * UpdatePersonalInfoTask and sets the result intent for the caller. The shared UpdateUiChange
 * callback shows a progress dialog while the task runs, then dismisses it and closes the screen.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.UpdatePersonalInfoTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 店铺地址  店铺公告  店铺网址
 */
public class ShopAddressActivity extends Activity {

	private Context mContext;
	private TextView shop_address_back;
	private TextView shop_address_btnsave;
	private EditText shop_address_shopurl;
	private TextView shop_topinfo;//头部信息
	
	/**
	 * initView calls equals on this directly, so the launching intent must supply it.
	 */
	private String shopflag;//判断 店铺地址 or 店铺公告 or 店铺网址
	private String shopAddress;//自提地址
	private String shopid;//店铺id
	private String shopUrl;//店铺网址
	/**
	 * Created by preUiChange and dismissed by lateUiChange; shared by all three save paths.
	 */
	private CustomProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_address);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			shopflag = intent.getStringExtra("shopflag");
			shopid = intent.getStringExtra("shopid");
			shopAddress=intent.getStringExtra("shopAddress");
			shopUrl=intent.getStringExtra("shopUrl");
		}
		initView();
	}

	private void initView() {
		shop_topinfo = (TextView) findViewById(R.id.shop_topinfo);
		shop_address_btnsave = (TextView) findViewById(R.id.shop_address_btnsave);
		shop_address_back = (TextView) findViewById(R.id.shop_address_back);
		shop_address_shopurl = (EditText) findViewById(R.id.shop_address_shopurl);
		// Announcement mode is display only: the save button is hidden, the text comes from the
		// "shopannVal" extra rather than a field, and the field is made non-focusable.
		if(shopflag.equals("announcement")){
			shop_topinfo.setText("店铺公告");
			shop_address_shopurl.setHint("请输入店铺公告");
			String shopannl=getIntent().getStringExtra("shopannVal");
			shop_address_btnsave.setVisibility(View.GONE);
			shop_address_shopurl.setHint("");
			if(AppUtil.isNotEmpty(shopannl)){
				shop_address_shopurl.setText(shopannl);
			}else{
				shop_address_shopurl.setHint("您还没有店铺公告");
			}
			shop_address_shopurl.setFocusable(false);
		}else if(!shopflag.equals("shopUrl")){//店铺地址
			if(AppUtil.isNotEmpty(shopAddress)){
				shop_address_shopurl.setText(shopAddress);
			}else{
				shop_address_shopurl.setHint("您还没有店铺地址");
			}
		}
		// This check is separate from the chain above and only "shopUrl" enters it; the empty hint
		// is replaced only when no URL was passed in.
		if(shopflag.equals("shopUrl")){
			shop_topinfo.setText("店铺网址");
			shop_address_shopurl.setHint("请输入店铺网址");
			shop_address_shopurl.setHint("");
			if(AppUtil.isNotEmpty(shopUrl)){
				shop_address_shopurl.setText(shopUrl);
			}else{
				shop_address_shopurl.setHint("您还没有店铺网址");
			}
		}
		shop_address_btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppUtil.isNotEmpty(shop_address_shopurl.getText().toString())){
					String EditVal=shop_address_shopurl.getText().toString();
					Intent intent=new Intent(mContext,ShopInfoActivity.class);
					// The caller receives the edited text under "editinfo"; the result code tells
					// which field changed: 2005 for announcement, 2006 for URL or address.
					intent.putExtra("editinfo", shop_address_shopurl.getText().toString()); 
					 if(shopflag.equals("announcement")){//店铺公告
						 UpdatePersonalInfoTask upTi=new UpdatePersonalInfoTask(UpdateUiChange,
									new PersonalInfoApi(mContext), "uppshopNotice");
						 // The task runs asynchronously; this activity closes once the result
						 // callback has run.
						 upTi.execute(MyApplication.user.User_id,EditVal);
						 // The result is set right after the task starts and reaches the caller
						 // when lateUiChange calls finish.
						 setResult(2005, intent);
					 }else if(shopflag.equals("shopUrl")){//店铺网址
						///判断是否是网址
						 if(isHomepage(EditVal)){
							 UpdatePersonalInfoTask upTi=new UpdatePersonalInfoTask(UpdateUiChange,
										new PersonalInfoApi(mContext), "uppshopUrl");
							 // Unlike the other two updates, the URL update also sends the shop
							 // id.
							 upTi.execute(MyApplication.user.User_id,shopid,EditVal);
							 setResult(2006, intent); 
						 }else{
							 AppUtil.showShortMessage(mContext, "请输入正确的网址!");
							 return;
						 }
					 }else{//店铺地址
						 UpdatePersonalInfoTask upTi=new UpdatePersonalInfoTask(UpdateUiChange,
									new PersonalInfoApi(mContext), "uppshopAddress");
						 upTi.execute(MyApplication.user.User_id,EditVal);
						 setResult(2006, intent); 
					 }
				}else{
					AppUtil.showLongMessage(mContext, "输入的信息不能为空！");
				}
			}
		});
		shop_address_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 匹配是否是网址
	 * 
	 * @param str 判断是否是网页
	 */
	public static boolean isHomepage(String str) {
		String regex = "https?://(([a-zA-Z0-9]|-){1,}\\.){1,}[a-zA-Z0-9]{1,}-*";
		return match(regex, str);
	}

	private static boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
//-----------------------------------店铺信息  修改UI---------------------------------
	BaseTask.UiChange UpdateUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(null!=result){
				// The result is cast to Integer as a status code; only 200 shows the success
				// toast, and any other value or null closes without a message.
				Integer flag =(Integer) result;
				if(flag==200){
					AppUtil.showLongMessage(mContext, "修改成功！");
				}
			}
			// The screen closes whatever the outcome.
			finish();
		}
	};
//-----------------------------------店铺信息  修改UI结束--------------------------------
}
