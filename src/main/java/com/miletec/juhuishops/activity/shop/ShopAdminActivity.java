/*
 * Lists a shop owner's goods in a swipe list, with an on-sale and an off-shelf view, three sort
 * orders for on-sale goods, search by name, and swipe actions that take goods off the shelf, put
 * them back or delete them. Each tab method sets anum and flagnum, resets that list's page counter
 * and asks GetShopInfoTask for page 1 through shopUiChange. Scrolling to the bottom asks for the
 * next page through addshopUiChange, which appends to shoplist2. flagbool gates paging: addAdapter
 * opens it, and each scroll request closes it. Swipe actions run DelUpAddShopsTask, and on code
 * 200 duaUiChange reloads the list named by flagnum.
 */
package com.miletec.juhuishops.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ShopAdminListAdapter;
import com.miletec.juhuishops.activity.adapter.ShopAdminListAdapter.onRightItemClickListener;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.component.SwipeListView;
import com.miletec.juhuishops.fragment.ClassShopFragment;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.DelUpAddShopsTask;
import com.miletec.juhuishops.task.GetShopInfoTask;
import com.ixviren.juhuishops.brokenline.FloatViewService;

import java.util.ArrayList;
import java.util.List;

public class ShopAdminActivity extends FragmentActivity{
	private  Context mContext;
	private TextView shop_back,shop_admin_btn_search,shop_admin_sell,shop_admin_shelf,shop_admin_sclass,
	shop_admin_addtime,shop_admin_sales_volum,shop_admin_surplus_inventory,admin_add;
	private EditText shop_admin_shopname;
	private SwipeListView shop_admin_list;
	private ShopAdminListAdapter shopadapter;
	private CustomProgressDialog progress;
	private List<ShopInfoModel> shoplist2 = new ArrayList<ShopInfoModel>();
	private ClassShopFragment shopFragment;
	private ShopAdminActivity activity;
	private FragmentManager fragmentManager;
	private static BorderScrollView shop_admin_scrollview;
	private LinearLayout shop_admin_layout,shop_admin_list_layout;
	private FrameLayout shop_admin_frament;
	private PopupWindow popwindow;
	/**
	 * anum is the third GetShopInfoTask argument as a number: 1 for the on-sale lists, 2 for the
	 * off-shelf list, and 0 only before initView and after onDestroy.
	 */
	private int anum = 0;
	private int bnum = 0;
	/**
	 * Page counters, one per list: pagenum for the first load in initView, pagenum2 remaining
	 * stock, pagenum3 sales, pagenum4 recently added, pagenum5 on sale, pagenum6 off shelf. The
	 * start-up list is flagnum 11, so its first bottom scroll raises pagenum3 from 1 to 2.
	 */
	private int pagenum = 1;
	private int pagenum2 = 1;
	private int pagenum3 = 1;
	private int pagenum4 = 1;
	private int pagenum5 = 1;
	private int pagenum6 = 1;
	/**
	 * flagnum names the list on show and is passed to the adapter: 11 sales, 12 remaining stock,
	 * 13 recently added, 17 on sale, 18 off shelf. onBottom, duaUiChange and search all switch on
	 * it.
	 */
	private int flagnum = 0;
	private PageBean pagebean;
	/**
	 * Each page request sets this false, and only addAdapter sets it true again. A null or empty
	 * page therefore leaves paging closed until a tab method reopens it.
	 */
	private boolean flagbool = true;
	private View addshopopView;
	private TextView shops_pop_add,shops_pop_newlybuild;
	BorderScrollView.OnBorderListener MyOnBorderListener = new BorderScrollView.OnBorderListener() {
		@Override
		public void onTop() {
			
		}
		@Override
		public void onBottom() {
			// A fresh PageBean replaces the field on every bottom event, even when flagbool blocks
			// the request, so later tab methods set page 1 on that new object.
			pagebean = new PageBean();
			if(flagbool){				
				// Only the off-shelf (anum 2, flagnum 18), the on-sale tab (flagnum 17) and the
				// on-sale sorts 12, 11 and 13 page on scroll.
				if(anum==2 &&  flagnum ==18){//下架
					// Each list has its own page counter. The tab method resets it to 1 with
					// pagebean, so scrolling after a reload continues from page 2.
					pagenum6++;
					pagebean.setCurrent(pagenum6);
					new GetShopInfoTask(addshopUiChange,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,"","2","");
					flagbool = false;
				}else if(anum==1 && flagnum == 12){//剩余库存
					pagenum2++;
					pagebean.setCurrent(pagenum2);
					new GetShopInfoTask(addshopUiChange,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,"","1","2");
					flagbool = false;
				}else if(anum==1 && flagnum == 11){//销量
					pagenum3++;
					pagebean.setCurrent(pagenum3);
					new GetShopInfoTask(addshopUiChange,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,"","1","1");
				flagbool = false;
				}else if(anum==1 && flagnum == 13){//最近添加的商品
					pagenum4++;
					pagebean.setCurrent(pagenum4);
					new GetShopInfoTask(addshopUiChange,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,"","1","3");
					flagbool = false;
				}else if(anum==1 && flagnum == 17){//在售
					pagenum5++;
					pagebean.setCurrent(pagenum5);
					new GetShopInfoTask(addshopUiChange,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,"","1","1");
					flagbool = false;
				}
				}
			}
		};
		/**
		 * Handles later pages by adding each item to the end of shoplist2 and rebuilding the
		 * adapter over the whole list. That rebuild re-measures the height and reopens paging,
		 * while a null or empty page changes nothing.
		 */
		BaseTask.UiChange addshopUiChange = new BaseTask.UiChange(){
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
         		if (result != null) {
					List<ShopInfoModel> ashoplist = (List<ShopInfoModel>) result;
    						if (ashoplist.size()>0) {
								for (int i = 0; i < ashoplist.size(); i++) {
									// Appending onto the first page from shopUiChange; if that
									// load failed, shoplist2 is still the empty starting list.
									shoplist2.add(ashoplist.get(i));
								}
							addAdapter(shoplist2,flagnum);
						}
				   }
				}
			};
	/**
	 * Handles page 1 of a tab: the result replaces shoplist2, so later pages are added to the end
	 * of it. An empty result only notifies the existing adapter, and a null result also shows a
	 * short no-data message. Exceptions are caught and ignored, and bnum is set to 1 either way.
	 */
	BaseTask.UiChange shopUiChange = new BaseTask.UiChange(){
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		// Results never paginate a search: shopUiChange2 installs an adapter over only the
		// returned list, and shoplist2 is left as it was, so scroll paging stays off until a
		// tab reloads.
		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
				try {
					if (result != null) {
						shoplist2 = (List<ShopInfoModel>) result;
						if (shoplist2.size()>0) {
							addAdapter(shoplist2,flagnum);
						}else{
							if(shopadapter!=null){
								shopadapter.notifyDataSetChanged();
							}
						}
						// Also runs for an empty result, sizing the list to whatever rows the
						// current adapter holds.
						setHeight();
					}else{
						if(shopadapter!=null){
							shopadapter.notifyDataSetChanged();
						}
						AppUtil.showShortMessage(mContext, "暂时没有数据!");
					}
				} catch (Exception e) {
				}
				bnum = 1;
			}
		};
	/**
	 * Handles search results. A non-empty result gets an adapter of its own and the keyboard is
	 * toggled, while an empty or null result only notifies the current adapter.
	 */
	BaseTask.UiChange shopUiChange2 = new BaseTask.UiChange(){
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
			try {
				if (result != null) {
					List<ShopInfoModel> success = (List<ShopInfoModel>) result;
					if (success.size()>0) {
						addAdapter(success,flagnum);
						hintKb();
						// Overrides the true that addAdapter set just above, so bottom scrolling
						// sends no page request over search results.
						flagbool = false;
					}else{
						shopadapter.notifyDataSetChanged();
					}
				}else{
					if(shopadapter!=null){
						shopadapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}						
		}	
	};
	/**
	 * Handles the Integer status code returned by a swipe action. Only 200 shows the success
	 * message and reloads the current list from page 1; any other code or null only closes the
	 * progress dialog.
	 */
	BaseTask.UiChange duaUiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress=AppUtil.showProgress(mContext);
		}
		@Override
		public void lateUiChange(Object result) {
			if(progress!=null){
				progress.dismiss();
			}
			try {
				if (result != null) {
					int code = (Integer) result;
					if (code==200) {
						AppUtil.showLongMessage(mContext, "操作成功");
						// For example, taking an item off the shelf while the sales list (flagnum
						// 11) is shown calls zxlInfo, which clears the list and asks for page 1
						// again.
						switch (flagnum) {
					case 12://剩余库存
						sykcInfo();
						break;
					case 11://销量
						zxlInfo();
						break;
					case 13://最近添加的
						addtimeShop();
						break;
					case 18://已下架
						yxjInfo();
						break;
					case 17://在售
						chushouz();
						break;
				}
					}
					
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_admin);
		// mContext must be set before initView, which uses it to inflate the popup and to build
		// the API for the first request.
		mContext = this;
		fragmentManager = getSupportFragmentManager();
		activity = this;
		initView();
	}

	private void initView() {
		shop_admin_list_layout = (LinearLayout)findViewById(R.id.shop_admin_list_layout);
		//弹出式菜单
		addshopopView = LayoutInflater.from(mContext).inflate(R.layout.shops_handle_pop, null);
		// The popup view is inflated once, and every PopupWindow that admin_add opens wraps this
		// same view.
		shops_pop_add = (TextView)addshopopView.findViewById(R.id.shops_pop_add);
		shops_pop_newlybuild = (TextView)addshopopView.findViewById(R.id.shops_pop_newlybuild);
		
		shop_admin_frament = (FrameLayout)findViewById(R.id.shop_admin_frament);
		shop_admin_list = (SwipeListView) findViewById(R.id.shop_admin_list);
		shop_admin_layout = (LinearLayout)findViewById(R.id.shop_admin_layout);
		shop_admin_scrollview = (BorderScrollView)findViewById(R.id.shop_admin_scrollview);
		shop_back = (TextView)findViewById(R.id.shop_back);
		shop_admin_btn_search = (TextView)findViewById(R.id.shop_admin_btn_search);
		shop_admin_sell = (TextView)findViewById(R.id.shop_admin_sell);
		shop_admin_shelf = (TextView)findViewById(R.id.shop_admin_shelf);
		shop_admin_sclass = (TextView)findViewById(R.id.shop_admin_sclass);
		shop_admin_addtime = (TextView)findViewById(R.id.shop_admin_addtime);
		shop_admin_sales_volum = (TextView)findViewById(R.id.shop_admin_sales_volum);
		shop_admin_surplus_inventory = (TextView)findViewById(R.id.shop_admin_surplus_inventory);
		shop_admin_shopname = (EditText)findViewById(R.id.shop_admin_shopname);
		admin_add = (TextView)findViewById(R.id.admin_add);
		shop_admin_sell.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_admin_sales_volum.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_back.setOnClickListener(myOnClickListen);
		admin_add.setOnClickListener(myOnClickListen);
		shop_admin_btn_search.setOnClickListener(myOnClickListen);
		shop_admin_sell.setOnClickListener(myOnClickListen);
		shop_admin_shelf.setOnClickListener(myOnClickListen);
		shop_admin_sclass.setOnClickListener(myOnClickListen);
		shop_admin_addtime.setOnClickListener(myOnClickListen);
		shop_admin_sales_volum.setOnClickListener(myOnClickListen);
		shop_admin_surplus_inventory.setOnClickListener(myOnClickListen);
		shops_pop_add.setOnClickListener(myOnClickListen);
		shops_pop_newlybuild.setOnClickListener(myOnClickListen);
		// Opens the detail screen for the tapped goods. Rows whose id AppUtil.isNotEmpty rejects
		// are ignored, and any exception from the cast or lookup is caught.
		shop_admin_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					ShopInfoModel shopinfo = (ShopInfoModel) shop_admin_list.getItemAtPosition(position);
					if(!AppUtil.isNotEmpty(shopinfo.id)){
						return;
					}
					String shopid = shopinfo.id;
					startActivity(new Intent(mContext,ShopGoodsDetailsActivity.class).putExtra("shopid", shopid));
					} catch (Exception e) {
				}
			}
		});
		// Start-up state is on-sale goods sorted by sales, matching the two labels turned green
		// above. Page 1 uses pagenum, while later pages for flagnum 11 use pagenum3.
		flagnum = 11;
		anum =1;
		shop_admin_scrollview.setOnBorderListener(MyOnBorderListener);
		pagebean = new PageBean();
		pagebean.setCurrent(pagenum);
		new GetShopInfoTask(shopUiChange,new  ShopInfoApi(mContext),pagebean).
		execute(MyApplication.user.User_id,"","1","1");
	}
	/**
	 * Builds a new adapter for every result instead of updating one. Every caller passes flagnum
	 * as action, so the adapter's flag and action are equal.
	 */
	private void addAdapter(List<ShopInfoModel> slist,int action) {
		shopadapter = new ShopAdminListAdapter(mContext,slist,flagnum,shop_admin_list.getRightViewWidth(),action);
		shop_admin_list.setAdapter(shopadapter);
		// Must follow setAdapter, because setHeight measures rows taken from shopadapter.
		setHeight();
		shop_admin_list.setBackgroundColor(Color.WHITE);
		shopadapter.notifyDataSetChanged();
		flagbool = true;
		/**
		 * 注册左滑列表的事件监听
		 */
		shopadapter.setOnRightItemClickListener(new onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position,ShopInfoModel shop,int actionType) {
				// The shop id comes from the logged-in user and the goods id from the swiped row.
				// actionType 0 sends 1 (off shelf), 1 sends 2 (delete) and 2 sends 10 (on shelf);
				// any other value does nothing.
				String shopids = MyApplication.user.shop_id;
				String goodsid = shop.id;
				switch(actionType){							
				case 0://下架
					DelUppAddShops(shopids,goodsid,"1");
					break;
				case 1://删除
					DelUppAddShops(shopids,goodsid,"2");
					break;
				case 2://上架
					DelUppAddShops(shopids,goodsid,"10");
					break;
				}
			}
		});
	}

	/**
	 * 操作
	 */
	private void DelUppAddShops(String shopid,String goodsid,String goodstats) {
		// Arguments go in the order shop id, goods id, status value, and duaUiChange handles the
		// returned code.
		new DelUpAddShopsTask(duaUiChange,new ShopInfoApi(mContext)).
		execute(shopid,goodsid,goodstats);
	}
	/**
	 * 已出售
	 */
	private void chushouz() {
		// Runs for the on-sale label and after a successful swipe action on flagnum 17. It clears
		// the list, then getSell sets anum 1 and flagnum 17 and asks for page 1. The list
		// containers that the classification view hid are shown again.
		flagbool = true;
		// shopUiChange sets the list before it builds an adapter, and an empty first result
		// builds none, so both are checked.
		if(shoplist2!=null && shopadapter!=null){
			shoplist2.clear();
			shop_admin_list.setBackgroundColor(Color.WHITE);
			shopadapter.notifyDataSetChanged();
		}
		shop_admin_frament.setVisibility(View.GONE);
		getSell();
		shop_admin_sclass.setTextColor(Color.BLACK);
		shop_admin_list_layout.setVisibility(View.VISIBLE);
		shop_admin_list.setVisibility(View.VISIBLE);
	}
	/**
	 * 已下架
	 */
	private void yxjInfo() {
		flagbool = true;
		shop_admin_list.setVisibility(View.VISIBLE);
		shop_admin_frament.setVisibility(View.GONE);
		// shop_admin_layout is hidden here, and only getSell shows it again.
		shop_admin_layout.setVisibility(View.GONE);
		shop_admin_sell.setTextColor(Color.BLACK);
		shop_admin_shelf.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_admin_sclass.setTextColor(Color.BLACK);
		shop_admin_addtime.setTextColor(Color.BLACK);
		shop_admin_sales_volum.setTextColor(Color.BLACK);
		shop_admin_surplus_inventory.setTextColor(Color.BLACK);
		if(shoplist2!=null && shopadapter!=null){
			shoplist2.clear();
			shop_admin_list.setBackgroundColor(Color.WHITE);
			shopadapter.notifyDataSetChanged();
		}
		// anum 2 with an empty fourth argument selects this list, and resetting pagenum6 makes the
		// next bottom scroll ask for page 2.
		anum = 2;
		flagnum = 18;
		pagenum6 = 1;
		// pagebean may be the object onBottom last created, so setting 1 keeps a tab switch from
		// starting mid-list.
		pagebean.setCurrent(1);
		new GetShopInfoTask(shopUiChange,new  ShopInfoApi(mContext),pagebean).
		execute(MyApplication.user.User_id,"","2","");
	}
	/**
	 * 销量
	 */
	private void zxlInfo() {
		// Asks with third argument 1 and fourth argument 1 and leaves anum as it is. onBottom
		// pages flagnum 11 only while anum is 1.
		flagbool = true;
		shop_admin_addtime.setTextColor(Color.BLACK);
		shop_admin_sales_volum.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_admin_surplus_inventory.setTextColor(Color.BLACK);
		if(shoplist2!=null && shopadapter!=null){
			shoplist2.clear();
			shop_admin_list.setBackgroundColor(Color.WHITE);
			shopadapter.notifyDataSetChanged();
		}
		flagnum = 11;
		pagenum3 = 1;
		pagebean.setCurrent(1);
		new GetShopInfoTask(shopUiChange,new  ShopInfoApi(mContext),pagebean).
		execute(MyApplication.user.User_id,"","1","1");
	}
	/**
	 * 剩余库存 
	 */
	private void sykcInfo() {
		// Remaining-stock order: fourth argument 2 with third argument 1, and pagenum2 restarts at
		// 1.
		flagbool = true;
		if(shoplist2!=null && shopadapter!=null){
			shoplist2.clear();
			shop_admin_list.setBackgroundColor(Color.WHITE);
			shopadapter.notifyDataSetChanged();
		}
		shop_admin_addtime.setTextColor(Color.BLACK);
		shop_admin_sales_volum.setTextColor(Color.BLACK);
		shop_admin_surplus_inventory.setTextColor(getResources().getColor(R.color.text_color_green));
		flagnum = 12;
		pagenum2 = 1;
		pagebean.setCurrent(1);
		new GetShopInfoTask(shopUiChange,new  ShopInfoApi(mContext),pagebean).
		execute(MyApplication.user.User_id,"","1","2");
	}
	/**
	 * 最近添加的
	 */
	public  void addtimeShop() {
		// Recently added order: fourth argument 3. Also runs when ShopAddActivity returns result 1
		// and after a successful swipe action on flagnum 13.
		flagbool = true;
		if(shoplist2!=null && shopadapter!=null){
			shoplist2.clear();
			shop_admin_list.setBackgroundColor(Color.WHITE);
			shopadapter.notifyDataSetChanged();
		}
		shop_admin_addtime.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_admin_sales_volum.setTextColor(Color.BLACK);
		shop_admin_surplus_inventory.setTextColor(Color.BLACK);
		flagnum = 13;
		pagenum4 = 1;
		pagebean.setCurrent(1);
		new GetShopInfoTask(shopUiChange,new  ShopInfoApi(mContext),pagebean).
		execute(MyApplication.user.User_id,"","1","3");
	}
	/**
	 * 在售
	 */
	public void getSell() {
		// Unlike the other tab methods, it neither clears shoplist2 nor sets flagbool. chushouz
		// does both before calling it, while onActivityResult calls it directly and shopUiChange
		// then replaces the list. It sends the same arguments as the sales order, so flagnum 17
		// and 11 load the same order, and both labels turn green.
		shop_admin_layout.setVisibility(View.VISIBLE);
		shop_admin_sell.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_admin_shelf.setTextColor(Color.BLACK);
		shop_admin_addtime.setTextColor(Color.BLACK);
		shop_admin_sales_volum.setTextColor(getResources().getColor(R.color.text_color_green));
		shop_admin_surplus_inventory.setTextColor(Color.BLACK);
		anum = 1;
		flagnum = 17;
		pagenum5 = 1;
		pagebean.setCurrent(1);
		new GetShopInfoTask(shopUiChange,new  ShopInfoApi(mContext),pagebean).
		execute(MyApplication.user.User_id,"","1","1");
	}
	
	public void setHeight() {
		// Sets the list height to the sum of every row's measured height, so all rows show at full
		// length. For example, 15 rows of 100 px give 1500. Rows are measured unconstrained with
		// measure(0, 0), dividers and padding are not added, and shopadapter must not be null.
		int totalHeight = 0;
		int adaptCount = shopadapter.getCount();
		for (int i = 0; i < adaptCount; i++) {
			// Passing null as the convert view builds a new row view for each position, so the
			// cost grows with the row count.
			View temp = shopadapter.getView(i, null, shop_admin_list);
			temp.measure(0, 0);
			totalHeight += temp.getMeasuredHeight();
		}
		LayoutParams layoutParams = shop_admin_list.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = totalHeight;
		shop_admin_list.setLayoutParams(layoutParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Among the page counters only pagenum and pagenum2 are reset here; the tab methods reset
		// the others.
		anum = 0;
		bnum = 0;
		pagenum = 1;
		pagenum2 = 1;
		flagnum = 0;
		flagbool = true;
	}
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager)getSystemService(
        		ShopAdminActivity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard between shown and hidden rather than only hiding it,
        // and isActive only checks that an input method is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(
            		InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
    public void getActivStar(String goodid,ShopInfoModel shopsinfo) {
    	
    	// Opens the edit screen for one goods item, with flagnum sent as a string extra. Request
    	// code 1000 with result 1000 reloads the on-sale tab in onActivityResult.
    	startActivityForResult(new Intent(this,
    			UpdateShopsInfoActivity.class).putExtra("editShop", true).putExtra("goodsId", goodid)
    			.putExtra("shopsinfo", shopsinfo).putExtra("flagnums", flagnum+""), 1000);	
	}
	/**
	 * 按钮操作
	 */
	private View.OnClickListener myOnClickListen =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shop_back:
				finish();
				break;
			case R.id.admin_add: //添加商品
				//设置弹出式窗口
				popwindow = new PopupWindow(addshopopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popwindow.setFocusable(true);
				popwindow.setOutsideTouchable(true);
				popwindow.setBackgroundDrawable(new BitmapDrawable());
				popwindow.showAsDropDown(admin_add);
				break;
			case R.id.shop_admin_btn_search:
				String shopname = shop_admin_shopname.getText().toString();
				// Text that AppUtil.isNotEmpty rejects stops here with a message, and no request
				// is sent.
				if(!AppUtil.isNotEmpty(shopname)){
					AppUtil.showLongMessage(mContext, "搜索内容不能为空！");
					return;
				}
				pagebean.setCurrent(1);
				// The search keeps the current tab's status and sort. Any state not matched, such
				// as the classification view, searches all goods with blank status and sort.
				if(anum==1 && (flagnum==11 || flagnum==17)){
					new GetShopInfoTask(shopUiChange2,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,shopname,"1","1");
				}else if(anum==2){
					new GetShopInfoTask(shopUiChange2,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,shopname,"2","");
				}else if(anum==1 && flagnum == 12){//剩余库存
					new GetShopInfoTask(shopUiChange2,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,shopname,"1","2");
				}else if(anum==1 && flagnum == 13){//最近添加的商品
					new GetShopInfoTask(shopUiChange2,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,shopname,"1","3");
				}else{//所有商品搜索
					new GetShopInfoTask(shopUiChange2,new  ShopInfoApi(mContext),pagebean).
					execute(MyApplication.user.User_id,shopname,"","");
				}
				break;
			case R.id.shop_admin_sell:  //在售
				chushouz();
				break;
			case R.id.shop_admin_shelf://已下架
				yxjInfo();
				break;
			case R.id.shop_admin_sclass://分类
				// Closes scroll paging and clears shoplist2 without notifying the adapter. A new
				// ClassShopFragment with an empty Bundle replaces whatever the frame held.
				flagbool = false;
				shop_admin_sell.setTextColor(Color.BLACK);
				shop_admin_shelf.setTextColor(Color.BLACK);
				shop_admin_sclass.setTextColor(getResources().getColor(R.color.text_color_green));
				shop_admin_addtime.setTextColor(Color.BLACK);
				shop_admin_sales_volum.setTextColor(Color.BLACK);
				shop_admin_surplus_inventory.setTextColor(Color.BLACK);
				if(shoplist2!=null){
					shoplist2.clear();
					shop_admin_list.setBackgroundColor(Color.WHITE);
				}
				shop_admin_list_layout.setVisibility(View.GONE);
				shop_admin_layout.setVisibility(View.GONE);
				shop_admin_list.setVisibility(View.GONE);
				shop_admin_frament.setVisibility(View.VISIBLE);
				shopFragment = new ClassShopFragment();
				Bundle bundle = new Bundle();
				shopFragment.setArguments(bundle);
				fragmentManager.beginTransaction().replace(R.id.shop_admin_frament, shopFragment).commit();
				break;
			case R.id.shop_admin_sales_volum://销量
				zxlInfo();
				break;
			case R.id.shop_admin_surplus_inventory://剩余库存 
			    sykcInfo();
				break;
			case R.id.shop_admin_addtime://最近添加的
	             addtimeShop();
				break;
			case R.id.shops_pop_add://添加在售商品
				  // Request code 1000 pairs with result 1000 in onActivityResult to reload the
				  // on-sale tab. popwindow is set here because this button lives in the popup that
				  // admin_add opened.
				  startActivityForResult(new Intent(mContext,AddShopsActivity.class), 1000);
				  popwindow.dismiss();
				break;
			case R.id.shops_pop_newlybuild://新建商品
				// Request code 1 pairs with result 1 to reload the recently added list.
				startActivityForResult(new Intent(mContext,ShopAddActivity.class), 1);
				popwindow.dismiss();
				break;
			}	
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these exact request and result pairs reload anything, so a cancelled child screen
		// or another code leaves the list as it was.
		if(requestCode == 1000 && resultCode==1000){
			  getSell();
		}
		if(requestCode == 1 && resultCode==1){
			addtimeShop();
	  }
	}
		public static void smoartIntoUp() {
			// Being static, this runs without an instance. It scrolls the view that initView last
			// stored in the static field and needs initView to have run first.
			shop_admin_scrollview.smoothScrollTo(0, 0);
		}
	@Override
	protected void onStart() {
		// The floating view service runs only while this screen is visible: it starts here in
		// onStart and stops in onStop.
		Intent intent = new Intent(this,FloatViewService.class);
		startService(intent);
		super.onStart();
	}
	@Override
	protected void onStop() {
		Intent intent = new Intent(this,FloatViewService.class);
		stopService(intent);
		super.onStop();
	}	
}
