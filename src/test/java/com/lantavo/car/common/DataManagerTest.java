/*
 * Checks DataManager on Robolectric preferences. Encrypted values read back the same, are not
 * stored as plain text, and are wiped by logout. Some error codes only show a toast, while others
 * also log the user out.
 */
package com.lantavo.car.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DataManagerTest extends ServerTest {

	@Test
	public void encryptedPrefsRoundTripAndLogoutClearsThem() {
		Application app = RuntimeEnvironment.getApplication();
		DataManager dataManager = storeUser("10001", "3");
		dataManager.saveEncryptedPref("account", "13800000001");
		// Reads the raw "config" entry directly to show that the stored form differs from the
		// plain value.
		String raw = app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("account", "");
		assertNotEquals("13800000001", raw);
		assertEquals("13800000001", dataManager.getDecryptedPref("account"));
		assertEquals("13800000001", DataManager.getEncryptedPref(app, "account"));
		// With group "3" stored by storeUser, the user counts as valid, as autolink general and as
		// logged in.
		assertTrue(dataManager.isUserIdValid() && dataManager.isAutolinkGeneral() && dataManager.isLoggedIn());

		dataManager.logout();
		assertEquals("", dataManager.getDecryptedPref("uid"));
		assertFalse(dataManager.isUserIdValid() || dataManager.isAutolinkGeneral() || dataManager.isLoggedIn());
	}

	@Test
	public void errorCodesToastOrLogOut() {
		Application app = RuntimeEnvironment.getApplication();
		DataManager dataManager = storeUser("10001", "3");
		dataManager.showErrorByCode(3001);
		assertEquals("车辆数据找不到", ShadowToast.getTextOfLatestToast());
		// Code 3001 only shows a toast; the user stays logged in.
		assertTrue(dataManager.isUserIdValid());

		dataManager.showErrorByCode(1006);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// Code 1006 logs out and opens the login screen, which the shadow application records as
		// the next started activity.
		assertFalse(dataManager.isUserIdValid());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
