/*
 * Covers LoginActivity reached from MainActivity's menu, the menu's logout, and the server error
 * answers that log a user out. login() builds LoginActivity from a given intent, fills in both
 * fields and taps the button. The tests then read what was stored through prefs() and what the
 * server holds through account(). startMain() is called again after each change, so every check
 * reads a new MainActivity built from the stored preferences.
 */
package com.lantavo.car.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.ui.user.AccountInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the menu's redirect, logging out from the menu, and the error codes that log out. */
@SuppressWarnings("unchecked")
public class LoginTest extends ServerTest {

	/** A 1x1 PNG, as the server keeps a head image. */
	private static final String HEAD_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

	/**
	 * Returns at once. Callers wait for the server's answer themselves.
	 */
	private static LoginActivity login(Intent intent, String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.account_input)).setText(account);
		((EditText) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	@Test
	public void loginFromTheMenuStoresTheUserAndTheMenuShowsIt() throws Exception {
		// The head image is put on the server account before login, so the login answer can carry
		// it to the menu.
		account("13800000001").put("headImage1", HEAD_PNG);
		MainActivity main = startMain();
		main.findViewById(R.id.ll_account).performClick();
		// While logged out, the account entry of the menu leads to LoginActivity.
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = login(toLogin, "13800000001", "123456");
		waitFor(login::isFinishing);
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		DataManager dataManager = prefs();
		// The uid, account, nick name and password are all stored, and each is read back
		// decrypted.
		assertEquals("10001", dataManager.getDecryptedPref("uid"));
		assertEquals("13800000001", dataManager.getDecryptedPref("account"));
		assertEquals("老张", dataManager.getDecryptedPref("nickName"));
		assertEquals("123456", dataManager.getDecryptedPref("password"));
		// the server's new session token, stored encrypted
		assertEquals(account("13800000001").get("mobileUUID"), dataManager.getDecryptedPref("mobileUUID"));
		// Logging in as user 10001 leaves an autolink general user.
		assertTrue(dataManager.isLoggedIn() && dataManager.isAutolinkGeneral());

		main = startMain();
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_head).getVisibility());
		// Once logged in, the header layout shows and the user-info button is hidden. A visitor
		// gets the reverse, as logoutFromTheMenuAsksThenLeavesAVisitor checks.
		assertFalse(main.findViewById(R.id.btn_user_info).isShown());
		// the head image became the avatar of the menu, no longer the default portrait
		ImageView avatar = (ImageView) main.findViewById(R.id.iv_slidingmenu_avater);
		assertNotEquals(R.drawable.portrait, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		main.findViewById(R.id.ll_account).performClick();
		// When logged in, the same account entry opens AccountInfoActivity instead of the login
		// screen.
		assertEquals(AccountInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyFieldsShowTheirErrorsAndWrongCredentialsStoreNothing() throws Exception {
		LoginActivity login = login(new Intent(), "", "");
		// With both fields empty, both errors show.
		assertEquals(View.VISIBLE, login.findViewById(R.id.account_error).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.password_error).getVisibility());
		((EditText) login.findViewById(R.id.account_input)).setText("13800000001");
		login.findViewById(R.id.login_button).performClick();
		// Filling in the account clears its error, while the password error stays.
		assertEquals(View.GONE, login.findViewById(R.id.account_error).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.password_error).getVisibility());
		// The sleep gives any request time to answer. No toast afterwards means no request was
		// answered while a field was empty.
		Thread.sleep(200);
		waitFor(() -> true);
		assertNull(ShadowToast.getLatestToast());

		// wrong password: 1006 logs out and opens the login screen again over the cleared stack
		login = login(new Intent(), "13800000001", "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// This intent is started from the application, not from the login activity, so it is read
		// from the application's shadow.
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
		// Only the CLEAR_TOP bit is checked, because other flags may be set alongside it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The failed login screen itself stays open beneath the new one.
		assertFalse(login.isFinishing());
		assertFalse(prefs().isLoggedIn());
		assertEquals("", prefs().getDecryptedPref("uid"));
		assertEquals("", prefs().getDecryptedPref("password"));

		// An account the server does not know stays logged out as well.
		login(new Intent(), "13900000000", "123456");
		waitFor(() -> "用户找不到".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(prefs().isLoggedIn());
	}

	@Test
	public void logoutFromTheMenuAsksThenLeavesAVisitor() throws Exception {
		storeUser("10001", "3").saveEncryptedPref("car_vin", "TESTA5B10F0000001");
		MainActivity main = startMain();
		main.findViewById(R.id.iv_slidingmenu_logout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否退出当前账户？", ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
		// Cancelling the dialog keeps the login.
		dialog.findViewById(R.id.btnCancel).performClick();
		assertTrue(prefs().isLoggedIn());

		main.findViewById(R.id.iv_slidingmenu_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		// Confirming finishes MainActivity and starts a new one. The uid, the login and the stored
		// car VIN are all cleared.
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(prefs().isLoggedIn() || prefs().isUserIdValid());
		assertEquals("", prefs().getDecryptedPref("car_vin"));

		main = startMain();
		// The new main screen shows the visitor's layout: the user-info button and no header.
		assertTrue(main.findViewById(R.id.btn_user_info).isShown());
		assertEquals(View.GONE, main.findViewById(R.id.layout_head).getVisibility());
	}

	@Test
	public void sessionTakenByAnotherDeviceLogsOutAndLeadsToLogin() throws Exception {
		// the user logged in elsewhere since: the stored token is no longer the server's (10011)
		storeUser("10001", "3").saveEncryptedPref("mobileUUID", "uuid-old-device");
		MainActivity main = startMain();
		// MainActivity's own startup request meets the stale token and clears the login without
		// any tap.
		waitFor(() -> !prefs().isLoggedIn());
		assertEquals("", prefs().getDecryptedPref("uid"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的账号在别处登录，重新登录！", ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
		dialog.findViewById(R.id.btnConfirm).performClick();
		// The login screen is started from the application context. MainActivity is left running
		// underneath.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(main.isFinishing());
	}
}
