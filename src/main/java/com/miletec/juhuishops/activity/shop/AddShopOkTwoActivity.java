/*
 * Shows one product passed in through the launching Intent (image, name, sale and market price,
 * stock) and lets the user add editable rows of production date, shelf life and quantity. The user
 * can then either save those rows as stock entries or put the product on sale. A single click
 * listener routes every button. The add button appends a row and gives each row's date field a
 * date-picker dialog. The save button copies the rows into listadd, lists them and starts one
 * ImmediatelyShelvesShopsTask per row with flag "0". The shelve button submits a lone row with
 * flag "1". sctyindex, set before each submission, tells the shared completion callback whether to
 * stay on screen or close.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.brokenlines.MonPickerDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.AddShopsInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.ImmediatelyShelvesShopsTask;
import com.ixviren.juhuishops.brokenline.MyListView;
import com.ixviren.juhuishops.wheeltime.JudgeDate;
import com.ixviren.juhuishops.wheeltime.ScreenInfo;
import com.ixviren.juhuishops.wheeltime.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 商品保质期 保质期赋值
 * 上架
 */
public class AddShopOkTwoActivity extends Activity {
	/**
	 * Kept as a field so the next preUiChange or the completion callback can dismiss the dialog
	 * that is currently showing.
	 */
	private CustomProgressDialog progress;
	private Context mContext;
	private View shopinfoView;
	private TextView add_shops_twook_back;
	TextView add_sjops_oktwo_coutnkucun2,add_sjops_oktwo_names2,add_sjops_oktwo_price2,add_sjops_oktwo_price22;
	private LinearLayout add_shops_twook_linayout2;
	LinearLayout add_sjops_oktwo_linerayout2,add_sjops_oktwo_datelist2,add_sjops_oktwo_adddongtai2,
	add_sjops_oktwo_addlinerayout2;
	SmartImageView add_sjops_oktwo_image2;
	ImageView add_sjops_oktwo_delete2;
	Button add_sjops_oktwo_shangjia2,add_sjops_oktwo_saveinfo2;
	private RelativeLayout add_shops_addtwo_relayoutdate,add_shops_ok_two_relayout;
	private MyListView add_shops_twook_listview;
	EditText shop_add_model,shop_add_price,shop_add_amount,edit_shoppay;
	/**
	 * Parses a date field's text so the picker can open on that date; its pattern matches the one
	 * passed to JudgeDate.isDate.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private int nums = 0;
	/**
	 * Counts taps on the date header: an even count hides the panel and an odd count shows it, so
	 * the first tap (0) hides it and the second (1) shows it again.
	 */
	private int prisdg = 0;
	ListView add_sjops_oktwo_listview2;
	private AddShopInfoAdapter adapter;
	/**
	 * Rows build up across successful saves and are never cleared here; only a refused save
	 * removes the rows it had just appended.
	 */
	private List<AddShopsInfoModel> listadd = new ArrayList<AddShopsInfoModel>();
	WheelMain wheelMain;
	private MonPickerDialog dialog2 = null;
	private Calendar c = null;
	private int index = 0;
	/**
	 * Filled from Intent extras, and any extra that is absent is null; chcinfostorage is the total
	 * stock that an entered quantity is checked against.
	 */
	private String goodsid,shopid,goods_price,chcinfosalenum,chcinfostorage,
	chcinfoid,chcinfoimage,chcinfomarket,chcinfoname,chcinfoprice,chcinfostorid;
	/**
	 * Starts at 0, becomes 1 before a save and 2 before shelving; lateUiChange closes the screen
	 * for any value other than 1.
	 */
	private int sctyindex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shops_twook);
		
			mContext = this;
			// The extras must be read before initView, because initView writes them into the
			// views.
			Intent intent = getIntent();
			goodsid = intent.getStringExtra("goodsid");
			shopid = intent.getStringExtra("shopid");
			goods_price = intent.getStringExtra("goods_price");
			chcinfosalenum = intent.getStringExtra("chcinfosalenum");
			chcinfostorage = intent.getStringExtra("chcinfostorage");
			chcinfoid = intent.getStringExtra("chcinfoid");
			chcinfoimage = intent.getStringExtra("chcinfoimage");
			chcinfomarket = intent.getStringExtra("chcinfomarket");
			chcinfoname = intent.getStringExtra("chcinfoname");
			chcinfoprice = intent.getStringExtra("chcinfoprice");
			chcinfostorid = intent.getStringExtra("chcinfostorid");
			initView();
	}

	
	private void initView() {
		add_shops_addtwo_relayoutdate = (RelativeLayout) findViewById(R.id.add_shops_addtwo_relayoutdate);
		add_shops_ok_two_relayout = (RelativeLayout) findViewById(R.id.add_shops_ok_two_relayout);
		add_shops_twook_linayout2 = (LinearLayout) findViewById(R.id.add_shops_twook_linayout2);
		add_shops_twook_back = (TextView) findViewById(R.id.add_shops_twook_back);
		add_sjops_oktwo_names2 = (TextView) findViewById(R.id.add_sjops_oktwo_names2);
		add_sjops_oktwo_price2 = (TextView) findViewById(R.id.add_sjops_oktwo_price2);
		add_sjops_oktwo_price22 = (TextView) findViewById(R.id.add_sjops_oktwo_price22);
		// setFlags replaces all paint flags, so anti-aliasing is set together with the
		// strike-through on the market price.
		add_sjops_oktwo_price22.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );
		add_sjops_oktwo_coutnkucun2 = (TextView) findViewById(R.id.add_sjops_oktwo_coutnkucun2);
		add_sjops_oktwo_delete2 = (ImageView) findViewById(R.id.add_sjops_oktwo_delete2);
		add_sjops_oktwo_datelist2 = (LinearLayout) findViewById(R.id.add_sjops_oktwo_datelist2);
		add_sjops_oktwo_adddongtai2 = (LinearLayout) findViewById(R.id.add_sjops_oktwo_adddongtai2);
		add_sjops_oktwo_addlinerayout2 = (LinearLayout) findViewById(R.id.add_sjops_oktwo_addlinerayout2);
		add_sjops_oktwo_linerayout2 = (LinearLayout) findViewById(R.id.add_sjops_oktwo_linerayout2);
		add_sjops_oktwo_image2 = (SmartImageView) findViewById(R.id.add_sjops_oktwo_image2);
		add_sjops_oktwo_listview2 = (ListView) findViewById(R.id.add_sjops_oktwo_listview2);
		add_sjops_oktwo_shangjia2 = (Button) findViewById(R.id.add_sjops_oktwo_shangjia2);
		add_sjops_oktwo_saveinfo2 = (Button) findViewById(R.id.add_sjops_oktwo_saveinfo2);
		edit_shoppay = (EditText) findViewById(R.id.edit_shoppay);
		
		
		add_sjops_oktwo_image2.setImageUrl(chcinfoimage);
		add_sjops_oktwo_names2.setText(chcinfoname);
		// The price field starts at the sale price; ImmediatelyShelves reads it back and falls
		// back to chcinfoprice when the user empties it.
		edit_shoppay.setText(chcinfoprice);
		add_sjops_oktwo_price2.setText("¥ "+chcinfoprice);
		add_sjops_oktwo_price22.setText("¥ "+chcinfomarket);
		add_sjops_oktwo_coutnkucun2.setText(chcinfostorage);
		
		
		// All five views share one listener that dispatches on the clicked view's id.
		add_shops_twook_back.setOnClickListener(MyOnclickListenres);
		add_sjops_oktwo_addlinerayout2.setOnClickListener(MyOnclickListenres);
		add_sjops_oktwo_saveinfo2.setOnClickListener(MyOnclickListenres);
		add_sjops_oktwo_shangjia2.setOnClickListener(MyOnclickListenres);
		add_shops_addtwo_relayoutdate.setOnClickListener(MyOnclickListenres);
		
	}
	
	View.OnClickListener MyOnclickListenres = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_shops_twook_back:
				finish();
				break;
			case R.id.add_shops_addtwo_relayoutdate:
				if(prisdg%2==0){
					add_shops_ok_two_relayout.setVisibility(View.GONE);
				} else {
					add_shops_ok_two_relayout.setVisibility(View.VISIBLE);
				}
				prisdg++;
				break;
			case R.id.add_sjops_oktwo_addlinerayout2: 
				add_sjops_oktwo_adddongtai2.setVisibility(View.VISIBLE);
					// A new row is always appended with empty fields. The row's own delete icon
					// removes that row.
					add_sjops_oktwo_linerayout2.addView(createviewParam("","",""));
					// The loop attaches a listener to every row's date field, not just the new
					// one. setOnClickListener replaces the previous listener, so each field keeps
					// exactly one.
					int a = add_sjops_oktwo_linerayout2.getChildCount();
					for (int i = 0; i < a; i++) {
						final EditText	shop_add_model2 = (EditText) add_sjops_oktwo_linerayout2.getChildAt(i).findViewById(R.id.shop_add_model);
						shop_add_model2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
									// Each click builds a fresh picker view and WheelMain; the
									// field wheelMain points at the latest one, which the positive
									// button reads.
									View timepickerview=LayoutInflater.from(mContext).inflate(R.layout.timepicker, null);
									ScreenInfo screenInfo = new ScreenInfo(AddShopOkTwoActivity.this);
									wheelMain = new WheelMain(timepickerview);
									wheelMain.screenheight = screenInfo.getHeight();
									String time = shop_add_model2.getText().toString();
									Calendar calendar = Calendar.getInstance();
									// If the text is not a yyyy-MM-dd date, as in an empty new
									// row, or parsing fails, the calendar stays on the current
									// date.
									if(JudgeDate.isDate(time, "yyyy-MM-dd")){
										try {
											calendar.setTime(dateFormat.parse(time));
										} catch (ParseException e) {
											e.printStackTrace();
										}
									}
									int year = calendar.get(Calendar.YEAR);
									// Calendar.MONTH is zero-based (January is 0) and is passed to
									// initDateTimePicker as it is.
									int month = calendar.get(Calendar.MONTH);
									int day = calendar.get(Calendar.DAY_OF_MONTH);
									wheelMain.initDateTimePicker(year,month,day);
									new AlertDialog.Builder(mContext,3).setTitle("选择时间")
											.setView(timepickerview)
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													shop_add_model2.setText(wheelMain.getTime());
												}
											}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												
												}
											}).show();
							}
						});
					}
					break;
			case R.id.add_sjops_oktwo_saveinfo2: //保存信息
					int count = add_sjops_oktwo_linerayout2.getChildCount();
					if(count>0){
						// These three values are read from the last row currently in the container.
						View lastrow = add_sjops_oktwo_linerayout2.getChildAt(count-1);
						String shengcandates = ((EditText) lastrow.findViewById(R.id.shop_add_model)).getText().toString();
						String baozhiqis = ((EditText) lastrow.findViewById(R.id.shop_add_price)).getText().toString();
						String kucuns = ((EditText) lastrow.findViewById(R.id.shop_add_amount)).getText().toString();
						Log.i("CountInfoMsg", "count::"+count);
						// With one row, the last-row values are the only row. Otherwise every row
						// is copied in container order, so three rows append three models.
						if(count == 1 ){
							AddShopsInfoModel add = new AddShopsInfoModel();
							add.shengcanDate = shengcandates;
							add.Kucun = kucuns;
							add.Baozhiqi = baozhiqis;
							listadd.add(add);
						} else {
							for (int i = 0; i < count; i++) {
								View childview = add_sjops_oktwo_linerayout2.getChildAt(i);
								EditText shop_add_models = (EditText) childview.findViewById(R.id.shop_add_model);
								EditText shop_add_prices = (EditText) childview.findViewById(R.id.shop_add_price);
								EditText shop_add_amounts = (EditText) childview.findViewById(R.id.shop_add_amount);
								String shengcandates2 = shop_add_models.getText().toString();
								String baozhiqis2 = shop_add_prices.getText().toString();
								String kucuns2 = shop_add_amounts.getText().toString();
								AddShopsInfoModel add = new AddShopsInfoModel();
								add.shengcanDate = shengcandates2;
								add.Kucun = kucuns2;
								add.Baozhiqi = baozhiqis2;
								listadd.add(add);
							
							}
						}
						try {
							// Only the last row's quantity is compared with the total stock, so
							// "50" against "30" is refused. If either value is not an integer,
							// such as an empty field, the exception is swallowed and the save goes
							// ahead.
							if(Integer.parseInt(kucuns)>Integer.parseInt(chcinfostorage)){
								AppUtil.showLongMessage(mContext, "新增库存大于总库存！");
								// The rows of this refused save are taken off listadd again.
								listadd.subList(listadd.size() - count, listadd.size()).clear();
								// Leaves the switch before the list is refreshed and before
								// anything is submitted.
								break;
							}
						} catch (NumberFormatException e) {
						}
						 // A new adapter is built over the whole accumulated list on each save;
						 // the height is set after setAdapter so it reflects the new rows.
						 adapter = new AddShopInfoAdapter(mContext,listadd);
						 add_sjops_oktwo_listview2.setAdapter(adapter);
						AppUtil.setListViewHeightBasedOnChildren(add_sjops_oktwo_listview2);
						add_sjops_oktwo_datelist2.setVisibility(View.VISIBLE);
						// Set before any task starts, so every completion of this save leaves the
						// screen open.
						sctyindex = 1;
						// Each row's date and amount are submitted, the last row's here. The "0"
						// flag tells the task this is a save rather than a listing.
						for (int i = 0; i < count - 1; i++) {
							View row = add_sjops_oktwo_linerayout2.getChildAt(i);
							ImmediatelyShelves(((EditText) row.findViewById(R.id.shop_add_model)).getText().toString(),
									((EditText) row.findViewById(R.id.shop_add_amount)).getText().toString(), "0");
						}
						// The shelf-life field is listed on screen but is not passed to the task.
						ImmediatelyShelves(shengcandates,kucuns,"0");
					} else {
						AppUtil.showLongMessage(mContext, "请新增入库！");
						break;
					}

					break;
			case R.id.add_sjops_oktwo_shangjia2: //商品上架
					int counts = add_sjops_oktwo_linerayout2.getChildCount();
					if(counts>0){
						View lastrow = add_sjops_oktwo_linerayout2.getChildAt(counts-1);
						String shengcandates = ((EditText) lastrow.findViewById(R.id.shop_add_model)).getText().toString();
						String baozhiqis = ((EditText) lastrow.findViewById(R.id.shop_add_price)).getText().toString();
						String kucuns = ((EditText) lastrow.findViewById(R.id.shop_add_amount)).getText().toString();
						try {
							// Same stock check as in save, but nothing is added to listadd on this
							// path.
							if(Integer.parseInt(kucuns)>Integer.parseInt(chcinfostorage)){
								AppUtil.showLongMessage(mContext, "新增库存大于总库存！");
								break;
							}
						} catch (NumberFormatException e) {
						}
						
						// Only a single row is submitted, with flag "1" and sctyindex 2 so success
						// closes the screen; with two or more rows the handler leaves without
						// submitting or showing a message.
						if(counts == 1 ){
							sctyindex = 2;
							ImmediatelyShelves(shengcandates,kucuns,"1");
							break;
						} else {
							break;
						}

					} else {
						AppUtil.showLongMessage(mContext, "请新增入库！");
						break;
					}
					
			default:
				break;

		}}
	};

	
	/**
	 * 提交生产日期、库存和售价
	 */
	private void ImmediatelyShelves(String a,String b ,String s) {
		String price = edit_shoppay.getText().toString();
		if(AppUtil.isEmpty(price)){
			price = chcinfoprice;
		}
		// Each call starts its own task with arguments in this order: goods id, date, quantity,
		// user id, flag, price, shop id.
		new ImmediatelyShelvesShopsTask(immUiChange, new ShopInfoApi(mContext)).execute(goodsid,a,b,
				MyApplication.user.User_id,s,price,shopid);
	}
	/**
	 * One callback object serves every submission, so progress and sctyindex are shared by all
	 * concurrent tasks.
	 */
	BaseTask.UiChange immUiChange = new BaseTask.UiChange(){

		@Override
		public void preUiChange() {
			// A save of several rows starts one request per row; one dialog stands for them all.
			if (progress != null) {
				progress.dismiss();
			}
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null ) {
				progress.dismiss();
			}
			// A non-null result must be an Integer; only 200 counts as success. Any other value
			// closes the dialog without a message and keeps the screen open.
			if(null != result && (Integer)result == 200){
				AppUtil.showLongMessage(mContext, "操作成功");
				if(sctyindex != 1){
					finish();
				}
			}
		}
		
	};
	
	/**
	 * 增加新的布局
	 */
	public View createviewParam(String model, String price, String amount) {
		add_sjops_oktwo_adddongtai2.setVisibility(View.VISIBLE);
		final View view = LayoutInflater.from(this).inflate(R.layout.shop_add_model, null);
		// Each new row replaces the activity-level field references; the save and list handlers
		// read the last row still in the container instead.
		shop_add_model = (EditText) view.findViewById(R.id.shop_add_model);
		shop_add_price = (EditText) view.findViewById(R.id.shop_add_price);
		shop_add_amount = (EditText) view.findViewById(R.id.shop_add_amount);
		ImageView shopmodel_delete = (ImageView) view.findViewById(R.id.shopmodel_delete);
		shopmodel_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The final view captured here makes the delete icon remove its own row whatever
				// its current position.
				add_sjops_oktwo_linerayout2.removeView(view);
				index = 0;
			}
		});
		return view;
	}


	/**
	 * Removes the last row if there is one. The count is read before removal, so the section is
	 * hidden only when the container was already empty; removing a lone row leaves the section
	 * visible.
	 */
	private void removeView() {
		int linearParent = add_sjops_oktwo_linerayout2.getChildCount(); 
		if(linearParent > 0){
			add_sjops_oktwo_linerayout2.removeViewAt(linearParent-1);
		}
		if(linearParent <= 0){
			add_sjops_oktwo_adddongtai2.setVisibility(View.GONE);
		}	
	}

	/**
	 * Lists saved rows; it keeps the list it is given rather than a copy, so it reads listadd
	 * directly.
	 */
	class AddShopInfoAdapter extends BaseAdapter {
		private Context mcontxt;
		private List<AddShopsInfoModel> myModel;
		public AddShopInfoAdapter(Context mcon,List<AddShopsInfoModel> model){
			this.mcontxt=mcon;
			this.myModel=model;
		}
		
		@Override
		public int getCount() {
			return myModel.size();
		}

		@Override
		public AddShopsInfoModel getItem(int arg0) {
			return myModel.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View contentView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (contentView == null) {
				holder = new ViewHolder();
				contentView = LayoutInflater.from(mcontxt).inflate(R.layout.add_baozhiqi_items, null);
				holder.add_shops_item_scdate = (TextView) contentView.findViewById(R.id.add_shops_item_scdate);
				holder.add_shops_item_kucun = (TextView) contentView.findViewById(R.id.add_shops_item_kucun);
				holder.add_shops_item_baozhiqi = (TextView) contentView.findViewById(R.id.add_shops_item_baozhiqi);
				holder.add_baozhiqi_relayout = (RelativeLayout) contentView.findViewById(R.id.add_baozhiqi_relayout);
				contentView.setTag(holder);
			}else{
				holder = (ViewHolder) contentView.getTag();
			}
			// Date, quantity and shelf life are shown exactly as typed, including empty strings.
			holder.add_shops_item_scdate.setText(getItem(position).shengcanDate);
			holder.add_shops_item_kucun.setText(getItem(position).Kucun);
			holder.add_shops_item_baozhiqi.setText(getItem(position).Baozhiqi);
			
			return contentView;
			}

		/**
		 * Caches a row's views so a recycled row can be refilled without looking them up again.
		 */
		class ViewHolder {
			TextView add_shops_item_scdate, add_shops_item_kucun,
					add_shops_item_baozhiqi;
			RelativeLayout add_baozhiqi_relayout;
		}
	}
	
}
