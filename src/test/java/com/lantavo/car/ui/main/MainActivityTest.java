/*
 * Checks MainActivity's shell through ServerTest's startMain: the four-tab bar with its labels and
 * icons, the title bar that follows the selected tab, the sliding menu behind the avatar, and the
 * two-step back press that exits.
 */
package com.lantavo.car.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

	/**
	 * Reads the title bar text, which tracks the selected tab.
	 */
	private String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString();
	}

	@Test
	public void opensWithFourTabsAndSwitchesOnTap() throws Exception {
		MainActivity activity = startMain();
		FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		TabWidget tabs = tabHost.getTabWidget();
		// Expected labels in tab order, used for both the tab labels and the title after a switch.
		String[] titles = { "检测", "控制", "数据", "服务" };
		assertEquals(4, tabs.getTabCount());
		for (int i = 0; i < 4; i++) {
			TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tab_label);
			assertEquals(titles[i], label.getText().toString());
			assertNotNull(((ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.iv_tab_icon)).getDrawable());
		}
		assertEquals("检测", title(activity));
		assertTrue(activity.findViewById(R.id.btn_user_info).isShown());

		tabs.getChildTabViewAt(3).performClick();
		waitFor(() -> true);
		assertEquals(3, tabHost.getCurrentTab());
		assertEquals("服务", title(activity));
		// Tab fragments are tagged with their label, so the service tab's fragment is looked up by
		// "服务".
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("服务") instanceof MoreFragment);
	}

	@Test
	public void avatarTogglesMenuWhoseRowsLeadVisitorsToLogin() throws Exception {
		MainActivity activity = startMain();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.left_menu) instanceof HomeSlidingMenuFragment);
		// Without a stored user, the menu's account row starts LoginActivity.
		activity.findViewById(R.id.ll_account).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// startMain builds a new activity, which picks up the user stored just before and shows
		// the avatar.
		storeUser("10001", "3");
		activity = startMain();
		assertTrue(activity.findViewById(R.id.iv_avatar).isShown());
		activity.findViewById(R.id.iv_avatar).performClick();
		// Each avatar tap toggles slidingMenu, so two taps open and then close it.
		assertTrue(activity.slidingMenu.isMenuShowing());
		activity.findViewById(R.id.iv_avatar).performClick();
		assertFalse(activity.slidingMenu.isMenuShowing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity activity = startMain();
		// The first back press only shows a toast made of a fixed prefix and the app name. A
		// second press right after it finishes the activity.
		activity.onBackPressed();
		assertEquals("再按一次退出" + activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
