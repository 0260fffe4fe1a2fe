/*
 * Checks that the sales screen shows the logged-in merchant's own figures, by rebuilding the
 * expected month from the seed file and comparing it with the chart and the daily list. The chart
 * view is read straight from its fields after the screen has added it to its container. The daily
 * list on the month screen must hold exactly the days that have a nonzero count, in day order.
 */
package com.miletec.juhuishops.activity.sale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixviren.juhuishops.brokenline.ChartView;
import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.model.ShopSaleMothModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The week and month sales, the month's chart and the daily list of the logged-in merchant. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobTest {
	@Rule
	public StandInServer server = new StandInServer();

	@Test
	public void salesChartAndDailyListAreTheLoggedInMerchants() throws Exception {
		MainActivity main = Ui.logIn("lisi", "654321");
		final SaleAdminActivity sales = Ui.open(main, R.id.text_main_sale, SaleAdminActivity.class);
		final RelativeLayout chartBox = (RelativeLayout) sales.findViewById(R.id.order_sales_zhexian);
		// Loading is done when the chart is the container's only child and the month count text is
		// filled.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return chartBox.getChildCount() == 1 && !Ui.text(sales, R.id.order_sales_number2).isEmpty();
			}
		});

		// lisi's seeded month: [count, amount] per day
		JSONArray days = null;
		// The path is relative, so it resolves against the working directory the tests run in.
		JSONArray seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed/sales.json").toPath()),
				StandardCharsets.UTF_8)).getJSONArray("sales");
		for (int i = 0; i < seed.length(); i++) {
			// The loop has no break, so the last entry with user_id 16 wins; if none matches, days
			// stays null and days.length() below throws.
			if ("16".equals(seed.getJSONObject(i).getString("user_id"))) {
				days = seed.getJSONObject(i).getJSONArray("days");
			}
		}
		String[] counts = new String[days.length()];
		String[] amounts = new String[days.length()];
		List<String> soldOn = new ArrayList<String>();
		for (int i = 0; i < days.length(); i++) {
			// Counts are turned into strings because the chart keeps its data as String arrays.
			counts[i] = String.valueOf(days.getJSONArray(i).getInt(0));
			amounts[i] = days.getJSONArray(i).getString(1);
			// Only days with sales are expected in the list; index i becomes day i + 1, zero
			// padded, so i = 0 gives -01 and i = 10 gives -11.
			if (!"0".equals(counts[i])) {
				soldOn.add(String.format("2026-11-%02d", i + 1));
			}
		}
		ChartView chart = (ChartView) chartBox.getChildAt(0);
		assertArrayEquals(counts, chart.Data);
		assertArrayEquals(amounts, chart.DataTwo);
		// The seeded month has 30 days, and the axis labels below end on day 30.
		assertEquals(30, chart.maxmonth);
		assertArrayEquals(new String[] { "11-01", "11-11", "11-21", "11-30" }, chart.xkedu);
		assertEquals("2026-11", Ui.text(sales, R.id.order_sales_datetime));
		// These totals are fixed values that follow from lisi's seed data.
		assertEquals("70", Ui.text(sales, R.id.order_sales_number2));
		assertEquals("￥1194.89", Ui.text(sales, R.id.order_sales_price2));
		assertEquals("14", Ui.text(sales, R.id.order_sales_number));
		assertEquals("￥182.12", Ui.text(sales, R.id.order_sales_price));
		assertEquals("6420.80", Ui.text(sales, R.id.order_sales_money));

		SaleMonthActivity month = Ui.open(sales, R.id.my_sale_admin_relayput, SaleMonthActivity.class);
		final ListView list = (ListView) month.findViewById(R.id.sale_month_list);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		List<String> listed = new ArrayList<String>();
		// Each adapter item is a ShopSaleMothModel; its date field is what is compared.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			listed.add(((ShopSaleMothModel) list.getAdapter().getItem(i)).date);
		}
		// List equality also checks order, so the days must be listed in ascending order with none
		// skipped.
		assertEquals(soldOn, listed);
	}
}
