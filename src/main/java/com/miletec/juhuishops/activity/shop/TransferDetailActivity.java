/*
 * Shows the details of one goods transfer. onCreate reads the "transferId" extra and binds the
 * views, and initView then starts a TransferGoodsDetailTask with the logged-in user's id and that
 * transfer id. Its uiChange callbacks show a progress dialog while the request runs. When the
 * result arrives they fill the views from an AllotLossDetailModel, turning the approve code into a
 * status label. Tapping the back view closes the screen.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.AllotLossDetailModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.BaseTask.UiChange;
import com.miletec.juhuishops.task.TransferGoodsDetailTask;

public class TransferDetailActivity extends Activity implements OnClickListener{
	private Context mContext;
	private CustomProgressDialog progress;
	private TextView trandetail_shop_name,lossdetail_title,shop_back;
	private TextView lossdetail_num_tv,lossdetail_reason;
	private RadioButton lossdetail_result;
	private TextView lossdetail_message;
	
	String transferId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_detail);
		mContext=this;
		// getExtras() expects the launching Intent to carry extras. The id must be read before
		// initView, because initView sends the request that uses it.
		transferId=getIntent().getExtras().getString("transferId");
		initView();
	}
	public void initView(){
		trandetail_shop_name = (TextView)findViewById(R.id.trandetail_shop_name);
		lossdetail_title = (TextView)findViewById(R.id.lossdetail_title);
		shop_back = (TextView)findViewById(R.id.shop_back);
		shop_back.setOnClickListener(this);
		lossdetail_num_tv = (TextView)findViewById(R.id.lossdetail_num_tv);
		lossdetail_reason = (TextView)findViewById(R.id.lossdetail_reason);
		lossdetail_result = (RadioButton)findViewById(R.id.lossdetail_result);
		lossdetail_message = (TextView)findViewById(R.id.lossdetail_message);
		// The task reports back through uiChange. Arguments go in the order user id, then transfer
		// id, so MyApplication.user must already be set by a login.
		TransferGoodsDetailTask todayTask=new TransferGoodsDetailTask(uiChange, new ShopInfoApi(mContext));
		todayTask.execute(new String[]{MyApplication.user.User_id,transferId});
	}
	
	/**
	 * The dialog is stored in the activity's progress field, so the one opened in preUiChange is
	 * the one dismissed in lateUiChange.
	 */
	private BaseTask.UiChange uiChange = new UiChange() {
		private AllotLossDetailModel values;
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			// With a null result the dialog is dismissed and every view keeps its layout default.
			values=(AllotLossDetailModel) result;
			if(values!=null){
				// Concatenating with "" turns each model field into a String for setText, whatever
				// its type.
				trandetail_shop_name.setText(""+values.store_to_name);
				lossdetail_title.setText(""+values.goods_name);
				lossdetail_num_tv.setText(""+values.goods_num);
				if(AppUtil.isEmpty(values.transfer_reason)){
					lossdetail_reason.setText("无");
				}else{
					lossdetail_reason.setText(""+values.transfer_reason);
				}
				// Codes "1" to "6" mean: applying, application cancelled, accepted by the source
				// store, refused by it, accepted by the platform, refused by the platform. Any
				// other code leaves the radio button's text unchanged.
				if(values.approve.equals("1")){
					lossdetail_result.setText("申请中");
				}else if(values.approve.equals("2")){
					lossdetail_result.setText("已取消申请");
				}else if(values.approve.equals("3")){
					lossdetail_result.setText("被调店铺同意");
				}else if(values.approve.equals("4")){
					lossdetail_result.setText("被调店铺拒绝");
				}else if(values.approve.equals("5")){
					lossdetail_result.setText("平台同意");
				}else if(values.approve.equals("6")){
					lossdetail_result.setText("平台拒绝");
				}
				// The message view always gets the "none" placeholder, whatever the model holds.
				lossdetail_message.setText("无");
			}
		}
	};
	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so every other id falls through.
		switch (v.getId()) {
		case R.id.shop_back:
			finish();
			break;
		default:
			break;
		}
	}
}
