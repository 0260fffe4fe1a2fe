/*
 * Lets the user pick one product from a paged list and hand its details to AddShopOkTwoActivity.
 * onCreate builds the views, requests the top-level categories (parent id "1") and page 1 of the
 * full product list. The category popup is a two-level picker: the left list's response
 * automatically fetches the first entry's children into the grid, and a grid tap loads products
 * for that child. Sort tabs and search each restart at page 1 through MyGhuiChange, which replaces
 * success. Scrolling to the bottom fetches the next page through MyGhuiChange2, which appends to
 * success; nums, sctynum and flag decide which page and query onBottom sends.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.AddShopsInfoAdapter;
import com.miletec.juhuishops.activity.adapter.CategortAddshopsAdapter;
import com.miletec.juhuishops.activity.adapter.GridviewtAddshopsAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.component.MultiGridView;
import com.miletec.juhuishops.model.ClassficationSumModel;
import com.miletec.juhuishops.model.GjShopsInfoCountsModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetClassficationSumTask;
import com.miletec.juhuishops.task.GetGHInfoTask;
import com.miletec.juhuishops.task.GetShopsShaixInfoTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.util.List;

/***
 * 添加商品
 */
public class AddShopsActivity extends Activity
{
	private TextView add_shops_xian, add_shops_shaix_name;
	private BorderScrollView add_shops_scrollview;
	private LinearLayout add_shops_layout;
	private TextView add_shops_back, add_shops_completeok, add_shops_sousuo,
			add_shops_shaix_image, add_shops_xiaoliang, add_shops_jiage,
			add_shops_kucun;
	private TextView add_shops_xiangguan;
	private MyListView add_shops_mylistview;
	private PopupWindow popupWindow;
	private Context mContext;
	private ListView categortListview;
	private LinearLayout categortLinayout;
	private MultiGridView main_category_gridview;
	private View categortView;
	private CategortAddshopsAdapter categortAddshopsAdapter;
	private GridviewtAddshopsAdapter categortAddshopsAdapter2;
	private AddShopsInfoAdapter addShopsInfoAdapter;
	private CustomProgressDialog progress;
	/**
	 * Stays -1 until a product row is tapped, and the complete button only moves on once it has
	 * changed.
	 */
	private int indexchect = -1;
	private boolean flage = false;
	/**
	 * Replaced by a fresh PageBean before every product request, with its current page set before
	 * the task receives it.
	 */
	private PageBean pagbean;
	/**
	 * goodsid and shopid come from the last tapped row; editname holds the search text from the
	 * moment search was tapped, so later pages resend that same text.
	 */
	private String goodsid, shopid, editname;
	/**
	 * The last tapped row; its fields become the intent extras on completion.
	 */
	private GjShopsInfoCountsModel chcinfo;
	private EditText add_shops_editname;
	// 下一页操作，是否允许加载
	private boolean flag = true;
	/**
	 * Reset to 1 whenever a page-1 request starts; onBottom increments it before each next-page
	 * request.
	 */
	private int nums = 1;// 第几页
	/**
	 * Rows from the latest page-1 response, with later pages appended; a new sort or search clears
	 * it and notifies the adapter before the new request.
	 */
	private List<GjShopsInfoCountsModel> success;
	// 加载类别
	private int sctynum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shops_info);
		mContext = this;
		initView();
		pagbean = new PageBean();
		pagbean.setCurrent(1);
		// The empty sort type requests the unsorted full list, which matches the starting sctynum
		// of 0 for paging.
		getShopsCountInfo("");
	}

	private void initView()
	{
		add_shops_scrollview = (BorderScrollView) findViewById(R.id.add_shops_scrollview);
		// Inflated once with no parent and reused as the content of each new PopupWindow; the
		// category callbacks set its list and grid adapters.
		categortView = (LayoutInflater.from(mContext).inflate(
				R.layout.fragment_category, null));
		categortListview = (ListView) categortView
				.findViewById(R.id.main_category_cate_listview);
		categortLinayout = (LinearLayout) categortView
				.findViewById(R.id.main_category_expandablelistview);
		main_category_gridview = (MultiGridView) categortView
				.findViewById(R.id.main_category_gridview);
		add_shops_xian = (TextView) findViewById(R.id.add_shops_xian);
		add_shops_shaix_name = (TextView) findViewById(R.id.add_shops_shaix_name);
		add_shops_back = (TextView) findViewById(R.id.add_shops_back);
		add_shops_completeok = (TextView) findViewById(R.id.add_shops_completeok);
		add_shops_sousuo = (TextView) findViewById(R.id.add_shops_sousuo);
		add_shops_shaix_image = (TextView) findViewById(R.id.add_shops_shaix_image);
		add_shops_xiaoliang = (TextView) findViewById(R.id.add_shops_xiaoliang);
		add_shops_jiage = (TextView) findViewById(R.id.add_shops_jiage);
		add_shops_kucun = (TextView) findViewById(R.id.add_shops_kucun);
		add_shops_xiangguan = (TextView) findViewById(R.id.add_shops_xiangguan);
		add_shops_editname = (EditText) findViewById(R.id.add_shops_editname);
		add_shops_layout = (LinearLayout) findViewById(R.id.add_shops_layout);
		add_shops_mylistview = (MyListView) findViewById(R.id.add_shops_mylistview);
		// The response goes to getSumUiChange, which fills the left list and chains a fetch of the
		// first entry's children.
		getClassToSum("1");// 开始先获取等级为一的数据
		// 监听
		add_shops_back.setOnClickListener(MyOnClickListener);
		add_shops_layout.setOnClickListener(MyOnClickListener);
		add_shops_xiaoliang.setOnClickListener(MyOnClickListener);
		add_shops_jiage.setOnClickListener(MyOnClickListener);
		add_shops_kucun.setOnClickListener(MyOnClickListener);
		add_shops_sousuo.setOnClickListener(MyOnClickListener);
		add_shops_completeok.setOnClickListener(MyOnClickListener);
		add_shops_scrollview.setOnBorderListener(MyboderscrollListener);
	}

	// 获取类别数据
	private void getClassToSum(String parentid)
	{
		// The parameters are the user id, then the parent id; MyApplication.user is read directly,
		// so it must be set before this screen opens.
		new GetClassficationSumTask(getSumUiChange, new ShopInfoApi(mContext))
				.execute(new String[] { MyApplication.user.User_id, parentid });
	}

	// 获取商品列表
	private void getShopsCountInfo(String types)
	{
		System.out.println("====获取公海所有商品的列表==getshopscount===");
		// Restarts paging, so the first onBottom afterwards asks for page 2. In the request array
		// the second slot carries a picked grid item's id, the third the search text and the
		// fourth the sort type; only the sort type varies here.
		pagbean = new PageBean();
		pagbean.setCurrent(1);
		nums = 1;
		new GetGHInfoTask(MyGhuiChange, new ShopInfoApi(mContext), pagbean)
				.execute(new String[] { "2", "", "",
						types });
	}

	// 显示类别窗口
	private void showpopuwindows()
	{
		// Full width and a fixed 800 px high, anchored below add_shops_xian; a new window is
		// created on each tap, and the grid click dismisses the current one. The background
		// drawable together with outside-touchable lets a touch outside close it.
		popupWindow = new PopupWindow(categortView,
				WindowManager.LayoutParams.FILL_PARENT, 800);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(add_shops_xian);
	}

	public void onDismiss()
	{
		// Puts the window back to fully opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	// 加载数据
	private void setCategoryAdapter(List<ClassficationSumModel> onelist)
	{
		// Callers pass only non-empty lists, so get(0) is safe; the children of the first entry
		// load right away, so the grid is filled without a tap.
		categortAddshopsAdapter = new CategortAddshopsAdapter(mContext, onelist);
		categortListview.setAdapter(categortAddshopsAdapter);
		new GetClassficationSumTask(getSumUiChange2,
				new ShopInfoApi(mContext)).execute(new String[] {
				MyApplication.user.User_id, onelist.get(0).id });
		// ListView的点击监听事件
		categortListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				ClassficationSumModel model = (ClassficationSumModel) categortListview
						.getItemAtPosition(position);
				// Rows with an empty id are ignored; any other row reloads the grid with its
				// children through getSumUiChange2.
				if (AppUtil.isNotEmpty(model.id))
				{
					Log.i("classInfoMsg", "id>>>>" + model.id);
					new GetClassficationSumTask(getSumUiChange2,
							new ShopInfoApi(mContext)).execute(new String[] {
							MyApplication.user.User_id, model.id });
				}
			}
		});
	}

	private void setGridviewAdapter(List<ClassficationSumModel> list)
	{
		// Every child-list response builds a new grid adapter and registers the click listener
		// again.
		categortAddshopsAdapter2 = new GridviewtAddshopsAdapter(mContext, list);
		main_category_gridview.setAdapter(categortAddshopsAdapter2);
		categortAddshopsAdapter2
				.setOnRightItemClickListener2(new GridviewtAddshopsAdapter.onRightItemClickListener2()
				{
					@Override
					public void onRightItemClick2(View v, int position,
							ClassficationSumModel item2)
					{
						if (AppUtil.isNotEmpty(item2.id))
						{
							// Picking a second-level category starts its own page-1 list; sctynum
							// is set to a value that requests no further pages, so scrolling does
							// not page the previous sort or search.
							pagbean = new PageBean();
							pagbean.setCurrent(1);
							nums = 1;
							sctynum = -1;
							// The picked id goes in the second slot, and the result replaces the
							// list through MyGhuiChange; popupWindow is set, because the grid is
							// only reachable inside the popup.
							new GetGHInfoTask(MyGhuiChange, new ShopInfoApi(
									mContext), pagbean).execute(new String[] {
									"2", item2.id, "", "" });
							popupWindow.dismiss();
						}
					}
				});
	}

	private void getShaixInfoCount()
	{
		new GetShopsShaixInfoTask(ShaiXuiChange, new ShopInfoApi(mContext))
				.execute(new String[] { "" });
	}

	// 下一页，动态加载数据
	BorderScrollView.OnBorderListener MyboderscrollListener = new BorderScrollView.OnBorderListener()
	{

		@Override
		public void onTop()
		{
		}

		@Override
		public void onBottom()
		{
			// flag is cleared before each request and set back to true only when a response has at
			// least one row, so only one page is in flight at a time, and a null or empty page
			// stops paging until a new page-1 load returns rows.
			if (flag)
			{
				pagbean = new PageBean();
				// nums is reset to 1 whenever a sort or search starts over at page 1, so after
				// switching sort the next scroll asks for page 2 of the new list.
				nums = nums + 1;
				pagbean.setCurrent(nums);
				// Example: after a search for a name, nums is 1 and sctynum is 4; the first bottom
				// hit sends page 2 with {"2", "", name, "4"}.
				if (sctynum == 0)// 全部
				{
					flag = false;
					new GetGHInfoTask(MyGhuiChange2, new ShopInfoApi(mContext),
							pagbean).execute(new String[] { "2", "", "", "" });
				} else if (sctynum == 1)
				{
					flag = false;
					new GetGHInfoTask(MyGhuiChange2, new ShopInfoApi(mContext),
							pagbean).execute(new String[] { "2", "", "", "1" });
				} else if (sctynum == 2)
				{
					flag = false;
					new GetGHInfoTask(MyGhuiChange2, new ShopInfoApi(mContext),
							pagbean).execute(new String[] { "2", "", "", "2" });
				} else if (sctynum == 3)
				{
					flag = false;
					new GetGHInfoTask(MyGhuiChange2, new ShopInfoApi(mContext),
							pagbean).execute(new String[] { "2", "", "", "3" });
				} else if (sctynum == 4)// 搜索商品
				{
					// Sends the saved editname, not whatever the edit box holds now.
					flag = false;
					new GetGHInfoTask(MyGhuiChange2, new ShopInfoApi(mContext),
							pagbean).execute(new String[] { "2", "", editname,
							"4" });
				}
			}
		}
	};

	private void setadaptersInfo(List<GjShopsInfoCountsModel> list)
	{
		// A new adapter is built over the whole list on every load, and the list is resized to the
		// total height of its children so it shows in full inside the scroll view.
		addShopsInfoAdapter = new AddShopsInfoAdapter(mContext, list);
		add_shops_mylistview.setAdapter(addShopsInfoAdapter);
		AppUtil.setListViewHeightBasedOnChildren(add_shops_mylistview);
		addShopsInfoAdapter
				.setOnRightItemClickListener(new AddShopsInfoAdapter.onRightItemClickListener()
				{
					@Override
					public void onRightItemClick(View v, int position,
							GjShopsInfoCountsModel item)
					{
						// Marks the row in the adapter and records it as the selection; reloading
						// the list does not reset these fields.
						addShopsInfoAdapter.setimageadapter(position);
						indexchect = 1;
						goodsid = item.goods_id;
						shopid = item.store_id;
						chcinfo = item;
					}
				});
	}

	BaseTask.UiChange getSumUiChange = new BaseTask.UiChange()
	{
		@Override
		public void preUiChange()
		{
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result)
		{
			// A null or empty response leaves the category list as it was.
			if (result != null)
			{
				List<ClassficationSumModel> sumsuccess = (List<ClassficationSumModel>) result;
				if (sumsuccess.size() > 0)
				{
					setCategoryAdapter(sumsuccess);
				}
			}
		}
	};

	BaseTask.UiChange MyGhuiChange = new BaseTask.UiChange()
	{
		@Override
		public void preUiChange()
		{
			// Shown before each page-1 request and dismissed on any result, including null.
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result)
		{
			if (progress != null)
			{
				progress.dismiss();
			}
			if (result != null)
			{
				// A failed cast is caught and logged; when there are zero rows, the count text,
				// the adapter and flag keep their earlier values.
				try
				{
					success = (List<GjShopsInfoCountsModel>) result;
					Log.i("ShopInfoMsg678", "888>>" + success.size());
					if (success.size() > 0)
					{
						// The count is the number of rows loaded so far, not a total from the
						// server.
						add_shops_xiangguan.setText("找到相关商品 " + success.size()
								+ " 个");
						setadaptersInfo(success);
						flag = true;
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	BaseTask.UiChange MyGhuiChange2 = new BaseTask.UiChange()
	{
		@Override
		public void preUiChange()
		{
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result)
		{
			if (progress != null)
			{
				progress.dismiss();
			}
			if (result != null)
			{
				List<GjShopsInfoCountsModel> success22 = (List<GjShopsInfoCountsModel>) result;
				// Appends only when a page-1 list exists. Example: 10 rows loaded plus 10 on page
				// 2 gives "找到相关商品 20 个" and leaves 20 rows in success.
				if (success22.size() > 0 && success != null)
				{
					add_shops_xiangguan.setText("找到相关商品 "
							+ (success.size() + success22.size()) + " 个");
					for (int i = 0; i < success22.size(); i++)
					{
						success.add(success22.get(i));
					}
					setadaptersInfo(success);
					flag = true;
				}
			}
		}
	};

	BaseTask.UiChange getSumUiChange2 = new BaseTask.UiChange()
	{
		@Override
		public void preUiChange()
		{
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result)
		{
			if (result != null)
			{
				// A non-empty child list replaces the grid contents.
				List<ClassficationSumModel> sumsuccess2 = (List<ClassficationSumModel>) result;
				if (sumsuccess2.size() > 0)
				{
					setGridviewAdapter(sumsuccess2);
				}
			}
		}
	};

	BaseTask.UiChange ShaiXuiChange = new BaseTask.UiChange()
	{
		@Override
		public void preUiChange()
		{
		}

		@Override
		public void lateUiChange(Object result)
		{
		}
	};

	View.OnClickListener MyOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// For the sort tabs, the tapped tab turns red and the others turn text_black_alpha1;
			// success is emptied and page 1 is requested with type "1" for 销量, "2" for 价格 or "3"
			// for 库存.
			switch (v.getId())
			{
			case R.id.add_shops_back:
				// Result code 1000 goes back to the caller.
				setResult(1000);
				finish();
				break;
			case R.id.add_shops_layout:
				// Highlights the filter label and opens the category popup; sctynum only changes
				// once a grid item is picked.
				add_shops_shaix_name.setTextColor(getResources().getColor(
						R.color.red));
				add_shops_xiaoliang.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_jiage.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_kucun.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				showpopuwindows();
				break;
			case R.id.add_shops_sousuo:
				// Empty text only shows a prompt. Otherwise the list is cleared and page 1 of the
				// name search is requested with an empty type, and sctynum becomes 4, so paging
				// adds type "4" with the same name.
				editname = add_shops_editname.getText().toString();
				if (AppUtil.isNotEmpty(editname))
				{
					if (success != null)
					{
						success.clear();
						if (addShopsInfoAdapter != null)
						{
							addShopsInfoAdapter.notifyDataSetChanged();
						}
					}
					pagbean = new PageBean();
					pagbean.setCurrent(1);
					nums = 1;
					new GetGHInfoTask(MyGhuiChange, new ShopInfoApi(mContext),
							pagbean).execute(new String[] { "2", "", editname,
							"" });
					sctynum = 4;
				} else
				{
					AppUtil.showLongMessage(mContext, "请输入商品名称");
				}
				break;
			case R.id.add_shops_xiaoliang:// 销量
				add_shops_shaix_name.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_xiaoliang.setTextColor(getResources().getColor(
						R.color.red));
				add_shops_jiage.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_kucun.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				if (success != null)
				{
					success.clear();
					if (addShopsInfoAdapter != null)
					{
						addShopsInfoAdapter.notifyDataSetChanged();
					}
				}
				getShopsCountInfo("1");// 销量
				// Set after the request is launched; onBottom reads it only on later scroll
				// events.
				sctynum = 1;
				break;
			case R.id.add_shops_jiage:// 价格
				add_shops_shaix_name.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_xiaoliang.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_jiage.setTextColor(getResources().getColor(R.color.red));
				add_shops_kucun.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				if (success != null)
				{
					success.clear();
					if (addShopsInfoAdapter != null)
					{
						addShopsInfoAdapter.notifyDataSetChanged();
					}
				}
				getShopsCountInfo("2");// 价格
				sctynum = 2;
				break;
			case R.id.add_shops_kucun:// 库存
				add_shops_shaix_name.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_xiaoliang.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_jiage.setTextColor(getResources().getColor(
						R.color.text_black_alpha1));
				add_shops_kucun.setTextColor(getResources().getColor(
						R.color.red));
				if (success != null)
				{
					success.clear();
					if (addShopsInfoAdapter != null)
					{
						addShopsInfoAdapter.notifyDataSetChanged();
					}
				}
				getShopsCountInfo("3");// 库存
				sctynum = 3;
				break;
			case R.id.add_shops_completeok:
				// A row must have been tapped first, and an empty goods_id skips navigation
				// without a message. Ten extras are passed, and this activity stays open, so
				// pressing back in the next screen returns here with the selection still in place.
				if (indexchect == -1)
				{
					AppUtil.showLongMessage(mContext, "请选择商品！");
				} else
				{
					Log.i("pinmuInfoMsg", "goodsid>>>" + goodsid + "  shopid>>>"
							+ shopid + "  chcinfo>>>" + chcinfo);
					if (AppUtil.isNotEmpty(goodsid))
					{
						startActivity(new Intent(mContext,
								AddShopOkTwoActivity.class)
								.putExtra("goodsid", goodsid)
								.putExtra("shopid", shopid)
								.putExtra("chcinfoid", chcinfo.goods_id)
								.putExtra("chcinfoimage", chcinfo.goods_image)
								.putExtra("chcinfomarket",
										chcinfo.goods_marketprice)
								.putExtra("chcinfoname", chcinfo.goods_name)
								.putExtra("chcinfoprice", chcinfo.goods_price)
								.putExtra("chcinfosalenum", chcinfo.goods_salenum)
								.putExtra("chcinfostorage", chcinfo.goods_storage)
								.putExtra("chcinfostorid", chcinfo.store_id));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Sets the same result code 1000 that the back button sets.
		setResult(1000);
	}
}
