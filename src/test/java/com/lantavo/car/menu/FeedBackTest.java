/*
 * Drives the feedback screens against the test server's state: adding a feedback from the sliding
 * menu, listing the account's history, and replying to one entry while setting contact details. It
 * also covers the error paths. Each screen is opened by taking the intent the previous screen
 * recorded and building that activity from it. feedback() and replies() read the server's stored
 * lists directly, so a test can check what a tap actually sent. history() waits until the list
 * holds the expected number of rows before returning.
 */
package com.lantavo.car.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.model.FeedBackInfo;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FeedBackTest extends ServerTest {

	/** Starts the app as the given user and taps 反馈 in the sliding menu. */
	private AddFeedBackActivity openFromMenu(String uid) throws Exception {
		storeUser(uid, "3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		main.findViewById(R.id.ll_feedback).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AddFeedBackActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AddFeedBackActivity.class, next).setup().get();
	}

	/** Opens the history the add screen started (its header 历史 or a submit) and waits for the list. */
	private ActivityController<FeedBackHistoryActivity> history(AddFeedBackActivity add, int count) throws Exception {
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(FeedBackHistoryActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<FeedBackHistoryActivity> c = Robolectric.buildActivity(FeedBackHistoryActivity.class, next).setup();
		// The count is what the server holds for this account: one seeded entry for user 10001,
		// and two after a submit.
		waitFor(() -> list(c.get()).getCount() == count);
		return c;
	}

	private static ListView list(FeedBackHistoryActivity activity) {
		return (ListView) activity.findViewById(R.id.feedback_historys_lv);
	}

	private static List<Object> feedback() {
		// This list holds more than one account's feedback: it starts with two entries while user
		// 10001's history shows one, so a new submission lands at index 2.
		return (List<Object>) server.state().get("feedback");
	}

	private static List<Object> replies(int i) {
		// The index i points into the server's whole feedback list, not into the user's history.
		return (List<Object>) ((Map<String, Object>) feedback().get(i)).get("feedBackReplyList");
	}

	private static FeedBackActivity openReply(FeedBackInfo info) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class);
		// A null info leaves the extra out, so the reply screen opens with no feedback behind it.
		if (info != null) {
			intent.putExtra("replaylist", info);
		}
		return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
	}

	@Test
	public void addFromMenuChecksFieldsSendsClearsAndOpensHistoryNewestFirst() throws Exception {
		AddFeedBackActivity add = openFromMenu("10001");
		View submit = add.findViewById(R.id.submit_button);
		// A field holding only whitespace is refused with a toast and nothing reaches the server,
		// which still holds its two seeded entries further down.
		add.titleInput.setText("  ");
		add.contentInput.setText("内容");
		submit.performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		add.titleInput.setText("导航");
		add.contentInput.setText(" ");
		submit.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(2, feedback().size());

		add.contentInput.setText(" 希望支持语音导航。 ");
		submit.performClick();
		waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		// A successful submit clears both fields, and the content is stored without its
		// surrounding spaces.
		assertEquals("", add.titleInput.getText().toString());
		assertEquals("", add.contentInput.getText().toString());
		Map<String, Object> stored = (Map<String, Object>) feedback().get(2);
		assertEquals("希望支持语音导航。", stored.get("desc"));
		assertEquals("10001", String.valueOf(stored.get("userId")));

		// History is newest first, so row 0 is the entry just added; it has no reply, so its reply
		// views are hidden.
		ListView lv = list(history(add, 2).get());
		View newest = lv.getAdapter().getView(0, null, lv);
		assertEquals("标题：导航", text(newest, R.id.title_input));
		assertEquals("希望支持语音导航。", text(newest, R.id.content_input));
		assertEquals(View.GONE, newest.findViewById(R.id.reply_time_txt).getVisibility());
		assertEquals(View.GONE, newest.findViewById(R.id.reply_divider_line).getVisibility());
		// a recycled row of an entry with replies shows them again
		View older = lv.getAdapter().getView(1, newest, lv);
		assertEquals("标题：轨迹不显示", text(older, R.id.title_input));
		assertEquals(View.VISIBLE, older.findViewById(R.id.reply_time_txt).getVisibility());
	}

	@Test
	public void historyShowsTheAccountsFeedbackWithRepliesAndRefreshesOnResume() throws Exception {
		AddFeedBackActivity add = openFromMenu("10001");
		add.findViewById(R.id.rightTextView).performClick();
		ActivityController<FeedBackHistoryActivity> c = history(add, 1);
		ListView lv = list(c.get());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("标题：轨迹不显示", text(row, R.id.title_input));
		assertEquals("昨天的行车轨迹打不开。", text(row, R.id.content_input));
		// Each reply line is its content, then four spaces, then DateUtil.formatSmartTime of its
		// addDate in milliseconds. Later replies follow on new lines.
		assertEquals("评论时间：" + DateUtil.formatSmartTime("1717300000000"), text(row, R.id.reply_time_title_txt));
		String first = "您好，已修复，请更新后再试。    " + DateUtil.formatSmartTime("1717310000000");
		assertEquals(first, text(row, R.id.reply_time_txt));

		// The copy keeps the first reply's other fields and changes only content and date, so the
		// added reply differs only in what the row shows.
		Map<String, Object> staff = new java.util.HashMap<>((Map<String, Object>) replies(0).get(0));
		staff.put("content", "已安排回访");
		staff.put("addDate", "1717320000000");
		replies(0).add(staff);
		// Moving the controller through pause, stop, restart, start and resume reaches onResume,
		// which has to reload the list from the server for the second reply to appear.
		c.pause().stop().restart().start().resume();
		waitFor(() -> ((FeedBackInfo) lv.getAdapter().getItem(0)).getFeedBackReplyList().size() == 2);
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals(first + "\n已安排回访    " + DateUtil.formatSmartTime("1717320000000"), text(row, R.id.reply_time_txt));
	}

	@Test
	public void replyShowsAtOnceAndIsSentAndThePopupSetsTheContactShownInTheSummary() throws Exception {
		AddFeedBackActivity add = openFromMenu("10001");
		add.findViewById(R.id.rightTextView).performClick();
		ListView historyList = list(history(add, 1).get());
		FeedBackActivity activity = openReply((FeedBackInfo) historyList.getAdapter().getItem(0));
		ListView lv = (ListView) activity.findViewById(R.id.feedback_lv);
		View send = activity.findViewById(R.id.yijianfankui_tv);
		assertEquals(1, lv.getCount());

		activity.inputEdit.setText("还是打不开");
		send.performClick();
		// The reply joins the list before the server answers: the count rises from one to two on
		// the click itself.
		assertEquals(2, lv.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Once the looper idles, the new reply is child 0, so replies show newest at the top, and
		// the input has been cleared.
		assertEquals("还是打不开", text(lv.getChildAt(0), R.id.content_input));
		assertEquals("", activity.inputEdit.getText().toString());
		waitFor(() -> replies(0).size() == 2);
		assertEquals("还是打不开", ((Map<String, Object>) replies(0).get(1)).get("content"));

		// The edit icon switches to contact editing: the mode label appears, and the send button
		// reads 保存 until a save.
		activity.findViewById(R.id.feedback_top_iv).performClick();
		assertEquals(View.VISIBLE, activity.typeText.getVisibility());
		assertEquals("保存", ((TextView) send).getText().toString());
		activity.typeText.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.popupwindow_phone).performClick();
		assertFalse(popup.isShowing());
		assertEquals("手机", activity.typeText.getText().toString());
		// Mode 3 is the phone entry: it sets number input, and the thirteen digits typed next are
		// cut to eleven.
		assertEquals(3, activity.mode);
		assertEquals(InputType.TYPE_CLASS_NUMBER, activity.inputEdit.getInputType());
		activity.inputEdit.setText("1391234567890");
		assertEquals("13912345678", activity.inputEdit.getText().toString());
		// Saving a contact fills the summary, hides the label and turns the button back to 发送
		// without sending a reply, so the server still has two replies.
		send.performClick();
		assertEquals("手机：13912345678", ((TextView) activity.findViewById(R.id.feedback_title_tv)).getText().toString());
		assertEquals(View.GONE, activity.typeText.getVisibility());
		assertEquals("发送", ((TextView) send).getText().toString());
		assertEquals(2, replies(0).size());
		// a reply is no longer held to the phone's digits and length
		activity.inputEdit.setText("还是打不开，请尽快处理一下谢谢");
		assertEquals("还是打不开，请尽快处理一下谢谢", activity.inputEdit.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, activity.inputEdit.getInputType());

		// the edit icon alone edits the email, which is kept as the contact, not sent as a reply
		activity.findViewById(R.id.feedback_top_iv).performClick();
		activity.inputEdit.setText("a@b.cn");
		send.performClick();
		// The summary lists email before phone, each as label：value, joined by two spaces,
		// whatever order they were saved in.
		assertEquals("邮箱：a@b.cn  手机：13912345678", ((TextView) activity.findViewById(R.id.feedback_title_tv)).getText().toString());
		assertEquals(2, lv.getCount());
		waitFor(() -> true);
		assertEquals(2, replies(0).size());
	}

	@Test
	public void eachContactModeSetsItsInputAndTheSummaryListsThemInItsOrder() throws Exception {
		storeUser("10001", "3");
		FeedBackActivity activity = openReply(null);
		View send = activity.findViewById(R.id.yijianfankui_tv);
		int labelType = activity.typeText.getInputType();
		// Each row holds the popup entry, the label it shows, the mode code, the expected input
		// type and the value to save. Codes 1, 2 and 4 sit alongside the phone's 3.
		Object[][] modes = { { R.id.popupwindow_email, "邮箱", 1, InputType.TYPE_CLASS_TEXT, "a@b.cn" },
				{ R.id.popupwindow_qq, "QQ", 2, InputType.TYPE_CLASS_NUMBER, "12345" },
				{ R.id.popupwindow_other, "其他", 4, InputType.TYPE_CLASS_TEXT, "微信 zhang" } };
		for (Object[] m : modes) {
			activity.findViewById(R.id.feedback_top_iv).performClick();
			activity.typeText.performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById((Integer) m[0]).performClick();
			assertEquals(m[1], activity.typeText.getText().toString());
			assertEquals(m[2], activity.mode);
			assertEquals(m[3], activity.inputEdit.getInputType());
			// The label's own input type never changes; only inputEdit follows the mode.
			assertEquals(labelType, activity.typeText.getInputType());
			activity.inputEdit.setText((String) m[4]);
			send.performClick();
		}
		// The values were saved as email, QQ, other, yet the summary lists other first, then email
		// and QQ.
		assertEquals("其他：微信 zhang  邮箱：a@b.cn  QQ：12345  ", ((TextView) activity.findViewById(R.id.feedback_title_tv)).getText().toString());

		// the edit icon and the popup offer the stored value again; blank input keeps editing
		activity.findViewById(R.id.feedback_top_iv).performClick();
		assertEquals("a@b.cn", activity.inputEdit.getText().toString());
		activity.typeText.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_qq).performClick();
		assertEquals("12345", activity.inputEdit.getText().toString());
		// Blank input is refused with a toast and editing goes on: the button still reads 保存, and
		// the mode stays 2 from the QQ entry.
		activity.inputEdit.setText("  ");
		send.performClick();
		assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
		assertEquals("保存", ((TextView) send).getText().toString());
		assertEquals(2, activity.mode);
	}

	@Test
	public void errorsAreShownAndLeaveTheFormAndReplyWithoutAFeedbackIsKeptLocally() throws Exception {
		// The server does not know user 10099, so the submit shows its error toast, keeps the
		// typed title and opens no history.
		AddFeedBackActivity add = openFromMenu("10099");
		ShadowToast.reset();
		add.titleInput.setText("标题");
		add.contentInput.setText("内容");
		add.findViewById(R.id.submit_button).performClick();
		waitFor(() -> "用户找不到".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("标题", add.titleInput.getText().toString());
		assertNull(shadowOf(add).getNextStartedActivity());

		add.findViewById(R.id.rightTextView).performClick();
		ShadowToast.reset();
		FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		waitFor(() -> "用户找不到".equals(ShadowToast.getTextOfLatestToast()));
		// A failed history load leaves the list with no adapter at all, not an empty one.
		assertNull(list(history).getAdapter());

		// a reply to a feedback the server does not know is shown but refused
		storeUser("10001", "3");
		FeedBackInfo unknown = new FeedBackInfo();
		unknown.setId("999");
		unknown.setUserId("10001");
		FeedBackActivity activity = openReply(unknown);
		activity.inputEdit.setText("补充");
		activity.findViewById(R.id.yijianfankui_tv).performClick();
		waitFor(() -> "请求Json格式错误".equals(ShadowToast.getTextOfLatestToast()));
		// The unknown feedback had no replies, so the one row is the local reply that the server
		// refused.
		assertEquals(1, ((ListView) activity.findViewById(R.id.feedback_lv)).getCount());

		// opened without a feedback, the reply stays on the screen and nothing is sent
		activity = openReply(null);
		activity.inputEdit.setText("本地");
		activity.findViewById(R.id.yijianfankui_tv).performClick();
		assertEquals(1, ((ListView) activity.findViewById(R.id.feedback_lv)).getCount());
	}
}
