/*
 * Robolectric tests that drive the control-settings list and the light fragment against the test
 * server, then read the result back from the server-side box map returned by box(). Most tests
 * open the list through openSettingList(), click an option or a tab, and poll with waitFor until
 * the box or the views change, because requests finish asynchronously. List rows have fixed
 * positions: row 0 is light time, row 1 is auto-lock, and rows 2 to 6 are switches 1 to 5. The
 * tests change the box map in place, so later reads see those changes.
 */
package com.lantavo.car.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.model.ControlSetting;
import com.lantavo.car.ui.main.ControlFragmentTest;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.view.CustomTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 控制设置: the list opened from the control tab, and ControlSettingActivity with LightFragment. */
@SuppressWarnings("unchecked")
@Config(qualifiers = "h1600dp")
public class ControlSettingTest extends ServerTest {

	/** The user with box TB10000001 (light time 10, auto-lock 2, switches 1:1 2:0 3:0 4:0 5:0) opens 控制设置 from the control tab. */
	private ControlSettingListActivity openSettingList() throws Exception {
		// The third argument is the gesture stored for the user, which is "14789" here.
		MainActivity main = ControlFragmentTest.openControlTab("10001", "3", "14789").get();
		main.findViewById(R.id.ll_control_type_setting).performClick();
		// The click only records the intent in the activity shadow, so the test builds the list
		// activity from that intent itself.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ControlSettingListActivity.class.getName(), next.getComponent().getClassName());
		ControlSettingListActivity activity = Robolectric.buildActivity(ControlSettingListActivity.class, next).setup().get();
		// Rows fill in after the settings load. Seven rows are light time, auto-lock and the five
		// switch terms.
		waitFor(() -> ((ListView) activity.findViewById(R.id.listview)).getChildCount() == 7);
		return activity;
	}

	private static Map<String, Object> box() {
		// The box the tests read and change is entry 1 of the server's boxes list. Callers cast
		// its values to Long or Map to compare them.
		return (Map<String, Object>) ((List<Object>) server.state().get("boxes")).get(1);
	}

	private static View row(ControlSettingListActivity activity, int position) {
		return ((ListView) activity.findViewById(R.id.listview)).getChildAt(position);
	}

	/**
	 * The flags follow the order of ids. The option holding the current value is disabled, so the
	 * single false marks the current choice.
	 */
	private static boolean[] enabled(View row, int... ids) {
		boolean[] on = new boolean[ids.length];
		for (int i = 0; i < ids.length; i++) {
			on[i] = row.findViewById(ids[i]).isEnabled();
		}
		return on;
	}

	private static CustomTabView tabs(ControlSettingListActivity activity, int position) {
		return (CustomTabView) row(activity, position).findViewById(R.id.item_control_setting_combo);
	}

	/**
	 * Order of the light-time options, which gives the order of the flags that enabled() returns
	 * for row 0.
	 */
	private static final int[] LAMP = { R.id.item_control_setting_lamp_bright, R.id.item_control_setting_lamp_flash,
			R.id.item_control_setting_lamp_hide };
	/**
	 * Order of the auto-lock options. Auto-lock 2 disables lock_close, and choosing lock_half
	 * stores 3.
	 */
	private static final int[] LOCK = { R.id.item_control_setting_lock_open, R.id.item_control_setting_lock_close,
			R.id.item_control_setting_lock_half };

