/*
 * Runs the income screens end to end against the test server. openIncome logs in and waits until
 * the figures have arrived. The totals then count up on screen, so roll advances the main looper's
 * clock before their final text is read. Card lists are compared by bank number, in order, once no
 * dialog is showing. bindWithCode reads the SMS code the server wrote into its log. Lists are
 * clicked through clickRow, which lays out rows and runs the main looper so a started screen is
 * recorded.
 */
package com.miletec.juhuishops.activity.myincome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.order.OrderDetailsActivity;
import com.miletec.juhuishops.activity.personal.password.BackPasswordTelActivity;
import com.miletec.juhuishops.component.CircleView;
import com.miletec.juhuishops.model.BDBankInfoItemModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Income totals and withdrawals, income flow, withdrawing, binding and unbinding a card. */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	@Test
	public void totalsRollToTheServersFiguresAndTheHistoryListsTheWithdrawals() throws Exception {
		MyIncomeActivity income = openIncome("zhangsan", "123456");
		LinearLayout ring = (LinearLayout) income.findViewById(R.id.clreclie_view);
		assertEquals(View.VISIBLE, ring.getVisibility());
		// The last child of the ring layout is the drawn ring.
		assertTrue(ring.getChildAt(ring.getChildCount() - 1) instanceof CircleView);
		roll();
		// The total is the sum of the two figures below: 4860.50 + 8000.00 = 12860.50.
		assertEquals("12860.50", Ui.text(income, R.id.my_income_cumulative));
		assertEquals("4860.50", Ui.text(income, R.id.my_income_nowithdrawal_money));
		assertEquals("8000.00", Ui.text(income, R.id.my_income_yeswithdrawal_money));

		final YesWithdrawalMoneyActivity history = Ui.open(income, R.id.my_income_yeswithdrawal_layout, YesWithdrawalMoneyActivity.class);
		final ListView list = (ListView) history.findViewById(R.id.yes_withdrawal_listview);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
		// The first row's balance matches the withdrawable figure on the income screen.
		assertEquals("￥5000.00", rowText(list, 0, R.id.yes_tx_money_list));
		assertEquals("￥4860.50", rowText(list, 0, R.id.yes_tx_yuer_list));
		// The history screen counts up its total too, so the clock is advanced again.
		roll();
		assertEquals("8000.00", Ui.text(history, R.id.yes_withdrawal_money));
	}

	@Test
	public void anIncomeEntryOpensItsOrderWithTheLogistics() throws Exception {
		MyIncomeActivity income = openIncome("zhangsan", "123456");
		IncomeWaterActivity flow = Ui.open(income, R.id.my_income_water_lay, IncomeWaterActivity.class);
		final ListView list = (ListView) flow.findViewById(R.id.income_weater_list);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// Row 5 is a paid entry; clicking it must open its order.
		assertEquals("陈静", rowText(list, 5, R.id.income_water_name));
		assertEquals("￥136.00", rowText(list, 5, R.id.income_water_money));
		assertEquals("已支付", rowText(list, 5, R.id.income_water_isnotpayment));
		clickRow(list, 5);
		final OrderDetailsActivity order = Ui.next(flow, OrderDetailsActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waiting on the order number makes sure the order data has arrived, not just the
				// screen.
				return "JH20261202006".equals(Ui.text(order, R.id.order_details_ordernumber));
			}
		});
		assertEquals("顺丰速运", Ui.text(order, R.id.order_details_distribution_mode));
		Ui.tap(order, R.id.order_details_express_info);
		LinearLayout timeline = (LinearLayout) order.findViewById(R.id.order_details_express_list);
		// Tapping the logistics entry shows the timeline, which holds two tracking steps.
		assertEquals(View.VISIBLE, order.findViewById(R.id.order_details_express_lay).getVisibility());
		assertEquals(2, timeline.getChildCount());
		assertEquals("【杭州转运中心】快件已发往杭州西湖营业点",
				((TextView) timeline.getChildAt(0).findViewById(R.id.bill_car_info_item_content)).getText().toString());

		// a refunded entry opens nothing
		int refunded = 11;
		assertEquals("退款", rowText(list, refunded, R.id.income_water_isnotpayment));
		clickRow(list, refunded);
		assertNull(shadowOf(flow).getNextStartedActivity());
	}

	@Test
	public void withdrawingToABoundCardLowersTheWithdrawableAmount() throws Exception {
		MyIncomeActivity income = openIncome("zhangsan", "123456");
		NoWithdrawalMoneyActivity available = Ui.open(income, R.id.my_income_nowithdrawal_layout, NoWithdrawalMoneyActivity.class);
		TixianMoneyActivity amount = Ui.open(available, R.id.no_withdrawal_money_btn, TixianMoneyActivity.class);
		Ui.type(amount, R.id.tixian_money_text, "5000");
		Ui.tap(amount, R.id.tixian_money_btnok66);
		// 5000 is more than the 4860.50 that can be withdrawn.
		assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
		Ui.type(amount, R.id.tixian_money_text, "10000000000");
		Ui.tap(amount, R.id.tixian_money_btnok66);
		// An amount this large is refused for its format before any card is chosen.
		assertEquals("提现的金额格式不正确", ShadowToast.getTextOfLatestToast());
		Ui.type(amount, R.id.tixian_money_text, "100");
		// With 100, the OK button opens the card picker, which lists the two bound cards.
		BindingBankActivity cards = Ui.open(amount, R.id.tixian_money_btnok66, BindingBankActivity.class);
		waitForCards(cards, "6222021001122337", "6227003300456785");
		clickRow((ListView) cards.findViewById(R.id.binding_bank_list), 0);
		TiXianMoneyPasswordActivity password = Ui.next(cards, TiXianMoneyPasswordActivity.class);

		Ui.type(password, R.id.tixian_money_password_text, "123123");
		Ui.tap(password, R.id.tixian_money_password_btnok);
		// Unlike the amount checks, this toast comes later, so it is waited for.
		Ui.waitForToast("支付密码错误");
		Ui.type(password, R.id.tixian_money_password_text, "666666");
		Ui.tap(password, R.id.tixian_money_password_btnok);
		Ui.waitForToast("提现申请已提交，预计1-3个工作日到账");

		// the income screen starts again with the new figures
		MyIncomeActivity again = Ui.next(income, MyIncomeActivity.class);
		waitForFigures(again);
		roll();
		// 4860.50 − 100 = 4760.50 is left to withdraw, and 8000.00 + 100 = 8100.00 has been
		// withdrawn.
		assertEquals("4760.50", Ui.text(again, R.id.my_income_nowithdrawal_money));
		assertEquals("8100.00", Ui.text(again, R.id.my_income_yeswithdrawal_money));
	}

	@Test
	public void bindingTheFirstCardSetsThePayPassword() throws Exception {
		MyIncomeActivity income = openIncome("lisi", "654321");
		BindingBankActivity cards = Ui.open(income, R.id.my_income_bindBank_lay, BindingBankActivity.class);
		// No numbers: this account starts with no bound card.
		waitForCards(cards);
		AddBankActivity number = Ui.open(cards, R.id.binding_bank_addbank, AddBankActivity.class);
		Ui.type(number, R.id.add_bank_numbers, "62148357");
		Ui.tap(number, R.id.add_bank_next);
		// Too few digits for a card number.
		assertEquals("您输入的银行卡号位数不对", ShadowToast.getTextOfLatestToast());
		Ui.type(number, R.id.add_bank_numbers, "6214835712345670");
		Ui.tap(number, R.id.add_bank_next);
		// Right length but refused; the number below differs only in its last digit and is
		// accepted.
		assertEquals("您输入的银行卡号不正确", ShadowToast.getTextOfLatestToast());
		Ui.type(number, R.id.add_bank_numbers, "6214835712345675");
		final AddBankInfoActivity info = Ui.open(number, R.id.add_bank_next, AddBankInfoActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The bank and card kind fill in after the screen opens, so the test waits for
				// them.
				return "招商银行 借记卡".equals(Ui.text(info, R.id.add_bank_info_banks));
			}
		});
		Ui.type(info, R.id.add_bank_info_bankname, "招商银行杭州分行");
		Ui.type(info, R.id.add_bank_info_name, "李四");
		Ui.type(info, R.id.add_bank_info_telphone, "13900139000");
		BackPasswordTelActivity newPassword = Ui.open(info, R.id.add_bank_info_next, BackPasswordTelActivity.class);
		Ui.type(newPassword, R.id.pay_set_bankpassword, "8888");
		Ui.type(newPassword, R.id.confirm_pay_set_bankpassword, "8888");
		Ui.tap(newPassword, R.id.backpwssword_next_tel);
		// Four digits are too short for a pay password, even when both fields match.
		assertEquals("支付密码不能少于6位！", ShadowToast.getTextOfLatestToast());
		Ui.type(newPassword, R.id.pay_set_bankpassword, "888888");
		Ui.type(newPassword, R.id.confirm_pay_set_bankpassword, "888888");
		// With no pay password yet, the flow goes through setting one before the SMS code screen.
		VerificationCodeTelActivity code = Ui.open(newPassword, R.id.backpwssword_next_tel, VerificationCodeTelActivity.class);

		BindingBankActivity listed = bindWithCode(code, "13900139000");
		waitForCards(listed, "6214835712345675");
		// the pay password is set now: the next card skips setting it
		Ui.tap(listed, R.id.binding_bank_addbank);
		assertEquals("1", shadowOf(listed).getNextStartedActivity().getStringExtra("paystatus"));
	}

	@Test
	public void bindingAnotherCardUsesThePayPasswordAlreadySet() throws Exception {
		MyIncomeActivity income = openIncome("zhangsan", "123456");
		BindingBankActivity cards = Ui.open(income, R.id.my_income_bindBank_lay, BindingBankActivity.class);
		waitForCards(cards, "6222021001122337", "6227003300456785");
		AddBankActivity number = Ui.open(cards, R.id.binding_bank_addbank, AddBankActivity.class);
		Ui.type(number, R.id.add_bank_numbers, "6228480011223341");
		final AddBankInfoActivity info = Ui.open(number, R.id.add_bank_next, AddBankInfoActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "中国农业银行 借记卡".equals(Ui.text(info, R.id.add_bank_info_banks));
			}
		});
		Ui.type(info, R.id.add_bank_info_bankname, "中国农业银行杭州城西支行");
		Ui.type(info, R.id.add_bank_info_name, "张三");
		Ui.type(info, R.id.add_bank_info_telphone, "13800138000");
		// With a pay password already set, the card details lead straight to the SMS code screen.
		VerificationCodeTelActivity code = Ui.open(info, R.id.add_bank_info_next, VerificationCodeTelActivity.class);
		Ui.type(code, R.id.verification_code_message, "000000");
		Ui.tap(code, R.id.verification_code_next);
		// A made-up code is refused.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		BindingBankActivity listed = bindWithCode(code, "13800138000");
		// The new card is listed after the two already bound.
		waitForCards(listed, "6222021001122337", "6227003300456785", "6228480011223341");
	}

	@Test
	@Config(shadows = IncomeJobsTest.HangzhouGeocoder.class)
	public void aCardShowsItsBranchSearchAndIsUnboundWithThePayPassword() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The fix gets the current time, and its provider is enabled, so it becomes the last known
		// GPS location.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.28);
		fix.setLongitude(120.12);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		MyIncomeActivity income = openIncome("zhangsan", "123456");
		BindingBankActivity cards = Ui.open(income, R.id.my_income_bindBank_lay, BindingBankActivity.class);
		waitForCards(cards, "6222021001122337", "6227003300456785");
		clickRow((ListView) cards.findViewById(R.id.binding_bank_list), 1);
		final BankDetailsActivity card = Ui.next(cards, BankDetailsActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The branch name arrives after the screen opens.
				return "中国建设银行杭州西湖支行".equals(Ui.text(card, R.id.bank_details_info));
			}
		});
		assertEquals("6227003300456785", Ui.text(card, R.id.bank_details_tail));
		Ui.tap(card, R.id.bank_details_service_outlets);
		Intent search = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		String address = search.getDataString();
		// The search is a view intent whose URL queries the card's branch name in the city the
		// geocoder gave.
		assertTrue(address, address.startsWith("http://api.map.baidu.com/place/search?query=中国建设银行杭州西湖支行"));
		assertTrue(address, address.contains("region=杭州市"));

		UnBundingBankActivity unbind = Ui.open(card, R.id.bank_details_unbundling, UnBundingBankActivity.class);
		Ui.tap(unbind, R.id.unbunding_bank_btnok);
		// An empty password is refused at once; the wrong and right ones go through the toast
		// wait.
		assertEquals("支付密码不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(unbind, R.id.unbunding_bank_password, "000000");
		Ui.tap(unbind, R.id.unbunding_bank_btnok);
		Ui.waitForToast("支付密码错误");
		Ui.type(unbind, R.id.unbunding_bank_password, "666666");
		Ui.tap(unbind, R.id.unbunding_bank_btnok);
		Ui.waitForToast("解绑成功！");
		// The card list screen, still open underneath, is left with only the first card.
		waitForCards(cards, "6222021001122337");
	}

	/** The phone's geocoder under test: it places every fix in Hangzhou. */
	@Implements(Geocoder.class)
	public static class HangzhouGeocoder {
		/**
		 * Reports a geocoder as present so the app's lookup runs.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		/**
		 * Ignores the coordinates and maxResults, and always returns one address whose locality is
		 * the city.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.SIMPLIFIED_CHINESE);
			address.setLocality("杭州市");
			return Collections.singletonList(address);
		}
	}

	private MyIncomeActivity openIncome(String name, String password) throws Exception {
		MainActivity main = Ui.logIn(name, password);
		MyIncomeActivity income = Ui.open(main, R.id.text_main_income, MyIncomeActivity.class);
		waitForFigures(income);
		return income;
	}

	/** Sends the SMS code to the phone, types the code the server issued and binds the card. */
	private BindingBankActivity bindWithCode(VerificationCodeTelActivity screen, String phone) throws Exception {
		Ui.tap(screen, R.id.verification_code_btnsend);
		Ui.waitForToast("发送成功，请查收短信验证码");
		// The server logs each code it issues as "sms code <digits> for <phone> type 1"; the first
		// such line for this phone gives the code to type.
		Matcher issued = Pattern.compile("sms code (\\d+) for " + phone + " type 1").matcher(server.log());
		assertTrue(issued.find());
		Ui.type(screen, R.id.verification_code_message, issued.group(1));
		Ui.tap(screen, R.id.verification_code_next);
		Ui.waitForToast("绑定成功！");
		// Binding ends on a new card list screen.
		return Ui.next(screen, BindingBankActivity.class);
	}

	/** Waits for the income figures to come back. */
	private static void waitForFigures(final MyIncomeActivity income) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The ring layout turning visible is used as the sign that the figures are in.
				return income.findViewById(R.id.clreclie_view).getVisibility() == View.VISIBLE;
			}
		});
	}

	/** Lets the rolling figures start (700 ms after the screen opens) and run to their end. */
	private static void roll() {
		// Three seconds of looper time cover the 700 ms delay and the whole count-up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static void waitForCards(final Activity screen, final String... numbers) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// While the latest dialog still shows, the list is taken as not final.
				if (ShadowDialog.getLatestDialog().isShowing()) {
					return false;
				}
				ListAdapter adapter = ((ListView) screen.findViewById(R.id.binding_bank_list)).getAdapter();
				List<String> shown = new ArrayList<String>();
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					shown.add(((BDBankInfoItemModel) adapter.getItem(i)).bank_no);
				}
				// Count and order must both match; after an unbind, only the remaining numbers may
				// be listed.
				return shown.equals(Arrays.asList(numbers));
			}
		});
	}

	private static String rowText(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void clickRow(ListView list, int position) {
		// Lays out the rows so getChildAt returns a view; the idle then runs the click's posted
		// work, so a started activity is recorded.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
