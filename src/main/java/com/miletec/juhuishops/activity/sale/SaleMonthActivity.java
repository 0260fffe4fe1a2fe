/*
 * Lists the daily sales lines for the logged-in user's shop. onCreate sets the page to 1, and
 * initView then starts GetShopSalesTask. uiChange dismisses the progress dialog, and when the
 * returned ShopSaleModel has entries, setAdapterView binds them to the ListView through
 * SaleMonthAdapter. Before binding, it drops the days whose sales_nums is the string "0".
 */
package com.miletec.juhuishops.activity.sale;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.SaleMonthAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopSaleModel;
import com.miletec.juhuishops.model.ShopSaleMothModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopSalesTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的销售明细
 * */
public class SaleMonthActivity extends Activity {
	private Context mContext;
	private TextView order_sale_month_back;//返回
	private CustomProgressDialog progress;
	
	private ListView sale_month_list;
	private SaleMonthAdapter saleAdapter;
	
	/**
	 * Paging state handed to GetShopSalesTask; only page 1 is requested here.
	 */
	private PageBean page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_month);
		mContext = this;
		page = new PageBean();
		page.setCurrent(1);
		initView();
	}

	private void getSaleMonth(){
		new GetShopSalesTask(uiChange, new ShopInfoApi(mContext), page).execute(new String[]{MyApplication.user.User_id});
	}
	
	private void initView() {
		order_sale_month_back = (TextView)findViewById(R.id.order_sale_month_back);
		sale_month_list = (ListView)findViewById(R.id.sale_month_list);
		order_sale_month_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		getSaleMonth();
	}
	private void setAdapterView(List<ShopSaleMothModel> list){
		List<ShopSaleMothModel> mylist = new ArrayList<ShopSaleMothModel>();
		// Only the exact string "0" is dropped, so null, "00" or " 0" stay in the list. The
		// original order is kept.
		for (int i = 0; i < list.size(); i++) {
			ShopSaleMothModel ssmm = list.get(i);
			if(!"0".equals(ssmm.sales_nums)){
				mylist.add(ssmm);
			}
		}
		// Logs the entry count before and after filtering.
		Log.i("mylistInfoMsg",  "原始的 >>>"+list.size());
		Log.i("mylistInfoMsg",  "转换后的 >>>"+mylist.size());
			
		saleAdapter = new SaleMonthAdapter(mContext, mylist);
		sale_month_list.setAdapter(saleAdapter);
	}
	
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			
			if(result!=null){
				ShopSaleModel ssim = (ShopSaleModel) result;
				// An empty list leaves the ListView without an adapter, so nothing is shown and
				// saleAdapter stays null.
				if(ssim.ssmList.size()>0){
					setAdapterView(ssim.ssmList);
				}
			}
		}
	};
	
	
	/**
	 * 这里实现动态设置 listView 的高度
	 * */
	public void setHeight() {
		// Measures every row with unconstrained specs and sums their heights, so the ListView is
		// tall enough to show all rows at once. Each row is inflated fresh with a null
		// convertView. saleAdapter must already be set, which means setAdapterView has run.
		int listViewHeight = 0;
		int adaptCount = saleAdapter.getCount();
		for (int i = 0; i < adaptCount; ++i) {
			View temp = saleAdapter.getView(i, null, sale_month_list);
			temp.measure(0, 0);
			listViewHeight += temp.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = sale_month_list.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = listViewHeight;
		sale_month_list.setLayoutParams(lp);
	}
}
