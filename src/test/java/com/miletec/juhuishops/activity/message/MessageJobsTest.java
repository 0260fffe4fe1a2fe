/*
 * Tests the message centre: its two-row list of the admin chat and the system notices, the notice
 * list, and the chat screen. Older pages load when the scroll view comes back to its top.
 * scrollUpFromTheBottom therefore first reaches a real bottom, then returns. waitForRows polls for
 * an exact row count, which is how each page load is seen. Row texts are read from freshly built
 * row views.
 */
package com.miletec.juhuishops.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.component.BadgeView;
import com.miletec.juhuishops.model.MyMessageInfoModel;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message list and the system messages; the chat with the administrator. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	/** Logs in, opens 消息中心 and waits for its list. */
	private MessageAdminActivity messages() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		MessageAdminActivity messages = Ui.open(main, R.id.text_main_msg, MessageAdminActivity.class);
		// Two rows: the admin chat and the system notices.
		waitForRows((ListView) messages.findViewById(R.id.message_list), 2);
		return messages;
	}

	private static void waitForRows(final ListView list, final int count) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** Scrolls to the bottom once the rows are laid out, then back to the top, where older pages load. */
	private static void scrollUpFromTheBottom(final ScrollView scroll) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Until the rows are laid out, the content is no taller than the view and scrollTo
				// stays at 0, so the jump is retried until it moves.
				scroll.scrollTo(0, 100000);
				return scroll.getScrollY() > 0;
			}
		});
		// Coming back to 0 from below is what asks for the older page.
		scroll.scrollTo(0, 0);
	}

	private static View open(MessageAdminActivity messages, int position) {
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		// With no recycled view, each call builds a new row from the adapter's current data.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	private static CharSequence message(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.system_message_list_msginfo)).getText();
	}

	/** The text of the unread badge in a row, or null. */
	private static String badgeText(View view) {
		// Searches depth-first; the first BadgeView found wins, and null means the row has none.
		if (view instanceof BadgeView) {
			return ((BadgeView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = badgeText(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	@Test
	public void messageListAndSystemMessages() throws Exception {
		MessageAdminActivity messages = messages();
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		MyMessageInfoModel chat = (MyMessageInfoModel) list.getAdapter().getItem(0);
		assertEquals("平台管理员", chat.name);
		// The model keeps the emoji code as raw text.
		assertEquals("有问题随时联系我们[emoji_2]", chat.message);
		// The chat row's badge reads "+2".
		assertEquals("+2", badgeText(list.getAdapter().getView(0, null, list)));
		View notice = open(messages, 1);
		assertEquals("十二月促销活动开始报名", ((TextView) notice.findViewById(R.id.message_msg)).getText().toString());

		SystemMessageActivity system = Ui.next(messages, SystemMessageActivity.class);
		ListView notices = (ListView) system.findViewById(R.id.system_message_list);
		waitForRows(notices, 3);
		assertEquals("您的门店资料已审核通过", message(notices, 0).toString());
		// Three notices; the one also shown on the list row is last, at index 2.
		assertEquals("十二月促销活动开始报名", message(notices, 2).toString());
	}

	@Test
	public void olderSystemMessagesLoadOnScrollingUp() throws Exception {
		MainActivity main = Ui.logIn("lisi", "654321");
		MessageAdminActivity messages = Ui.open(main, R.id.text_main_msg, MessageAdminActivity.class);
		waitForRows((ListView) messages.findViewById(R.id.message_list), 2);
		open(messages, 1);
		SystemMessageActivity system = Ui.next(messages, SystemMessageActivity.class);
		ListView notices = (ListView) system.findViewById(R.id.system_message_list);
		// The first page holds 10 notices. Scrolling up adds 2 older ones on top, so index 0 is
		// now the oldest.
		waitForRows(notices, 10);
		scrollUpFromTheBottom((ScrollView) system.findViewById(R.id.system_msg_scroll));
		waitForRows(notices, 12);
		assertEquals("11月1日经营日报已生成", message(notices, 0).toString());
	}

	@Test
	public void chatPagesBackAndSendsAReply() throws Exception {
		MessageAdminActivity messages = messages();
		open(messages, 0);
		final ChatMessageActivity chat = Ui.next(messages, ChatMessageActivity.class);
		assertEquals("平台管理员", Ui.text(chat, R.id.chat_message_topinfo));
		final ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
		waitForRows(list, 10);
		// the emoji code shows as its picture
		Spanned last = (Spanned) message(list, 9);
		assertEquals("有问题随时联系我们[emoji_2]", last.toString());
		// The text keeps the code, and one ImageSpan draws the picture over it.
		assertEquals(1, last.getSpans(0, last.length(), ImageSpan.class).length);

		// scrolling back to the top loads the earlier messages before the others
		ScrollView scroll = (ScrollView) chat.findViewById(R.id.system_orsh_msg_scroll);
		scrollUpFromTheBottom(scroll);
		// Three earlier messages go before the 10 already shown, 13 in all, with the oldest at
		// index 0.
		waitForRows(list, 13);
		assertEquals("您好，欢迎入驻聚惠[emoji_1]", message(list, 0).toString());

		final String typed = "好的 100% 收到+[emoji_3]";
		Ui.type(chat, R.id.chat_msg_edit_context, typed);
		Ui.tap(chat, R.id.chat_msg_btn_submit);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Sending reloads the first page: back to 10 rows, with the sent text last, at
				// index 9.
				return list.getAdapter().getCount() == 10 && typed.equals(message(list, 9).toString());
			}
		});
		assertEquals("", Ui.text(chat, R.id.chat_msg_edit_context));
		// the reload starts the paging over: the next scroll up brings page 2 again
		scrollUpFromTheBottom(scroll);
		// 13 messages plus the sent one make 14: a first page of 10 and a second page of the 4
		// older ones.
		waitForRows(list, 14);
	}

	@Test
	public void anEmptyChatTextIsNotSent() throws Exception {
		MessageAdminActivity messages = messages();
		open(messages, 0);
		ChatMessageActivity chat = Ui.next(messages, ChatMessageActivity.class);
		Ui.tap(chat, R.id.chat_msg_btn_submit);
		// The toast is read straight away; the pause then lets any wrongly sent reply request
		// reach the log.
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		assertFalse(server.log().contains("mymsg_reply_url"));
	}
}
