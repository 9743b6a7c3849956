/*
 * Drives MainActivity's check tab, plus the report screens and panels it opens, against the
 * vehicles and accounts in server.state(). start stores a user and keeps the controller, and check
 * taps start and may submit a mileage. check then runs play until a screen is started, and report
 * builds that screen from its intent. Results are read back from encrypted preferences (score,
 * check_time, key_vehicle_warning_type) and from the server's vehicle maps. This lets a test check
 * both what the screen shows and what the check stored. The first group of tests covers whole user
 * tasks; the second covers the rules for visitors, general users and failed checks.
 */
package com.lantavo.car.ui.carcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The check tab (MainActivity's first tab) and the report it opens, against the server stand-in. */
@SuppressWarnings("unchecked")
public class CarCheckTest extends ServerTest {

	/**
	 * This holds the controller from the latest start, so tests can pause and resume the main
	 * screen to trigger its onResume reload.
	 */
	private ActivityController<MainActivity> controller;

	/** Starts the app as the user (uid null: nobody logged in) on its check tab. */
	private MainActivity start(String uid, String group) throws Exception {
		// With a null uid nothing is stored, so the app starts without a logged-in user and runs
		// the demo check.
		if (uid != null) {
			storeUser(uid, group);
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> true);
		return controller.get();
	}

	/**
	 * Runs the main looper while the clock moves on in 10 ms steps: the scan line posts itself
	 * again at once while a check runs, so plain idling would never end.
	 */
	private static void play(Callable<Boolean> condition) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// 20000 steps of 10 ms allow at most 200 seconds of simulated clock before the test fails.
		for (int i = 0; i < 20000; i++) {
			if (condition.call()) {
				return;
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			boolean ran = false;
			// At most 50 due tasks run per step, so a task that reposts itself at the current time
			// cannot hold the loop on one step. A next time of zero means nothing is queued.
			for (int n = 0; n < 50 && !looper.getNextScheduledTaskTime().isZero()
					&& looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); n++) {
				looper.runOneTask();
				ran = true;
			}
			// When nothing was due, the thread sleeps 2 ms of real time so that work on other
			// threads can progress before the clock moves again.
			if (!ran) {
				Thread.sleep(2);
			}
		}
		fail("condition not reached in time");
	}

	/** Taps start (and, with a mileage, submits it) and plays the check until it opens the report. */
	private Intent check(MainActivity activity, String mileage) throws Exception {
		activity.findViewById(R.id.startButton).performClick();
		// Only a general user is asked for a mileage, so pass null for a box user or a visitor.
		if (mileage != null) {
			((TextView) activity.findViewById(R.id.mileageInput)).setText(mileage);
			activity.findViewById(R.id.carCheckBtn).performClick();
		}
		// peek leaves the intent queued, so the get below still returns it to the caller.
		play(() -> shadowOf(activity).peekNextStartedActivity() != null);
		waitFor(() -> true);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static CarCheckReportActivity report(Intent intent) throws Exception {
		CarCheckReportActivity report = Robolectric.buildActivity(CarCheckReportActivity.class, intent).setup().get();
		waitFor(() -> true);
		return report;
	}

	/** Opens the link in the text with the d-pad (down selects it, centre opens it), as a keyboard user would. */
	private static void pressLink(TextView view) {
		for (int key : new int[] { KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER }) {
			view.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
			view.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
		}
	}

	/** Hosts the fragment, which no screen shows, in a plain activity, as a host screen would. */
	private static ActivityController<FragmentActivity> host(Fragment fragment) {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow adds the fragment before it returns, so the fragment's getView() is ready as
		// soon as host returns.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	private static JsonArray storedTypes() {
		// The stored value is a JSON array with one object per warning type. Each object carries
		// its warnings under vehicleStatus, which is absent once they are cleared.
		return new JsonParser().parse(prefs().getDecryptedPref("key_vehicle_warning_type")).getAsJsonArray();
	}

	private static Map<String, Object> vehicle(String vin) {
		// This is a linear search of the server's vehicles by vin, returning null when none
		// matches.
		for (Object o : (List<Object>) server.state().get("vehicles")) {
			if (vin.equals(((Map<String, Object>) o).get("vin"))) {
				return (Map<String, Object>) o;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void terminalUserSeesModelWithDriveState() throws Exception {
		// engineOn is set before start, so the first load already reports the drive state shown in
		// the title's suffix.
		vehicle("TESTA5B10F0000001").put("engineOn", true);
		MainActivity activity = start("10001", "3");
		waitFor(() -> text(activity, R.id.carModelText).equals("示范A5 1.5L 自动(已启动，未锁车)"));
	}

	@Test
	public void terminalUserChecksAndReportOpens() throws Exception {
		MainActivity activity = start("10001", "3");
		Intent next = check(activity, null);
		assertEquals(CarCheckReportActivity.class.getName(), next.getComponent().getClassName());

		ListView list = (ListView) activity.findViewById(R.id.checkInfoList);
		// The report opens while the last of the 14 items is still checking, so only the first 13
		// are done.
		assertEquals(14, list.getAdapter().getCount());
		for (int i = 0; i < 13; i++) {
			assertEquals(CarCheckItem.STATE_DONE, ((CarCheckItem) list.getAdapter().getItem(i)).getState());
		}
		assertEquals(CarCheckItem.STATE_CHECKING, ((CarCheckItem) list.getAdapter().getItem(13)).getState());
		// fault 1001, tyre 185 kPa, door unlocked and window open, 5450 km since the service: 100-10-5-3-3-4
		assertEquals("75", prefs().getDecryptedPref("score"));
		// The raw preference is not 75, so the score is stored encrypted and can only be read
		// through getDecryptedPref.
		assertNotEquals("75", prefs().getPref("score"));
		assertEquals(String.valueOf(vehicle("TESTA5B10F0000001").get("lastCheck")), prefs().getDecryptedPref("check_time"));
		assertEquals("上次检测：75分", text(activity, R.id.lastScoreText));
	}

	@Test
	public void generalUserEntersMileageFirst() throws Exception {
		MainActivity activity = start("10002", "2");
		activity.findViewById(R.id.startButton).performClick();
		assertTrue(activity.findViewById(R.id.mileageInputLayout).isShown());
		activity.findViewById(R.id.carCheckBtn).performClick();
		// An empty mileage is refused with a toast and no check starts.
		assertEquals("请输入当前里程数", ShadowToast.getTextOfLatestToast());

		Intent next = check(activity, "12000");
		assertEquals(CarCheckReportActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(12000L, ((Number) vehicle("TESTC7B20F0000002").get("mileage")).longValue());
		// two services due at 12000 km (every 5000 and 10000 km): 100-4-4
		assertEquals("92", prefs().getDecryptedPref("score"));
		// key_need_maintain holds the number of services due, matching the two deductions taken
		// off the score.
		assertEquals("2", prefs().getDecryptedPref("key_need_maintain"));
	}

	@Test
	public void reportShowsStoredResult() throws Exception {
		MainActivity activity = start("10001", "3");
		check(activity, null);
		activity.findViewById(R.id.reportEntryLayout).performClick();
		CarCheckReportActivity report = report(shadowOf(activity).getNextStartedActivity());

		assertEquals("75", text(report, R.id.car_score));
		// 5 is the sum of the section counts below: 1 fault, 1 anomaly, 2 safety and 1
		// maintenance.
		assertEquals("5", text(report, R.id.wrong_count));
		assertTrue(text(report, R.id.check_time).startsWith("今天"));
		int[] views = { R.id.detail_view1, R.id.detail_view2, R.id.detail_view3, R.id.detail_view4 };
		String[] names = { "故障提醒", "异常提醒", "安全提醒", "保养提醒" };
		String[] counts = { "(1)", "(1)", "(2)", "(1)" };
		String[] first = { "发动机故障灯亮起", "左后轮胎压异常", "车门未锁", "更换机油及机油滤清器" };
		for (int i = 0; i < 4; i++) {
			View section = report.findViewById(views[i]);
			assertEquals(names[i], text(section, R.id.tv_title));
			assertEquals(counts[i], text(section, R.id.tv_count));
			ListView rows = (ListView) section.findViewById(R.id.lv_detail);
			assertEquals(first[i], ((CarCheckReportItem) rows.getAdapter().getItem(0)).getTitle());
		}
	}

	@Test
	public void warningRowShowsItsDetail() throws Exception {
		MainActivity activity = start("10001", "3");
		CarCheckReportActivity screen = report(check(activity, null));
		ListView rows = (ListView) screen.findViewById(R.id.detail_view1).findViewById(R.id.lv_detail);
		rows.getChildAt(0).findViewById(R.id.check_result_item).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("故障码P0301：1缸失火。\n可能原因：火花塞老化、点火线圈故障。\n建议尽快到4S店检查。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void confirmSectionTurnsMainScreenToControlTab() throws Exception {
		MainActivity activity = start("10001", "3");
		CarCheckReportActivity screen = report(check(activity, null));
		// tv_clear in the safety section closes the report and switches the main screen to tab 1.
		screen.findViewById(R.id.detail_view3).findViewById(R.id.tv_clear).performClick();
		waitFor(() -> true);
		assertTrue(screen.isFinishing());
		assertEquals(1, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void confirmingMaintenanceEmptiesThatSection() throws Exception {
		MainActivity activity = start("10001", "3");
		CarCheckReportActivity screen = report(check(activity, null));
		View section = screen.findViewById(R.id.detail_view4);
		assertTrue(section.findViewById(R.id.tv_maintain).isShown());
		section.findViewById(R.id.tv_maintain).performClick();
		// Maintenance needs the dialog's confirm; afterwards its one warning leaves the total, so
		// 5 less 1 gives 4.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		waitFor(() -> text(section, R.id.tv_count).equals("(0)"));

		assertFalse(section.findViewById(R.id.lv_detail).isShown());
		assertEquals("4", text(screen, R.id.wrong_count));
		assertEquals(23650L, ((Number) vehicle("TESTA5B10F0000001").get("lastMaintenanceKm")).longValue());
		JsonArray stored = new JsonParser().parse(prefs().getDecryptedPref("key_vehicle_warning_type")).getAsJsonArray();
		// With the types in their default order, index 3 is type 4 and now has no vehicleStatus,
		// while index 2 keeps its two safety warnings.
		assertEquals(4, stored.size());
		assertFalse(stored.get(3).getAsJsonObject().has("vehicleStatus"));
		assertEquals(2, stored.get(2).getAsJsonObject().getAsJsonArray("vehicleStatus").size());
	}

	@Test
	public void tabShowsLastCheckOnResume() throws Exception {
		MainActivity activity = start("10001", "3");
		check(activity, null);
		// The count stays empty until onResume reads the stored result, which pause and resume
		// trigger.
		assertEquals("", text(activity, R.id.warningCountText));
		controller.pause().resume();
		assertEquals("5", text(activity, R.id.warningCountText));
		assertEquals("(2)", text(activity.findViewById(R.id.electricReportView), R.id.tv_count));
		assertTrue(text(activity, R.id.checkTimeText).startsWith("今天"));
	}

	@Test
	public void pendingItemsDoNotLookChecked() throws Exception {
		MainActivity activity = start("10001", "3");
		activity.findViewById(R.id.startButton).performClick();
		ListView list = (ListView) activity.findViewById(R.id.checkInfoList);
		play(() -> list.getAdapter() != null);
		// Row 1 has not been checked when the adapter first appears, so its icon must have no
		// background and its name must not use the completed colour.
		View pending = list.getAdapter().getView(1, null, list);
		assertNull(pending.findViewById(R.id.image).getBackground());
		assertNotEquals(activity.getResources().getColor(R.color.text_color_complete),
				((TextView) pending.findViewById(R.id.check_name)).getCurrentTextColor());
	}

	@Test
	public void reportMaintenanceClearsTypeFourWhereverStored() throws Exception {
		MainActivity activity = start("10001", "3");
		Intent intent = check(activity, null);
		reorderTypes();
		maintainTypeFour(report(intent).findViewById(R.id.detail_view4));

		// Rebuilding from the same intent reloads from preferences, which shows the change was
		// stored: type 4 is empty and type 1 still holds its one fault.
		CarCheckReportActivity again = report(intent);
		assertEquals("4", text(again, R.id.wrong_count));
		assertEquals("(0)", text(again.findViewById(R.id.detail_view4), R.id.tv_count));
		assertEquals("(1)", text(again.findViewById(R.id.detail_view1), R.id.tv_count));
	}

	@Test
	public void tabMaintenanceClearsTypeFourWhereverStored() throws Exception {
		MainActivity activity = start("10001", "3");
		check(activity, null);
		reorderTypes();
		controller.pause().resume();
		// This is the same maintenance done through the tab's body panel, after resume has
		// reloaded the reordered types.
		maintainTypeFour(activity.findViewById(R.id.bodyReportView));
	}

	/** Stores the types as ids 2, 3, 4, 1. */
	private static void reorderTypes() {
		JsonArray types = storedTypes();
		// Moving the first entry to the end turns ids 1, 2, 3, 4 into 2, 3, 4, 1, so type 4 sits
		// at index 2 and type 1 at index 3.
		types.add(types.remove(0));
		prefs().saveEncryptedPref("key_vehicle_warning_type", types.toString());
	}

	/** Confirms the maintenance in the section: only type 4 (now third) loses its warnings. */
	private static void maintainTypeFour(View section) throws Exception {
		section.findViewById(R.id.tv_maintain).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		waitFor(() -> text(section, R.id.tv_count).equals("(0)"));
		// Type 1 at index 3 must keep its single fault, so clearing by position rather than by
		// type id would fail here.
		assertFalse(storedTypes().get(2).getAsJsonObject().has("vehicleStatus"));
		assertEquals(1, storedTypes().get(3).getAsJsonObject().getAsJsonArray("vehicleStatus").size());
	}

	@Test
	public void checkingFragmentAsksTheMileageOnlyInMileageMode() throws Exception {
		storeUser("10002", "2");
		// Without direct, the fragment asks for a mileage first; with it, the checking view shows
		// at once.
		for (boolean direct : new boolean[] { false, true }) {
			CarCheckCheckingFragment fragment = new CarCheckCheckingFragment();
			Bundle args = new Bundle();
			args.putBoolean("direct", direct);
			fragment.setArguments(args);
			host(fragment);
			assertEquals(!direct, fragment.getView().findViewById(R.id.mileage_layout).isShown());
			assertEquals(direct, fragment.getView().findViewById(R.id.car_checking_layout).isShown());
		}
	}

	@Test
	public void reportPanelShowsSectionsFoldsAndKeepsMaintenance() throws Exception {
		MainActivity activity = start("10001", "3");
		CarCheckReportFragment empty = new CarCheckReportFragment();
		host(empty);
		// A panel with no stored result must survive onMaintainFinished without failing.
		empty.onMaintainFinished(); // nothing stored yet
		check(activity, null);
		CarCheckReportFragment fragment = new CarCheckReportFragment();
		ActivityController<FragmentActivity> host = host(fragment);
		View panel = fragment.getView();
		assertEquals("5", text(panel, R.id.wrong_count));
		View section = panel.findViewById(R.id.detail_view4);
		assertEquals("(2)", text(panel.findViewById(R.id.detail_view3), R.id.tv_count));
		assertEquals("更换机油及机油滤清器", ((CarCheckReportItem) ((ListView) section.findViewById(R.id.lv_detail))
				.getAdapter().getItem(0)).getTitle());

		// The score header toggles the scroll view: one tap hides it and a second shows it again.
		panel.findViewById(R.id.car_score_header).performClick();
		assertFalse(panel.findViewById(R.id.scrollview).isShown());
		panel.findViewById(R.id.car_score_header).performClick();
		assertTrue(panel.findViewById(R.id.scrollview).isShown());

		section.findViewById(R.id.tv_maintain).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		waitFor(() -> text(section, R.id.tv_count).equals("(0)"));
		// After the host resumes, the panel shows one warning fewer: 5 less the cleared
		// maintenance warning gives 4.
		host.pause().resume();
		assertEquals("4", text(panel, R.id.wrong_count));
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void titleLinksLeadByUserKind() throws Exception {
		MainActivity activity = start(null, null);
		TextView title = (TextView) activity.findViewById(R.id.carModelText);
		// A visitor sees the demo title, and its link leads to the login screen.
		assertEquals("功能展示(您还没有登录)", title.getText().toString());
		pressLink(title);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		MainActivity general = start("10002", "2");
		TextView model = (TextView) general.findViewById(R.id.carModelText);
		// A general user's title says there is no terminal, and its link leads to adding a box.
		waitFor(() -> model.getText().toString().equals("示范C7 2.0T 自动(您没有终端)"));
		pressLink(model);
		assertEquals(AddBoxActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedCheckReturnsToStart() throws Exception {
		MainActivity activity = start("10002", "3"); // stored as a box user, but the car has no box
		// Two rounds show that after a failure the tab returns to its ready layout and can start
		// again, with no report opened and no score stored.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			activity.findViewById(R.id.startButton).performClick();
			waitFor(() -> "无车辆数据，请确认终端已插上".equals(ShadowToast.getTextOfLatestToast())
					&& activity.findViewById(R.id.readyLayout).isShown());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		assertEquals("", prefs().getDecryptedPref("score"));
	}

	@Test
	public void demoCheckUsesDemoCarAndDetailsNeedLogin() throws Exception {
		((List<Object>) vehicle("TESTA5B10F0000000").get("faults")).add(1002L);
		MainActivity activity = start(null, null);
		CarCheckReportActivity screen = report(check(activity, null));
		assertEquals("90", text(screen, R.id.car_score));
		ListView rows = (ListView) screen.findViewById(R.id.detail_view1).findViewById(R.id.lv_detail);
		// Without a login, tapping a warning row opens the login screen instead of the detail
		// dialog.
		rows.getChildAt(0).findViewById(R.id.check_result_item).performClick();
		waitFor(() -> true);
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void generalUserMaintainSectionOffersServiceVisitOnly() throws Exception {
		MainActivity activity = start("10002", "2");
		CarCheckReportActivity screen = report(check(activity, "12000"));
		View section = screen.findViewById(R.id.detail_view4);
		assertEquals("(2)", text(section, R.id.tv_count));
		// A general user gets no maintenance confirm here; instead tv_clear reads 上门保养 and starts
		// a view intent whose page carries the user's id.
		assertFalse(section.findViewById(R.id.tv_maintain).isShown());
		assertEquals("上门保养", text(section, R.id.tv_clear));
		section.findViewById(R.id.tv_clear).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("https://api.carservice.example/MobileClient2/JumpCddPlatform?"));
		assertTrue(page.getDataString().contains("userId=10002"));
	}
}
