/*
 * Shows one housekeeper's evaluation details inside a scrolling page. onCreate reads the "id"
 * extra, and initView starts GetManageDetailsTask with a GJEvaluationApi only when that id is
 * non-empty. The pjUiChange callback opens a progress dialog before the request. Afterwards it
 * fills the avatar, the duty button, the name, three rating bars with their score labels and the
 * comment list. setHeight then stretches the ListView to the summed height of its rows, so the
 * whole list shows inside the ScrollView without scrolling of its own.
 */
package com.miletec.juhuishops.activity.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ManageEvaluationAdapter;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.model.ManageDetailsItemModel;
import com.miletec.juhuishops.model.ManagesDetailsModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetManageDetailsTask;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.util.List;

public class ManageEvaluationDetailsActivity extends Activity {
	private Context mContext;
	private SmartImageView manage_evaluation_shopowner_img;/*头像*/
	private ScrollView manage_houserkeeper_scrollview;
	private TextView manage_evaluation_back;/*返回*/
	private Button manage_evaluation_stateimg;/*是否上班*/
	private TextView manage_evaluation_name;/*管家名称*/
	private RatingBar manage_evaluation_service;
	private RatingBar manage_evaluation_behavior;
	private RatingBar manage_evaluation_deliveryspeed;
	private TextView manage_houserkeeper_service_text;
	private TextView manage_houserkeeper_behavior_text;
	private TextView manage_evaluation_deliveryspeed_text;
	
	private ListView manage_evaluation_listview;
	private CustomProgressDialog progress;
	private ManageEvaluationAdapter evaluationAdapter;
	/**
	 * Holds the "id" extra from the launching screen; ManageHousekeeperActivity puts a row's
	 * seller_id there. When it is null or empty, no request is made and the layout stays as
	 * inflated.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_evaluation_details);
		// The activity itself serves as the context for the task, the API object, Glide, the
		// progress dialog and the adapter.
		mContext = this;
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Must run after id is read, because initView decides from id whether to start the load.
		initView();
	}

	// 初始化控件
	private void initView() {

		manage_evaluation_shopowner_img = (SmartImageView) findViewById(R.id.manage_evaluation_shopowner_img);
		manage_houserkeeper_scrollview = (ScrollView) findViewById(R.id.manage_houserkeeper_scrollview);
		manage_evaluation_back = (TextView) findViewById(R.id.manage_evaluation_back66);/*返回*/
		manage_evaluation_stateimg = (Button) findViewById(R.id.manage_evaluation_stateimg);/*是否上班*/
		manage_evaluation_name = (TextView) findViewById(R.id.manage_evaluation_name);/*管家名称*/
		manage_evaluation_service = (RatingBar) findViewById(R.id.manage_evaluation_service);
		manage_evaluation_behavior = (RatingBar) findViewById(R.id.manage_evaluation_behavior);
		manage_evaluation_deliveryspeed = (RatingBar) findViewById(R.id.manage_evaluation_deliveryspeed);
		
		manage_houserkeeper_service_text = (TextView) findViewById(R.id.manage_houserkeeper_service_text);
		manage_houserkeeper_behavior_text = (TextView) findViewById(R.id.manage_houserkeeper_behavior_text);
		
		manage_evaluation_deliveryspeed_text = (TextView) findViewById(R.id.manage_evaluation_deliveryspeed_text);
		manage_evaluation_listview = (ListView) findViewById(R.id.manage_evaluation_listview);
		
