/*
 * Collects the new phone number once the old one has been unbound, and hands it to
 * TelDinVerficationActivity with telflag "2" for SMS verification. The save button forwards the
 * input only when AppUtil finds it non-empty and a valid cellphone number. This screen finishes
 * after forwarding, so pressing back does not return to it.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.task.BaseTask;

public class UpdateTelPhoneActivity extends Activity {

	private String codeVal;
    private Context mContext;
    private CustomProgressDialog progress;
    private TextView update_tel_back;
    private TextView update_tel_btnsave;
    private EditText update_tel_numbers;

    /**
     * View ids other than the two cases fall through the switch with no effect.
     */
    View.OnClickListener MyOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
    
        	switch (v.getId()) {
    		case R.id.update_tel_back:
    			UpdateTelPhoneActivity.this.finish();
    			break;
    		
    		case R.id.update_tel_btnsave:
    			// 获取第二张绑定手机号码
				String sysEditval = UpdateTelPhoneActivity.this.update_tel_numbers
						.getText().toString();
				// The empty check comes first, so the format check only sees non-empty text. Each
				// failure shows a toast and keeps the user on this screen.
				if(AppUtil.isEmpty(sysEditval)){
					AppUtil.showLongMessage(mContext, "手机号不能为空！");
				}else {
				if (AppUtil.isCellphone(sysEditval)) {
				// The extra key "userTel3" and flag "2" are exactly what
				// TelDinVerficationActivity.onCreate reads for the bind path.
				UpdateTelPhoneActivity.this.startActivity(new Intent(
						UpdateTelPhoneActivity.this.mContext,
						TelDinVerficationActivity.class).putExtra("userTel3",
						sysEditval).putExtra("telflag","2"));
			    UpdateTelPhoneActivity.this.finish();
				}else {
					AppUtil.showLongMessage(mContext, "手机号格式不正确！");
				}
				}
				break;
			}
    	}
    };
    
    /**
     * Shows a progress dialog before its task and a success toast only for status 200. A
     * non-Integer result is caught and logged.
     */
    BaseTask.UiChange TelUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object object) {
			if(progress!=null)progress.dismiss();

			if (object != null) {
                try {
                	Integer code = (Integer) object;
    				if (code == 200) {
    					AppUtil.showLongMessage(mContext, "修改成功");
    				}
		

				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		}

	};
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_tel);
      
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
        	// Holds the "code" extra sent by TelDinVerficationActivity after unbinding; it is null
        	// when the screen starts without that extra.
        	codeVal = intent.getStringExtra("code");
        }
        initView();
    }

    private void initView() {
    	this.update_tel_btnsave = ((TextView) findViewById(R.id.update_tel_btnsave));
    	this.update_tel_back = ((TextView) findViewById(R.id.update_tel_back));
    	this.update_tel_numbers = ((EditText) findViewById(R.id.update_tel_numbers));
        // Relabels the save button as the next step at runtime, which overrides whatever text the
        // layout gives it.
        this.update_tel_btnsave.setText("下一步");
    	this.update_tel_back.setOnClickListener(this.MyOnClickListener);
    	this.update_tel_btnsave.setOnClickListener(this.MyOnClickListener);
    }
}
