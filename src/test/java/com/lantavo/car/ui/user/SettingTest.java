/*
 * Exercises the settings and device-information screens reached from the main screen's menu, with
 * the owner stored by storeOwner. Changing the oil grade and the GPS switch updates the server and
 * the buttons. The about and update-check pages swap into the settings container, and device
 * information shows the box's current and newest versions. Two tests set the update-version system
 * property so a newer version is offered, and clear it in finally so later tests see none. One of
 * them checks that an answer arriving after the settings screen is destroyed opens no dialog. The
 * last test covers two other stored users.
 */
package com.lantavo.car.ui.user;

import static com.lantavo.car.ui.user.AccountInfoTest.openFromMenu;
import static com.lantavo.car.ui.user.AccountInfoTest.storeOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.AndroidUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends ServerTest {

	/**
	 * Returns the resource id the view's background was created from, so the selected and
	 * unselected oil buttons are told apart by the light or dark drawable.
	 */
	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private SettingActivity openSettings() throws Exception {
		storeOwner();
		SettingActivity activity = openFromMenu(startMain(), R.id.ll_setting, SettingActivity.class);
		// The screen is returned only once the 92 button shows the light background, the owner's
		// initial selection, so the tests never assert on a screen that has not applied it yet.
		waitFor(() -> background(activity, R.id.oil_choice_92) == R.drawable.setting_oil_light);
		return activity;
	}

	private static DeviceInfoActivity startDeviceInfo(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
		// Built from the intent the previous screen started, so the same check serves starts from
		// settings and from the menu.
		DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class, next).setup().get();
		assertEquals("硬件信息", text(activity, R.id.tv_title_bar_title));
		return activity;
	}

	@Test
	public void settingsFromMenuChangeOilAndGpsAndOpenAbout() throws Exception {
		SettingActivity activity = openSettings();
		assertEquals("设置", text(activity, R.id.tv_title_bar_title));
		assertEquals("系统设置", text(activity, R.id.subtitle));
		// Initially 95 is dark while 92 is light, and the GPS button is selected.
		assertEquals(R.drawable.setting_oil_dark, background(activity, R.id.oil_choice_95));
		assertTrue(activity.findViewById(R.id.gps_button).isSelected());

		activity.findViewById(R.id.oil_choice_95).performClick();
		waitFor(() -> ShadowToast.showedToast("汽油号修改成功"));
		// The server stores the grade as the string "95", and the light and dark backgrounds swap
		// between the two buttons.
		assertEquals("95", serverAccount("10001").get("oilType"));
		assertEquals(R.drawable.setting_oil_light, background(activity, R.id.oil_choice_95));
		assertEquals(R.drawable.setting_oil_dark, background(activity, R.id.oil_choice_92));

		activity.findViewById(R.id.gps_button).performClick();
		waitFor(() -> ShadowToast.showedToast("定位服务已关闭"));
		// Turning GPS off stores status 2 on the server, read back as a Long. It also clears the
		// local GPS flag and the button's selection.
		assertEquals(2L, serverAccount("10001").get("gpsStatus"));
		assertFalse(activity.findViewById(R.id.gps_button).isSelected());
		assertFalse(new DataManager(activity).isGpsOpen());

		activity.findViewById(R.id.about).performClick();
		// About and back each replace the fragment in content_mf. The settings fragment rebuilt
		// afterwards still shows GPS off, not its initial selected state.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_mf) instanceof AboutFragment);
		assertEquals("关于", text(activity, R.id.subtitle));
		activity.findViewById(R.id.btn_user_info).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_mf) instanceof SettingFragment);
		assertFalse(activity.findViewById(R.id.gps_button).isSelected());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceInfoFromSettingsAndFromMenuShowsBoxVersions() throws Exception {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.device_info).performClick();
		DeviceInfoActivity activity = startDeviceInfo(settings);
		// The versions show up after the screen starts, so the wait keys on the current version
		// text becoming non-empty.
		waitFor(() -> text(activity, R.id.current_version_text).length() > 0);
		assertEquals("V2.3.1", text(activity, R.id.newest_version_text));
		assertEquals("V2.2.5", text(activity, R.id.current_version_text));

		MainActivity main = startMain();
		main.findViewById(R.id.ll_device_info).performClick();
		DeviceInfoActivity fromMenu = startDeviceInfo(main);
		waitFor(() -> text(fromMenu, R.id.current_version_text).length() > 0);
		assertEquals("V2.2.5", text(fromMenu, R.id.current_version_text));
		fromMenu.findViewById(R.id.btn_back).performClick();
		assertTrue(fromMenu.isFinishing());
	}

	@Test
	public void checkUpdateShowsCurrentVersionAndTheAnswer() throws Exception {
		SettingActivity activity = openSettings();
		// Clearing earlier toasts means the up-to-date toast can only come from this check.
		ShadowToast.reset();
		activity.findViewById(R.id.check_update).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_mf) instanceof CheckUpdateFragment);
		assertEquals("版本检测", text(activity, R.id.subtitle));
		assertEquals("当前版本号：" + AndroidUtil.getVersionName(activity), text(activity, R.id.update_version_text));
		waitFor(() -> ShadowToast.showedToast("当前为最新版本"));
		ImageView icon = (ImageView) activity.findViewById(R.id.loading_icon);
		// Once the answer has come, the loading icon shows its default resource.
		assertEquals(R.drawable.loading_icon_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void newerVersionShowsBadgeNewestVersionAndUpdateDialog() throws Exception {
		// Set before the screen opens, so the newer version already shows as the badge.
		System.setProperty("umeng.update.version", "9.9.9");
		try {
			SettingActivity activity = openSettings();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.update_badge).getVisibility());
			// The dialog shown last before the click is kept, so a new one can be told apart by
			// identity.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			activity.findViewById(R.id.check_update).performClick();
			waitFor(() -> text(activity, R.id.update_version_text).equals("最新版本号：9.9.9"));
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			System.clearProperty("umeng.update.version");
		}
	}

	@Test
	public void updateAnswerAfterLeavingTheCheckIsDropped() throws Exception {
		System.setProperty("umeng.update.version", "9.9.9");
		try {
			storeOwner();
			MainActivity main = startMain();
			main.findViewById(R.id.ll_setting).performClick();
			// A controller is kept instead of the activity so the test can drive pause, stop and
			// destroy itself.
			ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
					shadowOf(main).getNextStartedActivity()).setup();
			waitFor(() -> c.get().findViewById(R.id.update_badge).getVisibility() == View.VISIBLE);
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			c.get().findViewById(R.id.check_update).performClick();
			// Running the pending transactions puts the check fragment in place before the screen
			// is torn down.
			c.get().getSupportFragmentManager().executePendingTransactions();
			c.pause().stop().destroy();
			waitFor(() -> true);
			// No dialog newer than the one kept before the click may appear once the screen is
			// destroyed.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);
		} finally {
			System.clearProperty("umeng.update.version");
		}
	}

	@Test
	public void settingsSendVisitorsToAddCarAndDeviceInfoWithoutBoxShowsError() throws Exception {
		// With user 10003, the settings row starts AddCarActivity instead of settings. With 10002,
		// device information opens but shows the no-vehicle-data toast and an empty current
		// version.
		storeUser("10003", "1");
		MainActivity main = startMain();
		main.findViewById(R.id.ll_setting).performClick();
		assertEquals(AddCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		storeUser("10002", "2");
		main = startMain();
		main.findViewById(R.id.ll_device_info).performClick();
		DeviceInfoActivity activity = startDeviceInfo(main);
		waitFor(() -> ShadowToast.showedToast("无车辆数据，请确认终端已插上"));
		assertEquals("", text(activity, R.id.current_version_text));
	}
}
