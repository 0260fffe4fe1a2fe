/*
 * Shows the user's orders in three top tabs (in progress, finished, closed), with the in-progress
 * tab split into four sub-status buttons, and loads more pages as the user scrolls. Each click
 * sets flagnum (the tab) and flag (the sub-status), sets pagebean to page 1 and starts a
 * GetOrderAdminTask with user id, keyword, tab code and sub-status code. MyOrderUiChange2 handles
 * plain first pages, MyOrderUiChange handles searches, and MyOrderUiChange3 appends later pages to
 * orderAllList2. Because of this, flagnum, flag, soukey and orderAllList2 must always describe the
 * list on screen. The ListView is stretched to its full content height inside the scroll view, and
 * that view's bottom event triggers paging.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.OrderAdminListAdapter;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.OrderAdminModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetOrderAdminTask;
import com.ixviren.juhuishops.brokenline.OrderFloatViewService;

import java.util.List;

/**
 * 商务订单-物流
 */
public class OrderAdminActivity extends Activity{
		
	private int biaoshi = 0;//订单 通知 系统选择代码
	/**
	 * These page numbers all start at 1 and are never reassigned here, so every tab click or
	 * search asks for page 1; only the pagebord counters below advance.
	 */
	private int pagenum = 1;
	private int runum = 1;
	private int end = 1;
	private int close = 1;
	private int anum = 1;
	private int bnum = 1;
	private int cnum = 1;
	private int dnum = 1;
	private int sounum = 1;
	/**
	 * Set to 1 by the first search and never cleared here; it only decides whether MyOrderUiChange
	 * hides the keyboard.
	 */
	private int sousuo = 0;
	/**
	 * Keyword that onBottom sends with each next-page request: the last successful search text, or
	 * "" after a plain tab load.
	 */
	private String soukey = "";
	/**
	 * One PageBean is shared by every request; its current page is set just before each execute.
	 */
	private PageBean pagebean;
	private Context mContext;
	private TextView order_back;	//返回
	private TextView order_admin_btn_search;	//搜索
	private TextView order_running; //进行中
	private TextView order_end;		//已完成
	private TextView order_close;	//已关闭
	private TextView order_carshop;	//待处理
	private TextView order_payment;	//已签收
	private TextView order_delivered;	//已发货
	private TextView order_refund;		//退换货
	private ListView order_admin_list;
	private EditText order_admin_shopname;	//搜索内容
	private OrderAdminListAdapter orderAdapter;
	/**
	 * Holds the last non-empty search result; after such a search orderAllList2 names the same
	 * list object.
	 */
	private List<OrderAdminModel> orderAllList;
	/**
	 * The list currently shown, and the one MyOrderUiChange3 appends further pages to.
	 */
	private List<OrderAdminModel> orderAllList2;
	
	/**
	 * Tab code sent as the third request argument: 1 in progress, 2 finished, 3 closed; 0 only
	 * before initView runs.
	 */
	private int flagnum = 0;
	private int flag = 0;	//0未选择，1待处理，2已签收，3已发货，4退换货，5已完成，6已关闭
	/**
	 * Read once in onCreate and sent as the first argument of every request.
	 */
	private String Userid;
	private ImageView bedad_img1;
	private ImageView bedad_img2;
	private ImageView bedad_img3;
	
	
	private LinearLayout order_admin_linerlayout;
	
