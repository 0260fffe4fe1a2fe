/*
 * Robolectric tests that drive the order-administration screens against the server rule: each test
 * logs in, opens the order list and follows one job, from switching status tabs and paging,
 * through the floating scroll-to-top button, the details screen and copying the number, to three
 * ways of shipping, cancelling, and answering a return. Lists fill asynchronously, so the helpers
 * read order numbers from the adapter's OrderAdminModel items and wait until they match an
 * expected sequence or count. When a child screen finishes, its result is handed back to the list
 * through receiveResult before the list is checked again.
 */
package com.miletec.juhuishops.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixviren.juhuishops.brokenline.OrderFloatViewService;
import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.model.OrderAdminModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Browse and search orders, view one, ship, cancel, handle a return. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	/**
	 * JUnit builds a new test instance, and so a new rule, for every test method; cancelling and
	 * shipping change orders that other tests expect untouched, so they rely on that, and several
	 * assertions read this rule's log().
	 */
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * Walks every status tab in turn, each expected to show its own order numbers in server order,
	 * then checks paging on the 已完成 tab and that a search stays inside the current tab.
	 */
	@Test
	public void eachTabListsItsOrdersAndSearchKeepsTheTab() throws Exception {
		OrderAdminActivity admin = openOrders();
		// The list opens on the same two orders that the order_running tab shows further down.
		waitForRows(admin, "JH20261203004", "JH20261203005");
		Ui.tap(admin, R.id.order_carshop);
		waitForRows(admin, "JH20261205001", "JH20261205002", "JH20261204003");
		// rowText builds row 0's view straight from the adapter, so the status label can be read
		// without laying out the list.
		assertEquals("待发货", rowText(admin, 0, R.id.order_list_shipped));
		Ui.tap(admin, R.id.order_delivered);
		waitForRows(admin, "JH20261202006", "JH20261202007");
		Ui.tap(admin, R.id.order_refund);
		waitForRows(admin, "JH20261201008", "JH20261201009");
		Ui.tap(admin, R.id.order_close);
		waitForRows(admin, "JH20261123012", "JH20261122013");

		// 已完成 has twelve orders: ten a page, the next page comes at the bottom of the list
		Ui.tap(admin, R.id.order_end);
		waitForRowCount(admin, 10);
		ScrollView scroll = (ScrollView) admin.findViewById(R.id.order_admin_bordersceolview);
		// Until the window is measured the content height is zero; after layOut, scrolling by the
		// child's measured height reaches the bottom, which brings the second page: 10 rows plus 2
		// makes 12.
		layOut(admin);
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
		waitForRowCount(admin, 12);

		// a search keeps the tab: 大米 within 进行中 · 待处理
		Ui.tap(admin, R.id.order_running);
		waitForRowCount(admin, 2);
		Ui.tap(admin, R.id.order_carshop);
		// Three pending orders, and only JH20261205002 matches 大米, so the single result shows the
		// search was run within the 待处理 tab.
		waitForRowCount(admin, 3);
		Ui.type(admin, R.id.order_admin_shopname, "大米");
		Ui.tap(admin, R.id.order_admin_btn_search);
		waitForRows(admin, "JH20261205002");
		// The search field is cleared once the results arrive, so tapping search again sends an
		// empty query and gets the empty-input toast.
		assertEquals("", Ui.text(admin, R.id.order_admin_shopname));
		Ui.tap(admin, R.id.order_admin_btn_search);
		assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opening the list starts OrderFloatViewService; the test only finds the started intent, so it
	 * creates the service from that intent and takes its overlay button from the window manager.
	 */
	@Test
	public void floatButtonScrollsTheOrderListToTheTop() throws Exception {
		OrderAdminActivity admin = openOrders();
		Intent started = shadowOf(admin).getNextStartedService();
		assertEquals(OrderFloatViewService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(OrderFloatViewService.class, started).create();
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
		// The service's overlay is the last view added to the window manager, so the button is
		// looked up there and not in the activity.
		View button = overlays.get(overlays.size() - 1).findViewById(R.id.alert_window_imagebtn);
		assertEquals(View.VISIBLE, button.getVisibility());

		Ui.tap(admin, R.id.order_end);
		waitForRowCount(admin, 10);
		// The layout gives the scroll view a real height, so that scrolling to 300 can take
		// effect, as the next assertion confirms.
		layOut(admin);
		ScrollView scroll = (ScrollView) admin.findViewById(R.id.order_admin_bordersceolview);
		scroll.scrollTo(0, 300);
		assertEquals(300, scroll.getScrollY());
		button.performClick();
		// the scroll animates: the next frame drawn after it ends shows the top
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		admin.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		assertEquals(0, scroll.getScrollY());
	}

	/**
	 * Opens the first pending order, JH20261205001, and checks its address name, status, paid
	 * price and shipping state, then the copy item of the 处理 menu.
	 */
	@Test
	public void anOrderShowsItsDetailsAndItsNumberCanBeCopied() throws Exception {
		OrderAdminActivity admin = openOrders();
		OrderDetailsActivity details = openPending(admin, 0);
		assertEquals("王芳", Ui.text(details, R.id.order_details_address_name));
		assertEquals("已付款", Ui.text(details, R.id.order_details_orderstatus));
		assertEquals("已付款￥70.60", Ui.text(details, R.id.order_details_shi_price));
		assertEquals("未发送", Ui.text(details, R.id.order_details_is_shop));
		// Two item lines make up this order's goods list.
		assertEquals(2, ((ListView) details.findViewById(R.id.myorder_detailsinfo_list)).getAdapter().getCount());

		handle(details, R.id.order_handle_copy);
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("JH20261205001", clipboard.getText().toString());
	}

	/**
	 * Ships the first pending order by the direct mode and checks that it leaves 待处理 and heads the
	 * shipped tab.
	 */
	@Test
	public void shippingDirectlyMovesTheOrderToShipped() throws Exception {
		OrderAdminActivity admin = openOrders();
		OrderDetailsActivity details = openPending(admin, 0);
		OrderSendActivity send = sendScreen(details);
		Ui.tap(send, R.id.order_send_btn_confirm);
		// Confirming before a mode is chosen gives a toast and sends nothing.
		assertEquals("请选择发货方式！", ShadowToast.getTextOfLatestToast());
		((RadioButton) send.findViewById(R.id.send_agree_wait_radio)).setChecked(true);
		Ui.tap(send, R.id.order_send_btn_confirm);
		Ui.waitForToast("发货成功!");
		assertTrue(send.isFinishing());

		// back on the details the order list is told to reload 待处理
		Ui.tap(details, R.id.order_datails_back);
		// The details screen's result code is handed to the list with no data, and that result
		// alone makes the list reload 待处理 without JH20261205001.
		shadowOf(admin).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), null);
		waitForRows(admin, "JH20261205002", "JH20261204003");
		Ui.tap(admin, R.id.order_delivered);
		waitForRows(admin, "JH20261205001", "JH20261202006", "JH20261202007");
	}

	/**
	 * Row 1 of 待处理 is JH20261205002; choosing pickup opens the store list, and the server log
	 * records the ship as type 1 with the chosen store's mode.
	 */
	@Test
	public void shippingToAPickUpStoreNeedsAStore() throws Exception {
		OrderSendActivity send = sendScreen(openPending(openOrders(), 1));
		((RadioButton) send.findViewById(R.id.send_agree_radio)).setChecked(true);
		final SinceLiftActivity since = Ui.open(send, R.id.order_send_btn_confirm, SinceLiftActivity.class);
		final ListView stores = (ListView) since.findViewById(R.id.since_liftitem_listview);
		// The store list fills asynchronously; three stores are expected before anything is
		// tapped.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return stores.getAdapter() != null && stores.getAdapter().getCount() == 3;
			}
		});
		Ui.tap(since, R.id.sincelift_ok);
		assertEquals("请选择自提店铺", ShadowToast.getTextOfLatestToast());
		// populateItems creates the row views, so getChildAt(1) returns the second store's row and
		// its click handler can run.
		shadowOf(stores).populateItems();
		View row = stores.getChildAt(1);
		assertEquals("聚惠拱墅店", ((TextView) row.findViewById(R.id.since_lift_shopname)).getText().toString());
		row.performClick();
		Ui.tap(since, R.id.sincelift_ok);
		Ui.waitForToast("发货成功!");
		assertTrue(server.log().contains("order 5002 shipped: type 1 到店自提"));
	}

	/**
	 * Row 2 of 待处理 is JH20261204003; the courier screen builds one radio button per courier, and
	 * the tracking screen then ships with the chosen courier and number.
	 */
	@Test
	public void shippingByCourierSendsTheTappedCourierAndTheTrackingNumber() throws Exception {
		OrderAdminActivity admin = openOrders();
		OrderSendActivity send = sendScreen(openPending(admin, 2));
		((RadioButton) send.findViewById(R.id.send_agree_radio_wuliu)).setChecked(true);
		XuZeWuLiuActivity couriers = Ui.open(send, R.id.order_send_btn_confirm, XuZeWuLiuActivity.class);
		final RadioGroup group = (RadioGroup) couriers.findViewById(R.id.wuliu_send_radiogroup);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return group.getChildCount() == 3;
			}
		});
		RadioButton second = (RadioButton) group.getChildAt(1);
		assertEquals("圆通速递", second.getText().toString());
		second.setChecked(true);
		AddDingDanActivity number = Ui.open(couriers, R.id.wuliu_info_next, AddDingDanActivity.class);
		// The chosen courier's code travels to the tracking-number screen as the wuliutypes extra.
		assertEquals("12", number.getIntent().getStringExtra("wuliutypes"));

		Ui.tap(number, R.id.dingdan_info_next);
		// An empty tracking number is refused with a toast before any ship request.
		assertEquals("物流号不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(number, R.id.dingdan_info_dingdanName, "YT88990011");
		Ui.tap(number, R.id.dingdan_info_next);
		Ui.waitForToast("发货成功!");

		// a new order list opens; the order is shipped, with the courier's entry on top of its logistics
		OrderAdminActivity list = Ui.next(number, OrderAdminActivity.class);
		Ui.tap(list, R.id.order_delivered);
		// JH20261204003 now heads the shipped tab, ahead of the two orders already there.
		waitForRows(list, "JH20261204003", "JH20261202006", "JH20261202007");
		OrderDetailsActivity shipped = openRow(list, 0);
		final LinearLayout timeline = (LinearLayout) shipped.findViewById(R.id.order_details_express_list);
		// The logistics timeline loads separately from the details; it holds exactly one entry,
		// the courier's pickup record.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return timeline.getChildCount() == 1;
			}
		});
		assertEquals("【圆通速递】已揽收，运单号：YT88990011",
				((TextView) timeline.getChildAt(0).findViewById(R.id.bill_car_info_item_content)).getText().toString());
		assertEquals("圆通速递", Ui.text(shipped, R.id.order_details_distribution_mode));
	}

	/**
	 * Confirms a cancel (退单) from the 处理 menu on JH20261205001, which then leaves 待处理 and heads
	 * the 已关闭 list.
	 */
	@Test
	public void cancellingAPendingOrderClosesIt() throws Exception {
		OrderAdminActivity admin = openOrders();
		OrderDetailsActivity details = openPending(admin, 0);
		handle(details, R.id.order_handle_money);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退单吗？", shadowOf(confirm).getMessage().toString());
		// Pressing the dialog's positive button sends the cancel; the details screen then finishes
		// on its own.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitForToast("退单成功");
		assertTrue(details.isFinishing());

		shadowOf(admin).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), null);
		waitForRows(admin, "JH20261205002", "JH20261204003");
		Ui.tap(admin, R.id.order_close);
		waitForRows(admin, "JH20261205001", "JH20261123012", "JH20261122013");
	}

	/**
	 * Opens the first return request, JH20261201008, agrees to it through the refund screens, and
	 * checks that it moves from the returns tab to 已关闭.
	 */
	@Test
	public void aReturnRequestIsAnsweredAndLeavesTheReturnsList() throws Exception {
		OrderAdminActivity admin = openOrders();
		Ui.tap(admin, R.id.order_refund);
		waitForRows(admin, "JH20261201008", "JH20261201009");
		clickRow((ListView) admin.findViewById(R.id.order_admin_list), 0);
		final RebackDetailActivity request = Ui.next(admin, RebackDetailActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "TK20261202001".equals(Ui.text(request, R.id.reback_detail_id));
			}
		});
		assertEquals("￥59.80", Ui.text(request, R.id.reback_detail_money));
		assertEquals("商品变质", Ui.text(request, R.id.reback_detail_reason));
		Ui.tap(request, R.id.order_details_handle);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's confirm action start the next screen before
		// Ui.next looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		OrderRefundActivity answer = Ui.next(request, OrderRefundActivity.class);

		Ui.tap(answer, R.id.order_refund_btn_confirm);
		// Confirming with no option chosen is refused with a toast.
		assertEquals("请选择退货处理！", ShadowToast.getTextOfLatestToast());
		((RadioButton) answer.findViewById(R.id.refund_agree_radio)).setChecked(true);
		AnyReturnsActivity refund = Ui.open(answer, R.id.order_refund_btn_confirm, AnyReturnsActivity.class);
		// The refund screens show the amount with ¥, while the request screen showed the
		// full-width ￥ form.
		assertEquals("¥59.80", Ui.text(refund, R.id.any_returns_manoy_top));
		DisposeTuiActivity done = Ui.open(refund, R.id.any_returns_btnretrs, DisposeTuiActivity.class);
		assertEquals("JH20261201008", Ui.text(done, R.id.dispose_tui_numbers));
		assertEquals("¥59.80", Ui.text(done, R.id.dispose_tui_moneys));

		// The done button opens a new order list; the old one is not reused.
		OrderAdminActivity again = Ui.open(done, R.id.dispose_tui_btnok, OrderAdminActivity.class);
		Ui.tap(again, R.id.order_refund);
		waitForRows(again, "JH20261201009");
		Ui.tap(again, R.id.order_close);
		waitForRows(again, "JH20261201008", "JH20261123012", "JH20261122013");
	}

	/**
	 * Every test enters the order list the same way: log in as zhangsan, then tap the home
	 * screen's order entry.
	 */
	private OrderAdminActivity openOrders() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		return Ui.open(main, R.id.text_main_order, OrderAdminActivity.class);
	}

	/** Opens the row of 待处理 and waits for the details. */
	private OrderDetailsActivity openPending(OrderAdminActivity admin, int row) throws Exception {
		// Waiting for the three pending orders first pins row indexes: 0 is JH20261205001, 1 is
		// JH20261205002, 2 is JH20261204003.
		Ui.tap(admin, R.id.order_carshop);
		waitForRows(admin, "JH20261205001", "JH20261205002", "JH20261204003");
		return openRow(admin, row);
	}

	private OrderDetailsActivity openRow(OrderAdminActivity admin, int row) throws Exception {
		ListView list = (ListView) admin.findViewById(R.id.order_admin_list);
		// The number is read before the click, so the wait below can tell when the details have
		// loaded that order and not an empty screen.
		final String number = ((OrderAdminModel) list.getAdapter().getItem(row)).order_no;
		clickRow(list, row);
		final OrderDetailsActivity details = Ui.next(admin, OrderDetailsActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return number.equals(Ui.text(details, R.id.order_details_ordernumber));
			}
		});
		return details;
	}

	/** 处理 → 提醒发货, and waits for the delivery modes the server allows. */
	private OrderSendActivity sendScreen(OrderDetailsActivity details) throws Exception {
		// The 提醒发货 item of the 处理 menu opens the send screen.
		handle(details, R.id.order_handle_remind);
		final OrderSendActivity send = Ui.next(details, OrderSendActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The send screen shows the send_agree_radio_sd_gj mode once the server's allowed
				// modes have arrived, so its visibility marks the screen as ready.
				return send.findViewById(R.id.send_agree_radio_sd_gj).getVisibility() == View.VISIBLE;
			}
		});
		return send;
	}

	/** Opens the 处理 menu and taps one of its items. */
	private static void handle(OrderDetailsActivity details, int item) {
		// The menu must be visible for this order; a received order hides it, as the customer test
		// checks.
		assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_handle).getVisibility());
		Ui.tap(details, R.id.order_details_handle);
		// The 处理 menu is a popup window, not part of the activity's views, so its items are found
		// through the latest popup.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(item).performClick();
		// Idling runs the work that the item's click posted before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickRow(ListView list, int position) {
		// A ListView has no child views until it is populated; without this, getChildAt would
		// return null for performItemClick.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// A fixed 320x480 size with EXACTLY specs gives every view a concrete height, which the
		// paging and scroll checks depend on.
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 480);
	}

	private static String rowText(Activity activity, int row, int id) {
		ListView list = (ListView) activity.findViewById(R.id.order_admin_list);
		// A null convertView makes the adapter build a fresh row, so this works even for rows that
		// are not laid out.
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static List<String> rows(Activity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.order_admin_list)).getAdapter();
		List<String> numbers = new ArrayList<String>();
		// With no adapter yet the result is an empty list, so the wait conditions stay false and
		// do not throw.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			numbers.add(((OrderAdminModel) adapter.getItem(i)).order_no);
		}
		return numbers;
	}

	private static void waitForRows(final Activity activity, final String... numbers) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The check compares order and content exactly, so an extra, missing or reordered
				// row keeps it false.
				return rows(activity).equals(Arrays.asList(numbers));
			}
		});
	}

	private static void waitForRowCount(final Activity activity, final int count) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(activity).size() == count;
			}
		});
	}
}
