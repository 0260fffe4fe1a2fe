/*
 * Covers the stock screens reached from the main 盘点 entry and from the goods list. The tests apply
 * for a transfer or a loss report, follow both in the tabs of LossTransferAllActivity, open their
 * details and audit inbound transfers. Flows that start on the goods list reuse openGoods, row and
 * pickPhoto from GoodsJobsTest. A screen counts as loaded once the latest dialog is gone or
 * hidden. Lists are read as the text of one view in each freshly bound row and compared in order.
 */
package com.miletec.juhuishops.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying for transfers and loss reports, tracking them, auditing an inbound transfer. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	/** Waits for the screen's call to come back (its progress dialog closes). */
	private static void waitForLoad() throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Null when no dialog has been shown at all, which also counts as loaded.
				Dialog progress = ShadowDialog.getLatestDialog();
				return progress == null || !progress.isShowing();
			}
		});
	}

	/** Main[盘点]: the transfers tab is shown first. */
	private static LossTransferAllActivity openStock(MainActivity main) throws Exception {
		LossTransferAllActivity stock = Ui.open(main, R.id.text_main_audit, LossTransferAllActivity.class);
		waitForLoad();
		return stock;
	}

	/** The text of one view in each row of a list. */
	private static List<String> column(Activity activity, int listId, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		// A list not yet bound reads as empty, so the column can be polled.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static void waitForColumn(final Activity activity, final int listId, final int textId, String... expected)
			throws Exception {
		final List<String> want = Arrays.asList(expected);
		try {
			Ui.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return want.equals(column(activity, listId, textId));
				}
			});
		} catch (AssertionError e) {
			// Repeated as an assertion so a timed-out wait reports both lists.
			assertEquals(want, column(activity, listId, textId));
		}
	}

	private static View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void applyForATransferToAnotherShop() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		ShopAdminActivity admin = GoodsJobsTest.openGoods(main);
		GoodsJobsTest.row(admin, "农夫山泉").findViewById(R.id.shop_list_btn_allot_edit).performClick();
		ApplyAllotActivity apply = Ui.next(admin, ApplyAllotActivity.class);
		assertEquals("农夫山泉", Ui.text(apply, R.id.applyallot_title));
		waitForLoad();
		Ui.tap(apply, R.id.applyallot_submit_btn);
		assertEquals("请选择调入门店！", ShadowToast.getTextOfLatestToast());

		Ui.tap(apply, R.id.text_shopname);
		// The shop chooser is an alert dialog; its first item is 聚惠拱墅店.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("聚惠拱墅店", Ui.text(apply, R.id.text_shopname));
		// The quantity starts at 1, so two taps on plus give 3.
		Ui.tap(apply, R.id.applyallot_addnum);
		Ui.tap(apply, R.id.applyallot_addnum);
		assertEquals("3", Ui.text(apply, R.id.applyallot_num_tv));
		Ui.type(apply, R.id.applyallot_reason_edit, "拱墅店缺货");
		Ui.tap(apply, R.id.applyallot_submit_btn);
		Ui.waitForToast("提交成功,审核中!");
		assertTrue(apply.isFinishing());

		LossTransferAllActivity stock = openStock(main);
		waitForColumn(stock, R.id.allot_pending_list, R.id.loss_item_name, "农夫山泉", "农夫山泉", "抽纸");
		assertEquals("申请中", column(stock, R.id.allot_pending_list, R.id.loss_item_status).get(0));
	}

	@Test
	public void reportALossWithTwoPhotos() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		ShopAdminActivity admin = GoodsJobsTest.openGoods(main);
		GoodsJobsTest.row(admin, "红富士苹果").findViewById(R.id.shop_list_btn_loss_edit).performClick();
		ApplyLossActivity apply = Ui.next(admin, ApplyLossActivity.class);
		// The stock shown is that of the chosen item.
		assertEquals("库存：8", Ui.text(apply, R.id.applyloss_store_num_tv));
		Ui.tap(apply, R.id.applyloss_submit_btn);
		assertEquals("请填写报损原因！", ShadowToast.getTextOfLatestToast());

		// Each tap on the image area starts a picker that pickPhoto answers; two answers leave two
		// cells.
		Ui.tap(apply, R.id.applyloss_relative_img);
		GoodsJobsTest.pickPhoto(apply);
		Ui.tap(apply, R.id.applyloss_relative_img);
		GoodsJobsTest.pickPhoto(apply);
		assertEquals(2, ((GridView) apply.findViewById(R.id.applyloss_grid)).getAdapter().getCount());
		// One tap on plus takes the quantity from 1 to 2, which the detail screen shows later.
		Ui.tap(apply, R.id.applyloss_addnum);
		Ui.type(apply, R.id.applyloss_reason_edit, "冻坏");
		Ui.tap(apply, R.id.applyloss_submit_btn);
		Ui.waitForToast("提交成功,审核中!");
		// Splitting the server log on goods_uploadimg gives one more piece than there are matches,
		// so length - 1 == 2 means one upload per photo.
		assertEquals(2, server.log().split("goods_uploadimg").length - 1);

		LossTransferAllActivity stock = openStock(main);
		Ui.tap(stock, R.id.loss_tabbar_audit);// 报损单
		waitForColumn(stock, R.id.loss_pending_list, R.id.loss_item_name, "红富士苹果", "红富士苹果", "海南香蕉");
		assertEquals("待审核", column(stock, R.id.loss_pending_list, R.id.loss_item_status).get(0));
		// Row 0 is the report just submitted.
		row(stock, R.id.loss_pending_list, 0).performClick();
		final LossDetailActivity detail = Ui.next(stock, LossDetailActivity.class);
		waitForText(detail, R.id.lossdetail_reason, "冻坏");
		assertEquals("2", Ui.text(detail, R.id.lossdetail_num_tv));
		assertEquals("未审核", Ui.text(detail, R.id.lossdetail_result));
		assertEquals(2, ((GridView) detail.findViewById(R.id.loss_detail_grid)).getAdapter().getCount());
	}

	private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(Ui.text(activity, id));
			}
		});
	}

	@Test
	public void trackOutboundAndInboundTransfersAndOpenOne() throws Exception {
		LossTransferAllActivity stock = openStock(Ui.logIn("zhangsan", "123456"));
		// The outbound transfers tab is shown first.
		waitForColumn(stock, R.id.allot_pending_list, R.id.loss_item_name, "农夫山泉", "抽纸");
		Ui.tap(stock, R.id.allot_tabbar_audit);// 调入
		waitForColumn(stock, R.id.allot_audit_list, R.id.shop_list_name, "青岛啤酒", "砂糖橘", "卷纸");
		assertEquals(Arrays.asList("申请中", "申请中", "被调店铺拒绝"),
				column(stock, R.id.allot_audit_list, R.id.shop_list_status));
		// Rows still pending show 审核, and the already refused row shows 已审核.
		assertEquals(Arrays.asList("审核", "审核", "已审核"), column(stock, R.id.allot_audit_list, R.id.shop_pending_edit));
		// the rows as laid out, which the list binds onto views it reuses
		ListView inbound = (ListView) stock.findViewById(R.id.allot_audit_list);
		for (int i = 0; i < 2; i++) {
			assertEquals("审核", ((TextView) inbound.getChildAt(i).findViewById(R.id.shop_pending_edit)).getText().toString());
		}

		Ui.tap(stock, R.id.allot_tabbar_pending);// 调出
		waitForLoad();
		// Row 1 is 抽纸, whose details load into the screen that opens.
		row(stock, R.id.allot_pending_list, 1).performClick();
		TransferDetailActivity detail = Ui.next(stock, TransferDetailActivity.class);
		waitForText(detail, R.id.trandetail_shop_name, "聚惠滨江店");
		assertEquals("抽纸", Ui.text(detail, R.id.lossdetail_title));
		assertEquals("10", Ui.text(detail, R.id.lossdetail_num_tv));
		assertEquals("滨江店促销", Ui.text(detail, R.id.lossdetail_reason));
		assertEquals("被调店铺同意", Ui.text(detail, R.id.lossdetail_result));
	}

	/** Opens the audit of an inbound row, chooses (or not) and submits. */
	private static AuditAllotMsgActivity audit(LossTransferAllActivity stock, int position) throws Exception {
		// The row's audit button opens the form for that inbound transfer.
		row(stock, R.id.allot_audit_list, position).findViewById(R.id.shop_pending_edit).performClick();
		AuditAllotMsgActivity audit = Ui.next(stock, AuditAllotMsgActivity.class);
		waitForLoad();
		return audit;
	}

	@Test
	public void approveOrRejectAnInboundTransfer() throws Exception {
		LossTransferAllActivity stock = openStock(Ui.logIn("zhangsan", "123456"));
		Ui.tap(stock, R.id.allot_tabbar_audit);
		waitForColumn(stock, R.id.allot_audit_list, R.id.shop_list_name, "青岛啤酒", "砂糖橘", "卷纸");

		AuditAllotMsgActivity approve = audit(stock, 0);
		assertEquals("青岛啤酒", Ui.text(approve, R.id.allot_msg_name));
		assertEquals("聚惠拱墅店", Ui.text(approve, R.id.allot_msg_text_shop));
		// Submitting before a result is chosen is refused.
		Ui.tap(approve, R.id.applyallot_msg_submit);
		assertEquals("请选择审核结果！", ShadowToast.getTextOfLatestToast());
		Ui.tap(approve, R.id.male);// 通过
		Ui.type(approve, R.id.allot_msg_edit, "同意");
		Ui.tap(approve, R.id.applyallot_msg_submit);
		Ui.waitForToast("提交成功,审核中!");
		assertTrue(approve.isFinishing());

		ShadowToast.reset();
		AuditAllotMsgActivity reject = audit(stock, 1);
		Ui.tap(reject, R.id.female);// 不通过
		Ui.tap(reject, R.id.applyallot_msg_submit);
		Ui.waitForToast("提交成功,审核中!");

		// Tapping the tab again reloads it. Both audited rows now show their results, and all
		// three rows show 已审核.
		Ui.tap(stock, R.id.allot_tabbar_audit);
		waitForColumn(stock, R.id.allot_audit_list, R.id.shop_list_status, "被调店铺同意", "被调店铺拒绝", "被调店铺拒绝");
		assertEquals(Arrays.asList("已审核", "已审核", "已审核"), column(stock, R.id.allot_audit_list, R.id.shop_pending_edit));
	}

	@Test
	public void trackLossReportsAndOpenOneWithItsPhotos() throws Exception {
		LossTransferAllActivity stock = openStock(Ui.logIn("zhangsan", "123456"));
		Ui.tap(stock, R.id.loss_tabbar_audit);// 报损单
		waitForColumn(stock, R.id.loss_pending_list, R.id.loss_item_name, "红富士苹果", "海南香蕉");
		assertEquals(Arrays.asList("待审核", "审核通过"), column(stock, R.id.loss_pending_list, R.id.loss_item_status));
		// Row 1 is the approved 海南香蕉 report, which carries a reviewer message and two photos.
		row(stock, R.id.loss_pending_list, 1).performClick();
		LossDetailActivity detail = Ui.next(stock, LossDetailActivity.class);
		waitForText(detail, R.id.lossdetail_title, "海南香蕉");
		assertEquals("运输挤压变黑", Ui.text(detail, R.id.lossdetail_reason));
		assertEquals("审核通过", Ui.text(detail, R.id.lossdetail_result));
		assertEquals("情况属实", Ui.text(detail, R.id.lossdetail_message));
		assertEquals(2, ((GridView) detail.findViewById(R.id.loss_detail_grid)).getAdapter().getCount());
	}
}
