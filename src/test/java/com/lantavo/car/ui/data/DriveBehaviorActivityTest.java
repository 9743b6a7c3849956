/*
 * Robolectric tests of the driving-behaviour screen opened from the data tab. open() builds the
 * activity from the started intent and calls surfaceCreated itself, and close() tears it down
 * after each test. The tests compare the shown title, texts and radar scores with the same page
 * fetched from the server. They read the radar's private fields through reflection and tap circles
 * at their stored centres.
 */
package com.lantavo.car.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.main.CarDataFragmentTest;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Driving behaviour (DriveBehaviorActivity) opened from the data tab: the radar and its modules. */
public class DriveBehaviorActivityTest extends ServerTest {
	/**
	 * Set by open() and used by close(), content() and tap(). It stays null in a test that never
	 * opens the screen.
	 */
	ActivityController<DriveBehaviorActivity> controller;
	DriveBehaviorActivity activity;

	/** A terminal user's data tab, then its driving behaviour button; the surface is created as a device would. */
	DriveBehaviorActivity open() throws Exception {
		storeUser("10001", "3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		CarDataFragmentTest.openDataTab(main).findViewById(R.id.btn_drive_behavior).performClick();
		controller = Robolectric.buildActivity(DriveBehaviorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		activity = controller.get();
		// The radar is given its surface by calling surfaceCreated with the view's own holder.
		activity.radarView.surfaceCreated(activity.radarView.getHolder());
		return activity;
	}

	/** Ends the radar's redraw thread. */
	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	String content() {
		return ((TextView) activity.findViewById(R.id.module_content)).getText().toString();
	}

	static String moduleText(JsonObject module) {
		// Example: module "A" with score 80 and one advice "B" with monthCount 2 gives
		// "A得分80分\nB2次".
		StringBuilder b = new StringBuilder(module.get("name").getAsString() + "得分" + module.get("score").getAsInt() + "分");
		for (JsonElement e : module.getAsJsonArray("driverAdviceList")) {
			b.append("\n" + e.getAsJsonObject().get("name").getAsString() + e.getAsJsonObject().get("monthCount").getAsInt() + "次");
		}
		return b.toString();
	}

	void tap(int circle) {
		// Reads the private circle field for the index and touches down at its centreX and
		// centreY.
		Object c = ReflectionHelpers.getField(activity.radarView, "circle" + circle);
		int x = ReflectionHelpers.getField(c, "centerX");
		int y = ReflectionHelpers.getField(c, "centerY");
		activity.radarView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void radarShowsScoresAndEachCircleItsModule() throws Exception {
		open();
		// advicePage becomes non-null once the activity has loaded the page.
		waitFor(() -> activity.advicePage != null);
		JsonObject page = TongjiActivityTest.ask("getDriverAdviceV3", 0).getAsJsonObject("driverAdvicePage");
		JsonArray modules = page.getAsJsonArray("driverModuleList");
		assertEquals(page.get("title").getAsString(), ((TextView) activity.findViewById(R.id.module_title)).getText().toString());
		// The content first shows module 1.
		assertEquals(moduleText(modules.get(1).getAsJsonObject()), content());
		Object center = ReflectionHelpers.getField(activity.radarView, "centerView");
		assertEquals(page.get("score").getAsInt(), (int) ReflectionHelpers.getField(center, "score"));
		// the radar draws modules 2 and 3 on each other's spokes, as the circles show them
		int[] moduleOf = { 0, 1, 3, 2, 4 };
		// Each radar score is the module score divided by 100, so 80 becomes 0.8. Index i maps to
		// a module through moduleOf.
		double[] scores = ReflectionHelpers.getField(center, "scores");
		for (int i = 0; i < 5; i++) {
			assertEquals(modules.get(moduleOf[i]).getAsJsonObject().get("score").getAsInt() / 100.0, scores[i], 1e-9);
			tap(i);
			assertEquals(moduleText(modules.get(moduleOf[i]).getAsJsonObject()), content());
		}

		// a recreated surface draws the loaded page again
		controller.pause().stop().restart().start().resume();
		// The surface has to be created again after the restart before the centre score is read.
		activity.radarView.surfaceCreated(activity.radarView.getHolder());
		center = ReflectionHelpers.getField(activity.radarView, "centerView");
		assertEquals(page.get("score").getAsInt(), (int) ReflectionHelpers.getField(center, "score"));
	}

	@Test
	public void radarDrawsRingPolygonThenCentreDot() throws Exception {
		open();
		waitFor(() -> activity.advicePage != null);
		Canvas canvas = new Canvas(Bitmap.createBitmap(activity.radarView.getWidth(), activity.radarView.getHeight(), Bitmap.Config.ARGB_8888));
		activity.radarView.draw(canvas);
		String drawn = shadowOf(canvas).getDescription();
		// The description has one line per drawing call. The ring must be drawn before the first
		// path, which is the polygon, and the centre dot on the next line.
		int polygon = drawn.indexOf("\nPath [");
		assertTrue(drawn.lastIndexOf("drawable/center_ring", polygon) > 0);
		assertTrue(drawn.substring(drawn.indexOf('\n', polygon + 1)).startsWith("\nBitmap for resource:com.lantavo.car:drawable/center_dot"));
	}

	@Test
	public void offlineShowsTheOfflineMessageAndTapsDoNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activity treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		open();
		assertEquals(activity.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast());
		tap(2);
		// Offline, tapping a circle leaves the module content empty.
		assertEquals("", content());
	}
}
