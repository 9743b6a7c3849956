/*
 * Checks TongjiActivity, the statistics screen opened from MainActivity's data tab, against the
 * answers the server gives for the same week and month pages. open() stores user 10001, opens the
 * data tab, taps its right title button and builds TongjiActivity from the intent that tap
 * started. fragment() and page() then pick a TongjiFragment by its periodType: 0 for the week page
 * and 1 for the month page in these tests. assertShows takes its expected figures from ask(),
 * which posts the same request the app makes, so the expected numbers come from the server and are
 * not written into the test. Tests change the server's car record through CarDataFragmentTest.car
 * before or after open().
 */
package com.lantavo.car.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.main.CarDataFragmentTest;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.DateUtil;
import com.lantavo.car.util.NumUtil;
import com.lantavo.car.view.ControlScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/** Statistics (TongjiActivity) opened from the data tab: week and month pages from the server stand-in. */
public class TongjiActivityTest extends ServerTest {
	/**
	 * Set by open(). fragment() reads it, so open() must run first.
	 */
	TongjiActivity activity;

	/** The server's own answer to an endpoint for user 10001, asked directly. */
	static JsonObject ask(String endpoint, int page) throws Exception {
		// Posts one form field, requestJSON, to the named endpoint for user 10001. page takes the
		// same offset that DateUtil.formatWeekRange and formatMonthRange take, for example -1 for
		// the page shown first.
		HttpsURLConnection c = (HttpsURLConnection) new URL("https://www.carservice.example/MobileClient2/" + endpoint).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The JSON is URL-encoded so that its braces and quotes survive as a form value.
			out.write(("requestJSON=" + URLEncoder.encode("{\"userId\":\"10001\",\"page\":\"" + page + "\"}", "UTF-8"))
					.getBytes(StandardCharsets.UTF_8));
		}
		// The whole response body is decoded as UTF-8 and parsed into a JsonObject, so missing
		// fields only fail later, when assertShows calls get().
		return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
	}

	/** A terminal user's data tab, then its statistics button. */
	TongjiActivity open() throws Exception {
		storeUser("10001", "3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		CarDataFragmentTest.openDataTab(main).findViewById(R.id.btn_center_title_right).performClick();
		// Starting from the intent the tap produced means TongjiActivity receives exactly the
		// extras the data tab put into it.
		activity = Robolectric.buildActivity(TongjiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		return activity;
	}

	TongjiFragment fragment(int type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Every fragment in the manager is cast to TongjiFragment, so a fragment of any other
			// type would throw ClassCastException. When no periodType matches, the method returns
			// null and page() then throws NullPointerException.
			if (((TongjiFragment) f).periodType == type) {
				return (TongjiFragment) f;
			}
		}
		return null;
	}

	View page(int type) {
		return fragment(type).getView();
	}

	/** The dial and the six figures show the server's answer for the page. */
	static void assertShows(View page, JsonObject a) {
		// Two decimals for fuel and money; "#####0" below rounds speed and distance to whole
		// numbers.
		String f = "#####0.00";
		assertEquals("最高车速\n" + NumUtil.formatDouble(a.get("highSpeed").getAsDouble(), "#####0") + "\n公里/小时",
				text(page, R.id.car_car_maxspeed));
		long t = a.get("totalTimes").getAsLong();
		// totalTimes is read as minutes: 1440 per day and 60 per hour. For example, 1565 gives
		// 1565/1440 = 1 day, 125/60 = 2 hours and 1565%60 = 5 minutes, so the expected text is
		// "1天\n2 时 5 分".
		assertEquals("行驶时间\n" + t / 1440 + "天\n" + t % 1440 / 60 + " 时 " + t % 60 + " 分", text(page, R.id.car_car_traveltime));
		assertEquals("行驶里程\n" + NumUtil.formatDouble(a.get("totalMeter").getAsDouble(), "#####0") + "\n公里",
				text(page, R.id.car_car_mileage));
		assertEquals("耗油量\n" + NumUtil.formatDouble(a.get("totalfuel").getAsDouble(), f) + "\n升", text(page, R.id.car_car_usefuel));
		assertEquals("用油花费\n" + NumUtil.formatDouble(a.get("oilPay").getAsDouble(), f) + "\n元", text(page, R.id.car_car_usemoney));
		assertEquals("每公里用油花费\n" + NumUtil.formatDouble(a.get("kmPerPay").getAsDouble(), f) + "\n元/公里",
				text(page, R.id.car_car_perkmpay));
		// Only the ending is compared, so the label in front of the average consumption is not
		// checked.
		assertTrue(text(page, R.id.tongji_fragment_use).endsWith(NumUtil.formatDouble(a.get("avgOil").getAsDouble(), f) + " 升/百公里"));
		View dial = page.findViewById(R.id.car_cousume_dialchart);
		// The dial must have been laid out with a size, not only inflated.
		assertTrue(dial.getWidth() > 0 && dial.getHeight() > 0);
		double oil = Math.floor(a.get("avgOil").getAsDouble());
		// The dial's position is read by reflection from currentStatus. The expected value is
		// floor(avgOil): 1 maps to 0.01, and any other value v maps to (v-1)/24. For example,
		// avgOil 7.8 gives 7, and (7-1)/24 = 0.25.
		assertEquals(oil == 1 ? 0.01f : (float) ((oil - 1) / 24.0), (float) ReflectionHelpers.getField(dial, "currentStatus"), 1e-6);
	}

	@Test
	public void weekPagesShowTheFiguresAndArrowsPageBackAndForth() throws Exception {
		// 14 days of history: the week before last is the oldest page
		Map<String, Object> car = CarDataFragmentTest.car("TESTA5B10F0000001");
		// With 14 days of history, only weeks -1 and -2 can be paged to.
		car.put("historyDays", 14L);
		open();
		View week = page(0);
		// The "--" placeholder goes away only once the answer has been shown.
		waitFor(() -> !text(week, R.id.car_car_maxspeed).contains("--"));
		assertEquals(DateUtil.formatWeekRange(-1), text(week, R.id.tongji_fragment_date));
		assertShows(week, ask("getWeekStatisticsAnalysisV3", -1));
		// The newest page has no next arrow, because there is nothing after week -1.
		assertEquals(View.INVISIBLE, week.findViewById(R.id.tongji_fragment_arrow_next).getVisibility());
		assertEquals(View.VISIBLE, week.findViewById(R.id.tongji_fragment_arrow_prev).getVisibility());

		week.findViewById(R.id.tongji_fragment_arrow_prev).performClick();
		// The date text changes as soon as the tap is handled, before the answer for week -2
		// arrives.
		assertEquals(DateUtil.formatWeekRange(-2), text(week, R.id.tongji_fragment_date));
		// The previous arrow hides on the oldest page, and the wait on it also lets that page's
		// figures load before assertShows.
		waitFor(() -> week.findViewById(R.id.tongji_fragment_arrow_prev).getVisibility() == View.INVISIBLE);
		assertShows(week, ask("getWeekStatisticsAnalysisV3", -2));
		assertEquals(View.VISIBLE, week.findViewById(R.id.tongji_fragment_arrow_next).getVisibility());

		week.findViewById(R.id.tongji_fragment_arrow_next).performClick();
		// Going forward again shows the previous arrow once more, and the page is back to week -1.
		waitFor(() -> week.findViewById(R.id.tongji_fragment_arrow_prev).getVisibility() == View.VISIBLE);
		assertEquals(DateUtil.formatWeekRange(-1), text(week, R.id.tongji_fragment_date));
		assertEquals(View.INVISIBLE, week.findViewById(R.id.tongji_fragment_arrow_next).getVisibility());
		assertShows(week, ask("getWeekStatisticsAnalysisV3", -1));
	}

	@Test
	public void monthTabShowsTheMonthPage() throws Exception {
		open();
		// Tapping the second tab moves the pager to item 1, the month fragment.
		activity.tabView.getSecondTab().performClick();
		View month = page(1);
		waitFor(() -> !text(month, R.id.car_car_maxspeed).contains("--"));
		assertEquals(1, ((ControlScrollViewPager) activity.findViewById(R.id.tongji_pager)).getCurrentItem());
		assertTrue(activity.tabView.getSecondTab().isSelected());
		assertEquals(DateUtil.formatMonthRange(-1), text(month, R.id.tongji_fragment_date));
		assertShows(month, ask("getMonthStatisticsAnalysisV3", -1));
		// a wrap_content dial takes the room its parent offers
		View dial = month.findViewById(R.id.car_cousume_dialchart);
		// AT_MOST specs of 200 by 150 test how the dial measures itself. It takes both maximums,
		// 200 and 150, rather than a smaller size of its own.
		dial.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.AT_MOST));
		assertEquals(200, dial.getMeasuredWidth());
		assertEquals(150, dial.getMeasuredHeight());
	}

	@Test
	public void serverErrorLeavesThePlaceholders() throws Exception {
		open();
		// The box is cleared after open(), so the week page has already loaded and only the month
		// request meets the error.
		CarDataFragmentTest.car("TESTA5B10F0000001").put("tbox", "");
		activity.tabView.getSecondTab().performClick();
		View month = page(1);
		// dataLoaded turns true even when the request failed, so the test can wait on it instead
		// of on the figures.
		waitFor(() -> fragment(1).dataLoaded);
		assertEquals("无车辆数据，请确认终端已插上", ShadowToast.getTextOfLatestToast());
		assertEquals("最高车速\n--\n公里/小时", text(month, R.id.car_car_maxspeed));
		assertEquals("行驶里程\n--\n公里", text(month, R.id.car_car_mileage));
	}
}
