/*
 * Drives ResetPasswordConfirmActivity, which is opened with a phone number and counts down before
 * it lets the user ask for another new-password SMS. pass() moves the main looper's clock forward,
 * so the 30-second countdown runs without real waiting. resendText() and icon() read the resend
 * line and its image. The server's "sms" list records each message sent, and its accounts record
 * the new password. pdu() builds raw SMS bytes so that a received message can be broadcast to the
 * screen.
 */
package com.lantavo.car.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

public class ResetPasswordTest extends ServerTest {

	/**
	 * Set by start(). The readers below use whichever screen was started last.
	 */
	private ResetPasswordConfirmActivity activity;

	private ResetPasswordConfirmActivity start(String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordConfirmActivity.class).putExtra("phone", phone);
		activity = Robolectric.buildActivity(ResetPasswordConfirmActivity.class, intent).setup().get();
		return activity;
	}

	private String resendText() {
		return ((TextView) activity.findViewById(R.id.resend)).getText().toString();
	}

	private int icon() {
		return shadowOf(((ImageView) activity.findViewById(R.id.resend_img)).getDrawable()).getCreatedFromResId();
	}

	private static void pass(int seconds) {
		// idleFor runs every task the main looper has due within that many seconds, so the
		// countdown advances by that much.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** A GSM SMS-DELIVER PDU in UCS-2, as a modem hands it to the host. */
	private static byte[] pdu(String from, String body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00);
		out.write(0x04);
		// from.length() is the number of digits, not the number of bytes that follow.
		out.write(from.length());
		out.write(0x81);
		for (int i = 0; i < from.length(); i += 2) {
			// Digits are packed two to a byte with the second digit in the high half. An odd final
			// digit is padded with 0xF. For example, "10690000" is written as 0x01, 0x96, 0x00,
			// 0x00.
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			out.write(high << 4 | (from.charAt(i) - '0'));
		}
		out.write(0x00);
		out.write(0x08);
		out.writeBytes(new byte[] { 0x42, 0x60, 0x11, 0x01, 0x00, 0x00, 0x00 });
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// The length byte counts bytes of UTF-16BE text, which is two per character here.
		// "您的新密码为000001" has 12 characters, so the byte is 24.
		out.write(text.length);
		out.writeBytes(text);
		return out.toByteArray();
	}

	@Test
	public void countsDownThirtySecondsThenResendSendsTheNewPassword() throws Exception {
		start("13800000001");
		shadowOf(Looper.getMainLooper()).idle();
		// Either 29 or 30 is accepted, because the first tick may or may not have run yet.
		assertTrue(resendText().matches("未收到？重新获取密码短信（(29|30)）"));
		assertEquals(activity.getString(R.string.reset_password_confirm_hint),
				((TextView) activity.findViewById(R.id.header_text_sub)).getText().toString());
		// A tap during the countdown sends nothing. The sms list is still empty at the end of the
		// countdown.
		activity.findViewById(R.id.resend).performClick();
		pass(10);
		assertTrue(resendText().matches("未收到？重新获取密码短信（(19|20)）"));
		assertEquals(R.drawable.login_getcode, icon());
		pass(20);
		assertEquals("未收到？重新获取密码短信", resendText());
		assertEquals(R.drawable.login_code_state, icon());
		assertTrue(((List<Object>) server.state().get("sms")).isEmpty());

		// Once the count has reached its end, a tap sends the request and the icon goes back to
		// login_getcode.
		activity.findViewById(R.id.resend).performClick();
		assertEquals(R.drawable.login_getcode, icon());
		waitFor(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server answers with a new password, 000001, and saves it on the account.
		assertEquals("13800000001: 您的新密码为000001", ((List<Object>) server.state().get("sms")).get(0));
		assertEquals("000001", account("13800000001").get("password"));
		assertTrue(resendText().startsWith("未收到？重新获取密码短信（"));
		// a second tap within the new countdown sends nothing
		activity.findViewById(R.id.resend).performClick();
		waitFor(() -> true);
		// The countdown restarted by the success keeps a second tap from sending a second SMS.
		assertEquals(1, ((List<Object>) server.state().get("sms")).size());
	}

	@Test
	public void resendOfflineUnknownNumberAndFourthOfTheDayAreRefused() throws Exception {
		start("13800000002");
		pass(30);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network counts as offline. The tap is refused locally and the countdown
		// does not start. The network is restored afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.resend).performClick();
		assertEquals(activity.getString(R.string.hint_internet_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals("未收到？重新获取密码短信", resendText());
		shadowOf(cm).setActiveNetworkInfo(online);

		// Four sends, 30 seconds apart, so that each one falls after its countdown. The server
		// accepts three and refuses the fourth, which leaves three SMS.
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.resend).performClick();
			String expected = i < 3 ? "重置密码成功" : "24小时内只能获取三次";
			waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
			// The toasts are cleared so that the next wait cannot match the previous toast.
			ShadowToast.reset();
			pass(30);
		}
		assertEquals(3, ((List<Object>) server.state().get("sms")).size());

		start("13900000009");
		pass(30);
		activity.findViewById(R.id.resend).performClick();
		waitFor(() -> "用户找不到".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anSmsDeliveredByTheHostMarksTheCodeReceived() throws Exception {
		start("13800000001");
		pass(5);
		assertEquals(R.drawable.login_getcode, icon());
		// A received-SMS broadcast built from one PDU. Once it is delivered, the icon shows the
		// code as received while the countdown keeps running.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu("10690000", "您的新密码为000001") });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.login_code_state, icon());
		assertTrue(resendText().startsWith("未收到？重新获取密码短信（"));
	}

	@Test
	public void backGoesToLoginAndTheTitleCloses() {
		start("13800000001");
		// The back button leads to the login screen with CLEAR_TOP as the only flag and finishes
		// this screen.
		activity.findViewById(R.id.back_btn2).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(activity.isFinishing());
		// Tapping the title only closes the screen.
		start("13800000001").findViewById(R.id.header_text).performClick();
		assertTrue(activity.isFinishing());
	}
}
