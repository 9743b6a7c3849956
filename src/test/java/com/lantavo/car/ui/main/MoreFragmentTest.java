/*
 * Checks the service tab: the ad banner with its indicator dots, the service buttons, and the
 * store-poster reply. openServiceTab builds MainActivity, switches to the fourth tab and keeps the
 * activity in a field that nextStarted and selected read. Clearing started activities there means
 * nextStarted only sees intents from the test's own taps. Banner tests edit the server's "ads"
 * list and call loadAdList to make the fragment fetch again.
 */
package com.lantavo.car.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.car.R;
import com.lantavo.car.ServerTest;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.AutoScrollViewPager;
import com.lantavo.car.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class MoreFragmentTest extends ServerTest {

	/**
	 * Set by each openServiceTab call, so after a second call the helpers refer to the newest
	 * activity.
	 */
	private MainActivity activity;

	/** Starts the app and taps the 服务 tab. */
	private MoreFragment openServiceTab() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		tabHost.getTabWidget().getChildTabViewAt(3).performClick();
		waitFor(() -> true);
		// Drops any intents started during startup so they cannot be mistaken for a button's
		// result.
		shadowOf(activity).clearNextStartedActivities();
		return (MoreFragment) activity.getSupportFragmentManager().findFragmentByTag("服务");
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Drawables loaded from the same resource share a ConstantState, so equal states mean the dot
	 * shows the selected image.
	 */
	private boolean selected(ImageView dot) {
		return dot.getDrawable().getConstantState()
				.equals(activity.getResources().getDrawable(R.mipmap.ic_indicate_selected).getConstantState());
	}

	private List<Object> ads() {
		return (List<Object>) server.state().get("ads");
	}

	@Test
	public void bannerShowsOnePageAndDotPerAdAndOpensItsLink() throws Exception {
		MoreFragment fragment = openServiceTab();
		// The seeded server has three ads, so three pages and three dots are expected.
		waitFor(() -> fragment.adapter.getCount() == 3);
		LinearLayout dots = fragment.indicatorLayout;
		assertEquals(3, dots.getChildCount());
		// Images arrive after the pages exist, so the test waits for the last page's drawable
		// before checking every width is 640.
		waitFor(() -> fragment.adapter.getImages().get(2).getDrawable() != null);
		for (ImageView page : fragment.adapter.getImages()) {
			assertEquals(640, page.getDrawable().getIntrinsicWidth());
		}
		assertTrue(selected((ImageView) dots.getChildAt(0)));

		// Advancing the main looper by 3000 ms moves the pager from page 0 to page 1, and the
		// selected dot moves with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		AutoScrollViewPager pager = (AutoScrollViewPager) activity.findViewById(R.id.more_banner_view_pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(selected((ImageView) dots.getChildAt(1)) && !selected((ImageView) dots.getChildAt(0)));

		// A page click opens an ACTION_VIEW intent whose data is that ad's "link" from the server.
		fragment.adapter.getImages().get(1).performClick();
		Intent page = nextStarted();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(((Map<String, Object>) ads().get(1)).get("link"), page.getDataString());
	}

	@Test
	public void shorterAdListHidesTheDotsLeftOver() throws Exception {
		MoreFragment fragment = openServiceTab();
		waitFor(() -> fragment.adapter.getCount() == 3);
		// The ad is removed on the server first, and then loadAdList is called directly to fetch
		// the shorter list.
		ads().remove(2);
		fragment.loadAdList();
		waitFor(() -> fragment.adapter.getCount() == 2);
		assertEquals(View.VISIBLE, fragment.indicatorLayout.getChildAt(1).getVisibility());
		// The third dot view still exists but is INVISIBLE rather than removed.
		assertEquals(View.INVISIBLE, fragment.indicatorLayout.getChildAt(2).getVisibility());
	}

	@Test
	public void reloadedAdListReplacesThePages() throws Exception {
		MoreFragment fragment = openServiceTab();
		waitFor(() -> fragment.adapter.getCount() == 3);
		ImageView old = fragment.adapter.getImages().get(0);
		ads().remove(2);
		fragment.loadAdList();
		// Waiting until the new first page has a parent shows the new pages are attached; a null
		// parent on the old page then shows it was replaced, not reused.
		waitFor(() -> fragment.adapter.getCount() == 2 && fragment.adapter.getImages().get(0).getParent() != null);
		assertNull(old.getParent());
	}

	@Test
	public void serviceButtonsOpenTheirPagesOrLeadToLoginAndAddCar() throws Exception {
		openServiceTab();
		// Logged out, the first two buttons lead to login, while the insurance and clearance
		// buttons open their pages without a user.
		activity.findViewById(R.id.more_cdd_btn).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		activity.findViewById(R.id.more_chezhil_btn).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		activity.findViewById(R.id.more_bxcj_btn).performClick();
		assertEquals("https://www.carservice.example/MobileClient2/getValuedAddedLink?type=2", nextStarted().getDataString());
		activity.findViewById(R.id.more_qzqd_btn).performClick();
		assertEquals("https://www.carservice.example/MobileClient2/getValuedAddedLink?type=3", nextStarted().getDataString());

		// A group-1 user has no car, so the first button leads to AddCarActivity instead.
		storeUser("10003", "1");
		openServiceTab();
		activity.findViewById(R.id.more_cdd_btn).performClick();
		assertEquals(AddCarActivity.class.getName(), nextStarted().getComponent().getClassName());

		storeUser("10001", "3");
		openServiceTab();
		activity.findViewById(R.id.more_cdd_btn).performClick();
		Intent cdd = nextStarted();
		assertTrue(cdd.getDataString(), cdd.getDataString().startsWith("https://www.carservice.example/MobileClient2/JumpCddPlatform?"));
		assertTrue(cdd.getDataString(), cdd.getDataString().contains("userId=10001"));

		activity.findViewById(R.id.more_chezhil_btn).performClick();
		// This button's page opens only after a server reply, so the test waits for an intent; the
		// other button's URL is built at once.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("https://www.carservice.example/MobileClient2/chezhil?userId=10001", nextStarted().getDataString());
	}

	@Test
	public void chezhilForAnUnknownUserShowsTheErrorAndOpensNothing() throws Exception {
		storeUser("19999", "3");
		openServiceTab();
		activity.findViewById(R.id.more_chezhil_btn).performClick();
		waitFor(() -> "用户找不到".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown user gets the server's error toast and no page is started.
		assertNull(nextStarted());
	}

	@Test
	public void storeReplyOffersTheCarsServicePhoneOrSaysThereIsNoPoster() throws Exception {
		storeUser("10001", "3").saveEncryptedPref("car_vin", "TESTA5B10F0000001");
		MoreFragment fragment = openServiceTab();
		// pendingAction is set before loadStorePoster and returns to 1 once the reply is handled;
		// the case starting from 2 and the one starting from 3 both end at 1.
		fragment.pendingAction = 2;
		fragment.loadStorePoster();
		waitFor(() -> fragment.pendingAction == 1);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		View message = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo);
		assertEquals("拨打服务电话:021-55550101", ((android.widget.TextView) message).getText().toString());

		// Car TESTC7B20F0000002 has no store data, so the dialog shows the no-information text
		// instead of a phone number.
		storeUser("10002", "2").saveEncryptedPref("car_vin", "TESTC7B20F0000002");
		fragment.pendingAction = 3;
		fragment.loadStorePoster();
		waitFor(() -> fragment.pendingAction == 1);
		message = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo);
		assertEquals("暂无4S店相关信息。", ((android.widget.TextView) message).getText().toString());
	}
}
