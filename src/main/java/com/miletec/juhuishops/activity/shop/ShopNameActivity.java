/*
 * Edits one name field chosen by the "flagname" extra, which decides the labels and the initial
 * text. The save button sends the text to the server; on success the screen returns the new value
 * to its caller and closes. Any flagname other than the two personal values is treated as the shop
 * name.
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

/**
 * 单行名称编辑：按 flagname 修改姓名(personalname)、门店名(personalstore)或店铺名称(shopname)。
 * The result (2001 / 2003 / 2004 with extra "editinfo") is returned only after the server answered 200.
 */
public class ShopNameActivity extends Activity {

	private Context mContext;
	private TextView shop_name_back;
	private TextView shop_name_btnsave;
	private TextView shop_name_topinfo;
	private TextView shop_name_textinfo;
	private EditText shop_name_editinfo;
	private CustomProgressDialog progress;
	private String flagname;
	/**
	 * The text last sent; the success callback returns this value, so it is set before the task
	 * starts.
	 */
	private String editVal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_name);
		mContext = this;
		flagname = getIntent().getStringExtra("flagname");
		initView();
	}

	private void initView() {
		shop_name_back = (TextView) findViewById(R.id.shop_name_back);
		shop_name_btnsave = (TextView) findViewById(R.id.shop_name_btnsave);
		shop_name_topinfo = (TextView) findViewById(R.id.shop_name_topinfo);
		shop_name_textinfo = (TextView) findViewById(R.id.shop_name_textinfo);
		shop_name_editinfo = (EditText) findViewById(R.id.shop_name_editinfo);
		if ("personalname".equals(flagname)) {// 姓名
			shop_name_topinfo.setText("修改姓名");
			shop_name_textinfo.setText("姓名");
		} else if ("personalstore".equals(flagname)) {// 门店名
			shop_name_topinfo.setText("修改门店名");
			shop_name_textinfo.setText("门店名");
			// The personal-name case leaves the field empty, while both store cases prefill it
			// from the caller.
			shop_name_editinfo.setText(getIntent().getCharSequenceExtra("personStore"));
		} else {// 店铺名称
			shop_name_topinfo.setText("店铺名称");
			shop_name_textinfo.setText("店铺名称");
			shop_name_editinfo.setText(getIntent().getStringExtra("shopnameText"));
		}
		shop_name_back.setOnClickListener(MyOnClickListener);
		shop_name_btnsave.setOnClickListener(MyOnClickListener);
	}

	View.OnClickListener MyOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shop_name_back:
				finish();
				break;
			case R.id.shop_name_btnsave:
				editVal = shop_name_editinfo.getText().toString();
				// An empty entry is refused with a message and nothing is sent.
				if (AppUtil.isEmpty(editVal)) {
					AppUtil.showLongMessage(mContext, "输入的信息不能为空！");
					return;
				}
				// 姓名走修改用户名接口，门店名和店铺名称都走修改店铺名接口
				String key = "personalname".equals(flagname) ? "uppinfoUsername" : "uppshopname";
				// The key selects the server field; the task sends the user id and the new text.
				new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(mContext), key)
						.execute(MyApplication.user.User_id, editVal);
				break;
			}
		}
	};

	BaseTask.UiChange UpdateUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object object) {
			// The result is read as an Integer status. Any status other than 200 shows nothing
			// here and keeps the screen open, so the user can edit and retry.
			if (progress != null) progress.dismiss();
			// A failed call returns null; BaseTask has already shown the server's message.
			if (object != null && ((Integer) object).intValue() == 200) {
				AppUtil.showLongMessage(mContext, "修改成功");
				int resultCode;
				// The result code mirrors the branch taken in initView: personal name, store name,
				// and any other flagname.
				if ("personalname".equals(flagname)) {
					resultCode = 2001;
				} else if ("personalstore".equals(flagname)) {
					resultCode = 2003;
				} else {
					resultCode = 2004;
				}
				setResult(resultCode, new Intent().putExtra("editinfo", editVal));
				finish();
			}
		}

	};
}
