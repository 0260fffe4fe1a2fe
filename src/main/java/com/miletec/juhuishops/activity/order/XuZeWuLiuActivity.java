/*
 * Fetches the available delivery methods, shows each as a radio button, and forwards the chosen
 * method's id with the order ids to AddDingDanActivity. GetWuLiuTypeTask's callback stores the
 * list in delivsuccess and adds one button per entry in list order. The check listener records the
 * checked position in wuliutype, and the next button maps that position back to an entry in
 * delivsuccess. Because of that mapping, the radio group's child order must match the list's
 * order.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.SendDeliveryTypeModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetWuLiuTypeTask;

import java.util.List;

/**
 * 选择物流方式页面
 */
public class XuZeWuLiuActivity extends Activity {

	private RadioGroup wuliu_send_radiogroup;
	private Context mContext;
	private RadioButton wuliu_item_agree_wait_radio;
	private View wulView;
	/**
	 * -1 until a button is checked. The next button does nothing while it is -1.
	 */
	private int wuliutype = -1;
	private String orderIds, name;
	/**
	 * Kept so the next button can turn the checked position back into a model.
	 */
	private List<SendDeliveryTypeModel> delivsuccess;
	private TextView wuliu_text;
	private TextView wuliu_info_next;
	private TextView wuliu_refund_back;

	// 物流方式的网络请求
	BaseTask.UiChange MyWulUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {}

		@Override
		public void lateUiChange(Object result) {
			// A null or empty result adds no buttons, so nothing can be checked and next stays
			// inactive.
			delivsuccess = (List<SendDeliveryTypeModel>) result;
			if (delivsuccess != null && delivsuccess.size() > 0) {
				for (int i = 0; i < delivsuccess.size(); i++) {
					SendDeliveryTypeModel model = delivsuccess.get(i);
					final Drawable drawable = mContext.getResources().getDrawable(R.drawable.radio_send_selet2);
					// setCompoundDrawables draws with the bounds already set on the drawable, so
					// without this line the icon would have zero size.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					ColorStateList csl = getResources().getColorStateList(R.color.text_black_alpha1);
					RadioButton tempButton = new RadioButton(mContext);
					tempButton.setBackgroundResource(R.color.white);
					tempButton.setButtonDrawable(R.color.transparent);
					tempButton.setPadding(20, 30, 20, 30);
					tempButton.setText(model.name);
					tempButton.setTextColor(csl);
					tempButton.setBottom(R.color.transparent);
					tempButton.setBackground(null);
					tempButton.setCompoundDrawables(null, null, drawable, null);
					LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lytp.topMargin = 30;
					// Inserting at index i makes child order equal list order. The third entry
					// becomes child 2, and checking it gives wuliutype 3.
					wuliu_send_radiogroup.addView(tempButton, i, lytp);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wuliu_layout);
		mContext = this;
		Intent intent = getIntent();
		orderIds = intent.getStringExtra("orderIds");
		initView();
	}

	private void initView() {
		wuliu_refund_back = (TextView) findViewById(R.id.wuliu_refund_back);
		wuliu_info_next = (TextView) findViewById(R.id.wuliu_info_next);
		wuliu_send_radiogroup = (RadioGroup) findViewById(R.id.wuliu_send_radiogroup);
		wuliu_refund_back.setOnClickListener(MyWulOnclick);
		wuliu_info_next.setOnClickListener(MyWulOnclick);
		getsendDelivType();
		// Stores the checked button's position plus one; the next button takes the list entry at that
		// value minus one.
		wuliu_send_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup rg, int position) {
				RadioButton childAt = (RadioButton) rg.findViewById(position);
				// Checking the second button gives indexOfChild 1, so wuliutype becomes 2.
				wuliutype = rg.indexOfChild(childAt) + 1;
			}
		});
	}

	// 点击事件
	View.OnClickListener MyWulOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.wuliu_refund_back :
					XuZeWuLiuActivity.this.finish();
					break;
				case R.id.wuliu_info_next :
					// Stays null if no list entry sits at wuliutype minus one.
					String id = null;
					for (int i = 0; delivsuccess != null && i < delivsuccess.size(); i++) {
						// With wuliutype 2, this matches i equal to 1 and reads
						// delivsuccess.get(1).
						if (i == (wuliutype - 1)) {
							name = delivsuccess.get(i).name;
							id = delivsuccess.get(i).id;
						}
					}
					if (wuliutype != -1) {
						Log.i("imgInfoMsgs", ">>>>" + name + " >>id==" + id);
						// Only the order ids and the chosen id are forwarded, under the keys
						// "orderIdss" and "wuliutypes". The screen then closes.
						startActivity(new Intent(mContext, AddDingDanActivity.class).putExtra("orderIdss", orderIds).putExtra("wuliutypes", id));
						XuZeWuLiuActivity.this.finish();
					}
					break;

				default :
					break;
			}
		}
	};

	// 物流的网络请求
	private void getsendDelivType() {
		// Both task arguments are empty strings, and the result arrives in MyWulUiChange.
		new GetWuLiuTypeTask(MyWulUiChange, new OrderInfoApi(mContext)).execute("", "");
	}
}
