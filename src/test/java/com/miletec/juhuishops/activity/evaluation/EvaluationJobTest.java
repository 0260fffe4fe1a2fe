/*
 * Covers the ratings screen and one staff member's review list, where a reply box appears under
 * the tapped review. tapReply waits until the list holds the wanted row, then taps the row and its
 * reply button. The tests check that a reply round-trips through the server and shows under its
 * review. They also check that an empty reply, or a reply to an answered review, is refused
 * without sending the add request.
 */
package com.miletec.juhuishops.activity.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.model.GJUserInfoMudel;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Read the staff ratings and one person's reviews, and reply to a review. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobTest {
	@Rule
	public StandInServer server = new StandInServer();

	/** Waits for the review list, then taps row `position` and its 回复 button; gives the row. */
	private static View tapReply(GJEvaluationActivity screen, final int position) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.gj_evaluation_listview);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for more than position rows, so getView below has a row to build.
				return list.getAdapter() != null && list.getAdapter().getCount() > position;
			}
		});
		// With no recycled view, this builds a new row whose reply button carries the listener the
		// adapter sets.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		row.findViewById(R.id.gj_list_reply).performClick();
		return row;
	}

	private static GJUserInfoMudel review(GJEvaluationActivity screen, int position) {
		return (GJUserInfoMudel) ((ListView) screen.findViewById(R.id.gj_evaluation_listview)).getAdapter()
				.getItem(position);
	}

	@Test
	public void replyToAReviewAndTheReplyShows() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		final GjMainActivity ratings = Ui.open(main, R.id.text_main_evaluation, GjMainActivity.class);
		final ListView staff = (ListView) ratings.findViewById(R.id.gj_main_listview);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return staff.getAdapter() != null;
			}
		});
		assertEquals("(5.0分)", Ui.text(ratings, R.id.gj_reply_service2_main));
		assertEquals(3, staff.getAdapter().getCount());

		final GJEvaluationActivity reviews = Ui.open(ratings, R.id.text_gj_comment_main, GJEvaluationActivity.class);
		// The ratings screen passes the staff id on as the userid extra.
		assertEquals("15", reviews.getIntent().getStringExtra("userid"));
		tapReply(reviews, 0);
		assertEquals("张三", Ui.text(reviews, R.id.text_gj_comment));
		assertEquals(View.VISIBLE, reviews.findViewById(R.id.shuru_edit).getVisibility());
		// The %, & and + must come back unchanged after the trip to the server and back.
		final String typed = "谢谢，已改进 100% & more+";
		Ui.type(reviews, R.id.edit_content, typed);
		Ui.tap(reviews, R.id.edit_btnrunning);
		Ui.waitForToast("回复成功！");

		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-empty recontent marks that the list was reloaded with the reply.
				return review(reviews, 0).recontent.length() > 0;
			}
		});
		ListView list = (ListView) reviews.findViewById(R.id.gj_evaluation_listview);
		View row = list.getAdapter().getView(0, null, list);
		// The reply shows as the label, a line break, padding spaces, then the text as typed; once
		// answered, the review's reply button is hidden.
		assertEquals("回复:\n             " + typed,
				((TextView) row.findViewById(R.id.gj_context_iteminfo)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.gj_list_reply).getVisibility());
	}

	@Test
	public void anEmptyReplyOrASecondReplyIsNotSent() throws Exception {
		// Built straight from an intent with the same userid extra, skipping login and the ratings
		// screen.
		GJEvaluationActivity reviews = Robolectric.buildActivity(GJEvaluationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GJEvaluationActivity.class).putExtra("userid", "15"))
				.setup().get();
		tapReply(reviews, 0);
		Ui.tap(reviews, R.id.edit_btnrunning);
		assertEquals("评价内容不能为空！", ShadowToast.getTextOfLatestToast());

		// the third review has its reply already
		tapReply(reviews, 2);
		Ui.type(reviews, R.id.edit_content, "再次感谢");
		Ui.tap(reviews, R.id.edit_btnrunning);
		assertEquals("已经评价过了", ShadowToast.getTextOfLatestToast());
		// Neither refused reply may have sent the add request.
		assertFalse(server.log().contains("gj_evaluation_add_url"));
	}
}
