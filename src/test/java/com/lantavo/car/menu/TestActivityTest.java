/*
 * Checks that tapping one of the three bottom flow-window icons disables that icon and its text
 * and enables the other two. A top-bar icon leaves the choice unchanged.
 */
package com.lantavo.car.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestActivityTest extends ServerTest {

	/**
	 * ICONS and TEXTS pair by index, so entry i of each belongs to the same flow window.
	 */
	private static final int[] ICONS = { R.id.bottom_flow_window_icon_1, R.id.bottom_flow_window_icon_2, R.id.bottom_flow_window_icon_3 };
	private static final int[] TEXTS = { R.id.bottom_flow_window_text_1, R.id.bottom_flow_window_text_2, R.id.bottom_flow_window_text_3 };

	/**
	 * Passing -1 means no icon is selected, so all three icons and texts must be enabled.
	 */
	private static void assertSelected(TestActivity activity, int selected) {
		for (int i = 0; i < 3; i++) {
			assertEquals(i != selected, activity.findViewById(ICONS[i]).isEnabled());
			assertEquals(i != selected, activity.findViewById(TEXTS[i]).isEnabled());
		}
	}

	@Test
	public void tappingAFlowWindowIconSelectsItAndFreesTheOthers() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertSelected(activity, -1);
		activity.findViewById(ICONS[1]).performClick();
		assertSelected(activity, 1);
		activity.findViewById(ICONS[2]).performClick();
		assertSelected(activity, 2);
		activity.findViewById(ICONS[0]).performClick();
		assertSelected(activity, 0);
		// the top bar icons have no case
		activity.findViewById(R.id.top_bar_switch_icon_2).performClick();
		assertSelected(activity, 0);
	}
}
