/*
 * Tests the data tab that MainActivity shows, checking its readings, colours and icons against the
 * car records held in the server's state. openDataTab taps the third tab of the tab host and
 * returns the view of the fragment tagged "数据". The instance form builds a new MainActivity for
 * each call, so one test can open the tab twice and see what was cached in between. value, colour
 * and icon read one reading item's text, text colour and status background. car() returns the
 * server's live record for a VIN, so a put on it changes the next answer. Other test classes reuse
 * openDataTab and car.
 */
package com.lantavo.car.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The data tab (CarDataFragment) as MainActivity shows it, against the server stand-in. */
public class CarDataFragmentTest extends ServerTest {
	/**
	 * Replaced on each call to openDataTab(), so it always refers to the latest MainActivity.
	 */
	MainActivity activity;

	/** Taps MainActivity's data tab; returns the tab's view, null when the tab did not open. */
	public static View openDataTab(MainActivity activity) throws Exception {
		((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		waitFor(() -> true);
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("数据");
		// When the fragment was not added, the result is null. That happens for a general user in
		// generalUserIsAskedToAddABoxInsteadOfTheTab.
		return fragment == null ? null : fragment.getView();
	}

	View openDataTab() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		return openDataTab(activity);
	}

	static String value(View tab, int item) {
		return ((TextView) tab.findViewById(item).findViewById(R.id.item_value)).getText().toString();
	}

	static int colour(View tab, int item) {
		return ((TextView) tab.findViewById(item).findViewById(R.id.item_value)).getCurrentTextColor();
	}

	static int icon(View tab, int item) {
		// Each item's status icon is a background drawable, compared by the resource it was
		// created from.
		return shadowOf(tab.findViewById(item).findViewById(R.id.status_icon).getBackground()).getCreatedFromResId();
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> car(String vin) {
		// Returns the server's own map, not a copy, so changes to it reach the next request.
		// Returns null for an unknown VIN.
		for (Object o : (List<Object>) server.state().get("vehicles")) {
			if (vin.equals(((Map<String, Object>) o).get("vin"))) {
				return (Map<String, Object>) o;
			}
		}
		return null;
	}

	@Test
	public void terminalUserSeesReadingsAndTyresAbnormalOnesInRed() throws Exception {
		storeUser("10001", "3");
		View tab = openDataTab();
		// Waits for the server's mileage to replace whatever showed first.
		waitFor(() -> value(tab, R.id.itemMileage).equals("23650"));
		int red = activity.getResources().getColor(R.color.red);
		int blue = activity.getResources().getColor(R.color.blue);
		int green = activity.getResources().getColor(R.color.green);
		// car TESTA5B10F0000001: 23650 km, 12.3 V, 42 % of 50 l at 7.8 l/100km, 5450 km since service
		assertEquals("23650", value(tab, R.id.itemMileage));
		assertEquals("12.3", value(tab, R.id.itemBattery));
		assertEquals(blue, colour(tab, R.id.itemBattery));
		assertEquals(R.mipmap.dianchidianya, icon(tab, R.id.itemBattery));
		// The range follows from the fuel: 42 % of 50 l is 21 l, and at 7.8 l/100km that is
		// 21/7.8*100 = 269.2, shown as 269.
		assertEquals("269", value(tab, R.id.itemRange));
		assertEquals(R.mipmap.icon_xvhanglicheng, icon(tab, R.id.itemRange));
		// 5450 km since service shows 0 with red text and the pressed icon, so the service is due.
		assertEquals("0", value(tab, R.id.itemServiceDistance));
		assertEquals(red, colour(tab, R.id.itemServiceDistance));
		assertEquals(R.drawable.btn_data_baoyang_press, icon(tab, R.id.itemServiceDistance));
		assertEquals("0", value(tab, R.id.itemOilLife));
		assertEquals(R.drawable.btn_data_oil_press, icon(tab, R.id.itemOilLife));
		// tyres 235, 240, 185 (low), 1023 (no value)
		int[] tyres = { R.id.itemLeftFront, R.id.itemRightFront, R.id.itemLeftRear, R.id.itemRightRear };
		int[] icons = { R.id.itemLeftFrontIcon, R.id.itemRightFrontIcon, R.id.itemLeftRearIcon, R.id.itemRightRearIcon };
		String[] values = { "235", "240", "185", "--" };
		// 1023 shows "--". Only the low left-rear tyre turns red and shows its warning icon.
		for (int i = 0; i < 4; i++) {
			TextView text = (TextView) tab.findViewById(tyres[i]).findViewById(R.id.item_value);
			assertEquals(values[i], text.getText().toString());
			assertEquals(i == 2 ? red : green, text.getCurrentTextColor());
			assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, tab.findViewById(icons[i]).getVisibility());
		}
	}

	@Test
	public void cachedReadingsShowFirstAndStayOnAnError() throws Exception {
		storeUser("10001", "3");
		View first = openDataTab();
		waitFor(() -> value(first, R.id.itemMileage).equals("23650"));

		car("TESTA5B10F0000001").put("tbox", "");
		// The second MainActivity shows the readings cached by the first load before its own
		// request answers.
		View tab = openDataTab();
		assertEquals("23650", value(tab, R.id.itemMileage));
		// the answer is 9998 (no box): its toast, and the cached readings stay
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("无车辆数据，请确认终端已插上", ShadowToast.getTextOfLatestToast());
		assertEquals("23650", value(tab, R.id.itemMileage));
		assertEquals("185", ((TextView) tab.findViewById(R.id.itemLeftRear).findViewById(R.id.item_value)).getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void refreshIconLoadsTheReadingsAgain() throws Exception {
		storeUser("10001", "3");
		View tab = openDataTab();
		waitFor(() -> value(tab, R.id.itemMileage).equals("23650"));
		car("TESTA5B10F0000001").put("mileage", 23700L);
		car("TESTA5B10F0000001").put("battery", 11.5);
		((List<Object>) car("TESTA5B10F0000001").get("tyres")).set(0, -1L);
		// The left title button sends the request again on the same tab.
		tab.findViewById(R.id.btn_center_title_left).performClick();
		waitFor(() -> value(tab, R.id.itemMileage).equals("23700"));
		assertEquals("11.5", value(tab, R.id.itemBattery));
		// 11.5 V turns the battery red with the pressed icon, where 12.3 V was blue.
		assertEquals(activity.getResources().getColor(R.color.red), colour(tab, R.id.itemBattery));
		assertEquals(R.drawable.btn_data_press, icon(tab, R.id.itemBattery));
		assertEquals("--", ((TextView) tab.findViewById(R.id.itemLeftFront).findViewById(R.id.item_value)).getText().toString());
	}

	@Test
	public void withoutUserTheDemoCarShowsAndButtonsLeadToLoginOrAddCar() throws Exception {
		View tab = openDataTab();
		// no uid: userId -1, the demo car TESTA5B10F0000000
		waitFor(() -> value(tab, R.id.itemMileage).equals("12000"));
		// Without a user, the right title button leads to login.
		tab.findViewById(R.id.btn_center_title_right).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		storeUser("10003", "1");
		View visitorTab = openDataTab();
		waitFor(() -> value(visitorTab, R.id.itemMileage).equals("12000"));
		// For a visitor, the drive-behaviour button leads to adding a car.
		visitorTab.findViewById(R.id.btn_drive_behavior).performClick();
		assertEquals(AddCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void generalUserIsAskedToAddABoxInsteadOfTheTab() throws Exception {
		storeUser("10002", "2");
		// No tab view is returned, the tab host stays on tab 0, and a dialog asks the user to add
		// a car.
		assertEquals(null, openDataTab());
		assertEquals(0, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
		TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo);
		assertEquals(activity.getString(R.string.add_car), info.getText().toString());
	}
}
