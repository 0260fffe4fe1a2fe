/*
 * Shows one stock-transfer request for review and sends the reviewer's verdict. onCreate requests
 * the transfer detail with the current user id and the transferId extra, and uiChange writes the
 * store, goods, quantity and reason into the views bound by initView. The radio group sets
 * radioFlag, and the submit button sends the user id, transferId, opinion text and radioFlag
 * through TransferGoodsforBTask, whose uitranChange callback reports the outcome and closes the
 * screen on success.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.AllotLossDetailModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.TransferGoodsDetailTask;
import com.miletec.juhuishops.task.TransferGoodsforBTask;

public class AuditAllotMsgActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private EditText allot_msg_edit;//审核意见
	private Button applyallot_msg_submit;//提交申请
	String transferId;
	private CustomProgressDialog progress;
	private TextView shop_back;
	AllotLossDetailModel lossdetail;
	private TextView allot_msg_reason;//调入原因
	private TextView allot_msg_num;//移货数量
	private TextView allot_msg_name;//货品名称
	private TextView allot_msg_text_shop;//调出店铺
	RadioButton male,female;
	RadioGroup result;
	String radioFlag;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_allot_message);
		mContext=this;
		// Reads transferId from the launching Intent's extras; the same id goes with both the
		// detail request and the later verdict.
		transferId =this.getIntent().getExtras().getString("transferId");
		// lateUiChange writes into the text views that initView binds, so it depends on initView
		// having run by the time the result arrives.
		new TransferGoodsDetailTask(uiChange,new ShopInfoApi(mContext)).execute(new String[]{MyApplication.user.User_id,transferId});
		initView();
	}
	
	/**
	 * Used only by the detail request: preUiChange opens the progress dialog and lateUiChange
	 * closes it before filling the views; a null result leaves the views as laid out.
	 */
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			lossdetail = (AllotLossDetailModel) result;
			if (lossdetail != null) {
				// Prefixing with "" converts each field, whatever its type, to display text.
				allot_msg_text_shop.setText(""+lossdetail.store_from_name);//调出店铺
				allot_msg_name.setText(""+lossdetail.goods_name);//货物名称
				allot_msg_num.setText(""+lossdetail.goods_num);//移货数量
				// An empty transfer reason is shown as the placeholder 无 instead of blank text.
				if (AppUtil.isEmpty(lossdetail.transfer_reason)) {
					allot_msg_reason.setText("无");//调入原因
				}else {
					allot_msg_reason.setText(""+lossdetail.transfer_reason);//调入原因
				}
			}
		}
	};
	
	
	public void initView(){
		
		allot_msg_edit=(EditText) findViewById(R.id.allot_msg_edit);
		result = (RadioGroup) findViewById(R.id.result);
		male = (RadioButton) findViewById (R.id.male);
		female = (RadioButton) findViewById (R.id.female);
		
		applyallot_msg_submit=(Button)findViewById(R.id.applyallot_msg_submit);
		applyallot_msg_submit.setOnClickListener(this);
		allot_msg_reason=(TextView)findViewById (R.id.allot_msg_reason);//调入原因
		allot_msg_num=(TextView)findViewById (R.id.allot_msg_num);//移货数量
		allot_msg_name=(TextView)findViewById (R.id.allot_msg_name);//货品名称
		allot_msg_text_shop=(TextView)findViewById (R.id.allot_msg_text_shop);//调出店铺
		shop_back = (TextView) findViewById(R.id.shop_back);
		shop_back.setOnClickListener(this);
		
		// radioFlag stays null until one of the two buttons is checked; onClick relies on that to
		// block submission without a verdict.
		result.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){  
			 
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {  
                // 1 = 通过, 2 = 不通过
                if (checkedId==R.id.male) {
                	radioFlag="1";
				}else if (checkedId==R.id.female) {
                	radioFlag="2";
				}
            }  
        });  
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_back:
			finish();
			break;
			case R.id.applyallot_msg_submit:
				// Only the verdict is required; the opinion text may be empty and is sent as
				// typed.
				if (AppUtil.isEmpty(radioFlag)) {
					AppUtil.showShortMessage(mContext, "请选择审核结果！");
					return;
				}
				String msg=allot_msg_edit.getText().toString();
				// Parameter order is user id, transfer id, opinion, verdict flag, so a rejection
				// sends radioFlag "2" last.
				new TransferGoodsforBTask(uitranChange,new ShopInfoApi(mContext)).execute(new String[]{MyApplication.user.User_id,transferId,msg,radioFlag});
				break;
		default:
			break;
		}
	}
	
	private BaseTask.UiChange uitranChange = new BaseTask.UiChange() {
		
		// No progress dialog is shown while the verdict is submitted.
		@Override
		public void preUiChange() {
			
		}
		
		@Override
		public void lateUiChange(Object result) {
			Boolean values=(Boolean)result;
			// On true the screen closes; on false it stays open with the inputs intact so the
			// reviewer can submit again.
			if (values) {
				AppUtil.showShortMessage(mContext, "提交成功,审核中!");
				finish();
			}else {
				AppUtil.showShortMessage(mContext, "提交失败!");
			}
		}
	};
	
}