	@Test
	public void listShowsLightTimeAutoLockThenTheSwitchTerms() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		assertEquals("控制设置", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
		// Waits until the loaded light time has disabled its option, so the rows are not compared
		// while still in their initial state.
		waitFor(() -> !row(activity, 0).findViewById(R.id.item_control_setting_lamp_flash).isEnabled());
		// Light time 10 disables the flash option, giving {true, false, true}. Auto-lock 2 gives
		// the same pattern on the lock row.
		assertTrue(java.util.Arrays.equals(new boolean[] { true, false, true }, enabled(row(activity, 0), LAMP)));
		assertTrue(java.util.Arrays.equals(new boolean[] { true, false, true }, enabled(row(activity, 1), LOCK)));
		// The light row hides the two-tab combo, and each switch row hides group1 instead.
		assertEquals(View.GONE, row(activity, 0).findViewById(R.id.item_control_setting_combo).getVisibility());

		String[] titles = { "熄火自动升窗", "锁车鸣笛提示", "行车自动落锁", "远程开启空调", "胎压实时推送" };
		for (int i = 0; i < titles.length; i++) {
			// Row i+2 holds switch i+1. For example, row 3 saves key 2 and row 4 reads key 3.
			View row = row(activity, i + 2);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_control_setting_title)).getText().toString());
			assertEquals(View.GONE, row.findViewById(R.id.item_control_setting_group1).getVisibility());
			assertEquals("关闭", tabs(activity, i + 2).getFirstTab().getText().toString());
			assertEquals("开启", tabs(activity, i + 2).getSecondTab().getText().toString());
		}
		// Switch 1 is 1, so its row selects 开启. Switch 2 is 0, so its row selects 关闭.
		assertTrue(tabs(activity, 2).getSecondTab().isSelected());
		assertTrue(tabs(activity, 3).getFirstTab().isSelected());
		assertEquals("熄火锁车后自动关闭未关的车窗", ((TextView) row(activity, 2).findViewById(R.id.item_control_setting_desc)).getText().toString());
	}

	@Test
	public void choosingALightTimeOrAnAutoLockOptionSavesIt() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		row(activity, 0).findViewById(R.id.item_control_setting_lamp_bright).performClick();
		// Clicking bright stores 5 on the box. Only after that is the bright option disabled and
		// flash enabled again.
		waitFor(() -> Long.valueOf(5).equals(box().get("lightTime")));
		waitFor(() -> !row(activity, 0).findViewById(R.id.item_control_setting_lamp_bright).isEnabled());
		assertTrue(row(activity, 0).findViewById(R.id.item_control_setting_lamp_flash).isEnabled());
		assertEquals("车辆设置成功", ShadowToast.getTextOfLatestToast());

		row(activity, 1).findViewById(R.id.item_control_setting_lock_half).performClick();
		// Choosing half stores 3 for auto-lock.
		waitFor(() -> Long.valueOf(3).equals(box().get("autoLock")));
		waitFor(() -> !row(activity, 1).findViewById(R.id.item_control_setting_lock_half).isEnabled());

		// a second change while the first is pending on the box: only the wait is shown
		row(activity, 1).findViewById(R.id.item_control_setting_lock_open).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("设置正在生效中"));
		// The message carries the seconds left before the pending change ends. It reads 9 or 10
		// depending on how long the previous step took.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("设置正在生效中，请(9|10)秒后再试"));
		// The refused click leaves the stored value at 3 and half stays the disabled option.
		assertEquals(3L, box().get("autoLock"));
		assertFalse(row(activity, 1).findViewById(R.id.item_control_setting_lock_half).isEnabled());
	}

	@Test
	public void changedSwitchIsSavedAfterAskingAndTheScreenCloses() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		TextView save = (TextView) activity.findViewById(R.id.title);
		// The save text in the title bar stays hidden until a switch differs from its loaded
		// value.
		assertFalse(save.isShown());
		tabs(activity, 3).getSecondTab().performClick();
		assertTrue(tabs(activity, 3).getSecondTab().isSelected());
		assertTrue(save.isShown());
		assertEquals("保存", save.getText().toString());
		// While a change is unsaved, the right text replaces the back view. Clicking it leaves
		// without saving, as a later test shows.
		assertTrue(activity.findViewById(R.id.rightTextView).isShown());
		assertFalse(activity.findViewById(R.id.backView).isShown());

		save.performClick();
		assertEquals("是否保存当前设置", dialogText());
		// Confirming sends all five switches. Only key 2 changes, from 0 to 1, and then the screen
		// finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		waitFor(activity::isFinishing);
		assertEquals("{1=1, 2=1, 3=0, 4=0, 5=0}", box().get("switches").toString());
	}

	@Test
	public void saveWhileAChangeIsPendingOnlyShowsTheWait() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		// A switchUntil 30 seconds ahead makes the server treat a switch change as still pending.
		box().put("switchUntil", System.currentTimeMillis() + 30000);
		tabs(activity, 4).getSecondTab().performClick();
		activity.findViewById(R.id.title).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("设置正在生效中"));
		assertFalse(activity.isFinishing());
		// The refused save keeps the screen open and leaves switch 3 at its stored 0.
		assertEquals(0L, ((Map<String, Object>) box().get("switches")).get("3"));
	}

	@Test
	public void backAsksWhileChangedAndCancelLeavesWithoutSaving() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		tabs(activity, 2).getFirstTab().performClick();
		// The back key is sent straight to onKeyDown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否保存当前设置", dialogText());
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.rightTextView).performClick();
		assertTrue(activity.isFinishing());
		// After the wait, switch 1 must still hold 1, which shows that leaving through the right
		// text sent nothing.
		waitFor(() -> true);
		assertEquals(1L, ((Map<String, Object>) box().get("switches")).get("1"));
	}

	@Test
	public void unsupportedOrUnboughtSwitchesDoNotChange() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		// Row 6, switch 5, is not supported by the car. The dialog appears and the row snaps back
		// to 关闭 without enabling save.
		tabs(activity, 6).getSecondTab().performClick();
		assertEquals("当前车辆不支持该功能", dialogText());
		assertTrue(tabs(activity, 6).getFirstTab().isSelected());
		assertFalse(activity.findViewById(R.id.title).isShown());

		tabs(activity, 5).getSecondTab().performClick();
		assertEquals("该功能需要购买后才能使用，立即去购买？", dialogText());
		assertTrue(tabs(activity, 5).getFirstTab().isSelected());
		// Row 5 is switch 4. Confirming opens a browser intent whose settingId matches that switch
		// number.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("https://www.carservice.example/MobileClient2/buyAccessory?settingId=4", buy.getDataString());
	}

	@Test
	public void emptySettingEntryGetsARow() throws Exception {
		ControlSettingListActivity activity = openSettingList();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		ControlSettingListAdapter adapter = (ControlSettingListAdapter) list.getAdapter();
		// A null entry in the settings list must still produce a row view instead of failing.
		adapter.setSettings(java.util.Arrays.asList((ControlSetting) adapter.getItem(0), null));
		assertNotNull(adapter.getView(1, null, list));
	}

	@Test
	public void lightFragmentShowsTheErrorOfACarWithoutBox() throws Exception {
		// User 10002's car has no box, so loading the light settings ends in the error toast.
		storeUser("10002", "3");
		Robolectric.buildActivity(ControlSettingActivity.class).setup();
		waitFor(() -> "无车辆数据，请确认终端已插上".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void lightFragmentShowsAndSavesLightTimeAndAutoLock() throws Exception {
		storeUser("10001", "3");
		ControlSettingActivity activity = Robolectric.buildActivity(ControlSettingActivity.class).setup().get();
		ImageView light2 = (ImageView) activity.findViewById(R.id.control_light_2);
		// Light time 10 selects the second light icon and colours its label blue.
		waitFor(() -> shadowOf(light2.getDrawable()).getCreatedFromResId() == R.drawable.icon_light_twinkle_selected);
		int blue = activity.getResources().getColor(R.color.blue);
		assertEquals(blue, ((TextView) activity.findViewById(R.id.control_light_text2)).getCurrentTextColor());
		// Auto-lock 2 disables lockcar_2 as the current choice.
		waitFor(() -> !activity.findViewById(R.id.control_lockcar_2).isEnabled());
		assertTrue(activity.findViewById(R.id.control_lockcar_1).isEnabled());

		activity.findViewById(R.id.control_light_3).performClick();
		// The third light option stores 15. Its icon turns selected and the second icon returns to
		// its plain drawable.
		waitFor(() -> Long.valueOf(15).equals(box().get("lightTime")));
		ImageView light3 = (ImageView) activity.findViewById(R.id.control_light_3);
		waitFor(() -> shadowOf(light3.getDrawable()).getCreatedFromResId() == R.drawable.icon_light_open_selected);
		assertEquals(R.drawable.icon_light_twinkle, shadowOf(light2.getDrawable()).getCreatedFromResId());
		assertEquals(blue, ((TextView) activity.findViewById(R.id.control_light_text3)).getCurrentTextColor());

		activity.findViewById(R.id.control_lockcar_1).performClick();
		// The first lock option stores 1, which moves the disabled state from lockcar_2 to
		// lockcar_1.
		waitFor(() -> Long.valueOf(1).equals(box().get("autoLock")));
		waitFor(() -> !activity.findViewById(R.id.control_lockcar_1).isEnabled());
		assertTrue(activity.findViewById(R.id.control_lockcar_2).isEnabled());
	}
}
