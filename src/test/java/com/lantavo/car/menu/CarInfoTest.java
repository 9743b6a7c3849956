/*
 * Opens the car screen from the main screen's menu and checks the fields it shows, for a group 3
 * user (MyCarActivity) and a group 2 user (CarInfoActivity). It then deletes the car through a
 * confirm dialog. openFromMenu waits until the check tab has stored the car's VIN before it taps
 * the menu entry, and askDelete checks the dialog's wording. assertDeleted checks each effect of a
 * successful delete on the screen, the server account and the stored preferences. A delete the
 * server refuses leaves the screen and the preferences as they were.
 */
package com.lantavo.car.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The car's information from the menu, and deleting the car from there. */
@SuppressWarnings("unchecked")
public class CarInfoTest extends ServerTest {

	/** The user's main screen, once the check tab has stored the car (getOneUserVehicleV3); then the menu's car entry. */
	private static <T extends Activity> T openFromMenu(String uid, String group, Class<T> expected) throws Exception {
		storeUser(uid, group);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for car_vin ties the tap to the end of that request, so the next screen starts
		// with the car already stored.
		waitFor(() -> !prefs().getDecryptedPref("car_vin").isEmpty());
		main.findViewById(R.id.ll_car).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Robolectric only records the start, so the recorded intent is used to build the expected
		// screen.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static Dialog askDelete(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否立刻删除您当前车辆？", ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
		return dialog;
	}

	/**
	 * After a confirmed delete, the screen finishes and starts AddCarActivity, and the server
	 * account's vin is emptied. The user also becomes a visitor with changeGroupId set, and both
	 * stored car preferences are cleared.
	 */
	private static void assertDeleted(Activity activity, String account) throws Exception {
		waitFor(activity::isFinishing);
		assertEquals("删除车辆成功", ShadowToast.getTextOfLatestToast());
		assertEquals(AddCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", account(account).get("vin"));
		assertTrue(prefs().isVisitor() && prefs().getBoolPref("changeGroupId"));
		assertEquals("", prefs().getDecryptedPref("car_vin"));
		assertEquals("", prefs().getDecryptedPref("car_TboxNumber"));
	}

	@Test
	public void boxUserSeesMyCarAndDeletesItAfterAsking() throws Exception {
		MyCarActivity myCar = openFromMenu("10001", "3", MyCarActivity.class);
		assertEquals("我的车辆", text(myCar, R.id.subtitle));
		assertEquals("TESTA5B10F0000001", text(myCar, R.id.vin_text));
		assertEquals("TB10000001", text(myCar, R.id.tbox_number_text));
		assertEquals("示范", text(myCar, R.id.brand_text));
		assertEquals("示范A5 1.5L 自动", text(myCar, R.id.model_text));
		assertEquals("2015", text(myCar, R.id.year_text));
		assertEquals("1.5L", text(myCar, R.id.engine_type_text));

		askDelete(myCar, R.id.delete_car_btn).findViewById(R.id.btnCancel).performClick();
		// Cancel should send nothing, so the sleep and the wait give any stray request time to
		// land before the test checks that the screen and the server's vin are unchanged.
		Thread.sleep(200);
		waitFor(() -> true);
		assertFalse(myCar.isFinishing());
		assertEquals("TESTA5B10F0000001", account("13800000001").get("vin"));

		askDelete(myCar, R.id.delete_car_btn).findViewById(R.id.btnConfirm).performClick();
		assertDeleted(myCar, "13800000001");
	}

	@Test
	public void generalUserSeesCarInfoAndDeletesIt() throws Exception {
		CarInfoActivity info = openFromMenu("10002", "2", CarInfoActivity.class);
		assertEquals("车辆信息", text(info, R.id.subtitle));
		assertEquals("TESTC7B20F0000002", text(info, R.id.car_vin_val));
		assertEquals("示范C7 2.0T 自动", text(info, R.id.car_model_val));
		assertEquals("2.0T", text(info, R.id.engine_type_val));

		askDelete(info, R.id.delete_car).findViewById(R.id.btnConfirm).performClick();
		assertDeleted(info, "13800000002");
	}

	@Test
	public void carAlreadyGoneOnTheServerKeepsTheScreen() throws Exception {
		CarInfoActivity info = openFromMenu("10002", "2", CarInfoActivity.class);
		// With the vin emptied on the server, the delete fails with the no-car toast, so the
		// screen must stay open and the user must stay general with the VIN kept.
		account("13800000002").put("vin", "");
		askDelete(info, R.id.delete_car).findViewById(R.id.btnConfirm).performClick();
		waitFor(() -> "没有车辆".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
		assertTrue(prefs().isGeneral());
		assertEquals("TESTC7B20F0000002", prefs().getDecryptedPref("car_vin"));
	}
}
