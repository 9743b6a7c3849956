/*
 * Drives MainActivity's control tab against the server state shared through ServerTest, checking
 * which command icons are enabled, what a confirmed or cancelled command does, and the cool-down
 * after a command. openControlTab stores a user, builds the activity and clicks the second tab.
 * Each test then waits for an icon to show its enabled drawable as the sign that the box's types
 * have loaded. After that it taps icons, answers the confirmation dialog, and reads the car's
 * entry through car(vin). Icon state is compared by the resource id the drawable was created from,
 * not by pixels.
 */
package com.lantavo.car.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The control tab's remote commands: which the box allows, sending one, its cool-down. */
@SuppressWarnings("unchecked")
public class ControlFragmentTest extends ServerTest {

	/**
	 * ICONS, ENABLED and DISABLED are parallel: index i in each belongs to the same control type,
	 * so index 3 is type 5 and index 8 is type 15. A type added to one array must be added at the
	 * same position in the other two.
	 */
	private static final int[] ICONS = { R.id.iv_control_type_1, R.id.iv_control_type_2, R.id.iv_control_type_4,
			R.id.iv_control_type_5, R.id.iv_control_type_6, R.id.iv_control_type_7, R.id.iv_control_type_8,
			R.id.iv_control_type_9, R.id.iv_control_type_15 };
	private static final int[] ENABLED = { R.drawable.icon_control_window_up, R.drawable.icon_control_window_down,
			R.drawable.icon_control_trunk_open, R.drawable.icon_control_tank_cover_open, R.drawable.icon_control_stop_car,
			R.drawable.icon_control_start_car, R.drawable.icon_control_fortify, R.drawable.icon_control_discharge,
			R.drawable.icon_control_disarm };
	private static final int[] DISABLED = { R.drawable.icon_control_window_up_disable,
			R.drawable.icon_control_window_down_disable, R.drawable.icon_control_trunk_open_disable,
			R.drawable.icon_control_tank_cover_open_disable, R.drawable.icon_control_stop_car_disable,
			R.drawable.icon_control_start_car_disable, R.drawable.icon_control_fortify_disable,
			R.drawable.icon_control_discharge_disable, R.drawable.icon_control_disarm_disable };

