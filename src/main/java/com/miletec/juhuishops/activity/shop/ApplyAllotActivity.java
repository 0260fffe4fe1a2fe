/*
 * Lets the user move a quantity of one goods item to another shop. onCreate reads goodsId,
 * storeNums and goodsName from the intent and starts a task that loads the selectable shops into
 * shops; the shop dialog fills toStoreId, the minus and plus buttons keep num between 1 and
 * storeNums, and submit checks the choices before starting the transfer task. Both task callbacks
 * share the progress field, which holds the dialog most recently shown.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopLossListModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.TransferGoodsTask;
import com.miletec.juhuishops.task.TransferShopInfoTask;

import java.util.List;

/**
 * 申请调拨单：把一件商品的若干数量调往另一家门店（选门店、数量、原因，提交后等待审核）。
 */
public class ApplyAllotActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private TextView shop_back;
	private TextView applyallot_title;// 货品名称
	private TextView text_shopname;// 调入门店
	private TextView applyallot_delnum;
	private TextView applyallot_addnum;
	private TextView applyallot_num_tv;// 调拨数量
	private EditText applyallot_reason_edit;// 调拨原因
	private Button applyallot_submit_btn;
	private CustomProgressDialog progress;
	private String goodsId;
	private int storeNums;
	private int num = 1;
	private List<ShopLossListModel> shops;
	private String toStoreId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyallot);
		mContext = this;
		goodsId = getIntent().getStringExtra("goodsId");
		try {
			// A missing or non-numeric storeNums extra makes parseInt throw, leaving 0, so the
			// plus button can never raise num above its starting 1.
			storeNums = Integer.parseInt(getIntent().getStringExtra("storeNums"));
		} catch (NumberFormatException e) {
			storeNums = 0;
		}
		initView();
		applyallot_title.setText(getIntent().getStringExtra("goodsName"));
		new TransferShopInfoTask(shopUiChange, new ShopInfoApi(mContext), new PageBean())
				.execute(MyApplication.user.shop_id, "1");
	}

	private void initView() {
		shop_back = (TextView) findViewById(R.id.shop_back);
		applyallot_title = (TextView) findViewById(R.id.applyallot_title);
		text_shopname = (TextView) findViewById(R.id.text_shopname);
		applyallot_delnum = (TextView) findViewById(R.id.applyallot_delnum);
		applyallot_addnum = (TextView) findViewById(R.id.applyallot_addnum);
		applyallot_num_tv = (TextView) findViewById(R.id.applyallot_num_tv);
		applyallot_reason_edit = (EditText) findViewById(R.id.applyallot_reason_edit);
		applyallot_submit_btn = (Button) findViewById(R.id.applyallot_submit_btn);
		applyallot_num_tv.setText("" + num);
		shop_back.setOnClickListener(this);
		text_shopname.setOnClickListener(this);
		applyallot_delnum.setOnClickListener(this);
		applyallot_addnum.setOnClickListener(this);
		applyallot_submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_back:
			finish();
			break;
		case R.id.text_shopname:// 选择调入门店
			// shops is null until the load callback receives a non-null result, so this also
			// covers a tap before loading ends or after it fails.
			if (shops == null || shops.size() == 0) {
				AppUtil.showShortMessage(mContext, "暂无可选门店！");
				return;
			}
			String[] names = new String[shops.size()];
			for (int i = 0; i < shops.size(); i++) {
				names[i] = shops.get(i).shopName;
			}
			new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择调入门店")
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which indexes names, built from shops in the same order, so it picks
							// the matching shop.
							toStoreId = shops.get(which).shopId;
							text_shopname.setText(shops.get(which).shopName);
						}
					}).show();
			break;
		case R.id.applyallot_delnum:
			if (num > 1) {
				num--;
				applyallot_num_tv.setText("" + num);
			}
			break;
		case R.id.applyallot_addnum:
			// With storeNums 3, num goes 1, 2, 3 and further taps do nothing; the minus case
			// likewise stops at 1.
			if (num < storeNums) {
				num++;
				applyallot_num_tv.setText("" + num);
			}
			break;
		case R.id.applyallot_submit_btn:
			String reason = applyallot_reason_edit.getText().toString();
			// toStoreId stays null until a shop is picked from the dialog.
			if (AppUtil.isEmpty(toStoreId)) {
				AppUtil.showShortMessage(mContext, "请选择调入门店！");
				return;
			}
			// isEmpty trims, so a reason of only spaces is refused, but the untrimmed text is what
			// gets sent.
			if (AppUtil.isEmpty(reason)) {
				AppUtil.showShortMessage(mContext, "请填写调拨原因！");
				return;
			}
			// Sends the user's id, the target shop, the goods, the count as text and the reason,
			// in that order.
			new TransferGoodsTask(transferUiChange, new ShopInfoApi(mContext))
					.execute(MyApplication.user.User_id, toStoreId, goodsId, "" + num, reason);
			break;
		default:
			break;
		}
	}

	/** 门店列表 */
	private BaseTask.UiChange shopUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			// Stored in the shared field so lateUiChange can dismiss it.
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// A null result keeps shops as it was, so the picker reports no shops.
			if (result != null) {
				shops = (List<ShopLossListModel>) result;
			}
		}
	};

	/** 提交调拨申请 */
	private BaseTask.UiChange transferUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// null: the call failed and BaseTask has shown its message.
			if (Boolean.TRUE.equals(result)) {
				AppUtil.showShortMessage(mContext, "提交成功,审核中!");
				finish();
			} else if (result != null) {
				AppUtil.showShortMessage(mContext, "提交失败!");
			}
		}
	};
}
