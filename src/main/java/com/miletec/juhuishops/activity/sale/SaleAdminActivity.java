/*
 * Shows a shop's sales summary figures and a line chart of one month's daily sales. initView
 * starts two tasks for the logged-in user. GetShopSalesInfoTask fills the week, month and total
 * text views through uiChange, and GetShopSalesTask, for page 1, delivers a ShopSaleModel to
 * MySaleUiChange. That callback copies each day's count and amount into the one and two fields and
 * rounds the largest of each up to a multiple of four to make five axis labels. It then builds
 * four date labels from the month's length and adds the configured ChartView to its container.
 * Tapping the monthly record area opens SaleMonthActivity.
 */
package com.miletec.juhuishops.activity.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopSaleModel;
import com.miletec.juhuishops.model.ShopSalesInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopSalesInfoTask;
import com.miletec.juhuishops.task.GetShopSalesTask;
import com.ixviren.juhuishops.brokenline.ChartView;

import java.util.Calendar;

/**
 * 我的销售主页面
 * 
 */
public class SaleAdminActivity extends Activity {
	private Context mContext;
	private CustomProgressDialog progress;
	private RelativeLayout order_sales_zhexian;// 存放折线图的容器
	private TextView order_sale_back;// 返回
	private TextView order_sales_month;// 日期
	private TextView order_sales_money;// 销售金额
	private TextView order_sales_number;// 周销售数量
	private TextView order_sales_price;// 周销售金额
	private TextView order_sales_number2;// 月销售数量
	private TextView order_sales_price2;// 月销售金额
	private TextView order_sales_datetime;//折线图时间日期
	private RelativeLayout my_sale_admin_relayput;//每月销售记录容器
	
	/**
	 * The chart is created once in onCreate, then filled and attached when MySaleUiChange receives
	 * data.
	 */
	private ChartView chartView;
	/**
	 * one, two and datetime are filled index by index from ssmList, so they keep the same length
	 * and order. Locals with the same names inside MySaleUiChange hold axis labels instead.
	 */
	private String one[]; // 线一数据
	private String two[]; // 线二数据
	private String datetime[];// 日期
	private int datenums[];//存放数字

	/**
	 * Screen width in pixels, read in initView and passed to the chart.
	 */
	private int width = 0;
	
	private String datop;
	/**
	 * Holds four axis labels of the form month-day: the 1st, 11th, 21st and last day of the month.
	 */
	private String[] scta;//存放日期
	private String[] sctb;
	