	/** Starts the app (user uid stored unless null) and taps the control tab, as a user does. */
	public static ActivityController<MainActivity> openControlTab(String uid, String group, String gesture) throws Exception {
		// A null uid stores no user, so the tab opens logged out; group and gesture are then
		// ignored.
		if (uid != null) {
			// The gesture is saved as an encrypted preference before the activity is built, so it
			// is already stored when MainActivity starts.
			storeUser(uid, group).saveEncryptedPref("nine_password", gesture);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// waitFor is given a condition that is already true and serves as a settle step, here
		// before the tab click and again after it.
		waitFor(() -> true);
		((TabHost) controller.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		waitFor(() -> true);
		return controller;
	}

	/**
	 * Uses the fixed gesture "14789" and returns the activity instead of its controller.
	 */
	private static MainActivity openControlTab(String uid, String group) throws Exception {
		return openControlTab(uid, group, "14789").get();
	}

	/**
	 * getCreatedFromResId yields the R.drawable id the image was loaded from, which lets tests
	 * compare icons by resource id.
	 */
	private static int imageOf(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Scans the server's "vehicles" list for the entry with this VIN and returns null when none
	 * matches, so a wrong VIN fails as a NullPointerException at the caller's get.
	 */
	private static Map<String, Object> car(String vin) {
		for (Object o : (List<Object>) server.state().get("vehicles")) {
			if (vin.equals(((Map<String, Object>) o).get("vin"))) {
				return (Map<String, Object>) o;
			}
		}
		return null;
	}

	@Test
	public void iconsOfTheTypesTheBoxAllowsAreEnabled() throws Exception {
		// box TB10000001 allows 1, 2, 4, 6, 7, 8, 15
		MainActivity activity = openControlTab("10001", "3");
		// Type 7 turning to its enabled drawable marks that the box's allowed types have been
		// applied.
		waitFor(() -> imageOf(activity, R.id.iv_control_type_7) == R.drawable.icon_control_start_car);
		// Follows ICONS order, types 1, 2, 4, 5, 6, 7, 8, 9, 15: false falls at index 3 (type 5)
		// and index 7 (type 9), the two types the box lacks.
		boolean[] allowed = { true, true, true, false, true, true, true, false, true };
		for (int i = 0; i < ICONS.length; i++) {
			assertEquals("icon " + i, allowed[i] ? ENABLED[i] : DISABLED[i], imageOf(activity, ICONS[i]));
		}
	}

	@Test
	public void confirmedCommandGoesToTheCarThenCoolsDown() throws Exception {
		MainActivity activity = openControlTab("10001", "3");
		waitFor(() -> imageOf(activity, R.id.iv_control_type_7) == R.drawable.icon_control_start_car);
		// The engine is off before the command, so the later true can only come from this command.
		assertEquals(false, car("TESTA5B10F0000001").get("engineOn"));

		activity.findViewById(R.id.iv_control_type_7).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.host_confirm_start_car), dialogText());
		dialog.findViewById(R.id.btnConfirm).performClick();
		// The command travels through the server, so the test waits for the success toast before
		// reading the car.
		waitFor(() -> "指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(true, car("TESTA5B10F0000001").get("engineOn"));
		// The server stores the command as a Long, and assertEquals with 7L matches it; an int 7
		// would be boxed to Integer and fail equals.
		assertEquals(7L, car("TESTA5B10F0000001").get("lastCommand"));
		ImageView state = (ImageView) activity.findViewById(R.id.iv_control_type_state);
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(R.drawable.icon_control_state_start_car, shadowOf(state.getDrawable()).getCreatedFromResId());

		// The dialog count is taken before the second tap, so an unchanged count proves the
		// cool-down stopped the confirmation dialog from opening.
		int dialogs = ShadowDialog.getShownDialogs().size();
		activity.findViewById(R.id.iv_control_type_6).performClick();
		// the wait in whole seconds left of the cool-down
		assertTrue(ShadowToast.getTextOfLatestToast().matches(activity.getString(R.string.control_error, "\\d+")));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// Type 5 is not allowed for this box, and even during the cool-down the tap shows the
		// error-hint dialog.
		activity.findViewById(R.id.iv_control_type_5).performClick();
		assertEquals(activity.getString(R.string.host_control_type_errorhint), dialogText());
	}

	@Test
	public void fortifyAndDisarmShowTheirBadges() throws Exception {
		MainActivity activity = openControlTab("10001", "3");
		waitFor(() -> imageOf(activity, R.id.iv_control_type_8) == R.drawable.icon_control_fortify);
		activity.findViewById(R.id.iv_control_type_8).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		// The server's lock state changes first, then the tab shows the fortify badge.
		waitFor(() -> Boolean.TRUE.equals(car("TESTA5B10F0000001").get("locked")));
		waitFor(() -> activity.findViewById(R.id.iv_control_type_state_on_8).getVisibility() == View.VISIBLE);
		// Only the type-8 badge appears; the general state image and the type-15 badge stay GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.iv_control_state).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_control_type_state_on_15).getVisibility());
	}

	@Test
	public void cancelledCommandSendsNothing() throws Exception {
		MainActivity activity = openControlTab("10001", "3");
		waitFor(() -> imageOf(activity, R.id.iv_control_type_1) == R.drawable.icon_control_window_up);
		activity.findViewById(R.id.iv_control_type_1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		waitFor(() -> true);
		// The cancel button sends nothing, so windowsOpen keeps its seeded true.
		assertEquals(true, car("TESTA5B10F0000001").get("windowsOpen"));
		// no cool-down either: the next tap asks again
		activity.findViewById(R.id.iv_control_type_1).performClick();
		assertEquals(activity.getString(R.string.host_confirm_window_up), dialogText());
	}

	@Test
	public void refusedCommandShowsTheErrorAndEndsTheCoolDown() throws Exception {
		MainActivity activity = openControlTab("10001", "3");
		waitFor(() -> imageOf(activity, R.id.iv_control_type_7) == R.drawable.icon_control_start_car);
		// the box loses the type after the tab loaded it: the server answers 30010
		Map<String, Object> box = (Map<String, Object>) ((List<Object>) server.state().get("boxes")).get(1);
		((List<Object>) box.get("controlTypes")).remove(Long.valueOf(7));
		activity.findViewById(R.id.iv_control_type_7).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		// The command is refused, so the test waits for that toast instead of the success one.
		waitFor(() -> "此控制不支持".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, car("TESTA5B10F0000001").get("engineOn"));
		// After the refusal the state image is INVISIBLE, while the success case shows it VISIBLE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_control_type_state).getVisibility());

		activity.findViewById(R.id.iv_control_type_7).performClick();
		assertEquals(activity.getString(R.string.host_confirm_start_car), dialogText());
	}

	@Test
	public void tapsLeadToLoginOrAddCarFirst() throws Exception {
		// With no stored user, tapping a command starts LoginActivity.
		MainActivity activity = openControlTab(null, null, null).get();
		activity.findViewById(R.id.iv_control_type_9).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// User 10003 in group 1 has no car, so the setting row leads to AddCarActivity.
		MainActivity visitor = openControlTab("10003", "1");
		visitor.findViewById(R.id.ll_control_type_setting).performClick();
		assertEquals(AddCarActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
	}
}
