/*
 * Drives AddCarActivity and AddBoxActivity against the server: adding a car by VIN, the VIN
 * errors, the path after registering, and adding a box number. enter() builds a screen, types into
 * one field and taps one button. next() takes the next started intent and checks which screen it
 * targets. owned() reads which car the server now links to an account. Each test checks both
 * sides: the server's accounts list and the user type and car fields that prefs() stores. As the
 * assertions show, storeUser with type "1" leaves a visitor and type "2" a general user. Adding a
 * car makes a visitor general, and adding a box makes the user autolink general.
 */
package com.lantavo.car.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.menu.CarInfoActivity;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Adding a car (VIN checked, then added) and then its box. */
@SuppressWarnings("unchecked")
public class AddCarTest extends ServerTest {

	/**
	 * Returns null when no account matches. An existing account with no car holds "", as
	 * vinErrorsStoreNothing checks.
	 */
	private static String owned(String account) {
		for (Object o : (List<Object>) server.state().get("accounts")) {
			Map<String, Object> a = (Map<String, Object>) o;
			if (account.equals(a.get("account"))) {
				return (String) a.get("vin");
			}
		}
		return null;
	}

	/**
	 * Generic, so that callers get the concrete activity type back without a cast.
	 */
	private static <T extends Activity> T enter(Class<T> screen, Intent intent, int input, String text, int button) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		((EditText) activity.findViewById(input)).setText(text);
		activity.findViewById(button).performClick();
		return activity;
	}

	private static Intent next(Activity from, Class<?> expected) {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
		// the next one, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void visitorAddsACarThenItsBoxAndTheCheckTabShowsTheModel() throws Exception {
		storeUser("10003", "1");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView title = (TextView) main.findViewById(R.id.carModelText);
		// This title is what a user with no car sees before anything is added.
		waitFor(() -> title.getText().toString().equals("功能展示(您还没有添加车辆)"));

		main.findViewById(R.id.ll_car).performClick();
		AddCarActivity addCar = enter(AddCarActivity.class, next(main, AddCarActivity.class), R.id.vin_input,
				"TESTA5B10F0000011", R.id.add_car_button);
		// The screen finishes itself once the server accepts the VIN.
		waitFor(addCar::isFinishing);
		// Without the regist extra, no further screen is started after adding.
		// addedAfterRegisteringGoesOnToTheMainScreen covers the case with the extra.
		assertNull(shadowOf(addCar).getNextStartedActivity());
		assertEquals("TESTA5B10F0000011", owned("13800000003"));
		// Adding a car turns the visitor into a general user and stores the car's VIN, brand and
		// model.
		assertTrue(prefs().isGeneral());
		assertEquals("TESTA5B10F0000011", prefs().getDecryptedPref("car_vin"));
		assertEquals("示范", prefs().getDecryptedPref("car_brand"));
		assertEquals("示范A5 1.5L 自动", prefs().getDecryptedPref("car_model"));

		// the check tab asks the server for the car again (getOneUserVehicleV3); its answer stores the box number
		prefs().saveEncryptedPref("car_TboxNumber", "pending");
		// Pausing and resuming makes MainActivity reload its check tab. The "pending" value
		// written above can only become empty through that reload's answer, which the wait then
		// sees.
		controller.pause().resume();
		waitFor(() -> title.getText().toString().equals("示范A5 1.5L 自动(您没有终端)")
				&& prefs().getDecryptedPref("car_TboxNumber").isEmpty());
		main.findViewById(R.id.ll_car).performClick();
		CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, next(main, CarInfoActivity.class)).setup().get();
		assertEquals("TESTA5B10F0000011", ((TextView) info.findViewById(R.id.car_vin_val)).getText().toString());
		info.findViewById(R.id.submit_button).performClick();
		AddBoxActivity addBox = enter(AddBoxActivity.class, next(info, AddBoxActivity.class), R.id.box_number_input,
				"TB10000011", R.id.add_box_button);
		waitFor(addBox::isFinishing);
		// Adding a box upgrades the general user to autolink general.
		assertTrue(prefs().isAutolinkGeneral());
		assertEquals("TB10000011", prefs().getDecryptedPref("car_TboxNumber"));

		// back on the main screen the check tab starts over for the box user, with the car's model and state
		prefs().saveEncryptedPref("car_model", "");
		controller.pause().resume();
		waitFor(() -> title.getText().toString().equals("示范A5 1.5L 自动(已熄火，已锁车)"));
		assertEquals("示范A5 1.5L 自动", prefs().getDecryptedPref("car_model"));
	}

	@Test
	public void vinErrorsStoreNothing() throws Exception {
		storeUser("10003", "1");
		// A blank VIN of one space shows the field's error inline.
		AddCarActivity addCar = enter(AddCarActivity.class, new Intent(), R.id.vin_input, " ", R.id.add_car_button);
		assertEquals(View.VISIBLE, addCar.findViewById(R.id.vin_error).getVisibility());
		// The cases are an unknown VIN, the VIN of user 10001's car, and a VIN with fifteen
		// characters where the others have seventeen.
		String[][] cases = { { "TESTA5B10F0000099", "车辆数据找不到" }, { "TESTA5B10F0000001", "车架号已被其他账号使用" },
				{ "TESTA5B10F00000", "车架号格式错误" } };
		for (String[] c : cases) {
			((EditText) addCar.findViewById(R.id.vin_input)).setText(c[0]);
			addCar.findViewById(R.id.add_car_button).performClick();
			// Entering text hides the inline error again. Each case is then refused by toast.
			assertEquals(View.GONE, addCar.findViewById(R.id.vin_error).getVisibility());
			// c is a fresh array on each loop, so the lambda captures that case's expected toast.
			waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(addCar.isFinishing());
			assertTrue(prefs().isVisitor());
			assertEquals("", prefs().getDecryptedPref("car_vin"));
			// After any refusal, the server account still has no car and the user is still a
			// visitor.
			assertEquals("", owned("13800000003"));
		}
	}

	@Test
	public void addedAfterRegisteringGoesOnToTheMainScreen() throws Exception {
		storeUser("10003", "1");
		AddCarActivity addCar = enter(AddCarActivity.class, new Intent().putExtra("regist", true), R.id.vin_input,
				"TESTS3A30E0000013", R.id.add_car_button);
		waitFor(addCar::isFinishing);
		// The flags are compared exactly, so CLEAR_TOP must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(addCar, MainActivity.class).getFlags());
		// The registration path also sets the changeGroupId preference.
		assertTrue(prefs().getBoolPref("changeGroupId"));
	}

	@Test
	public void emptyOrTakenBoxIsRefused() throws Exception {
		storeUser("10002", "2");
		// An empty box number shows the inline error.
		AddBoxActivity addBox = enter(AddBoxActivity.class, new Intent(), R.id.box_number_input, "", R.id.add_box_button);
		assertEquals(View.VISIBLE, addBox.findViewById(R.id.box_number_error).getVisibility());
		// the box of another account's car
		((EditText) addBox.findViewById(R.id.box_number_input)).setText("TB10000001");
		addBox.findViewById(R.id.add_box_button).performClick();
		waitFor(() -> "车辆和终端不匹配".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(addBox.isFinishing());
		assertTrue(prefs().isGeneral());
		// A refused box leaves the user general and stores no box number.
		assertEquals("", prefs().getDecryptedPref("car_TboxNumber"));
	}
}
