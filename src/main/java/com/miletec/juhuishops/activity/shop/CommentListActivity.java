/*
 * Lists a shop's reviews: it reads the shopid extra, fetches the shop details for it through
 * GetShopDetailsInfoTask, and binds the evlainfo list from the result to the ListView through
 * CommentListAdapter. setHeight can then size the ListView to the total height of its rows.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.CommentListAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.model.EvalInfoModel;
import com.miletec.juhuishops.model.ShopDetailsInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopDetailsInfoTask;

import java.util.List;

/**
 * 评论列表
 * 
 */

public class CommentListActivity extends Activity {

	private TextView comment_list_back;
	private ListView comment_listView;
	private String shopid;
	private CommentListAdapter commAdapter;
	private CustomProgressDialog progress;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		mContext = this;
		Intent inten = getIntent();
		if (inten!=null) {
			// shopid stays null if the extra is absent and is then passed to the request as is.
			shopid = inten.getStringExtra("shopid");
		}
		initView();
	}


	private void initView() {
		comment_list_back = (TextView) findViewById(R.id.comment_list_back);
		comment_listView = (ListView) findViewById(R.id.comment_listView);
		comment_list_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The request starts only after the back button and ListView are bound, so the callback
		// can fill the list.
		getShopInfo();
	}


	/**
	 * 获取店铺信息
	 */
	private void getShopInfo(){
		new GetShopDetailsInfoTask(uiChange, new ShopInfoApi(mContext)).execute(new String[]{shopid});
	}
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
			// A null result only dismisses the progress dialog, leaving the list empty.
			if (result!=null) {
				ShopDetailsInfoModel info = (ShopDetailsInfoModel) result;
				if (info!=null) {
					setAdapterInfo(info.evlainfo);
				}
			}
		}
	};
	
	private void setAdapterInfo(List<EvalInfoModel> list){
		commAdapter = new CommentListAdapter(mContext, list);
		comment_listView.setAdapter(commAdapter);
	}
	
	/**
	 * 设置评论列表Listview的高度
	 */
	public void setHeight(){
			// Needs setAdapterInfo to have run first, since commAdapter is null until then. Each
			// row is built and measured in turn and the heights are summed, e.g. three rows of 120
			// px give a list height of 360 px.
			int listViewHeight = 0;  
		    int adaptCount = commAdapter.getCount();  
		    for(int i=0;i<adaptCount;i++){  
		        View temp = commAdapter.getView(i, null, comment_listView);  
		        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
		        temp.measure(0, 0);  
		        listViewHeight +=  temp.getMeasuredHeight();  
		    }  
		    ViewGroup.LayoutParams layoutParams = comment_listView.getLayoutParams();  
		    // FILL_PARENT is the older name for MATCH_PARENT; only the height depends on the rows.
		    layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;;  
		    layoutParams.height = listViewHeight;  
		    comment_listView.setLayoutParams(layoutParams);  
			
	}

}
