/*
 * One Robolectric test that walks from the personal settings to the customer list, opens one
 * customer's card with their order list, and then opens one of those orders, reading everything
 * from the server rule. The helpers follow the order tests: row counts come from the adapter, row
 * text from a freshly built row view, and clicks happen after populateItems so that a row view
 * exists.
 */
package com.miletec.juhuishops.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.order.OrderDetailsActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse the customers, one customer's card and orders, and one of those orders. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobTest {
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * The first customer, 王芳, has nine orders; row 1 of the card is JH20261203004, already
	 * received, so its details hide the 处理 menu.
	 */
	@Test
	public void aCustomersCardListsTheirOrdersAndOpensOne() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		PersonalSettingsActivity settings = Ui.open(main, R.id.text_main_individual, PersonalSettingsActivity.class);
		PersonalCustomerActivity customers = Ui.open(settings, R.id.customer_info, PersonalCustomerActivity.class);
		final ListView list = (ListView) customers.findViewById(R.id.personal_customer_list);
		waitForRows(list, 3);
		assertEquals("刘强", rowText(list, 1, R.id.personal_customer_list_name));
		// The list's order count of 9 for row 0 matches the nine rows and the "9 笔" count on that
		// customer's card.
		assertEquals("9", rowText(list, 0, R.id.personal_customer_list_num));

		clickRow(list, 0);
		final DetailedInfoActivity card = Ui.next(customers, DetailedInfoActivity.class);
		ListView orders = (ListView) card.findViewById(R.id.detailed_info_list);
		waitForRows(orders, 9);
		assertEquals("王芳", Ui.text(card, R.id.detaile_info_name));
		assertEquals("文一花园", Ui.text(card, R.id.detaile_info_housing_estate));
		assertEquals("wangfang_hz", Ui.text(card, R.id.detaile_info_wechat_id));
		assertEquals("9 笔", Ui.text(card, R.id.detaile_info_order_number));
		assertEquals("JH20261203004", rowText(orders, 1, R.id.order_list_ordernumber));
		assertEquals("已收货", rowText(orders, 1, R.id.order_list_shipped));

		clickRow(orders, 1);
		final OrderDetailsActivity order = Ui.next(card, OrderDetailsActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "JH20261203004".equals(Ui.text(order, R.id.order_details_ordernumber));
			}
		});
		assertEquals("自主配送", Ui.text(order, R.id.order_details_distribution_mode));
		assertEquals("已付款￥19.60", Ui.text(order, R.id.order_details_shi_price));
		// A received order offers no 处理 actions, so the menu button is GONE rather than just
		// disabled.
		assertEquals(View.GONE, order.findViewById(R.id.order_details_handle).getVisibility());
	}

	private static void waitForRows(final ListView list, final int count) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The null check keeps the wait false and not throwing while the list has no
				// adapter yet.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	private static String rowText(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void clickRow(ListView list, int position) {
		// populateItems gives the list its child views, so getChildAt(position) is not null when
		// the click is performed.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