	/**
	 * Paging state for GetShopSalesTask; this screen only requests page 1.
	 */
	private PageBean page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_admin_main);
		mContext = this;
		chartView = new ChartView(mContext);
		initView();
	}

	private void initView() {
		my_sale_admin_relayput = (RelativeLayout)findViewById(R.id.my_sale_admin_relayput);
		order_sales_datetime = (TextView)findViewById(R.id.order_sales_datetime);
		order_sales_zhexian = (RelativeLayout) findViewById(R.id.order_sales_zhexian);
		order_sale_back = (TextView) findViewById(R.id.order_sale_back);
		order_sales_month = (TextView) findViewById(R.id.order_sales_months);
		order_sales_money = (TextView) findViewById(R.id.order_sales_money);
		order_sales_number = (TextView) findViewById(R.id.order_sales_number);
		order_sales_price = (TextView)findViewById(R.id.order_sales_price);
		order_sales_number2 = (TextView) findViewById(R.id.order_sales_number2);
		order_sales_price2 = (TextView)findViewById(R.id.order_sales_price2);
		
		WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
		order_sale_back.setOnClickListener(mySaleOnClickListener);
		my_sale_admin_relayput.setOnClickListener(mySaleOnClickListener);
		getShopSaleInfo();
		getSaleMonth();
	}

	private void getShopSales() {
	}
	
	private void getShopSaleInfo(){
		// MyApplication.user must already be set, because User_id is read from it directly.
		new GetShopSalesInfoTask(uiChange, new ShopInfoApi(mContext)).execute(new String[]{MyApplication.user.User_id});
	}
	
	private void getSaleMonth(){
		page = new PageBean();
		page.setCurrent(1);
		new GetShopSalesTask(MySaleUiChange, new ShopInfoApi(mContext), page).execute(new String[]{MyApplication.user.User_id});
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

			// Each figure is written only when the server value is non-empty, so a missing field
			// keeps the layout's default text. The two amounts get a ￥ prefix.
			if (result != null) {
				ShopSalesInfoModel ssim = (ShopSalesInfoModel) result;
				if (ssim != null) {
					if (AppUtil.isNotEmpty(ssim.week_nums)) {
						order_sales_number.setText(ssim.week_nums);
					}
					if (AppUtil.isNotEmpty(ssim.week_sales)) {
						order_sales_price.setText("￥" + ssim.week_sales);
					}
					if (AppUtil.isNotEmpty(ssim.month_nums)) {
						order_sales_number2.setText(ssim.month_nums);
					}
					if (AppUtil.isNotEmpty(ssim.month_sales)) {
						order_sales_price2.setText("￥" + ssim.month_sales);
					}
					if (AppUtil.isNotEmpty(ssim.sales)) {
						order_sales_money.setText(ssim.sales);
					}
				}
			}
		}
	};

	private BaseTask.UiChange MySaleUiChange = new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			
		}
		@Override
		public void lateUiChange(Object result) {
			// This task shows no progress dialog. A null result leaves the chart container empty.
			if(result!=null){
				ShopSaleModel ssm = (ShopSaleModel) result;
				order_sales_datetime.setText(ssm.yearMoth);
				// sales_nums must parse as an int and sales_amount as a float, or the parse
				// throws. Amounts are truncated before comparing, so a largest amount of 99.9
				// counts as 99.
				if(ssm.ssmList.size()>0){
					one = new String[ssm.ssmList.size()];
					two = new String[ssm.ssmList.size()];
					datetime = new String[ssm.ssmList.size()];
					datenums = new int[ssm.ssmList.size()];
					
					// Because both maxima start at zero, negative values never raise them.
					int oneMax = 0;
					int twoMax = 0;
					for (int i = 0; i < ssm.ssmList.size(); i++) {
						if(oneMax<Integer.parseInt(ssm.ssmList.get(i).sales_nums)){
							oneMax = Integer.parseInt(ssm.ssmList.get(i).sales_nums);
						}
						if(twoMax<(int)Float.parseFloat(ssm.ssmList.get(i).sales_amount)){
							twoMax = (int)Float.parseFloat(ssm.ssmList.get(i).sales_amount);
						}
						one[i]  = ssm.ssmList.get(i).sales_nums;
						two[i] = ssm.ssmList.get(i).sales_amount;
						datetime[i] = ssm.ssmList.get(i).date;
						
					}
					scta = new String[4];
					
					// 向上取整到4的倍数，作为纵轴的刻度
					for (;  oneMax% 4 != 0;) {
						oneMax++;
					}
					for (;  twoMax % 4 != 0;) {
						twoMax++;
					}
					
					// Example: a largest count of 13 is raised to 16, giving the labels "", 4, 8,
					// 12 and 16. If every value is 0, the maximum stays 0 and all the steps are 0.
					int utyj = oneMax/4;
					int zt = twoMax/4;
					// These locals shadow the fields. The chart receives the locals as axis
					// labels, and the field arrays, reached through SaleAdminActivity.this, as the
					// plotted data.
					String[] one = new String[]{"",String.valueOf(utyj),String.valueOf(utyj*2),String.valueOf(utyj*3),String.valueOf(oneMax)};
					String[] two = new String[]{"",String.valueOf(zt),String.valueOf(zt*2),String.valueOf(zt*3),String.valueOf(twoMax)};	
					
					String datatntime = datetime[ssm.ssmList.size()-1];
					String datatntime1 = datatntime.substring(datatntime.length()-2, datatntime.length());
					String newDatatime=datatntime.substring(0, 3);
					
					// yearMoth is read as a year in its first four characters and a two-digit
					// month in its last two. For a value ending in "07", the labels become 07-01,
					// 07-11, 07-21 and 07-31.
					String year_month = ssm.yearMoth;
					String newyeartime = year_month.substring(year_month.length()-2, year_month.length());
					String newyear = year_month.substring(0, 4);
					
					int datanum = getDaysByYearMonth(Integer.parseInt(newyear), Integer.parseInt(newyeartime));
					
					scta = new String[4];
					scta[0] = newyeartime+"-"+"01";
					scta[1] = newyeartime+"-"+"11";
					scta[2] = newyeartime+"-"+"21";
					scta[3] = newyeartime+"-"+datanum;
					chartView.SetInfo(datetime, one, two, SaleAdminActivity.this.one, SaleAdminActivity.this.two, "我的销售",width, datanum, scta);
					order_sales_zhexian.addView(chartView);
				}else{
					// With no daily entries, the axis labels are empty strings and the fields one,
					// two and datetime are passed unchanged: null unless an earlier result filled
					// them.
					String newyeartime = "";
					String newyear = "";
					// An empty yearMoth falls back to a fixed year-month, so the day count and
					// date labels can still be computed.
					if(AppUtil.isNotEmpty(ssm.yearMoth)){
						newyeartime = ssm.yearMoth;
					}else{
						newyeartime = "2015-09";
						
					}
					String year_month = newyeartime;
					newyeartime = year_month.substring(year_month.length()-2, year_month.length());
					newyear = year_month.substring(0, 4);
					int datanum = getDaysByYearMonth(Integer.parseInt(newyear), Integer.parseInt(newyeartime));
					scta = new String[4];
					scta[0] = newyeartime+"-"+"01";
					scta[1] = newyeartime+"-"+"11";
					scta[2] = newyeartime+"-"+"21";
					scta[3] = newyeartime+"-"+datanum;
					String[] one = new String[]{"","","","",""};
					String[] two = new String[]{"","","","",""};
					chartView.SetInfo(datetime, one, two, SaleAdminActivity.this.one, SaleAdminActivity.this.two, "我的销售",width, datanum, scta);
					order_sales_zhexian.addView(chartView);
				}
				
			}
		}
	};
	// 点击事件
	private View.OnClickListener mySaleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_sale_back:
				finish();
				break;
			// Opens the per-day sales list.
			case R.id.my_sale_admin_relayput:
				startActivity(new Intent(mContext,SaleMonthActivity.class));
				break;
			}
		}
	};
	
	
	/**
	 * month is 1-based and is converted to Calendar's 0-based field. roll moves day 1 back to the
	 * last day of the same month without changing the month, so month 4 yields 30 and month 2
	 * yields 28 or 29, depending on the year.
	 */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1); 
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}
	
	/**
	 * Scans the whole array once; an empty array returns Integer.MIN_VALUE.
	 */
	public static int getMax(int[] arr) {
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > max)
                max = arr[i];
        }
        return max ;
    }
    
    /**
     * Works like getMax but keeps the smallest value; an empty array returns Integer.MAX_VALUE.
     */
    public static int getMin(int[] arr) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < min)
                min = arr[i];
        }
        return min;
    }
}
