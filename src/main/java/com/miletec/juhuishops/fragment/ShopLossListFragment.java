/*
 * Shows a shop's loss records in two paged lists, a pending tab and an audit tab, each with its
 * own list, page counter, PageBean, adapter and scroll view. A fresh load asks ShopApplyLossTask
 * for page 1 with the current user's id and hands the rows to a replace callback. Reaching the
 * bottom of a scroll view asks for the next page and hands the rows to an append callback. The
 * pending tab loads when the view is built and on every click of its tab; the audit tab loads only
 * when clicked.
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
import com.miletec.juhuishops.activity.adapter.LossShopAdapter;
import com.miletec.juhuishops.activity.adapter.LossShopAuditAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopLossListModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.ShopApplyLossTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ShopLossListFragment extends Fragment implements View.OnClickListener {
	private RadioButton loss_tabbar_pending,loss_tabbar_audit;
	private MyListView loss_pending_list,loss_audit_list;
	private BorderScrollView loss_pending_scrollview,loss_audit_scrollview;
	private LossShopAdapter lossAdpater;
	private LossShopAuditAdapter auditAdapter;
	/**
	 * Rows shown in the pending list. A fresh load replaces this reference with the returned list,
	 * and later pages are appended to that same list object.
	 */
	private List<ShopLossListModel> listloss=new ArrayList<ShopLossListModel>();
	/**
	 * Rows shown in the audit list, replaced and appended the same way as listloss.
	 */
	private List<ShopLossListModel> listAudit=new ArrayList<ShopLossListModel>();
	private Context mContext;
	/**
	 * Paging request for the pending tab; a new one is made for each request rather than reused.
	 */
	private PageBean pagebean;
	private PageBean pagebean2;
	/**
	 * Shared by all four callbacks: each preUiChange stores a new dialog here and each
	 * lateUiChange dismisses whatever is stored at that moment.
	 */
	private CustomProgressDialog progress;
	private TextView shop_back;
	/**
	 * Page numbers start at 1 and go up as the user scrolls. Each tab reloads from page 1.
	 */
	private int pagenum=1;
	/**
	 * Page counter for the audit tab, kept apart from pagenum so each tab steps through its own
	 * pages.
	 */
	private int pagenum2=1;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated without a parent; the fragment framework attaches the returned view. initView
		// reads its children from the view field, so this must run first.
		view = inflater.inflate(R.layout.activity_shop_loss, null);
		// Set before initView because select builds ShopInfoApi from it, and the adapters and
		// dialogs use it later.
		mContext=getActivity();
		initView();
		return view;
	}
	
	public void initView(){
		shop_back = (TextView) view.findViewById(R.id.shop_back);
		shop_back.setOnClickListener(this);
		loss_pending_list=(MyListView) view.findViewById(R.id.loss_pending_list); 
		loss_audit_list=(MyListView) view.findViewById(R.id.loss_audit_list); 
		loss_pending_scrollview=(BorderScrollView) view.findViewById(R.id.loss_pending_scrollview);
		loss_audit_scrollview=(BorderScrollView) view.findViewById(R.id.loss_audit_scrollview);
		loss_tabbar_pending=(RadioButton) view.findViewById(R.id.loss_tabbar_pending);
		loss_tabbar_pending.setOnClickListener(this);
		loss_tabbar_audit=(RadioButton) view.findViewById(R.id.loss_tabbar_audit);
		loss_tabbar_audit.setOnClickListener(this);
		// Checking the pending tab in code does not fire its click listener, so the first pending
		// load is started explicitly by select below.
		loss_tabbar_pending.setChecked(true);
		loss_pending_scrollview.setOnBorderListener(MyPendingOnBorderListener);
		loss_audit_scrollview.setOnBorderListener(MyAuditOnBorderListener);
		select();
	}
	
	/**
	 * Starts a fresh pending load from page 1 and routes the rows to shopUiChange, which replaces
	 * the pending list.
	 */
	public void select(){
		pagebean=new PageBean();
		pagenum=1;
		pagebean.setCurrent(pagenum);
		// Needs MyApplication.user to be set, since its User_id is read here.
		new ShopApplyLossTask(shopUiChange,new ShopInfoApi(mContext),pagebean).execute(new String[]{MyApplication.user.User_id});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.shop_back:
			getActivity().onBackPressed();
			break;
		case R.id.loss_tabbar_pending:
			loss_pending_scrollview.setVisibility(View.VISIBLE);
			loss_audit_scrollview.setVisibility(View.GONE);
			select();
			break;
		case R.id.loss_tabbar_audit:
			loss_pending_scrollview.setVisibility(View.GONE);
			loss_audit_scrollview.setVisibility(View.VISIBLE);
			// Mirrors select for the audit tab: its counter goes back to 1 and the rows go to
			// shopAuditUiChange.
			pagebean2=new PageBean();
			pagenum2=1;
			pagebean2.setCurrent(pagenum2);
			new ShopApplyLossTask(shopAuditUiChange,new ShopInfoApi(mContext),pagebean2).execute(new String[]{MyApplication.user.User_id});
			break;
		}
		
	}
	
	/**
	 * Handles a fresh pending load. A non-empty list replaces listloss and gets a new adapter; an
	 * empty or null result only refreshes the old adapter, so earlier rows stay on screen.
	 */
	BaseTask.UiChange shopUiChange=new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(result!=null){
				listloss=(List<ShopLossListModel>) result;
				if(listloss.size()>0){
					addAdapter(listloss);
				}else{
					// For example, clicking the pending tab again when the server now returns no
					// rows leaves the earlier rows visible while pagenum is already back at 1.
					if(lossAdpater!=null){
						lossAdpater.notifyDataSetChanged();
					}
				}
			}else{
				if(lossAdpater!=null){
					lossAdpater.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * Builds a new adapter over the given list each time, both for fresh loads and after each
	 * appended page.
	 */
	public void addAdapter(List<ShopLossListModel> list){
		lossAdpater=new LossShopAdapter(mContext, list);
		loss_pending_list.setAdapter(lossAdpater);
		lossAdpater.notifyDataSetChanged();
	}
	
	/**
	 * Audit-tab twin of shopUiChange, working on listAudit and auditAdapter.
	 */
	BaseTask.UiChange shopAuditUiChange=new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(result!=null){
				listAudit=(List<ShopLossListModel>) result;
				if(listAudit.size()>0){
					addAuditAdapter(listAudit);
				}else{
					if(auditAdapter!=null){
						auditAdapter.notifyDataSetChanged();
					}
				}
			}else{
				if(auditAdapter!=null){
					auditAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * Handles a next pending page. Only a non-empty result changes anything; an empty or null
	 * result leaves listloss and the adapter as they were.
	 */
	BaseTask.UiChange addshopUiChange = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(result!=null){
				List<ShopLossListModel> listlossShop=(List<ShopLossListModel>) result;
				if(listlossShop.size()>0){
					for(int i=0;i<listlossShop.size();i++){
						// listloss holds the rows loaded so far; the new page is appended after
						// them.
						listloss.add(listlossShop.get(i));
					}
					// With 10 rows already loaded and 10 new ones, listloss now holds 20 and the
					// new adapter shows all 20.
					addAdapter(listloss);
				}
			}
		}
	};
	/**
	 * Audit-tab twin of addshopUiChange, appending to listAudit.
	 */
	BaseTask.UiChange addshopAuditUiChange = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if(result!=null){
				List<ShopLossListModel> listAuditShop=(List<ShopLossListModel>) result;
				if(listAuditShop.size()>0){
					for(int i=0;i<listAuditShop.size();i++){
						listAudit.add(listAuditShop.get(i));
					}
					addAuditAdapter(listAudit);
				}
			}
		}
	};
	
	public void addAuditAdapter(List<ShopLossListModel> list){
		auditAdapter=new LossShopAuditAdapter(mContext, list);
		loss_audit_list.setAdapter(auditAdapter);
		auditAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Scrolling to the top does nothing; scrolling to the bottom of the pending view requests the
	 * next page and appends it through addshopUiChange.
	 */
	BorderScrollView.OnBorderListener MyPendingOnBorderListener = new BorderScrollView.OnBorderListener(){
		@Override
		public void onTop() {}

		@Override
		public void onBottom() {
			pagebean=new PageBean();
			// The page number is raised before the request and only reset by a fresh load. An empty
			// or failed page still advances it, so the next scroll asks for the page after that.
			pagenum+=1;
			pagebean.setCurrent(pagenum);
			new ShopApplyLossTask(addshopUiChange,new ShopInfoApi(mContext),pagebean).execute(new String[]{MyApplication.user.User_id});
		}
	};
	BorderScrollView.OnBorderListener MyAuditOnBorderListener = new BorderScrollView.OnBorderListener(){
		@Override
		public void onTop() {}

		@Override
		public void onBottom() {
			// Same stepping as the pending tab: after the first audit load at page 1, the first
			// scroll to the bottom asks for page 2, the next for page 3.
			pagebean2=new PageBean();
			pagenum2+=1;
			pagebean2.setCurrent(pagenum2);
			new ShopApplyLossTask(addshopAuditUiChange,new ShopInfoApi(mContext),pagebean2).execute(new String[]{MyApplication.user.User_id});
		}
	};
}
