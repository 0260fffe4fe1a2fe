/*
 * Screen that shows a withdrawn-amount total above the list of withdrawal records. The amount from
 * the "yesmoney" extra is rounded to two decimals and set on a MagicTextView that is registered
 * with the MagicScrollView. Then 700 ms after onCreate, a Handler records that view's window
 * position and sends the scroll view an initial scroll. Meanwhile GetTXInfoListTask fetches the
 * records for the current user, and MyuiChange fills the list and resizes it to its items.
 */
package com.miletec.juhuishops.activity.myincome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.YesTiXianMoneyAdapter;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.MagicScrollView;
import com.miletec.juhuishops.component.MagicTextView;
import com.miletec.juhuishops.model.YesTiXianInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetTXInfoListTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class YesWithdrawalMoneyActivity extends Activity {
	private TextView yes_withdrawal_money_back;
	private MagicTextView yes_withdrawal_money;
	private MagicScrollView mScrollView;//初始化滚动项
	private MyListView yes_withdrawal_listview;//显示listview
	
	/**
	 * Reused buffer for getLocationInWindow: index 0 gets x and index 1 gets y.
	 */
	int[] location=new int[2];		
	private Context mContext;
	private CustomProgressDialog progress;
	
	private YesTiXianMoneyAdapter adapter;
	
	private String yesmoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yes_withdrawal_moeney);
		mContext=this;
		Intent intent=getIntent();
		yesmoney=intent.getStringExtra("yesmoney");
		
		initView();
	}
	private void initView(){
		mScrollView=(MagicScrollView)findViewById(R.id.magic_scroll3);
		yes_withdrawal_money=(MagicTextView)findViewById(R.id.yes_withdrawal_money);
		yes_withdrawal_money_back=(TextView)findViewById(R.id.yes_withdrawal_money_back);
		DecimalFormat df=new DecimalFormat("###.000");
		// Throws NumberFormatException on a non-numeric extra and NullPointerException when the
		// extra is missing, both inside onCreate.
		double decValue = Double.parseDouble(yesmoney);
		//四舍五入保留两位小数点
		BigDecimal bigDec = new BigDecimal(decValue);
		//setScale(2,...):代表保留两位小数点
		//BigDecimal.ROUND_HALF_UP ：代表四舍五入
		BigDecimal bigDec_new = bigDec.setScale(2, BigDecimal.ROUND_HALF_UP);
		//doubleValue():转换成double类型
		double doublerUp = bigDec_new.doubleValue();
		// new BigDecimal(double) keeps the exact binary value, so rounding goes by it: 3.125 is
		// exact and becomes 3.13, while 1.005 is stored slightly below and becomes 1.0.
		yes_withdrawal_money.setValue(doublerUp);
		yes_withdrawal_listview=(MyListView)findViewById(R.id.yes_withdrawal_listview);
		yes_withdrawal_money_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The fetch and the delayed message both start here; the Handler touches only the amount
		// view and the scroll view, so it does not wait for the list.
		getTxInfo();
		initListener();
		// The 700 ms delay lets the layout pass place the view first; before layout,
		// getLocationInWindow reports zero coordinates.
		mHandler.sendEmptyMessageDelayed(0, 700);
	}
	
	private void getTxInfo(){
		new GetTXInfoListTask(MyuiChange, new MyIncomeApi(mContext)).execute(new String[]{MyApplication.user.User_id});		
	}
	
	//屏幕滚动事件
		private void initListener() {
			mScrollView.AddListener(yes_withdrawal_money);
		}
		
		//根据控件坐标位置,结合自定义的屏幕坐标系统生成属性动画
	    private void onMeasureTxt(final MagicTextView textView) {
	    	//获取视图在窗口中的位置。
			textView.getLocationInWindow(location);
			//记录控件在窗口中的纵坐标
			textView.setLocHeight(location[1]);		
	    }
	    
	    private Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Only the y coordinate is stored on the view through setLocHeight; then
				// sendScroll(1, 0) goes to the scroll view that initListener registered the amount
				// view with.
				onMeasureTxt(yes_withdrawal_money);
				mScrollView.sendScroll(1,0);
			}	    
	    };
	    
	    BaseTask.UiChange MyuiChange = new BaseTask.UiChange() {
			
			@Override
			public void preUiChange() {
				progress=AppUtil.showProgress(mContext);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void lateUiChange(Object result) {
				if(progress!=null){
					progress.dismiss();
				}
				if(result!=null){
					// The cast is unchecked, so the task must return a List of YesTiXianInfoModel,
					// or the failure surfaces only when the adapter reads an element.
					List<YesTiXianInfoModel> succee=(List<YesTiXianInfoModel>) result;
					// An empty list leaves the list view without an adapter, so nothing is shown
					// and no message is given.
					if(succee.size()>0){
							adapter = new YesTiXianMoneyAdapter(mContext, (List<YesTiXianInfoModel>) result);
		                    yes_withdrawal_listview.setAdapter(adapter);
						//开始动态计算每条数据item设置动态listview的高度
					        AppUtil.setListViewHeightBasedOnChildren(yes_withdrawal_listview);
					}
				}
				
			}
		};
		
}
