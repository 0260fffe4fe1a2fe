/*
 * Tests the staff list screen. waitForNames polls until the seller names appear in exactly the
 * given order, so a tab tap is checked by the new order it gives and a search by the names it
 * leaves. Picking a person opens their rating details, carrying that person's id.
 */
package com.miletec.juhuishops.activity.manage;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.model.ManageHouserkeeperModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** List the staff, switch between the two tabs, search by name and open one person's ratings. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobTest {
	@Rule
	public StandInServer server = new StandInServer();

	private ManageHousekeeperActivity staffScreen() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		return Ui.open(main, R.id.text_main_kongbai, ManageHousekeeperActivity.class);
	}

	private static void waitForNames(ManageHousekeeperActivity screen, String... names) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.manage_houserkeeper_listview);
		final List<String> expected = Arrays.asList(names);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				List<String> shown = new ArrayList<String>();
				// A null adapter gives an empty list, which can't equal the non-empty names the
				// tests pass.
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					shown.add(((ManageHouserkeeperModel) adapter.getItem(i)).seller_name);
				}
				return expected.equals(shown);
			}
		});
	}

	@Test
	public void staffListTabsSearchAndOnePersonsRatings() throws Exception {
		ManageHousekeeperActivity staff = staffScreen();
		waitForNames(staff, "赵六", "孙七", "周八");
		Ui.tap(staff, R.id.manage_houserkeeper_shangbanqingk);
		// Each tab orders the same three people differently.
		waitForNames(staff, "孙七", "周八", "赵六");
		Ui.tap(staff, R.id.manage_houserkeeper_zonghepj);
		waitForNames(staff, "周八", "赵六", "孙七");
		Ui.type(staff, R.id.manage_housekeeper_managename, "孙");
		Ui.tap(staff, R.id.manage_housekeeper_btn_search);
		waitForNames(staff, "孙七");

		ListView list = (ListView) staff.findViewById(R.id.manage_houserkeeper_listview);
		// Uses the row's own click listener, not the list's item click.
		list.getAdapter().getView(0, null, list).performClick();
		final ManageEvaluationDetailsActivity details = Ui.next(staff, ManageEvaluationDetailsActivity.class);
		// The one row left after the search carries id 22.
		assertEquals("22", details.getIntent().getStringExtra("id"));
		final ListView reviews = (ListView) details.findViewById(R.id.manage_evaluation_listview);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reviews.getAdapter() != null;
			}
		});
		assertEquals("孙七", Ui.text(details, R.id.manage_evaluation_name));
		assertEquals("上班", Ui.text(details, R.id.manage_evaluation_stateimg));
		assertEquals("(3.0分)", Ui.text(details, R.id.manage_houserkeeper_service_text));
		assertEquals("(4.0分)", Ui.text(details, R.id.manage_evaluation_deliveryspeed_text));
		assertEquals(2, reviews.getAdapter().getCount());
	}

	@Test
	public void anEmptyNameIsNotSearched() throws Exception {
		ManageHousekeeperActivity staff = staffScreen();
		waitForNames(staff, "赵六", "孙七", "周八");
		// Counts requests by splitting the log on the URL: a log that mentions it twice splits
		// into three pieces. Equal counts before and after the tap mean no new request.
		int asked = server.log().split("manage_houskeeper_url").length;
		Ui.tap(staff, R.id.manage_housekeeper_btn_search);
		assertEquals("管家名称不能为空！", ShadowToast.getTextOfLatestToast());
		// Gives any request wrongly started by the tap time to reach the log before it is counted
		// again.
		Thread.sleep(200);
		assertEquals(asked, server.log().split("manage_houskeeper_url").length);
	}
}
