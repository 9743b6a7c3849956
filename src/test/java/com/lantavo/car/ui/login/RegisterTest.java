/*
 * Checks the two screens that follow registering: RegisterSuccessActivity and its three ways out,
 * and the title bar of RegisterProtocolActivity.
 */
package com.lantavo.car.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Neither test needs the server's data. They only use the screens' own navigation.
 */
public class RegisterTest extends ServerTest {

	@Test
	public void successScreenAddsACarAfterRegisteringAndBackGoesToLogin() {
		RegisterSuccessActivity activity = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
		assertEquals("注册成功", text(activity, R.id.header_text_sub));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.header_text_right).getVisibility());
		activity.findViewById(R.id.button_add_car).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddCarActivity.class.getName(), next.getComponent().getClassName());
		// The regist extra is what makes AddCarActivity go on to MainActivity after adding, as
		// AddCarTest checks.
		assertTrue(next.getBooleanExtra("regist", false));
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
		// The back key leads to the login screen instead of just closing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A new instance is built for each exit, because the previous one is already finishing.
		activity = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.backView).getVisibility());
		activity.findViewById(R.id.backView).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The back view returns to MainActivity with CLEAR_TOP as the only flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
	}

	@Test
	public void protocolScreenOpensWithItsTitle() {
		RegisterProtocolActivity activity = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
		// Unlike the success screen, the protocol screen shows the app name as its main title.
		assertTrue(activity.findViewById(R.id.header_text).isShown());
		assertEquals(activity.getString(R.string.app_name), text(activity, R.id.header_text));
		assertEquals("注册协议", text(activity, R.id.header_text_sub));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.header_text_right).getVisibility());
	}
}
