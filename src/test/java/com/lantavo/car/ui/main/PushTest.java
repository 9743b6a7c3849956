/*
 * Covers the three ways pushes reach the app: MainActivity started with "alert" and "action"
 * extras, the app's push broadcast carrying JPush extras, and the upload of the push registration
 * id to the user's server account. Dialogs are read field by field through text, and the report
 * action decides whether the confirm button opens the user's report or leads to adding a car.
 */
package com.lantavo.car.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.login.AddCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Pushes as the host delivers them: MainActivity started with "alert"/"action", the app's push broadcast, and the registration id upload. */
@SuppressWarnings("unchecked")
public class PushTest extends ServerTest {

	/**
	 * The action extra that marks a push as a report; dialogs for it label their confirm button
	 * 查看.
	 */
	private static final String REPORT = "{\"action\":\"report\"}";

	private static MainActivity startWith(String alert, String action) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("alert", alert);
		// Both extras go on the same intent before the activity is built; a null action gives a
		// plain notice.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent.putExtra("action", action)).setup().get();
		waitFor(() -> true);
		return activity;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void push(String alert, String message, String extra) {
		// The action string must match the one the app listens for; alert, message and extra
		// travel under JPush's own keys.
		Intent intent = new Intent("com.lantavo.car.ui.jpush.notificationlcmf").putExtra(JPushInterface.EXTRA_ALERT, alert)
				.putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extra);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling the main looper delivers the broadcast before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void startedWithAnAlertShowsTheNotice() throws Exception {
		startWith("您的爱车已到保养时间", null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("通知", text(dialog, R.id.tvTitle));
		assertEquals("您的爱车已到保养时间", text(dialog, R.id.tvInfo));
		// A plain notice has only its confirm button.
		assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
	}

	@Test
	public void reportPushOpensTheReportOrLeadsToAddingACar() throws Exception {
		storeUser("10001", "3");
		MainActivity activity = startWith("本周用车报告已生成", REPORT);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("查看", text(dialog, R.id.btnConfirm));
		dialog.findViewById(R.id.btnConfirm).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Only the path and the userId query are checked, which keeps the assertion free of the
		// host.
		assertEquals("/MobileClient2/getUserVehicleReportV3", page.getData().getPath());
		assertEquals("10001", page.getData().getQueryParameter("userId"));

		// a visitor has no car to report on: 查看 leads to adding one
		storeUser("10003", "1");
		activity = startWith("本周用车报告已生成", REPORT);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		assertEquals(AddCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushBroadcastShowsItsDialogOnlyOnAStartedScreen() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> true);
		// With an empty alert the dialog shows the message text.
		push("", "车门未锁", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("车门未锁", text(dialog, R.id.tvInfo));

		// While stopped, the broadcast makes no dialog, so the latest dialog is still the same
		// instance.
		controller.pause().stop();
		push("后备箱未关", "", "");
		assertSame(dialog, ShadowDialog.getLatestDialog());
		controller.start().resume();
		// After restarting, a report push opens a new dialog whose confirm button reads 查看.
		push("后备箱未关", "", REPORT);
		assertNotEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals("查看", text(ShadowDialog.getLatestDialog(), R.id.btnConfirm));
	}

	@Test
	public void loggedInUsersRegistrationIdIsUploadedOnResumeOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The flag is static and survives across tests in the same JVM, so it is reset before this
		// one.
		DataManager.pushRegistrationUploaded = false;
		// a device always has its id (Robolectric's has none until set)
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The account number lets the test find the server account that receives the upload.
		storeUser("10001", "3").saveEncryptedPref("account", "13800000001");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The app sets the flag once the upload has been made.
		waitFor(() -> DataManager.pushRegistrationUploaded);
		assertEquals(JPushInterface.getRegistrationID(app), account("13800000001").get("registrationId"));
		assertEquals("9774d56d682e549c", account("13800000001").get("deviceId"));

		// uploaded once: a later resume sends nothing, the registration broadcast sends it again
		account("13800000001").put("registrationId", "");
		controller.pause().resume();
		// The sleep gives a second upload time to arrive if one were sent before the value is
		// checked.
		Thread.sleep(200);
		waitFor(() -> true);
		assertEquals("", account("13800000001").get("registrationId"));
		// This broadcast sends the id again even though the flag is already set.
		app.sendBroadcast(new Intent("com.lantavo.car.jpush.registedlcmf"));
		waitFor(() -> JPushInterface.getRegistrationID(app).equals(account("13800000001").get("registrationId")));
	}
}
