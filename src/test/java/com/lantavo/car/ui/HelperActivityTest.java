/*
 * Swipes through the three guide pages of HelperActivity and checks that the indicator dot follows
 * the page. Swiping past the last page must start MainActivity and finish the guide. swipe fakes a
 * drag, then runs the looper and the scroll steps a real display would run. selectedDot finds the
 * dot that uses the selected drawable.
 */
package com.lantavo.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.car.R;
import com.lantavo.car.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelperActivityTest {

	/**
	 * A finger swipe to the next page: drag 60% of the width to the left and let go; then the frames
	 * a second later that a display would draw (computeScroll) let the page settle.
	 */
	private static void swipe(ViewPager pager) {
		pager.beginFakeDrag();
		// A negative offset moves the content left, bringing in the next page; 60% of the width is
		// more than half a page.
		pager.fakeDragBy(-pager.getWidth() * 0.6f);
		pager.endFakeDrag();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int selectedDot(HelperActivity helper, ViewGroup dots) {
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Drawables are compared by constant state, because each getDrawable call returns a
			// new object. The assertion fails if two dots both look selected.
			if (((ImageView) dots.getChildAt(i)).getDrawable().getConstantState()
					.equals(helper.getResources().getDrawable(R.drawable.ic_point_selected).getConstantState())) {
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	@Test
	public void pagesSwipeWithTheirDotsAndTheLastGoesOnToTheMainScreen() {
		HelperActivity helper = Robolectric.buildActivity(HelperActivity.class).setup().get();
		ViewPager pager = (ViewPager) helper.findViewById(R.id.guide_viewpager);
		ViewGroup dots = (ViewGroup) helper.findViewById(R.id.indicator_container);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(0, selectedDot(helper, dots));

		for (int page = 1; page <= 2; page++) {
			swipe(pager);
			assertEquals(page, pager.getCurrentItem());
			assertEquals(page, selectedDot(helper, dots));
			assertNull(shadowOf(helper).getNextStartedActivity());
			assertFalse(helper.isFinishing());
		}

		// A third swipe starts from the last page, which has no next page, so it leaves for the
		// main screen.
		swipe(pager);
		Intent next = shadowOf(helper).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(helper.isFinishing());
	}
}
