/*
 * Lets the user choose a self-pickup store for an order and then ship the order through that
 * store. onCreate reads the order ids and a serialized OrderDetailsModel from the intent. initView
 * turns that model's goods into a JSON body and sends it with GetSinceInfoTask, whose callback
 * fills the store list. Tapping a store records its store_id in shopid and marks indexnum. The
 * confirm button checks indexnum, runs GetOrderSendTask with shopid, and closes the screen once
 * the send reports true.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.SinceLiftAdapter;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.OrderDetailsModel;
import com.miletec.juhuishops.model.OrderShopInfoNumModel;
import com.miletec.juhuishops.model.SinceInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetOrderSendTask;
import com.miletec.juhuishops.task.GetSinceInfoTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择自提单
 */
public class SinceLiftActivity extends Activity {

	private TextView sincelift_back, sincelift_ok;
	private Context mContext;
	private MyListView since_liftitem_listview;
	private OrderDetailsModel successorder;
	/**
	 * orderIds is passed unchanged to the send task. shopid holds the store_id of the most
	 * recently tapped store.
	 */
	private String orderIds, shopid;
	/**
	 * Stays -1 until a store row is tapped. The confirm button only sends while it differs from
	 * -1.
	 */
	private int indexnum = -1;
	private SinceLiftAdapter liftAdapter;
	private CustomProgressDialog progress;

	// 发货网络请求
	BaseTask.UiChange MySendUiChange = new BaseTask.UiChange() {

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
				// A false or null result leaves the screen open with no message. Only true shows
				// the success toast and finishes.
				Boolean success = (Boolean) result;
				if (success) {
					AppUtil.showLongMessage(mContext, "发货成功!");
					SinceLiftActivity.this.finish();
				}
			}
		}
	};

	// 自提单网络请求

	BaseTask.UiChange uiChange = new BaseTask.UiChange() {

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
				// An empty list sets no adapter, so no store can be tapped and confirm keeps
				// showing the prompt.
				List<SinceInfoModel> success = (List<SinceInfoModel>) result;
				if (success.size() > 0) {
					setliftAdapter(success);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sincelift_item);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			orderIds = intent.getStringExtra("orderIds");
			// successorder must be present, because initView iterates its orderShopInfoList
			// without a null check.
			successorder = (OrderDetailsModel) intent.getSerializableExtra("successorder");
		}
		initView();
	}

	private void initView() {
		sincelift_ok = (TextView) findViewById(R.id.sincelift_ok);
		sincelift_back = (TextView) findViewById(R.id.sincelift_back);
		since_liftitem_listview = (MyListView) findViewById(R.id.since_liftitem_listview);

		// 返回
		sincelift_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SinceLiftActivity.this.finish();
			}
		});

		// 确认发货
		sincelift_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (indexnum != -1) {
					Log.i("ShopInfoMsg678", "orderIds>>>" + orderIds);
					Log.i("ShopInfoMsg678", "shopid>>>" + shopid);
					Log.i("ShopInfoMsg678", "MyApplication.user.User_id>>>" + MyApplication.user.User_id);
					// shopid comes from the last tapped row; earlier taps are overwritten. The
					// other arguments are the user id, the order ids and fixed values.
					new GetOrderSendTask(MySendUiChange, new OrderInfoApi(mContext)).execute(MyApplication.user.User_id, orderIds, "1", "", "",
							shopid);
				} else {
					AppUtil.showLongMessage(mContext, "请选择自提店铺");
				}
			}
		});

		// Builds {"since":[{"goods_id":…,"goods_num":…},…]} with one object per goods entry, so an
		// order with two goods gives an array of two objects.
		JSONObject infoCount = new JSONObject();
		JSONArray arry = new JSONArray();
		for (int i = 0; i < successorder.orderShopInfoList.size(); i++) {
			OrderShopInfoNumModel model = successorder.orderShopInfoList.get(i);
			JSONObject object = new JSONObject();
			try {
				object.put("goods_id", model.goods_id);
				object.put("goods_num", model.goods_nums);
				// Putting at index i keeps the array in the same order as orderShopInfoList. On a
				// JSONException the error is printed and the loop moves on to the next item.
				arry.put(i, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			infoCount.put("since", arry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("goodsInfoMsg", "infoCount>>" + infoCount);
		// The whole object is sent as one JSON string, the task's only argument.
		getshopsInfo(infoCount.toString());
	}

	private void getshopsInfo(String jsondate) {
		new GetSinceInfoTask(uiChange, new OrderInfoApi(mContext)).execute(jsondate);
	}

	// 适配器
	private void setliftAdapter(List<SinceInfoModel> list) {
		liftAdapter = new SinceLiftAdapter(mContext, list);
		since_liftitem_listview.setAdapter(liftAdapter);
		AppUtil.setListViewHeightBasedOnChildren(since_liftitem_listview);
		liftAdapter.setOnRightItemClickListener2(new SinceLiftAdapter.onRightItemClickListener2() {

			@Override
			public void onRightItemClick2(View v, int b, SinceInfoModel a) {
				shopid = a.store_id;
				liftAdapter.Changestate(b);
				indexnum = 1;
			}
		});
	}

}