	/**
	 * Shared by all three callbacks: each preUiChange replaces the reference, and lateUiChange
	 * dismisses whatever the field holds at that moment.
	 */
	private CustomProgressDialog progress;
	/**
	 * Static so OrdersmoartIntoUp can reach it without an instance; it holds the view of the most
	 * recently created activity.
	 */
	private static BorderScrollView order_admin_bordersceolview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_admin_main);
		mContext = this;
		// MyApplication.user must be set before this screen opens, or this dereference throws a
		// NullPointerException.
		Userid = MyApplication.user.User_id;
		initView();
	}
	
	private  void initView(){
		//配置界面元素
		order_admin_linerlayout = (LinearLayout) findViewById(R.id.order_admin_linerlayout);
		order_admin_bordersceolview = (BorderScrollView) findViewById(R.id.order_admin_bordersceolview);
		
		order_admin_shopname = (EditText) findViewById(R.id.order_admin_shopname);
		order_back = (TextView) findViewById(R.id.order_back);
		order_admin_btn_search = (TextView) findViewById(R.id.order_admin_btn_search);
		order_running = (TextView) findViewById(R.id.order_running);
		order_end = (TextView) findViewById(R.id.order_end);
		order_close = (TextView) findViewById(R.id.order_close);
		order_carshop = (TextView) findViewById(R.id.order_carshop);
		order_payment = (TextView) findViewById(R.id.order_payment);
		order_delivered = (TextView) findViewById(R.id.order_delivered);
		order_refund = (TextView) findViewById(R.id.order_refund);
		order_admin_list = (ListView) findViewById(R.id.order_admin_list);
		bedad_img1 = (ImageView) findViewById(R.id.bedad_img1);
		bedad_img2 = (ImageView) findViewById(R.id.bedad_img2);
		bedad_img3 = (ImageView) findViewById(R.id.bedad_img3);
		//缺省
		order_running.setOnClickListener(myOrderOnclickListener);
		order_back.setOnClickListener(myOrderOnclickListener);
		order_admin_btn_search.setOnClickListener(myOrderOnclickListener);
		order_end.setOnClickListener(myOrderOnclickListener);
		order_close.setOnClickListener(myOrderOnclickListener);
		order_carshop.setOnClickListener(myOrderOnclickListener);
		order_payment.setOnClickListener(myOrderOnclickListener);
		order_delivered.setOnClickListener(myOrderOnclickListener);
		order_refund.setOnClickListener(myOrderOnclickListener);
		
		order_admin_bordersceolview.setOnBorderListener(MyBoderClickListener);
		
		//缺省值
		order_running.setTextColor(getResources().getColor(R.color.text_color_green));
		// The start state matches the in-progress tab with sub-status 2: flag 2, flagnum 1, page
		// 1, so the first request is (Userid, "", "1", "2").
		pagebean = new PageBean();
		pagebean.setCurrent(pagenum);
		
		order_admin_linerlayout.setVisibility(View.VISIBLE);
		flag = 2;
		flagnum=1;
		
		//执行异步任务 查询数据
		new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","1","2");
	}
	/**
	 * 搜索时 隐藏键盘
	 */
	private void hintKb() {
		// toggleSoftInput flips the keyboard's state, and is only called when the input method
		// manager reports itself active.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		if (imm.isActive()) {
			imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private View.OnClickListener myOrderOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_back:		//点击返回
				OrderAdminActivity.this.finish();
				break;
			case R.id.order_admin_btn_search:			//点击搜索
				// Every search starts again from page 1; sousuo is set even when the text turns
				// out to be empty and no request is sent.
				pagebean.setCurrent(sounum);
				sousuo = 1;
				if(AppUtil.isNotEmpty(order_admin_shopname.getText().toString())){
					String soumsg = order_admin_shopname.getText().toString();
					// flagnum becomes the tab code and, on the in-progress tab, flag becomes the
					// sub-status code; flag 4 is the last case and falls to the else branch.
					if(flagnum==1){
						if(flag==1){
							new GetOrderAdminTask(MyOrderUiChange,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"1","1");
						}else if(flag==2){
							new GetOrderAdminTask(MyOrderUiChange,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"1","2");
						}else if(flag==3){
							new GetOrderAdminTask(MyOrderUiChange,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"1","3");
						}else{
							new GetOrderAdminTask(MyOrderUiChange,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"1","4");
						}
					}else if(flagnum==2){
						new GetOrderAdminTask(MyOrderUiChange,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"2","");
					}else if(flagnum==3){
						new GetOrderAdminTask(MyOrderUiChange,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"3","");
					}else{
						new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,soumsg,"","");
					}
				}else{
					AppUtil.showLongMessage(mContext, "搜索内容不能为空！");
				}
				break;
			case R.id.order_running:	//点击进行中
				// Highlights this tab and resets the sub-status buttons so that sub-status 2 shows
				// as selected, matching the flag of 2 set below.
				order_running.setTextColor(getResources().getColor(R.color.text_color_green));
				bedad_img1.setVisibility(View.VISIBLE);
				bedad_img2.setVisibility(View.GONE);
				bedad_img3.setVisibility(View.GONE);	
				order_end.setTextColor(Color.BLACK);
				order_close.setTextColor(Color.BLACK);
				order_admin_linerlayout.setVisibility(View.VISIBLE);
				order_carshop.setBackgroundResource(R.drawable.order_carshop);
				order_payment.setBackgroundResource(R.drawable.order_payment_ok);
				order_delivered.setBackgroundResource(R.drawable.order_feiji);
				order_refund.setBackgroundResource(R.drawable.order_refund);
				flag = 2;
				//清除上一个列表数据
				if(orderAllList2!=null){
					orderAllList2.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				if(orderAllList!=null){
					orderAllList.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				flagnum = 1;
				pagebean.setCurrent(runum);
				
				try {
					new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","1","2");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.order_end:	//点击已完成
				order_running.setTextColor(Color.BLACK);
				bedad_img1.setVisibility(View.GONE);
				order_end.setTextColor(getResources().getColor(R.color.text_color_green));
				bedad_img2.setVisibility(View.VISIBLE);
				order_close.setTextColor(Color.BLACK);
				bedad_img3.setVisibility(View.GONE);
				// The sub-status row is hidden on the finished and closed tabs, so sub-status
				// clicks can only arrive while flagnum is 1.
				order_admin_linerlayout.setVisibility(View.GONE);
				//清除上一个列表数据
				if(orderAllList2!=null){
					orderAllList2.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				if(orderAllList!=null){
					orderAllList.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				// Finished and closed tabs send an empty sub-status code; flag 5 and 6 are only
				// passed to the adapter and the detail screen.
				flag = 5;
				flagnum=2;
				pagebean.setCurrent(end);
				try {
					new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","2","");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.order_close:	//点击已关闭
				order_running.setTextColor(Color.BLACK);
				bedad_img1.setVisibility(View.GONE);
				order_end.setTextColor(Color.BLACK);
				bedad_img2.setVisibility(View.GONE);
				order_close.setTextColor(getResources().getColor(R.color.text_color_green));
				bedad_img3.setVisibility(View.VISIBLE);
				order_admin_linerlayout.setVisibility(View.GONE);
				//清除上一个列表数据
				if(orderAllList2!=null){
					orderAllList2.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				if(orderAllList!=null){
					orderAllList.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				flag = 6;
				flagnum=3;
				pagebean.setCurrent(close);
				try {
					new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","3","");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.order_carshop:	//点击待处理
				getOrderCarshop();		//待处理
				break;
			case R.id.order_payment:	//点击已签收
				// Leaves flagnum and the tab colours alone because these buttons are only visible
				// on the in-progress tab.
				order_carshop.setBackgroundResource(R.drawable.order_carshop);
				order_payment.setBackgroundResource(R.drawable.order_payment_ok);
				order_delivered.setBackgroundResource(R.drawable.order_feiji);
				order_refund.setBackgroundResource(R.drawable.order_refund);
				biaoshi = 1;
				// The current adapter is told the new sub-status before the reload;
				// MyOrderUiChange2 applies flag again to the adapter it builds.
				if(orderAdapter!=null)
					orderAdapter.isflag2(mContext,2);
				//清除上一个列表数据
				if(orderAllList2!=null){
					orderAllList2.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				if(orderAllList!=null){
					orderAllList.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				flag = 2;
				
				pagebean.setCurrent(bnum);
				try {
					new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","1","2");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.order_delivered:	//点击已发货
				order_carshop.setBackgroundResource(R.drawable.order_carshop);
				order_payment.setBackgroundResource(R.drawable.order_payment);
				order_delivered.setBackgroundResource(R.drawable.order_feiji_ok);
				order_refund.setBackgroundResource(R.drawable.order_refund);
				biaoshi = 2;
				if(orderAdapter!=null)
					orderAdapter.isflag2(mContext,3);
				//清除上一个列表数据
				if(orderAllList2!=null){
					orderAllList2.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				if(orderAllList!=null){
					orderAllList.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				flag = 3;
				pagebean.setCurrent(cnum);
				try {
					new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","1","3");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.order_refund:		//点击退换货
				order_carshop.setBackgroundResource(R.drawable.order_carshop);
				order_payment.setBackgroundResource(R.drawable.order_payment);
				order_delivered.setBackgroundResource(R.drawable.order_feiji);
				order_refund.setBackgroundResource(R.drawable.order_refund_ok);
				biaoshi = 3;
				if(orderAdapter!=null)
					orderAdapter.isflag2(mContext,4);
				//清除上一个列表数据
				if(orderAllList2!=null){
					orderAllList2.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				if(orderAllList!=null){
					orderAllList.clear();
					order_admin_list.setBackgroundResource(R.color.bg);
				}
				flag = 4;
				pagebean.setCurrent(dnum);
				try {
					new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","1","4");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	//底部滑动事件
	BorderScrollView.OnBorderListener MyBoderClickListener = new BorderScrollView.OnBorderListener() {
		@Override
		public void onTop() {
		}
		
		@Override
		public void onBottom() {
			// The page counter is raised before the request, so the first scroll to the bottom
			// after a fresh list asks for page 2 and the next for page 3. It is raised even if the
			// page comes back empty. Passing soukey keeps a search filter while paging. Nothing is
			// fetched when flagnum is not 1, 2 or 3.
			if(flagnum==1){
				if(flag==1){	//待处理
					// Each sub-status keeps its own page counter, so paging one list does not move
					// another; the counters are reset whenever a first page is shown.
					pagebord1 += 1;
					pagebean.setCurrent(pagebord1);
					new GetOrderAdminTask(MyOrderUiChange3,new OrderInfoApi(mContext),pagebean).execute(Userid,soukey,"1","1");
				}else if(flag==2){	//已签收
					pagebord2 +=1;
					pagebean.setCurrent(pagebord2);
					new GetOrderAdminTask(MyOrderUiChange3,new OrderInfoApi(mContext),pagebean).execute(Userid,soukey,"1","2");
				}else if(flag==3){	//已发货
					pagebord3 += 1;
					pagebean.setCurrent(pagebord3);
					new GetOrderAdminTask(MyOrderUiChange3,new OrderInfoApi(mContext),pagebean).execute(Userid,soukey,"1","3");
				}else{	//退换货
					pagebord4 += 1;
					pagebean.setCurrent(pagebord4);
					new GetOrderAdminTask(MyOrderUiChange3,new OrderInfoApi(mContext),pagebean).execute(Userid,soukey,"1","4");
				}
			}else if(flagnum==2){
				pagebord5 += 1;
				pagebean.setCurrent(pagebord5);
				new GetOrderAdminTask(MyOrderUiChange3,new OrderInfoApi(mContext),pagebean).execute(Userid,soukey,"2","");
			}else if(flagnum==3){
				pagebord6 += 1;
				pagebean.setCurrent(pagebord6);
				new GetOrderAdminTask(MyOrderUiChange3,new OrderInfoApi(mContext),pagebean).execute(Userid,soukey,"3","");
			}
		}
	};
	
	/**
	 * Next-page counters used only by onBottom, one per list; they go back to 1 whenever a first
	 * page is shown.
	 */
	private int pagebord1 = 1;	//待处理
	private int pagebord2 = 1;	//已签收
	private int pagebord3 = 1;	//已发货
	private int pagebord4 = 1;	//退换货
	private int pagebord5 = 1;
	private int pagebord6 = 1;
	
	/**
	 * Called by MyOrderUiChange and MyOrderUiChange2 whenever a first page arrives, so the next
	 * onBottom requests page 2.
	 */
	private void resetPagebord(){
		pagebord1 = pagebord2 = pagebord3 = pagebord4 = pagebord5 = pagebord6 = 1;
	}
	
	private BaseTask.UiChange MyOrderUiChange = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null)
				progress.dismiss();
			if(result!=null){
				// Only a non-empty search result replaces the shown list. A null or empty result
				// leaves the old list, the counters and the typed keyword as they were.
				orderAllList = (List<OrderAdminModel>) result;
				if(orderAllList.size()>0){
					initAdapter(orderAllList);
					// Sharing the object lets MyOrderUiChange3 append later search pages onto the
					// list being shown.
					orderAllList2 = orderAllList;
					resetPagebord();
					// The keyword is saved before the box is emptied, because onBottom needs it
					// afterwards.
					soukey = order_admin_shopname.getText().toString();
					order_admin_shopname.setText("");
					if(sousuo==1){
						hintKb();
					}
				}
			}
		}
	};
	//正在进行中查询回调
	private BaseTask.UiChange MyOrderUiChange2 = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null)
				progress.dismiss();
			// Counters and keyword are reset even for a null or empty result, so later paging on
			// this tab is unfiltered and starts again at page 2.
			resetPagebord();
			soukey = "";
			try {
				if(result !=null){
					orderAllList2 =  (List<OrderAdminModel>) result;
					if(orderAllList2.size()>0){
						initAdapter(orderAllList2);
						// flag is applied again because initAdapter has just replaced the adapter
						// that received the earlier isflag2 call.
						orderAdapter.isflag2(mContext,flag);
					}else{
						// For an empty page the current adapter is refreshed instead of a new one
						// being built; the click handler has already emptied the lists.
						orderAdapter.notifyDataSetChanged();
					}
				}else{
					if(orderAdapter!=null){
						orderAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Used both by the pending button and after a detail screen returns result 10. It changes flag
	 * but not flagnum, which stays 1 as only the in-progress tab shows these buttons.
	 */
	public void getOrderCarshop(){
		order_carshop.setBackgroundResource(R.drawable.order_carshop_ok);
		order_payment.setBackgroundResource(R.drawable.order_payment);
		order_delivered.setBackgroundResource(R.drawable.order_feiji);
		order_refund.setBackgroundResource(R.drawable.order_refund);
		if(orderAdapter!=null)
			orderAdapter.isflag2(mContext,1);
		//清除上一个列表数据
		if(orderAllList2!=null){
			orderAllList2.clear();
			order_admin_list.setBackgroundResource(R.color.bg);
		}
		if(orderAllList!=null){
			orderAllList.clear();
			order_admin_list.setBackgroundResource(R.color.bg);
		}
		flag = 1;
		// anum is always 1, so this reload starts at the first page.
		pagebean.setCurrent(anum);
		try {
			new GetOrderAdminTask(MyOrderUiChange2,new OrderInfoApi(mContext),pagebean).execute(Userid,"","1","1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private BaseTask.UiChange MyOrderUiChange3 = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null)
				progress.dismiss();
			if(result!=null){
				
				// A next page from onBottom; its rows are added after those already shown.
				List<OrderAdminModel> orderAllList4 = (List<OrderAdminModel>) result;
				if(orderAllList4.size()>0){
					for (int i = 0; i < orderAllList4.size(); i++) {
						// Relies on orderAllList2 having been filled by an earlier
						// MyOrderUiChange2 or search result for the same tab.
						orderAllList2.add(orderAllList4.get(i));
					}
					// The adapter is rebuilt over the whole list, and setHeight then measures
					// every row again. With 30 rows accumulated, all 30 are measured on each
					// append.
					initAdapter(orderAllList2);
					orderAdapter.isflag2(mContext,flag);
				}
			}
		}
	};
	
	
	private void initAdapter(List<OrderAdminModel> list){
		// A new adapter and listener are made on each call; the listener reads flag when the row
		// is clicked, not when the list was bound.
		orderAdapter = new OrderAdminListAdapter(mContext,list);
		order_admin_list.setAdapter(orderAdapter);
		order_admin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Return and exchange orders open the return screen. The amount comes from the
				// first entry of orderList, which must not be empty. orderId and OrderInNO both
				// carry ordm.id.
				if(flag==4){//退换货
					OrderAdminModel ordm = (OrderAdminModel) order_admin_list.getItemAtPosition(position);
					if(ordm != null){
						String money = ordm.orderList.get(0).real_price; //该订单内所有产品钱数
						startActivity(new Intent(mContext,RebackDetailActivity.class)
								.putExtra("money", money)
								.putExtra("orderId", ordm.id)
								.putExtra("OrderInNO", ordm.id));
					}
					
				}else{
					OrderAdminModel order = (OrderAdminModel) order_admin_list.getItemAtPosition(position);
					// Other orders open the details screen with request code 10, and flag is sent
					// as a string; onActivityResult checks for this code.
					startActivityForResult(new Intent(mContext,OrderDetailsActivity.class).putExtra("orderinfo", order).putExtra("flag", flag+"").putExtra("biaoshi", "order"),10);
				}
			}
		});
		//关键，动态设置ListView的高度
		setHeight();
	}
	
	public void setHeight(){
		// Each row is built with getView(i, null, list) and measured with measure(0, 0), an
		// unspecified size, and the heights are summed. For example, 5 rows of 200 px give a
		// height of 1000. Width -1 is MATCH_PARENT. orderAdapter must already be set when this
		// runs.
		int totalHeight = 0;
		int adaptCount = orderAdapter.getCount();
		for (int i = 0; i < adaptCount; i++) {
			View temp = orderAdapter.getView(i, null, order_admin_list);
			temp.measure(0, 0);
			totalHeight+=temp.getMeasuredHeight();
		}
		ViewGroup.LayoutParams layoutParams = order_admin_list.getLayoutParams();
		layoutParams.width = -1;
		layoutParams.height = totalHeight;
		order_admin_list.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A details screen that finishes with result 10 switches to the pending sub-status and
		// reloads its first page.
		if(requestCode ==10 && resultCode == 10){
			getOrderCarshop();
		}
	}
	/**
	 * Acts on the scroll view from the most recent onCreate; before any onCreate the static field
	 * is null and this call throws.
	 */
	public static void OrdersmoartIntoUp(){
		order_admin_bordersceolview.smoothScrollTo(0, 0);
	}
	
	
	@Override
	protected void onStart() {
		//启动浮动tab按钮
		Intent intent = new Intent(this, OrderFloatViewService.class);
		// The floating service runs only while this screen is visible: it is started in onStart
		// and stopped in onStop.
		startService(intent);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		//关闭浮动tab按钮
		Intent intent = new Intent(this, OrderFloatViewService.class);
		stopService(intent);
		super.onStop();
	}
	
	
}
