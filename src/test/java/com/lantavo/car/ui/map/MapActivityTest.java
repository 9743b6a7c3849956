/*
 * Opens MapActivity through MainActivity's map button and checks what the map draws: user and car
 * markers, the day's track, place searches by category, the info window with its navigation link,
 * and where the camera goes. Overlays, the info window and track points are read by reflection
 * from BaiduMap's private fields. Markers are told apart by the "info" string in their extra info,
 * and the track's end marker has none. The user's location is steered through the "baidu.location"
 * system property as "lat,lng", and server vehicles and accounts are changed to reach each branch.
 */
package com.lantavo.car.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.model.LocationAddress;
import com.lantavo.car.model.LocationInfo;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MapActivityTest extends ServerTest {

	/** The stand-in's default fix (人民广场) and the car of account 10001 (seed). */
	private static final LatLng USER = new LatLng(31.2363, 121.4806);
	/**
	 * The car's seeded position; the day's track ends here.
	 */
	private static final LatLng CAR = new LatLng(31.2397, 121.4998);
	/**
	 * In the "lat,lng" form that "baidu.location" takes.
	 */
	private static final String BEIJING = "39.9151,116.4039";

	@After
	public void clearFix() {
		// Cleared after every test so a moved location does not carry into the next.
		System.clearProperty("baidu.location");
	}

	/** Opens the map the way the app does: the map button of MainActivity's title bar. */
	private MapActivity openMap(String uid, String group) throws Exception {
		storeUser(uid, group);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		View mapButton = main.findViewById(R.id.btn_maintain_map);
		assertTrue(mapButton.isShown());
		mapButton.performClick();
		// The intent MainActivity started is reused to build MapActivity, so it gets the same
		// extras as in the app.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
		final MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		// The user marker always appears. The car marker is awaited only for group 3 with
		// gpsStatus 1, because barAndCarNeedABoxWithGpsOnElseTheTrackAsksInVain shows no car
		// marker otherwise.
		waitFor(() -> !markers(map, "您的位置").isEmpty());
		if ("3".equals(group) && ((Number) serverAccount(uid).get("gpsStatus")).intValue() == 1) {
			waitFor(() -> !markers(map, "您的车辆").isEmpty());
		}
		return map;
	}

	private static BaiduMap baiduMap(MapActivity map) {
		return map.mapServiceFragment.baiduMap;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the owner's own runtime class, not its superclasses.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	private static List<Overlay> overlays(MapActivity map) throws Exception {
		// Returns a copy, so later map changes cannot disturb a loop over it.
		return new ArrayList<Overlay>(field(baiduMap(map), "overlays"));
	}

	/** Markers with this title. */
	private static List<Marker> markers(MapActivity map, String title) throws Exception {
		List<Marker> found = new ArrayList<Marker>();
		for (Overlay o : overlays(map)) {
			// Markers without extra info, such as the track's end marker, never match a title.
			if (o instanceof Marker && o.getExtraInfo() != null && title.equals(o.getExtraInfo().getString("info"))) {
				found.add((Marker) o);
			}
		}
		return found;
	}

	/** Titles of the place markers (every titled marker but the car's and the user's). */
	private static List<String> places(MapActivity map) throws Exception {
		List<String> titles = new ArrayList<String>();
		for (Overlay o : overlays(map)) {
			if (o instanceof Marker && o.getExtraInfo() != null) {
				String title = o.getExtraInfo().getString("info");
				if (!title.equals("您的位置") && !title.equals("您的车辆")) {
					titles.add(title);
				}
			}
		}
		return titles;
	}

	private static void assertAt(LatLng expected, LatLng actual) {
		// A tolerance of 1e-6 degrees absorbs rounding in coordinate conversion.
		assertEquals(expected.latitude, actual.latitude, 1e-6);
		assertEquals(expected.longitude, actual.longitude, 1e-6);
	}

	private static String title(MapActivity map) {
		return ((TextView) map.findViewById(R.id.tv_title_bar_title)).getText().toString();
	}

	private static Map<String, Object> car(String vin) {
		for (Object o : (List<Object>) server.state().get("vehicles")) {
			Map<String, Object> v = (Map<String, Object>) o;
			if (vin.equals(v.get("vin"))) {
				return v;
			}
		}
		// Unlike ControlFragmentTest's car, an unknown VIN fails here at once.
		throw new AssertionError(vin);
	}

	private static void tap(MapActivity map, int x, int y) {
		View mapView = map.findViewById(R.id.mapView);
		long t = SystemClock.uptimeMillis();
		// DOWN then UP at the same point and time make a tap; the final 0 is the meta state.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The place search answers on the main looper. */
	private static void search(MapActivity map, int button) throws Exception {
		map.findViewById(button).performClick();
		waitFor(() -> true);
	}

	private static PopupWindow openPathMenu(MapActivity map) {
		map.findViewById(R.id.btn_path_menu).performClick();
		// Returns the window the path button just opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	// ---- jobs

	@Test
	public void opensWithUserAndCarMarkersAndGpsBar() throws Exception {
		MapActivity map = openMap("10001", "3");
		assertEquals("地图服务", title(map));
		assertEquals(1, markers(map, "您的位置").size());
		assertAt(USER, markers(map, "您的位置").get(0).getPosition());
		assertEquals(1, markers(map, "您的车辆").size());
		assertAt(CAR, markers(map, "您的车辆").get(0).getPosition());
		// centred on the car, zoom 16 of the first fix capped to 14
		assertAt(CAR, baiduMap(map).getMapStatus().target);
		assertEquals(14f, baiduMap(map).getMapStatus().zoom, 0);
		assertTrue(map.findViewById(R.id.monitor_status_bar).isShown());
	}

	@Test
	public void pathMenuDrawsTheDaysTrackWithItsEndMarker() throws Exception {
		final MapActivity map = openMap("10001", "3");
		PopupWindow menu = openPathMenu(map);
		assertEquals("今天", ((TextView) menu.getContentView().findViewById(R.id.btn_path_menu_current)).getText().toString());
		menu.getContentView().findViewById(R.id.btn_path_menu_current).performClick();
		assertFalse(menu.isShowing());
		waitFor(() -> polyline(map) != null);
		List<LatLng> points = field(polyline(map), "points");
		// The seeded day's track has 25 points.
		assertEquals(25, points.size());
		LatLng end = points.get(points.size() - 1);
		// the day's loop ends where the car stands; the end marker and the camera sit on it
		assertAt(CAR, end);
		int endMarkers = 0;
		for (Overlay o : overlays(map)) {
			// The end marker is the only marker without extra info, and exactly one is expected.
			if (o instanceof Marker && o.getExtraInfo() == null) {
				assertAt(end, ((Marker) o).getPosition());
				endMarkers++;
			}
		}
		assertEquals(1, endMarkers);
		assertAt(end, baiduMap(map).getMapStatus().target);
		// Drawing the track leaves the car and user markers in place.
		assertEquals(1, markers(map, "您的车辆").size());
		assertEquals(1, markers(map, "您的位置").size());
	}

	private static Polyline polyline(MapActivity map) throws Exception {
		for (Overlay o : overlays(map)) {
			if (o instanceof Polyline) {
				return (Polyline) o;
			}
		}
		return null;
	}

	@Test
	public void categoryButtonsSearchAroundTheCarAndMarkThePlaces() throws Exception {
		MapActivity map = openMap("10001", "3");
		int[] buttons = { R.id.btn_parking, R.id.btn_beauty, R.id.btn_car, R.id.btn_gas };
		String[] titles = { "停车场", "洗车店", "维修店", "加油站" };
		List<List<String>> found = Arrays.asList(
				Arrays.asList("大世界停车场", "人民广场地下停车场", "南京西路公共停车场"),
				Arrays.asList("人民广场洗车店", "新闸路洗车店"),
				Arrays.asList("黄浦汽车维修中心", "静安汽车维修服务站"),
				Arrays.asList("西藏中路加油站", "延安东路加油站", "北京西路加油站"));
		for (int i = 0; i < 4; i++) {
			// each button reads what it searches
			assertTrue(titles[i].startsWith(((TextView) map.findViewById(buttons[i])).getText().toString()));
			search(map, buttons[i]);
			assertEquals(titles[i], title(map));
			// Places are listed in overlay order, which is the order the search returned them.
			assertEquals(found.get(i), places(map));
			assertEquals(1, markers(map, "您的车辆").size());
			assertAt(CAR, baiduMap(map).getMapStatus().target);
			assertEquals(14f, baiduMap(map).getMapStatus().zoom, 0);
		}
		// The last dialog shown during the searches is closed by the end.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tappedMarkerShowsAWindowThatOpensNavigation() throws Exception {
		MapActivity map = openMap("10003", "1");
		search(map, R.id.btn_gas);
		Marker station = null;
		for (Overlay o : overlays(map)) {
			if (o instanceof Marker && "延安东路加油站".equals(o.getExtraInfo().getString("info"))) {
				station = (Marker) o;
			}
		}
		// The marker's screen point; tapping 1 px above it lands on the marker.
		Point p = baiduMap(map).getProjection().toScreenLocation(station.getPosition());
		tap(map, p.x, p.y - 1);
		assertNotNull(field(baiduMap(map), "infoWindow"));

		// the window stands 150 px above the marker
		tap(map, p.x, p.y - 170);
		Intent geo = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertEquals("geo:" + station.getPosition().latitude + "," + station.getPosition().longitude + "?q=延安东路加油站",
				geo.getData().toString());

		// checkActivities(true) makes starting an activity with no handler fail, so the next tap
		// reaches the no-navigation-app message.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(map, p.x, p.y - 170);
		assertEquals("没有找到导航软件，请安装导航软件", dialogText());

		// a tap on the bare map hides the window
		tap(map, 5, 5);
		assertNull(field(baiduMap(map), "infoWindow"));
	}

	@Test
	public void placesPassedInWithoutAnAvailableCarAreFramedAroundTheFirst() throws Exception {
		MapActivity map = openMap("10003", "1");
		MapServiceFragment places = new MapServiceFragment();
		Bundle args = new Bundle();
		args.putInt("index", 1);
		args.putSerializable("locationList", new ArrayList<LocationAddress>(Arrays.asList(
				new LocationAddress("延安东路加油站", "", new LocationInfo(CAR.longitude, CAR.latitude)))));
		places.setArguments(args);
		// commitNow applies the replacement at once, so the camera can be read straight after.
		map.getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment_container, places).commitNow();
		assertAt(CAR, places.baiduMap.getMapStatus().target);
		assertEquals(14f, places.baiduMap.getMapStatus().zoom, 0);
	}

	// ---- rules the jobs rest on

	@Test
	public void barAndCarNeedABoxWithGpsOnElseTheTrackAsksInVain() throws Exception {
		// a car without a box: no bar, no car marker; its track is refused for want of a box
		MapActivity map = openMap("10002", "2");
		// Held in a final local so the lambdas can read it.
		final DataManager dataManager = map.dataManager;
		waitFor(() -> dataManager.isGpsOpen());
		assertFalse(map.findViewById(R.id.monitor_status_bar).isShown());
		assertTrue(markers(map, "您的车辆").isEmpty());
		openPathMenu(map).getContentView().findViewById(R.id.btn_path_menu_current).performClick();
		waitFor(() -> "无车辆数据，请确认终端已插上".equals(ShadowToast.getTextOfLatestToast()));

		// a box with GPS off: the same, and the track is refused for want of GPS
		serverAccount("10001").put("gpsStatus", 0L);
		map = openMap("10001", "3");
		waitFor(() -> !dataManager.isGpsOpen());
		assertFalse(map.findViewById(R.id.monitor_status_bar).isShown());
		assertTrue(markers(map, "您的车辆").isEmpty());
		openPathMenu(map).getContentView().findViewById(R.id.btn_path_menu_current).performClick();
		waitFor(() -> "获取不到GPS信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachPathEntryAsksForItsOwnDay() throws Exception {
		int[] entries = { R.id.btn_path_menu_current, R.id.btn_path_menu_day, R.id.btn_path_menu_week,
				R.id.btn_path_menu_month };
		String[] days = { "今天", "昨天", "前天", "大前天" };
		final MapActivity map = openMap("10001", "3");
		for (int i = 0; i < 4; i++) {
			// the car stands still on that day only
			car("TESTA5B10F0000001").put("idleDays", new ArrayList<Object>(Arrays.asList((long) -i)));
			PopupWindow menu = openPathMenu(map);
			TextView entry = (TextView) menu.getContentView().findViewById(entries[i]);
			assertEquals(days[i], entry.getText().toString());
			entry.performClick();
			final String text = days[i] + "没有行车轨迹哦~";
			waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
			assertNull(polyline(map));
		}
	}

	@Test
	public void laterFixesMoveTheUserMarkerAndHideItFarFromTheCar() throws Exception {
		MapActivity map = openMap("10001", "3");
		LatLng moved = new LatLng(31.2290, 121.4530);
		System.setProperty("baidu.location", moved.latitude + "," + moved.longitude);
		// Five seconds of main-looper time lets a later location reach the map.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, markers(map, "您的位置").size());
		assertAt(moved, markers(map, "您的位置").get(0).getPosition());

		// more than 10 km from the car the user's marker goes
		System.setProperty("baidu.location", BEIJING);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(markers(map, "您的位置").isEmpty());
		// With the user marker gone, the camera stays on the car.
		assertAt(CAR, baiduMap(map).getMapStatus().target);
	}

	@Test
	public void searchCentresOnTheCarForBoxUsersElseOnTheUser() throws Exception {
		// Set before openMap, so the first location the map gets is already Beijing.
		System.setProperty("baidu.location", BEIJING);
		// the user is in Beijing, the car in Shanghai: the gas stations around the car are found
		MapActivity map = openMap("10001", "3");
		search(map, R.id.btn_gas);
		assertEquals(Arrays.asList("西藏中路加油站", "延安东路加油站", "北京西路加油站"), places(map));

		// without a box the search is around the user, where there is none
		map = openMap("10003", "1");
		search(map, R.id.btn_gas);
		// Nothing is found around Beijing, so only the no-results dialog shows.
		assertEquals("附近查询不到相应地点", dialogText());
		assertTrue(places(map).isEmpty());

		// a visitor's results come with the user's marker, centred on the user
		System.clearProperty("baidu.location");
		map = openMap("10003", "1");
		search(map, R.id.btn_car);
		assertEquals(Arrays.asList("黄浦汽车维修中心", "静安汽车维修服务站"), places(map));
		assertEquals(1, markers(map, "您的位置").size());
		// Without a box the camera centres on the user's location instead of the car.
		assertAt(USER, baiduMap(map).getMapStatus().target);
	}

	@Test
	public void searchWithoutASavedFixLocatesFirst() throws Exception {
		MapActivity map = openMap("10003", "1");
		// Clearing these preferences removes the saved location, so the search must locate the
		// user first; results come in a different order than in the car-centred search.
		map.getSharedPreferences("LocationPreferenceKey", Context.MODE_PRIVATE).edit().clear().commit();
		search(map, R.id.btn_parking);
		assertEquals(Arrays.asList("人民广场地下停车场", "大世界停车场", "南京西路公共停车场"), places(map));
	}

	@Test
	public void offlineSearchOnlyShowsTheTip() throws Exception {
		MapActivity map = openMap("10003", "1");
		ConnectivityManager cm = (ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		map.findViewById(R.id.btn_gas).performClick();
		waitFor(() -> true);
		assertEquals(map.getString(R.string.no_network_tip1), ShadowToast.getTextOfLatestToast());
		// The title stays unchanged, showing no search was run.
		assertEquals("地图服务", title(map));
		assertTrue(places(map).isEmpty());
	}
}
