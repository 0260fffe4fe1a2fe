/*
 * Shows one product passed in the launching intent under "shopsinfo" and lets the user edit its
 * stock batches, toggle its shelf state, and switch off sale alarms per batch. initView fills the
 * header from that model and then calls getUpdateShopsInfo, whose result becomes the batch list
 * through UpdateShopInfoAdapter. Clicks on the add, save, shelf and per-row checkbox controls each
 * start a task with a shop id taken from MyApplication.user. Each task reports back through a
 * BaseTask.UiChange: preUiChange shows a progress dialog stored in the shared progress field, and
 * lateUiChange dismisses it and handles the result. The add-stock and alarm tasks reload the batch
 * list when they succeed, while a successful shelf change closes the screen with result code 1000.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.miletec.juhuishops.model.ShopInfoModel;
import com.miletec.juhuishops.model.UpdateShopsInfoModel;
import com.miletec.juhuishops.task.AddUpdateShopsShelfTask;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.DelUpAddShopsTask;
import com.miletec.juhuishops.task.GetEditShopsInfoTask;
import com.miletec.juhuishops.task.UpdateGoodsSoldStateTask;
import com.ixviren.juhuishops.wheeltime.JudgeDate;
import com.ixviren.juhuishops.wheeltime.ScreenInfo;
import com.ixviren.juhuishops.wheeltime.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述	: 修改商品信息页面
 */