		// Keeps the ScrollView at its top position when the screen opens.
		manage_houserkeeper_scrollview.smoothScrollTo(0, 0);
		manage_evaluation_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
        Log.i("pinmuInfoMsg", id+"");
		if( AppUtil.isNotEmpty(id) ){
			getPjInfo();
		}
		
		
	}

	private void getPjInfo(){
		// pjUiChange is handed to the task as its UI callback, and the id is the only argument
		// passed to execute.
		new GetManageDetailsTask( pjUiChange, new GJEvaluationApi(mContext)).execute(id);
	}
    BaseTask.UiChange pjUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			// The dialog is dismissed before any other check, so it is closed even when the screen
			// is finishing or the result is null.
			if (progress != null) {
				progress.dismiss();
			}
			// Returns early if the activity is finishing, so the views of a closing screen are not
			// updated.
			if (ManageEvaluationDetailsActivity.this.isFinishing()) {
				return;
			}
			if (result != null) {
				ManagesDetailsModel succes = (ManagesDetailsModel) result;
				if (succes != null) {
					if (AppUtil.isNotEmpty(succes.seller_avatar)) {
						Glide.with(mContext)
								.load(succes.seller_avatar)
								.asBitmap()
								.placeholder(R.drawable.personal_default_img)
								.transform(
										new GlideCircleTransform(
												mContext))
								.into(manage_evaluation_shopowner_img);
					}
					if( AppUtil.isNotEmpty(succes.is_work) ){
						// Appending "" makes the comparison work on a string. If is_work is "1",
						// the button gets the dakai_lu_img background and the 上班 label. Any other
						// non-empty value gets daka_noclock and 下班, and an empty value leaves the
						// button unchanged.
						if( "1".equals(succes.is_work+"") ){
							manage_evaluation_stateimg.setBackgroundResource(R.drawable.dakai_lu_img);
							manage_evaluation_stateimg.setText("上班");
						}else{
							manage_evaluation_stateimg.setBackgroundResource(R.drawable.daka_noclock);
							manage_evaluation_stateimg.setText("下班");
						}
					}
					manage_evaluation_name.setText(succes.seller_name);/*管家名称*/
					if( AppUtil.isNotEmpty(succes.service_credit) ){
						// The bar gets the parsed number, while the label gets the raw string.
						manage_evaluation_service.setRating(Float.parseFloat(succes.service_credit));
						// A one-character score gets ".0" added, so "4" shows as "(4.0分)", while
						// "4.5" is shown as "(4.5分)" unchanged.
						if( succes.service_credit.length()==1 ){
							manage_houserkeeper_service_text.setText("("+succes.service_credit+".0分)");
						}else{
							manage_houserkeeper_service_text.setText("("+succes.service_credit+"分)");
						}
					}
					if( AppUtil.isNotEmpty(succes.desc_credit) ){
						// Uses the same display rule as the service score, applied to desc_credit.
						manage_evaluation_behavior.setRating(Float.parseFloat(succes.desc_credit));
						if( succes.desc_credit.length()==1 ){
							manage_houserkeeper_behavior_text.setText("("+succes.desc_credit+".0分)");
						}else{
							manage_houserkeeper_behavior_text.setText("("+succes.desc_credit+"分)");
						}
					}
					if( AppUtil.isNotEmpty(succes.delivery_credit) ){
						// Uses the same display rule as the service score, applied to
						// delivery_credit.
						manage_evaluation_deliveryspeed.setRating(Float.parseFloat(succes.delivery_credit));
						if( succes.delivery_credit.length()==1 ){
							manage_evaluation_deliveryspeed_text.setText("("+succes.delivery_credit+".0分)");
						}else{
							manage_evaluation_deliveryspeed_text.setText("("+succes.delivery_credit+"分)");
						}
					}
					List<ManageDetailsItemModel> list = succes.myList;
					Log.i("ClassFileInfoMsg", "size>>"+list.size());
					// With no comments, no adapter is set and the list keeps its layout height.
					if( list.size()>0 ){
						setAdapterInfo(list);
					}
				}
			}
		}
	};

	private void setAdapterInfo(List<ManageDetailsItemModel> mylist){
		evaluationAdapter = new ManageEvaluationAdapter(mContext, mylist);
		manage_evaluation_listview.setAdapter(evaluationAdapter);
		// Must come after setAdapter, because setHeight reads the rows from evaluationAdapter.
		setHeight();
	}
	// 按所有条目的高度撑开列表，使其在ScrollView中完整显示
	public void setHeight(){
		// Any exception is printed and the list keeps its previous layout params.
		try {
			int totalHeight = 0;
			int adaptCount = evaluationAdapter.getCount();
			for (int i = 0; i < adaptCount; i++) {
				// Each row is built fresh, with no recycled view, only so that it can be measured.
				View temp = evaluationAdapter.getView(i, null, manage_evaluation_listview);
				// A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports its
				// natural height. For example, three rows of 120 px add up to a list height of 360
				// px.
				temp.measure(0, 0);
				totalHeight += temp.getMeasuredHeight();
			}
	 
			ViewGroup.LayoutParams params = manage_evaluation_listview.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = totalHeight;
			manage_evaluation_listview.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
