/*
 * Shows the current user's three-level category tree in an expandable list. When the view is
 * created it starts a background count request keyed by the user id. The task's lateUiChange
 * callback keeps the three level lists, nests them into ParentEntity and ChildEntity objects by
 * matching parent ids in loadData, then binds them through ParentAdapter in initEList. The
 * fragment itself listens for group expansion and for the adapter's child click and long-click
 * callbacks. Expanding a group collapses every other group, so at most one stays open. Two header
 * rows open the same classification screen with different "fenlei" extras.
 */
package com.miletec.juhuishops.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.classification.ClassiFicationToActivity;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.expandableListView.SuperTreeViewAdapter;
import com.miletec.juhuishops.model.ClassficationCountModel;
import com.miletec.juhuishops.model.ClassficationOneModel;
import com.miletec.juhuishops.model.ClassficationThreedModel;
import com.miletec.juhuishops.model.ClassficationTwoModel;
import com.miletec.juhuishops.shop.adapter.ChildEntity;
import com.miletec.juhuishops.shop.adapter.ParentAdapter;
import com.miletec.juhuishops.shop.adapter.ParentEntity;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetClassFicationInfoCountTask;

import java.util.ArrayList;
import java.util.List;

public class ClassShopFragment extends Fragment implements ExpandableListView.OnGroupExpandListener, ParentAdapter.OnChildTreeViewClickListener, ParentAdapter.OnItemLongClickListener2{
	static final String TAG = "ClassShopFragment";
	private Context mContext;
	View view;
	private LinearLayout manage_class_to_xinjian;
	private LinearLayout fragment_class_layoutshop;
	private ExpandableListView class_shop_list;
	private CustomProgressDialog progress;
	/**
	 * The three level lists from the latest successful result, set together in lateUiChange.
	 */
	private List<ClassficationOneModel> onesuccess;
	private List<ClassficationTwoModel> twosuccess;
	private List<ClassficationThreedModel> threedsuccess;
	private ParentAdapter adapter;
	/**
	 * Rebuilt by loadData on each result; the adapter, onGroupExpand and the click callbacks index
	 * into it by position.
	 */
	private ArrayList<ParentEntity> parents ;
	private SuperTreeViewAdapter superAdapter;
	//快速弹出框
	private PopupWindow popuwindow;
	private View classShopView;
	private ImageView popu_classshop_bianji;
	private ImageView popu_classshop_fenlei;
	private ImageView popu_classshop_delete;
	//分类数量和类型
	private ClassficationCountModel success;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_class_shop, null);
		// mContext must be set before initView, because initView starts the count request, which
		// uses it.
		mContext = getActivity();
		initView();
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int widthPixels = dm.widthPixels; 
		int heightPixels = dm.heightPixels;
		return view;
	}
	/**
	 * Needs view to be inflated already; it starts the request before attaching the click
	 * listeners, and the list stays empty until the result arrives.
	 */
	public void initView() {
		manage_class_to_xinjian = (LinearLayout) view.findViewById(R.id.manage_class_to_xinjian);
		fragment_class_layoutshop = (LinearLayout) view.findViewById(R.id.fragment_class_layoutshop);
		class_shop_list = (ExpandableListView) view.findViewById(R.id.fragment_classhop_ExpandableListView);
		getClassFicationCountInfo();
		fragment_class_layoutshop.setOnClickListener(MyClassOnClickListener);
		manage_class_to_xinjian.setOnClickListener(MyClassOnClickListener);
	}
	/**
	 * Shared by both header rows and dispatched on the clicked view's id; each row opens
	 * ClassiFicationToActivity, and the only difference is the "fenlei" extra value.
	 */
	View.OnClickListener MyClassOnClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.fragment_class_layoutshop:
					//分类指导
					startActivity(new Intent(mContext,ClassiFicationToActivity.class).putExtra("fenlei", "fenleizhi"));
					break;
				case R.id.manage_class_to_xinjian:
					startActivity(new Intent(mContext,ClassiFicationToActivity.class).putExtra("fenlei", "xinjianfenlei"));
					break;
				default:
					break;
				}
			}
	};



	/**
	 * The user id is the only argument, so MyApplication.user must already be set when the view is
	 * created.
	 */
	private void getClassFicationCountInfo(){
		new GetClassFicationInfoCountTask(CFCUiChange2, new ShopInfoApi(mContext))
				.execute(new String[] {MyApplication.user.User_id});
	}
	/**
	 * preUiChange shows the progress dialog, and lateUiChange dismisses it before it looks at the
	 * result.
	 */
	BaseTask.UiChange CFCUiChange2 = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// isAdded() is needed because loadData calls getResources(), which throws if the
			// fragment is no longer attached to its activity.
			if (result != null && isAdded()) {
				success = (ClassficationCountModel) result;
				if (success !=null) {
					//一级分类
					onesuccess = success.classOneModel;
					//二级分类
					twosuccess = success.classTwoModels;
					//三级分类
					threedsuccess = success.classThreedModels;
					// loadData must run first, because initEList hands the freshly built parents
					// list to the adapter.
					loadData(success);
					initEList();
				}
			}
		}
	};

	/**
	 * Builds one ParentEntity per level-one model. Each level-two model goes under the level-one
	 * entry its parent_id names, and each level-three name under its own level-two entry.
	 */
	private void loadData(ClassficationCountModel lust) {
		// Example: level one {id "1"}, level two {id "5", parent_id "1"}, level three {parent_id
		// "5", name "X"} gives one ParentEntity with one ChildEntity whose child names are ["X"].
		parents = new ArrayList<ParentEntity>();
		for (int i = 0; i < lust.classOneModel.size(); i++) {
			ParentEntity parent = new ParentEntity();
			parent.setGroupName(lust.classOneModel.get(i).name);
			parent.setGroupColor(getResources().getColor(R.color.text_black_alpha2));
			ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
			for (int j = 0; j < lust.classTwoModels.size(); j++) {
				// A level-two entry whose parent_id matches no level-one id is dropped. If
				// level-one ids repeat, it appears under each match. A null level-one id throws
				// NullPointerException here.
				if (!lust.classOneModel.get(i).id.equals(lust.classTwoModels.get(j).parent_id)) continue;
				ChildEntity child = new ChildEntity();
				child.setGroupName(lust.classTwoModels.get(j).name);
				Log.i("personalInfoMsg", "childs>>>" + lust.classTwoModels.get(j).name);
				child.setGroupColor(getResources().getColor(R.color.text_black_alpha2));
				ArrayList<String> childNames = new ArrayList<String>();
				ArrayList<Integer> childColors = new ArrayList<Integer>();
				for (int k = 0; k < lust.classThreedModels.size(); k++) {
					// Every level-two entry scans the whole level-three list, so a level-two entry
					// with no matches gets an empty name list, not null.
					if (!lust.classTwoModels.get(j).id.equals(lust.classThreedModels.get(k).parent_id)) continue;
					childNames.add(lust.classThreedModels.get(k).name);
					childColors.add(getResources().getColor(R.color.text_black_alpha2));
				}
				child.setChildNames(childNames);
				childs.add(child);
			}
			parent.setChilds(childs);
			parents.add(parent);

		}


	}
	private void initEList(){
		// The expand listener is set before the adapter; onGroupExpand reads parents, which
		// loadData has already filled.
		class_shop_list.setOnGroupExpandListener(this);
		adapter = new ParentAdapter(mContext, parents);
		class_shop_list.setAdapter(adapter);
		class_shop_list.setGroupIndicator(mContext.getResources().getDrawable(R.drawable.icon_selector));
		//去除组间单线
		class_shop_list.setDividerHeight(0);
		if (class_shop_list != null) {
			AppUtil.setListViewHeightBasedOnChildren(class_shop_list);
		}

		// Both registrations point back at this fragment, so onClickPosition and onClickPosition2
		// receive the adapter's events.
		adapter.setOnChildTreeViewClickListener(this);
		adapter.OnItemLongClickListenerCheck(this);
	}



	@Override
	public void onClickPosition(int parentPosition, int groupPosition, int childPosition) {
		String string = parents.get(parentPosition).getChilds().get(groupPosition).getChildNames().get(childPosition).toString();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Example: with 3 groups, expanding group 1 collapses groups 0 and 2; collapsing a group
		// that is already collapsed changes nothing.
		int groupCount = parents.size();
		for (int i = 0; i < groupCount; i++) {
			if (i != groupPosition) {
				class_shop_list.collapseGroup(i);
			}
		}
	}

	@Override
	public void onClickPosition2(int parentPosition, int groupPosition,	int childPosition, View vc) {
	}



	//初始化快速菜单(区域外显示)
	private void initpopuwindow(final View vgin,final int position) {
		classShopView = LayoutInflater.from(mContext).inflate(R.layout.classshop_popuwindow, null);
		popu_classshop_bianji = (ImageView) classShopView.findViewById(R.id.popu_classshop_bianji);
		popu_classshop_fenlei = (ImageView) classShopView.findViewById(R.id.popu_classshop_fenlei);
		popu_classshop_delete = (ImageView) classShopView.findViewById(R.id.popu_classshop_delete);

		// 创建一个PopupWindow对象
		popuwindow = new PopupWindow(classShopView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景，才能监听到外部
		popuwindow.setBackgroundDrawable(new BitmapDrawable());
		popuwindow.setOutsideTouchable(true);
		popuwindow.setFocusable(true);
		//显示PopupWindow 
		popuwindow.showAsDropDown(vgin);
		//编辑
		popu_classshop_bianji.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AppUtil.showLongMessage(mContext, "编辑>> "+ position);
			}
		});
		//分类
		popu_classshop_fenlei.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AppUtil.showLongMessage(mContext, "分类>> "+ position);
			}
		});
		//删除
		popu_classshop_delete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AppUtil.showLongMessage(mContext, "删除>> "+ position);
			}
		});
	}
}
