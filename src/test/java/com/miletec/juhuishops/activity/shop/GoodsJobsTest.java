/*
 * Exercises the goods screens of the shop admin through Robolectric against the StandInServer
 * rule. It covers the list with its tabs, sort buttons and search; the floating back-to-top
 * button; the swipe-menu shelf actions; details and comments; stock batches; adding from the
 * catalogue; and creating and editing an item. openGoods logs in and waits for the four on-sale
 * goods. The category and stock tests call it too, so they share that starting state, along with
 * row and pickPhoto. Screens opened from another are picked up with Ui.next. Where the caller
 * reacts to their result, the test checks the result and forwards it with receiveResult before
 * checking the list again.
 */
package com.miletec.juhuishops.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixviren.juhuishops.brokenline.FloatViewService;
import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.model.GjShopsInfoCountsModel;
import com.miletec.juhuishops.model.ShopInfoModel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.view.WindowManager;

/** The goods list, shelf state, details, stock batches, catalogue, new goods, editing. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	public static ShopAdminActivity openGoods() throws Exception {
		return openGoods(Ui.logIn("zhangsan", "123456"));
	}

	/**
	 * Takes an already logged-in main screen so the caller can keep using it afterwards, as the
	 * stock tests do.
	 */
	static ShopAdminActivity openGoods(MainActivity main) throws Exception {
		ShopAdminActivity admin = Ui.open(main, R.id.text_main_shop, ShopAdminActivity.class);
		// The on-sale tab in its default order; opening fails if the list ends up different.
		waitForList(admin, "农夫山泉", "海南香蕉", "红富士苹果", "鲜榨橙汁");
		return admin;
	}

	static List<String> names(ShopAdminActivity admin) {
		// A list with no adapter yet yields an empty list instead of throwing, so it can be
		// polled.
		ListAdapter adapter = ((ListView) admin.findViewById(R.id.shop_admin_list)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((ShopInfoModel) adapter.getItem(i)).goods_name);
		}
		return names;
	}

	static void waitForList(final ShopAdminActivity admin, String... expected) throws Exception {
		final List<String> want = Arrays.asList(expected);
		try {
			Ui.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return want.equals(names(admin));
				}
			});
		} catch (AssertionError e) {
			assertEquals(want, names(admin));
		}
	}

	/** The bound row of the named goods item. */
	static View row(ShopAdminActivity admin, String name) {
		ListView list = (ListView) admin.findViewById(R.id.shop_admin_list);
		// The name must be in the current list.
		int position = names(admin).indexOf(name);
		// A fresh view bound by the adapter, not the row on screen, so it carries the click
		// listeners the adapter sets for that item.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void browseByTabSortAndKeyword() throws Exception {
		ShopAdminActivity admin = openGoods();
		AnimationDrawable lamp = (AnimationDrawable) row(admin, "海南香蕉").findViewById(R.id.shop_admin_listdeng).getBackground();
		// The lamp's background animation is expected to be running for this item's row.
		assertTrue(lamp.isRunning());

		// Each sort button reorders the same four on-sale goods. The shelf button then switches to
		// the off-shelf tab, which holds two other goods.
		Ui.tap(admin, R.id.shop_admin_surplus_inventory);
		waitForList(admin, "红富士苹果", "鲜榨橙汁", "海南香蕉", "农夫山泉");
		Ui.tap(admin, R.id.shop_admin_addtime);
		waitForList(admin, "鲜榨橙汁", "海南香蕉", "红富士苹果", "农夫山泉");
		Ui.tap(admin, R.id.shop_admin_shelf);
		waitForList(admin, "洗衣液", "抽纸");

		// An empty keyword is refused; 纸 then narrows the off-shelf tab to one item.
		Ui.tap(admin, R.id.shop_admin_btn_search);
		assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(admin, R.id.shop_admin_shopname, "纸");
		Ui.tap(admin, R.id.shop_admin_btn_search);
		waitForList(admin, "抽纸");
	}

	@Test
	public void theFloatingButtonScrollsTheListToTheTop() throws Exception {
		ShopAdminActivity admin = openGoods();
		// Opening the list starts FloatViewService. The test creates the service from that intent
		// itself, and the service's floating button is then read from the views added to the
		// shadowed window manager.
		Intent started = shadowOf(admin).getNextStartedService();
		assertEquals(FloatViewService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(FloatViewService.class, started).create();
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		List<View> overlays = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
		// The button is looked up in the overlay added last.
		View button = overlays.get(overlays.size() - 1).findViewById(R.id.alert_window_imagebtn);

		ScrollView scroll = (ScrollView) admin.findViewById(R.id.shop_admin_scrollview);
		// Scrolled away from the top first, so reaching zero afterwards proves the button moved
		// it.
		scroll.scrollTo(0, 200);
		assertTrue(scroll.getScrollY() > 0);
		button.performClick();
		// the scroll is animated: let its time pass and draw a frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		scroll.computeScroll();
		assertEquals(0, scroll.getScrollY());
	}
	@Test
	public void shelfOffOnAndDeleteFromTheSwipeMenu() throws Exception {
		ShopAdminActivity admin = openGoods();
		View onSale = row(admin, "海南香蕉");
		// An on-sale row hides the 上架 action, and an off-shelf row hides 下架.
		assertEquals(View.GONE, onSale.findViewById(R.id.item_right_txt).getVisibility());
		onSale.findViewById(R.id.item_right_txt2).performClick();// 下架
		Ui.waitForToast("操作成功");
		// The item taken off sale leaves the on-sale tab and appears first in the off-shelf tab.
		waitForList(admin, "农夫山泉", "红富士苹果", "鲜榨橙汁");

		Ui.tap(admin, R.id.shop_admin_shelf);
		waitForList(admin, "海南香蕉", "洗衣液", "抽纸");
		View offShelf = row(admin, "海南香蕉");
		assertEquals(View.GONE, offShelf.findViewById(R.id.item_right_txt2).getVisibility());
		offShelf.findViewById(R.id.item_right_txt).performClick();// 上架
		waitForList(admin, "洗衣液", "抽纸");
		row(admin, "抽纸").findViewById(R.id.item_right_txt3).performClick();// 删除
		waitForList(admin, "洗衣液");

		Ui.tap(admin, R.id.shop_admin_sell);
		// Back on the on-sale tab, the item put back on sale is listed again in its old place.
		waitForList(admin, "农夫山泉", "海南香蕉", "红富士苹果", "鲜榨橙汁");
	}
	@Test
	public void detailsAndAllComments() throws Exception {
		ShopAdminActivity admin = openGoods();
		ListView list = (ListView) admin.findViewById(R.id.shop_admin_list);
		// A null view with the position of the item: the list's item listener needs only the
		// position.
		list.performItemClick(null, names(admin).indexOf("红富士苹果"), 0);
		final ShopGoodsDetailsActivity details = Ui.next(admin, ShopGoodsDetailsActivity.class);
		// The title is filled once the details come back, so it marks the screen as loaded.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "红富士苹果".equals(Ui.text(details, R.id.goods_detail_title));
			}
		});
		assertEquals("(3条)", Ui.text(details, R.id.goods_detail_comment_all));
		assertEquals("4.0分", Ui.text(details, R.id.goods_detail_comment_rating_nums));
		assertEquals("王小明", Ui.text(details, R.id.comment_list_item_name));
		assertEquals(2, ((Gallery) details.findViewById(R.id.goods_detail_gallery)).getAdapter().getCount());
		assertEquals(2, ((ListView) details.findViewById(R.id.goods_detail_comment_typelist)).getAdapter().getCount());

		Ui.tap(details, R.id.goods_detail_comment_moreinfo);
		CommentListActivity comments = Ui.next(details, CommentListActivity.class);
		final ListView all = (ListView) comments.findViewById(R.id.comment_listView);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return all.getAdapter() != null && all.getAdapter().getCount() == 3;
			}
		});
		// The third of the three comments, bound fresh from the adapter.
		View last = all.getAdapter().getView(2, null, all);
		assertEquals("回购第三次了", ((TextView) last.findViewById(R.id.comment_list_item_content)).getText().toString());
	}
	/**
	 * Polls any adapter view until it is bound with exactly count items.
	 */
	static void waitForCount(final android.widget.AdapterView<?> list, final int count) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void stockBatchAlarmLampAndShelf() throws Exception {
		ShopAdminActivity admin = openGoods();
		// The row's edit button opens the stock batch editor for that item, which starts with two
		// batches.
		row(admin, "海南香蕉").findViewById(R.id.shop_list_btninfo_edit).performClick();
		UpdateShopsInfoActivity editor = Ui.next(admin, UpdateShopsInfoActivity.class);
		final ListView batches = (ListView) editor.findViewById(R.id.update_shops_listview);
		waitForCount(batches, 2);
		// Saving with no new batch row is refused.
		Ui.tap(editor, R.id.update_shops_saveinfo);
		assertEquals("请新增入库！", ShadowToast.getTextOfLatestToast());

		// a batch: the date from the picker, 20 pieces
		Ui.tap(editor, R.id.update_shops_addlinerayout);
		LinearLayout rows = (LinearLayout) editor.findViewById(R.id.update_shops_linerayout);
		rows.getChildAt(0).findViewById(R.id.shop_add_model).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the picked date reaches the field.
		shadowOf(Looper.getMainLooper()).idle();
		// The picker starts on the current date, so the expected text is today in yyyy-MM-dd.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, ((TextView) rows.getChildAt(0).findViewById(R.id.shop_add_model)).getText().toString());
		((TextView) rows.getChildAt(0).findViewById(R.id.shop_add_amount)).setText("20");
		Ui.tap(editor, R.id.update_shops_saveinfo);
		Ui.waitForToast("添加成功");
		waitForCount(batches, 3);

		// the expired batch lights the shelf-life lamp while it is watched
		batches.getAdapter().getView(0, null, batches).findViewById(R.id.update_shops_isfree).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitForToast("操作成功");
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View box = batches.getAdapter().getView(0, null, batches).findViewById(R.id.update_shops_isfree);
				return !((CheckBox) box).isChecked();
			}
		});
		// Cleared so the first 操作成功 cannot satisfy the second wait.
		ShadowToast.reset();
		batches.getAdapter().getView(0, null, batches).findViewById(R.id.update_shops_isfree).performClick();
		Ui.waitForToast("操作成功");
		ImageView lamp = (ImageView) editor.findViewById(R.id.update_shops_delete);
		assertTrue(((AnimationDrawable) lamp.getBackground()).isRunning());

		// off the shelf: the list reloads on return
		Ui.tap(editor, R.id.update_shops_shangjia);
		Ui.waitUntil(editor::isFinishing);
		assertEquals(1000, shadowOf(editor).getResultCode());
		shadowOf(admin).receiveResult(editor.getIntent(), 1000, null);
		waitForList(admin, "农夫山泉", "红富士苹果", "鲜榨橙汁");
	}
	/**
	 * Polls until the view's text equals text exactly.
	 */
	static void waitForText(final android.app.Activity activity, final int id, final String text) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(Ui.text(activity, id));
			}
		});
	}

	@Test
	public void addACatalogueItemToTheShop() throws Exception {
		ShopAdminActivity admin = openGoods();
		Ui.tap(admin, R.id.admin_add);
		// The add button shows a popup read back as the latest popup window. Its entries open the
		// catalogue or the new-item form.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shops_pop_add).performClick();
		AddShopsActivity catalogue = Ui.next(admin, AddShopsActivity.class);
		// Six catalogue items are shown before any keyword or category.
		waitForText(catalogue, R.id.add_shops_xiangguan, "找到相关商品 6 个");

		// An empty search is refused; 香蕉 then narrows the catalogue to one item.
		Ui.tap(catalogue, R.id.add_shops_sousuo);
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		Ui.type(catalogue, R.id.add_shops_editname, "香蕉");
		Ui.tap(catalogue, R.id.add_shops_sousuo);
		waitForText(catalogue, R.id.add_shops_xiangguan, "找到相关商品 1 个");
		// The price sort lists all six again, with 百岁山矿泉水 first.
		Ui.tap(catalogue, R.id.add_shops_jiage);
		waitForText(catalogue, R.id.add_shops_xiangguan, "找到相关商品 6 个");
		final ListView goods = (ListView) catalogue.findViewById(R.id.add_shops_mylistview);
		assertEquals("百岁山矿泉水", ((GjShopsInfoCountsModel) goods.getAdapter().getItem(0)).goods_name);

		// category: 食品's 水果 is shown first; pick 苹果
		Ui.tap(catalogue, R.id.add_shops_layout);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		final GridView kinds = (GridView) popup.findViewById(R.id.main_category_gridview);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return kinds.getAdapter() != null && kinds.getAdapter().getCount() == 2;
			}
		});
		kinds.getAdapter().getView(0, null, kinds).performClick();
		waitForText(catalogue, R.id.add_shops_xiangguan, "找到相关商品 1 个");
		assertEquals("阿克苏冰糖心苹果", ((GjShopsInfoCountsModel) goods.getAdapter().getItem(0)).goods_name);

		// Confirming with nothing chosen is refused. Clicking the bound row of the item selects
		// it, and confirming then opens the shelve screen.
		Ui.tap(catalogue, R.id.add_shops_completeok);
		assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
		goods.getAdapter().getView(0, null, goods).performClick();
		Ui.tap(catalogue, R.id.add_shops_completeok);
		AddShopOkTwoActivity shelve = Ui.next(catalogue, AddShopOkTwoActivity.class);
		// Putting on sale before any batch is refused.
		Ui.tap(shelve, R.id.add_sjops_oktwo_shangjia2);
		assertEquals("请新增入库！", ShadowToast.getTextOfLatestToast());
		Ui.tap(shelve, R.id.add_sjops_oktwo_addlinerayout2);
		Ui.type(shelve, R.id.shop_add_model, "2026-12-01");
		Ui.type(shelve, R.id.shop_add_price, "30");
		Ui.type(shelve, R.id.shop_add_amount, "50");
		// a second batch, deleted again with its own key: the first one is listed
		Ui.tap(shelve, R.id.add_sjops_oktwo_addlinerayout2);
		LinearLayout batches = (LinearLayout) shelve.findViewById(R.id.add_sjops_oktwo_linerayout2);
		((TextView) batches.getChildAt(1).findViewById(R.id.shop_add_amount)).setText("9999");
		Ui.tap(shelve, R.id.add_sjops_oktwo_saveinfo2);
		assertEquals("新增库存大于总库存！", ShadowToast.getTextOfLatestToast());
		batches.getChildAt(1).findViewById(R.id.shopmodel_delete).performClick();
		// two batches saved at once: both are kept, and the refused save is not listed
		Ui.tap(shelve, R.id.add_sjops_oktwo_addlinerayout2);
		((TextView) batches.getChildAt(1).findViewById(R.id.shop_add_model)).setText("2026-12-05");
		((TextView) batches.getChildAt(1).findViewById(R.id.shop_add_amount)).setText("20");
		ShadowToast.reset();
		Ui.tap(shelve, R.id.add_sjops_oktwo_saveinfo2);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// One toast per saved batch, so two toasts mean both rows were saved; the listed
				// batches then number two.
				return ShadowToast.shownToastCount() == 2;
			}
		});
		assertEquals(2, ((ListView) shelve.findViewById(R.id.add_sjops_oktwo_listview2)).getAdapter().getCount());
		// Removes the second input row again before putting the item on sale.
		batches.getChildAt(1).findViewById(R.id.shopmodel_delete).performClick();
		ShadowToast.reset();
		Ui.tap(shelve, R.id.add_sjops_oktwo_shangjia2);
		Ui.waitForToast("操作成功");
		// A successful 上架 finishes the shelve screen.
		assertTrue(shelve.isFinishing());

		// Leaving the catalogue sets result code 1000, which is forwarded to the list. The added
		// item appears fifth with a store count of 120.
		Ui.tap(catalogue, R.id.add_shops_back);
		assertEquals(1000, shadowOf(catalogue).getResultCode());
		shadowOf(admin).receiveResult(catalogue.getIntent(), 1000, null);
		waitForList(admin, "农夫山泉", "海南香蕉", "红富士苹果", "鲜榨橙汁", "阿克苏冰糖心苹果");
		ListAdapter list = ((ListView) admin.findViewById(R.id.shop_admin_list)).getAdapter();
		assertEquals("120", ((ShopInfoModel) list.getItem(4)).store_nums);
	}
	/** Answers the gallery that the activity has opened with a picture, as Android would. */
	static void pickPhoto(android.app.Activity activity) {
		// The activity must have started an ACTION_PICK intent, which this answers.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The shadowed content resolver serves these few bytes for the URI, so the activity can
		// open the picked picture.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, new Supplier<InputStream>() {
			@Override
			public InputStream get() {
				return new ByteArrayInputStream(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
			}
		});
		// RESULT_OK with the URI as data, the shape of a gallery's answer.
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photo));
	}

	@Test
	public void createANewItem() throws Exception {
		ShopAdminActivity admin = openGoods();
		Ui.tap(admin, R.id.admin_add);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.shops_pop_newlybuild).performClick();
		ShopAddActivity add = Ui.next(admin, ShopAddActivity.class);
		// Save is refused first without a name, then without a category, in that order.
		Ui.tap(add, R.id.shopadd_finishs_main);
		assertEquals("请输入商品名称！", ShadowToast.getTextOfLatestToast());
		Ui.type(add, R.id.shopadd_eidt_title, "富士苹果礼盒");
		Ui.tap(add, R.id.shopadd_finishs_main);
		assertEquals("请选择商品分类！", ShadowToast.getTextOfLatestToast());

		Ui.tap(add, R.id.shopadd_type_relative);
		// The category popup lists eight entries, and the first one sets 苹果.
		ListView kinds = popupList(R.id.type_shop_list);
		assertEquals(8, kinds.getAdapter().getCount());
		kinds.performItemClick(null, 0, 0);
		assertEquals("苹果", Ui.text(add, R.id.shop_add_classtv));

		final GridView pictures = (GridView) add.findViewById(R.id.noScrollgridview);
		// With no pictures yet, position 0 is the add cell. After the pick the grid holds two
		// cells, and this screen hides the delete label.
		pictures.performItemClick(null, 0, 0);// the add cell
		pickPhoto(add);
		waitForCount(pictures, 2);
		assertEquals(View.GONE, pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.shop_update_item_delete_text).getVisibility());

		Ui.tap(add, R.id.shopadd_finishs_main);
		Ui.waitForToast("添加成功！");
		// The form finishes with result code 1, which is forwarded. The new item is expected first
		// among five.
		assertEquals(1, shadowOf(add).getResultCode());
		shadowOf(admin).receiveResult(add.getIntent(), 1, null);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return names(admin).size() == 5 && "富士苹果礼盒".equals(names(admin).get(0));
			}
		});
		ShopInfoModel made = (ShopInfoModel) ((ListView) admin.findViewById(R.id.shop_admin_list)).getAdapter().getItem(0);
		// The item's image path, also used as the failure message, must contain /files/upload.
		assertTrue(made.img, made.img.contains("/files/upload"));
	}
	/** The list of the popup window shown last, once it has appeared. */
	static ListView popupList(final int id) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polled until a popup exists whose content holds the view with this id.
				PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return popup != null && popup.getContentView().findViewById(id) != null;
			}
		});
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	static ShopUpdateActivity openEditor(String category) throws Exception {
		// Built directly with a goodsId extra and run through setup. The category text is awaited
		// as the sign that the item has loaded.
		ShopUpdateActivity editor = Robolectric.buildActivity(ShopUpdateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopUpdateActivity.class).putExtra("goodsId", "201"))
				.setup().get();
		waitForText(editor, R.id.shop_add_classtv, category);
		return editor;
	}

	@Test
	public void editAnItem() throws Exception {
		Ui.logIn("zhangsan", "123456");
		// nothing in the app starts the editing screen; it opens by its intent (goodsId)
		ShopUpdateActivity editor = openEditor("苹果");
		assertEquals("红富士苹果", Ui.text(editor, R.id.shopadd_eidt_title));
		assertEquals("12.80", Ui.text(editor, R.id.shopadd_price));
		GridView pictures = (GridView) editor.findViewById(R.id.noScrollgridview_update);
		// Three picture cells, and this screen shows their delete labels.
		assertEquals(3, pictures.getAdapter().getCount());
		assertEquals(View.VISIBLE, pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.shop_update_item_delete_text).getVisibility());

		Ui.type(editor, R.id.shopadd_eidt_title, "");
		Ui.tap(editor, R.id.shopadd_finishs);
		assertEquals("请输入商品名称！", ShadowToast.getTextOfLatestToast());
		Ui.type(editor, R.id.shopadd_eidt_title, "红富士苹果（特级）");
		Ui.type(editor, R.id.shopadd_price, "13.50");
		// Deleting the first picture leaves two cells.
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.shop_update_item_delete).performClick();
		assertEquals(2, pictures.getAdapter().getCount());
		Ui.tap(editor, R.id.shopadd_type_relative);
		// The entry at position 3 shows its full path, 食品/水果/香蕉.
		popupList(R.id.type_shop_list).performItemClick(null, 3, 0);
		assertEquals("食品/水果/香蕉", Ui.text(editor, R.id.shop_add_classtv));
		Ui.tap(editor, R.id.shopadd_finishs);
		Ui.waitForToast("保存成功！");
		assertTrue(editor.isFinishing());

		ShopUpdateActivity again = openEditor("香蕉");
		assertEquals("红富士苹果（特级）", Ui.text(again, R.id.shopadd_eidt_title));
		assertEquals("13.50", Ui.text(again, R.id.shopadd_price));
		assertEquals(2, ((GridView) again.findViewById(R.id.noScrollgridview_update)).getAdapter().getCount());
	}
}
