/*
 * Shows the current user's transfer orders in two paged lists behind two radio tabs: request type
 * "1" (outbound) and type "2" (inbound). Each list sits in its own BorderScrollView, and a tab
 * click shows that list's scroll view and hides the other. Choosing a tab resets that list's page
 * counter to 1 and fetches the first page, and the result replaces the list. Reaching the bottom
 * of a scroll view fetches the next page, and the result is appended. Every request runs
 * TransferGoodsListTask with the user id, the type and a fresh PageBean. Four UiChange callbacks
 * (replace and append for each list) rebuild the list's adapter and share one progress dialog
 * field.
 */
package com.miletec.juhuishops.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.AllotAuditAdapter;
import com.miletec.juhuishops.activity.adapter.AllotPendingAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopLossListModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.TransferGoodsListTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ShopAllotListFragment extends Fragment implements View.OnClickListener {

	private Context mContext;

	private TextView shop_back;
	private RadioButton allot_tabbar_pending;
	private RadioButton allot_tabbar_audit;
	private View view;
	//调拨单待出库列表
	private MyListView allot_pending_list;
	//调拨单待入库列表
	private MyListView allot_audit_list;
	//调拨单待出库滚动加载
	private BorderScrollView shop_pending_scrollview;
	//调拨单待入库滚动加载
	private BorderScrollView shop_audit_scrollview;
	/**
	 * Replaced by shopUiChange on each reload and appended to by addshopUiChange, so appends go
	 * into whatever list object the last reload returned.
	 */
	private List<ShopLossListModel> listloss = new ArrayList<ShopLossListModel>();
	private List<ShopLossListModel> listAudit = new ArrayList<ShopLossListModel>();
	private AllotAuditAdapter auditAdapter;
	private AllotPendingAdapter pendingAdpater;
	/**
	 * Shared by all four callbacks; each request's preUiChange stores its dialog here, and
	 * lateUiChange dismisses the one currently stored.
	 */
	private CustomProgressDialog progress;
	/**
	 * Recreated for every request; only its current page number is set here.
	 */
	private PageBean pagebean;
	private PageBean pagebean2;
	/**
	 * Page numbers start at 1. Each one goes up on a bottom scroll of its list and returns to 1
	 * when its tab reloads.
	 */
	private int pagenum = 1;
	private int pagenum2 = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_shop_allot, null);
		// mContext must be set before initView, because select() builds its request with it.
		mContext = getActivity();
		initView();		
		return view;
	}

	public void initView() {
		shop_back = (TextView) view.findViewById(R.id.shop_back);				//初始化-退出
		shop_back.setOnClickListener(this);
	
		allot_pending_list = (MyListView) view.findViewById(R.id.allot_pending_list);
		allot_audit_list = (MyListView) view.findViewById(R.id.allot_audit_list);
		shop_pending_scrollview = (BorderScrollView) view.findViewById(R.id.shop_pending_scrollview);
		shop_audit_scrollview = (BorderScrollView) view.findViewById(R.id.shop_audit_scrollview);
		
		allot_tabbar_pending = (RadioButton) view.findViewById(R.id.allot_tabbar_pending);
		allot_tabbar_pending.setOnClickListener(this);
		allot_tabbar_audit = (RadioButton) view.findViewById(R.id.allot_tabbar_audit);
		allot_tabbar_audit.setOnClickListener(this);
		// setChecked does not fire the click listener, so the first outbound load comes from the
		// select() call below. The inbound list stays empty until its tab is clicked.
		allot_tabbar_pending.setChecked(true);
		
		shop_pending_scrollview.setOnBorderListener(MyPendingOnBorderListener);
		shop_audit_scrollview.setOnBorderListener(MyAuditOnBorderListener);
		
		//调拨单列表
		select();
	}

	
	//出库滑动实现加载更多
	BorderScrollView.OnBorderListener MyPendingOnBorderListener = new BorderScrollView.OnBorderListener(){
		@Override
		public void onBottom() {
			// Example: after select() pagenum is 1, so the first bottom scroll asks for page 2 and
			// the next one asks for page 3. The counter goes up before the request is sent.
			pagebean = new PageBean();
			pagenum+=1;
			pagebean.setCurrent(pagenum);
			// Same arguments as select(): the user id and type "1", so the next page belongs to
			// the outbound list.
			new TransferGoodsListTask(addshopUiChange, new ShopInfoApi(mContext),pagebean).execute(new String[] {MyApplication.user.User_id,"1"});
		}

		@Override
		public void onTop() {
				
		}
		
	};
	BaseTask.UiChange addshopUiChange = new BaseTask.UiChange() {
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
				// Unchecked cast: the task must return a List of ShopLossListModel, and any other
				// non-null type throws ClassCastException.
				List<ShopLossListModel> listlossShop = (List<ShopLossListModel>)result;
				// An empty page leaves listloss and the adapter untouched. A non-empty page is
				// appended, for example 10 loaded plus 10 new gives 20, and the adapter is rebuilt
				// over the whole list.
				if(listlossShop.size() >0){
					for (int i = 0; i < listlossShop.size(); i++) {
						listloss.add(listlossShop.get(i));
					}
					addAdapter(listloss);
				}
			}
		}
	};
	//审核滑动实现加载更多
	BorderScrollView.OnBorderListener MyAuditOnBorderListener = new BorderScrollView.OnBorderListener(){
		@Override
		public void onBottom() {
			pagebean2 = new PageBean();
			pagenum2+=1;
			pagebean2.setCurrent(pagenum2);
			// Type "2" with pagenum2, matching the inbound tab's first-page request in onClick.
			new TransferGoodsListTask(addshopAuditUiChange, new ShopInfoApi(mContext), pagebean2).execute(new String[]{MyApplication.user.User_id,"2"});
		}
		@Override
		public void onTop() {
				
		}
	};
	//调拨单审核滚到页面调拨单请求方法
	BaseTask.UiChange addshopAuditUiChange = new BaseTask.UiChange() {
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
				// Appends onto listAudit, which stays an empty list until the first inbound load
				// sets it.
				List<ShopLossListModel> listAuditShop = (List<ShopLossListModel>)result;
				// As in the outbound case, an empty page changes nothing.
				if(listAuditShop.size() >0){
					for (int i = 0; i < listAuditShop.size(); i++) {
						listAudit.add(listAuditShop.get(i));
					}
					addAuditAdapter(listAudit);
				}
			}
		}
	};
	
	//调拨单待出库
	public void select() {
		// Starts again from page 1, and its result replaces listloss rather than adding to it.
		pagenum = 1;
		pagebean = new PageBean();
		pagebean.setCurrent(pagenum);
		new TransferGoodsListTask(shopUiChange, new ShopInfoApi(mContext),pagebean).execute(new String[] {MyApplication.user.User_id,"1"});
	}    
    
	BaseTask.UiChange shopUiChange = new BaseTask.UiChange() {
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
				// The returned list object replaces the old one, so later bottom-scroll pages are
				// appended to it.
				listloss = (List<ShopLossListModel>)result;
				if(listloss.size()>0){
					addAdapter(listloss);					
				}else{
					// On an empty or null result no new adapter is bound; the adapter already
					// bound, if any, is only notified.
					if(pendingAdpater != null){
						pendingAdpater.notifyDataSetChanged();
					}
				}
			}else{
				if(pendingAdpater != null){
					pendingAdpater.notifyDataSetChanged();
				}
			}
		}
	};
	
	//调拨单待入库
	BaseTask.UiChange shopAuditUiChange = new BaseTask.UiChange() {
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
				// The returned list replaces listAudit, and addshopAuditUiChange appends later
				// pages to it.
				listAudit = (List<ShopLossListModel>)result;
				if(listAudit.size()>0){
					addAuditAdapter(listAudit);					
				}else{
					//刷新adpter
					if(auditAdapter != null){
						auditAdapter.notifyDataSetChanged();
					}
				}
			}else{
				//刷新adpter
				if(auditAdapter != null){
					auditAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * A new adapter is created on every call and bound to the list it is given, so the shown rows
	 * follow whichever list object the caller passes.
	 */
	public void addAdapter(List<ShopLossListModel> list){
		pendingAdpater = new AllotPendingAdapter(mContext,list);
		allot_pending_list.setAdapter(pendingAdpater);
		pendingAdpater.notifyDataSetChanged();
	}
	/**
	 * Same pattern as addAdapter, for the inbound list.
	 */
	public void addAuditAdapter(List<ShopLossListModel> list){ 
		auditAdapter = new AllotAuditAdapter(mContext ,list);
		allot_audit_list.setAdapter(auditAdapter);
		auditAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_back:
			// Closes the host activity, not just this fragment.
			getActivity().finish();
			break;
		case R.id.allot_tabbar_pending:
			// Only one scroll view is visible at a time, so only its bottom-scroll listener can
			// fire.
			shop_pending_scrollview.setVisibility(View.VISIBLE);
			shop_audit_scrollview.setVisibility(View.GONE);
			//重新加载待出库列表
			select();
			break;
		case R.id.allot_tabbar_audit:
			shop_pending_scrollview.setVisibility(View.GONE);
			shop_audit_scrollview.setVisibility(View.VISIBLE);
			// Built inline here, while the outbound tab goes through select(); both start from
			// page 1 and replace their list.
			pagebean2 = new PageBean();
			// The inbound list reloads from page 1.
			pagenum2 = 1;
			pagebean2.setCurrent(pagenum2);
			//已审核的调拨单列表
			new TransferGoodsListTask(shopAuditUiChange, new ShopInfoApi(mContext),pagebean2).execute(new String[] {MyApplication.user.User_id,"2" });
			break;
		default:
			break;
		}

	}
	
}