public class UpdateShopsInfoActivity extends Activity {
	/**
	 * Parity counter for the batch-list toggle: an even value shows the list and an odd one hides
	 * it, and every click adds one.
	 */
	private int nums = 0;
	private ListView update_shops_listview;
	private CustomProgressDialog progress;
	private Context mContext;
	private TextView update_shops_imagebottom;
	private RelativeLayout update_shops_relayoutlist;
	private RelativeLayout update_shops_relayout;
	private TextView update_shops_twook_back;
	private TextView update_shops_names;
	private SmartImageView update_shops_image;
	private TextView update_shops_price;
	private TextView update_shops_price2;
	private TextView update_shops_coutnkucun;
	private ImageView update_shops_delete;
	private Button update_shops_saveinfo;
	private Button update_shops_shangjia;
	private LinearLayout update_shops_datelist;
	private LinearLayout update_shops_adddongtai;
	private LinearLayout update_shops_linerayout;
	private LinearLayout update_shops_addlinerayout;
	private EditText shop_add_model;
	private EditText shop_add_price;
	private EditText shop_add_amount;
	/**
	 * When this equals "18", the shelf button reads 立即上架, the alarm icon is hidden and the shelf
	 * task is sent "1". Any other value, null included, gives 立即下架 and "2".
	 */
	private String flagnums;
	/**
	 * Gets one AddShopsInfoModel per input row on every save click, and it is never cleared here,
	 * so repeated saves keep adding entries.
	 */
	private List<AddShopsInfoModel> listupdate = new ArrayList<AddShopsInfoModel>();
	private AnimationDrawable animaition;
	private ShopInfoModel shopsinfo;
	/**
	 * Sell-price field, prefilled from the product. When it is left empty, addUpdateShopsShelf
	 * sends shopsinfo.sell_price instead.
	 */
	private EditText shop_add_shell;
	private MonPickerDialog dialog2 = null;
	private Calendar c = null;
	private UpdateShopInfoAdapter adapter;
	/**
	 * Set to 1 by createviewParam and back to 0 by a row's delete icon. The add button inflates a
	 * new row only while this is 0.
	 */
	private int pisaters = 0;
	/**
	 * Cleared when a shelf request starts and set again when its result comes back non-null, so
	 * repeated clicks cannot start a second request in between.
	 */
	private boolean falg=true;
	/**
	 * Replaced on every date-field click; the dialog's confirm button reads the time from
	 * whichever picker was created last.
	 */
	WheelMain wheelMain;
	/**
	 * Used only to parse a date already typed in a row, so that the picker opens on that date.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_shops_info);
		mContext = this;
		Intent intent=getIntent();
	    // Both extras are read before initView because it uses shopsinfo and flagnums straight
	    // away.
	    shopsinfo=(ShopInfoModel) intent.getSerializableExtra("shopsinfo");
	    flagnums=intent.getStringExtra("flagnums");
		initView();
	}
	/**
	 * Puts the alarm frame animation on the delete icon and loops it, since setOneShot(false)
	 * repeats the frames.
	 */
	private void animationDeng() {
		update_shops_delete.setBackgroundResource(R.anim.baojin_deng);
		animaition = (AnimationDrawable) update_shops_delete
				.getBackground();
		animaition.setOneShot(false);
		animaition.start();
	}
	private void initView() {
		update_shops_imagebottom = (TextView) findViewById(R.id.update_shops_imagebottom);
		update_shops_relayoutlist = (RelativeLayout) findViewById(R.id.update_shops_relayoutlist);
		update_shops_relayout = (RelativeLayout) findViewById(R.id.update_shops_relayout);
		update_shops_twook_back = (TextView) findViewById(R.id.update_shops_twook_back);
		update_shops_names = (TextView) findViewById(R.id.update_shops_names);
		update_shops_price = (TextView) findViewById(R.id.update_shops_price);
		update_shops_price2 = (TextView) findViewById(R.id.update_shops_price2);
		update_shops_coutnkucun = (TextView) findViewById(R.id.update_shops_coutnkucun);
		update_shops_delete = (ImageView) findViewById(R.id.update_shops_delete);
		update_shops_datelist = (LinearLayout) findViewById(R.id.update_shops_datelist);
		// 添加多态输入数据的模块
		update_shops_adddongtai = (LinearLayout) findViewById(R.id.update_shops_adddongtai);
		update_shops_linerayout = (LinearLayout) findViewById(R.id.update_shops_linerayout);
		update_shops_addlinerayout = (LinearLayout) findViewById(R.id.update_shops_addlinerayout);
		// 商品的图片地址
		update_shops_image = (SmartImageView) findViewById(R.id.update_shops_image);
		update_shops_listview = (ListView) findViewById(R.id.update_shops_listview);
		// 立即上架和保存信息
		update_shops_shangjia = (Button) findViewById(R.id.update_shops_shangjia);
		update_shops_saveinfo = (Button) findViewById(R.id.update_shops_saveinfo);
		shop_add_shell=(EditText) findViewById(R.id.edit_shoppay1);
		// 判断是立即上架还是下架
		if ("18".equals(flagnums)) {
			update_shops_shangjia.setText("立即上架");
			update_shops_delete.setVisibility(View.GONE);
		} else {
			update_shops_shangjia.setText("立即下架");
			update_shops_delete.setVisibility(View.VISIBLE);
		}

		update_shops_twook_back.setOnClickListener(MyOnclickListenres);
		update_shops_addlinerayout.setOnClickListener(MyOnclickListenres);
		update_shops_saveinfo.setOnClickListener(MyOnclickListenres);
		update_shops_shangjia.setOnClickListener(MyOnclickListenres);
		update_shops_relayout.setOnClickListener(MyOnclickListenres);
		// The header is filled only when a product was passed. The final getUpdateShopsInfo call
		// still reads shopsinfo.id.
		if (shopsinfo != null) {
			shop_add_shell.setText(shopsinfo.sell_price + "");
			update_shops_names.setText(shopsinfo.goods_name);// 商品的名称
			update_shops_image.setImageUrl(shopsinfo.img);
			update_shops_coutnkucun.setText(shopsinfo.store_nums);
			update_shops_price.setText("￥" + shopsinfo.sell_price);
			// The market price is set and struck through but stays hidden.
			update_shops_price2.setVisibility(View.GONE);
			update_shops_price2.setText("￥" + shopsinfo.market_price);
			update_shops_price2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			// An alarm of "0" or any value outside 1–3 leaves the icon without animation. "1" also
			// turns the stock count red. The same mapping is used again in uppGssUiChange.
			if (!"0".equals(shopsinfo.alarm)) {
				if ("1".equals(shopsinfo.alarm)) {
					update_shops_delete
							.setBackgroundResource(R.anim.baojin_deng2);
					animaition = (AnimationDrawable) update_shops_delete
							.getBackground();
					animaition.setOneShot(false);
					animaition.start();
					update_shops_coutnkucun.setTextColor(mContext
							.getResources().getColor(R.color.red));
				} else if ("2".equals(shopsinfo.alarm)) {
					update_shops_delete
							.setBackgroundResource(R.anim.baojin_bzq_deng);
					animaition = (AnimationDrawable) update_shops_delete
							.getBackground();
					animaition.setOneShot(false);
					animaition.start();
				} else if ("3".equals(shopsinfo.alarm)) {
					update_shops_delete
							.setBackgroundResource(R.anim.baojinorkucun_baoj);
					animaition = (AnimationDrawable) update_shops_delete
							.getBackground();
					animaition.setOneShot(false);
					animaition.start();
				}
			}
		}
		// Loads the batch list last, after every view reference is in place, because EdituiChange
		// writes into update_shops_listview.
		getUpdateShopsInfo();
	}

