/*
 * Robolectric tests of the two gesture-password overlays on the control tab. fl_nine_password sets
 * a new gesture, and fl_nine_password_confirm checks a stored one. Each test opens the tab with a
 * stored gesture or none, draws codes through draw(), which turns digits into touch points on a
 * 3×3 grid, and then checks the tip text, the overlay's visibility and the preference read through
 * DataManager. Forgetting the gesture or pressing the logout row logs out and opens the login
 * screen.
 */
package com.lantavo.car.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.ui.main.ControlFragmentTest;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gesture password ControlFragment lays over the control tab: set it, check it, reset it. */
public class GesturePasswordTest extends ServerTest {

	/** The user 10001 (car with a box) with the gesture stored ("" for none) on the control tab. */
	private static ActivityController<MainActivity> openControlTab(String gesture) throws Exception {
		return ControlFragmentTest.openControlTab("10001", "3", gesture);
	}

	/** Draws the nodes of code (1-9, row by row) on the gesture lock in the overlay. */
	static void draw(View overlay, String code) throws Exception {
		// The lock view is the first child of the container, and its first child is the line view
		// that receives the touches.
		ViewGroup gestureView = (ViewGroup) ((ViewGroup) overlay.findViewById(R.id.gestrue_container)).getChildAt(0);
		View line = gestureView.getChildAt(0);
		// w and h are one cell of the 3×3 grid. The code's nodes are mapped onto the line view's
		// size, so the view must already be laid out.
		float w = line.getWidth() / 3f, h = line.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < code.length(); i++) {
			int n = code.charAt(i) - '1';
			// Node n sits at column n%3 and row n/3, at the cell centre. For example, "5" gives
			// n=4 and the point (1.5w, 1.5h). The first point is DOWN and the rest are MOVE.
			line.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					w * (n % 3 + 0.5f), h * (n / 3 + 0.5f), 0));
		}
		// UP ends the drawing so the lock evaluates the code.
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> true);
	}

	private static String tip(View overlay) {
		return ((TextView) overlay.findViewById(R.id.tip_bar)).getText().toString();
	}

	@Test
	public void userWithoutOneDrawsItTwiceToSetIt() throws Exception {
		MainActivity activity = openControlTab("").get();
		DataManager dataManager = new DataManager(activity);
		View overlay = activity.findViewById(R.id.fl_nine_password);
		assertTrue(overlay.isShown());

		draw(overlay, "123");
		// Three nodes are rejected as too short. 1235 and then 1236 do not match, so the set fails
		// and nothing is stored.
		assertEquals(activity.getString(R.string.gesture_too_short), tip(overlay));
		draw(overlay, "1235");
		draw(overlay, "1236");
		assertEquals(activity.getString(R.string.gesture_pass_set_failed), tip(overlay));
		assertEquals("", dataManager.getDecryptedPref("nine_password"));
		// After the mismatch the first drawing is kept, so one more matching 1235 completes the
		// set.
		draw(overlay, "1235");
		assertEquals(activity.getString(R.string.gesture_pass_set_success), ShadowToast.getTextOfLatestToast());
		assertEquals("1235", dataManager.getDecryptedPref("nine_password"));
		// The raw preference differs from the code, so the gesture is not stored as plain text.
		assertNotEquals("1235", dataManager.getPref("nine_password"));
		assertFalse(overlay.isShown());
	}

	@Test
	public void resetStartsANewRoundWithTheFirstDrawing() throws Exception {
		MainActivity activity = openControlTab("").get();
		DataManager dataManager = new DataManager(activity);
		View overlay = activity.findViewById(R.id.fl_nine_password);
		TextView reset = (TextView) overlay.findViewById(R.id.btn_reset_gesture);
		draw(overlay, "1478");
		// After the first drawing, the reset button shows the reset text. Clicking it drops that
		// drawing and asks for a new first one.
		assertEquals(activity.getString(R.string.reset_gesture_code), reset.getText().toString());
		reset.performClick();
		assertEquals(activity.getString(R.string.input_your_gesture_code), tip(overlay));
		draw(overlay, "3698");
		draw(overlay, "3698");
		assertEquals("3698", dataManager.getDecryptedPref("nine_password"));
	}

	@Test
	public void storedPasswordIsCheckedOnTheTabAndAgainAfterResume() throws Exception {
		ActivityController<MainActivity> controller = openControlTab("14789");
		MainActivity activity = controller.get();
		// With a gesture stored, the confirm overlay shows and the set overlay stays hidden.
		View overlay = activity.findViewById(R.id.fl_nine_password_confirm);
		assertTrue(overlay.isShown());
		assertFalse(activity.findViewById(R.id.fl_nine_password).isShown());

		draw(overlay, "1478");
		assertEquals("密码错误", tip(overlay));
		assertTrue(overlay.isShown());
		draw(overlay, "14789");
		assertFalse(overlay.isShown());

		// Going to the background and returning brings the check back.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> true);
		assertTrue(overlay.isShown());
	}

	@Test
	public void forgottenPasswordLogsOutAndOpensLogin() throws Exception {
		MainActivity activity = openControlTab("14789").get();
		DataManager dataManager = new DataManager(activity);
		activity.findViewById(R.id.fl_nine_password_confirm).findViewById(R.id.reset_gesture).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您可以退出当前账号，并重设手势密码。是否退出？", ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
		dialog.findViewById(R.id.btnConfirm).performClick();

		assertFalse(dataManager.isLoggedIn());
		// Logging out this way also clears the stored gesture.
		assertEquals("", dataManager.getDecryptedPref("nine_password"));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutRowsOfBothOverlaysLogOut() throws Exception {
		// The "" case uses the set overlay and the "14789" case uses the confirm overlay. Both
		// have a logout row.
		for (String stored : new String[] { "", "14789" }) {
			MainActivity activity = openControlTab(stored).get();
			DataManager dataManager = new DataManager(activity);
			View overlay = activity.findViewById(stored.isEmpty() ? R.id.fl_nine_password : R.id.fl_nine_password_confirm);
			overlay.findViewById(R.id.ultimate_logout_layout).performClick();
			assertFalse(dataManager.isLoggedIn());
			assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void visitorsGetNoPasswordOverlay() throws Exception {
		// User 10003 with role "1" shows neither overlay.
		MainActivity activity = ControlFragmentTest.openControlTab("10003", "1", "").get();
		assertFalse(activity.findViewById(R.id.fl_nine_password).isShown());
		assertFalse(activity.findViewById(R.id.fl_nine_password_confirm).isShown());
	}
}