	/**
	 * Expects a List<UpdateShopsInfoModel>. An empty list keeps the current adapter, and a result
	 * of any other type fails the cast and is only logged.
	 */
	BaseTask.UiChange EdituiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			 progress=AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if (result != null) {
				try {
					List<UpdateShopsInfoModel> success = (List<UpdateShopsInfoModel>) result;
					if (success.size() > 0) {
							// A new adapter is built on every reload, so the rows always reflect
							// the latest server list.
							adapter = new UpdateShopInfoAdapter(mContext, success);
							update_shops_listview.setAdapter(adapter);
							AppUtil.setListViewHeightBasedOnChildren(update_shops_listview);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};
	View.OnClickListener MyOnclickListenres = new View.OnClickListener() {
		public void onClick(View vew) {
			switch (vew.getId()) {
			// The back button returns result code 1000, the same code a successful shelf change
			// sets.
			case R.id.update_shops_twook_back:
				setResult(1000);
				finish();
				break;
			case R.id.update_shops_relayout://商品的数量进行的操作
			    // For example, the first click sees nums 0, shows the list with the up arrow and
			    // leaves nums at 1. The next click hides it again.
			    if (nums % 2 == 0) {
					update_shops_imagebottom
							.setBackgroundResource(R.drawable.order_list_top);
					update_shops_relayoutlist.setVisibility(View.VISIBLE);
				} else {
					update_shops_imagebottom
							.setBackgroundResource(R.drawable.order_list_bottom);
					update_shops_relayoutlist.setVisibility(View.GONE);
				}
				nums++;
				break;
			case R.id.update_shops_addlinerayout://操作的加号的信息
				update_shops_adddongtai.setVisibility(View.VISIBLE);
				// At most one blank row is inflated per add click, and only while pisaters is 0.
				if(pisaters==0){
					update_shops_linerayout.addView(createviewParam("","",""));
				}
				// Every existing row gets a fresh click listener on its date field, so rows
				// inflated earlier are wired up again on each add click.
				int childCount = update_shops_linerayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View childAt = (View) update_shops_linerayout.getChildAt(i);
					final EditText shop_add_model2=(EditText) childAt.findViewById(R.id.shop_add_model);
					//时间的处理


					shop_add_model2.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {

							View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.timepicker, null);
							ScreenInfo screenInfo = new ScreenInfo(UpdateShopsInfoActivity.this);
							wheelMain =new WheelMain(timepickerview);
							wheelMain.screenheight = screenInfo.getHeight();
							// If the field already holds a yyyy-MM-dd date, the picker starts
							// there; otherwise it starts on today's date.
							String tiem = shop_add_model2.getText().toString();
							Calendar calendar = Calendar.getInstance();
							if(JudgeDate.isDate(tiem, "yyyy-MM-dd")){
								try {
									calendar.setTime(dateFormat.parse(tiem));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							int year = calendar.get(Calendar.YEAR);
							// Calendar.MONTH is zero-based (January is 0) and is passed to
							// initDateTimePicker unchanged.
							int month = calendar.get(Calendar.MONTH);
							int day = calendar.get(Calendar.DATE);
							wheelMain.initDateTimePicker(year,month,day);
							new AlertDialog.Builder(mContext,3)
									.setTitle("选择时间")
									.setView(timepickerview)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													// The chosen time goes into the same row's field
													// that opened this dialog, which the final
													// shop_add_model2 captures.
													shop_add_model2.setText(wheelMain.getTime());
												}
											})
									.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {

										}
									}).show();
						}
					});


					}
				break;
			case R.id.update_shops_shangjia://立即上架或下架的信息
				// Needs a non-empty flagnums and no request already in flight. It sends the shop
				// id, the product id and "1" or "2", chosen by whether flagnums is "18".
				if(AppUtil.isNotEmpty(flagnums)){
					if(falg){
					if ("18".equals(flagnums)) {
						falg=false;
						new DelUpAddShopsTask(duaUiChange, new ShopInfoApi(mContext))
						.execute(new String[] {
								MyApplication.user.shop_id,shopsinfo.id,"1"
						});
					} else {
						falg=false;
						new DelUpAddShopsTask(duaUiChange, new ShopInfoApi(mContext))
						.execute(new String[] {
								MyApplication.user.shop_id,shopsinfo.id,"2"
						});
					}
					}
				}
				break;
			case R.id.update_shops_saveinfo:
				int count = update_shops_linerayout.getChildCount();
				// With no input rows, the fields below would never have been assigned, so it stops
				// here with a toast.
				if(count<=0){
					AppUtil.showLongMessage(mContext, "请新增入库！");
					return;
				}
				// These fields point at the row inflated most recently, which is the only row when
				// count is 1.
				final String model = shop_add_model.getText().toString();
				final String price = shop_add_price.getText().toString();
				final String amount = shop_add_amount.getText().toString();
				Log.i("CountInfoMsg", "count::"+count);
				// With a single row, its date and amount are sent through addUpdateShopsShelf. The
				// text of the price field is stored as Baozhiqi but is not sent.
				if(count==1){
					AddShopsInfoModel addInfo = new AddShopsInfoModel();
					addInfo.shengcanDate=model;
					addInfo.Kucun=amount;
					addInfo.Baozhiqi=price;
					listupdate.add(addInfo);
				addUpdateShopsShelf(model,amount);
				break;
				}
				// With two or more rows, each row's three fields are only appended to listupdate;
				// no task is started on this path.
				for(int i=0;i<count;i++){
					View childAt = (View) update_shops_linerayout.getChildAt(i);
					EditText model2 = (EditText) childAt.findViewById(R.id.shop_add_model);
					EditText price2 = (EditText) childAt.findViewById(R.id.shop_add_price);
					EditText amount2 = (EditText) childAt.findViewById(R.id.shop_add_amount);
					String model22 = model2.getText().toString();
					String price22 = price2.getText().toString();
					String amount22 = amount2.getText().toString();
					AddShopsInfoModel addInfo = new AddShopsInfoModel();
					addInfo.shengcanDate=model22;
					addInfo.Kucun=amount22;
					addInfo.Baozhiqi=price22;
					listupdate.add(addInfo);
				}
				break;
			}
		}
	};
   //添加动态的view事件
	public View createviewParam(String model,String price,String amount) {
		// 添加多态输入数据的模块
		update_shops_adddongtai.setVisibility(View.VISIBLE);
		// Each call inflates a new row and moves shop_add_model, shop_add_price and
		// shop_add_amount onto that row's fields.
		View view = LayoutInflater.from(this).inflate(
				R.layout.shop_add_model, null);
		shop_add_model = (EditText) view.findViewById(R.id.shop_add_model);
		shop_add_price = (EditText) view.findViewById(R.id.shop_add_price);
		shop_add_amount = (EditText) view.findViewById(R.id.shop_add_amount);
		ImageView shopmodel_delete = (ImageView) view
				.findViewById(R.id.shopmodel_delete);
		//移除商品进行相应的处理
		shopmodel_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// removeView drops the last row in the container, whichever row's icon was tapped.
				removeView();
				pisaters=0;
			}
		});
		pisaters=1;
		return view;
	}
	/**
	 * count is taken before the removal, so the container is hidden only when it already had no
	 * rows; removing the final row leaves it visible.
	 */
	private void removeView() {
		int count = update_shops_linerayout.getChildCount();
		if (count > 0) {
			update_shops_linerayout.removeViewAt(count - 1);
		}
		if (count <= 0) {
			update_shops_linerayout.setVisibility(View.GONE);
		}
	}
	//点击立即上架或下架
	 BaseTask.UiChange duaUiChange=new BaseTask.UiChange() {
		 @Override
		public void preUiChange() {
			 progress=AppUtil.showProgress(mContext);
		}
		// Expects an Integer status. falg is restored for any non-null result, and only 200 shows
		// the toast, sets result 1000 and closes the screen.
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if (result != null) {
				try {
					int success=(Integer) result;
					falg=true;
					if(success==200){
						AppUtil.showLongMessage(mContext, "操作成功");
						setResult(1000);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	//增加出库的下单时间
	BaseTask.UiChange addupdateuiChange=new BaseTask.UiChange() {
		 @Override
			public void preUiChange() {
		
				 progress=AppUtil.showProgress(mContext);
			}
			// A status of 200 shows 添加成功 and reloads the batch list; any other status only
			// dismisses the progress dialog.
			public void lateUiChange(Object result) {
				if(progress!=null){
					progress.dismiss();
				}
				if (result != null && (Integer) result == 200) {
						AppUtil.showLongMessage(mContext, "添加成功");
						getUpdateShopsInfo();
				}
			}
	};
	/**
	 * Sends the current user's shop id and the product id; the batch list comes back through
	 * EdituiChange.
	 */
	private void getUpdateShopsInfo() {
		new GetEditShopsInfoTask(EdituiChange, new ShopInfoApi(mContext))
		.execute(new String[] { MyApplication.user.shop_id,shopsinfo.id });
	}
	//添加编辑新的出库的时间和库存
	private void addUpdateShopsShelf(String model,String amount) {
		String s = shop_add_shell.getText().toString();
		if(AppUtil.isEmpty(s)){
			s=shopsinfo.sell_price;
		}
		new AddUpdateShopsShelfTask(addupdateuiChange, new ShopInfoApi(mContext))
		.execute(new String[] { MyApplication.user.shop_id,shopsinfo.id,model,amount,s });
	}
	//操控灯
	private void updateGoodsSoldState(String id,String ialarm) {
		new UpdateGoodsSoldStateTask(uppGssUiChange, new ShopInfoApi(mContext))
		.execute(new String[] { id,ialarm });
	}
	BaseTask.UiChange uppGssUiChange=new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		// Expects a String[] holding the status first and the product's new alarm value second.
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			if (result != null) {
					String[] success=(String[]) result;
					// On "200" the icon animation is reapplied with the same mapping as initView,
					// and then the list is reloaded so the checkboxes match the server state.
					if(success[0].equals("200")){
						 AppUtil.showLongMessage(mContext, "操作成功");
						 if(!"0".equals(success[1])){
							 if("1".equals(success[1])){
								 update_shops_delete
							 		.setBackgroundResource(R.anim.baojin_deng2);
							 		animaition = (AnimationDrawable) update_shops_delete
							 		.getBackground();
						 		animaition.setOneShot(false);
						 		animaition.start();
						 		update_shops_coutnkucun.setTextColor(mContext
							 			.getResources().getColor(R.color.red));
							  }else if("2".equals(success[1])){
								  update_shops_delete
							 		.setBackgroundResource(R.anim.baojin_bzq_deng);
								  animaition = (AnimationDrawable) update_shops_delete
								  		.getBackground();
								  animaition.setOneShot(false);
								  animaition.start();
					  		  }else if("3".equals(success[1])){
						  		  update_shops_delete
									 .setBackgroundResource(R.anim.baojinorkucun_baoj);
						  		  animaition = (AnimationDrawable) update_shops_delete
								  		.getBackground();
						  		  animaition.setOneShot(false);
						  		  animaition.start();
					  		  }
						  }
						getUpdateShopsInfo();
					}
			}
		}
};
	/**
	 * Binds one row per UpdateShopsInfoModel. Item ids are just positions, because rows are only
	 * looked up by index.
	 */
	class UpdateShopInfoAdapter extends BaseAdapter {
		private List<UpdateShopsInfoModel> myModel;
		private Context mcontxt;

		public UpdateShopInfoAdapter(Context mcon,
				List<UpdateShopsInfoModel> model) {
			this.mcontxt = mcon;
			this.myModel = model;
		}

		@Override
		public int getCount() {
			return myModel.size();
		}

		@Override
		public UpdateShopsInfoModel getItem(int position) {
			return myModel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final UpdateShopsInfoModel model=getItem(position);
			ViewHolder holder;
			// Inflated rows keep their ViewHolder in the view tag, so a recycled row skips the
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mcontxt).inflate(
						R.layout.update_baozhiqi_items, null);
				holder.update_shops_item_scdate = (TextView) convertView
						.findViewById(R.id.update_shops_item_scdate);
				holder.update_shops_item_kucun = (TextView) convertView
						.findViewById(R.id.update_shops_item_kucun);
				holder.update_shops_item_baozhiqi = (TextView) convertView
						.findViewById(R.id.update_shops_item_baozhiqi);
				holder.update_shops_daojishi=(TextView) convertView
						.findViewById(R.id.update_shops_daojishi);
				holder.update_shops_item_scdate2=(TextView) convertView
						.findViewById(R.id.update_shops_item_scdate2);
				holder.update_shops_isfree=(CheckBox) convertView
						.findViewById(R.id.update_shops_isfree);
				holder.update_baozhiqi_relayout=(RelativeLayout) convertView
						.findViewById(R.id.update_baozhiqi_relayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.update_shops_item_scdate.setText(getItem(position).goods_date);
			holder.update_shops_item_kucun.setText(getItem(position).goods_storage);
			holder.update_shops_item_baozhiqi.setText(getItem(position).goods_day+"天");
			holder.update_shops_item_scdate2.setText(getItem(position).end_time);
			// An is_alarm of "0" shows the checkbox ticked with the selector drawable; any other
			// value, null included, shows it unticked.
			if(("0").equals(getItem(position).is_alarm)){
				holder.update_shops_isfree.setChecked(true);
				holder.update_shops_isfree.setButtonDrawable(R.drawable.checkbox_selector);
				holder.update_shops_isfree.setVisibility(View.VISIBLE);
				holder.update_shops_item_kucun.setTextColor(mcontxt.getResources().getColor(R.color.text_black_alpha1));
			}else{
				holder.update_shops_isfree.setChecked(false);
				holder.update_shops_isfree.setButtonDrawable(R.drawable.checkbox_normal);
				holder.update_shops_isfree.setVisibility(View.VISIBLE);
				holder.update_shops_item_kucun.setTextColor(mcontxt.getResources().getColor(R.color.text_black_alpha1));
			}
			final String is_alarm = getItem(position).is_alarm;
			// The ticked state is read at bind time, before the CheckBox can toggle itself on a
			// click, so the listener branches on the state the row was drawn with.
			final boolean check = holder.update_shops_isfree.isChecked();
			//灯泡的警告处理
			holder.update_shops_isfree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Unticking asks for confirmation and then sends "1". Ticking sends "0" at
					// once, and a successful reply then reloads the list and redraws the row.
					if(check){
					new AlertDialog.Builder(mContext)
					.setTitle("提示")
					.setMessage("您确定关闭出售此商品吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.i("classInfoMsg", "model.id>>>"+model.id);
							//点击强制关闭
							updateGoodsSoldState(model.id,"1");
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}else{
					//点击取消
					updateGoodsSoldState(model.id,"0");
				}
				}
			});
			return convertView;
		}

		/**
		 * Caches one row's views so that getView rebinds recycled rows without looking them up
		 * again.
		 */
		class ViewHolder {
			TextView update_shops_item_scdate;
			TextView update_shops_item_kucun;
			TextView update_shops_item_baozhiqi;
			TextView update_shops_daojishi;
			TextView update_shops_item_scdate2;
			CheckBox update_shops_isfree;
			RelativeLayout update_baozhiqi_relayout;
		}

	}
}
