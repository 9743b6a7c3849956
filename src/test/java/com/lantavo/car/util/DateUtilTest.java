/*
 * Checks that DateUtil gives the same text for a time given in seconds and for the same instant
 * given in milliseconds.
 */
package com.lantavo.car.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	@Test
	public void smartTimeTakesSecondsOrMilliseconds() {
		long now = System.currentTimeMillis();
		// Milliseconds are dropped from now because the seconds input cannot carry them; the
		// millisecond input gets the same truncated value.
		String today = "今天  " + new SimpleDateFormat("HH:mm:ss").format(new Date(now / 1000 * 1000));
		assertEquals(today, DateUtil.formatSmartTime(String.valueOf(now / 1000)));
		assertEquals(today, DateUtil.formatSmartTime(String.valueOf(now / 1000 * 1000)));
		String longAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1000000000000L));
		// 1000000000 seconds is 1000000000000 ms, which is long past and so printed as a full
		// date.
		assertEquals(longAgo, DateUtil.formatSmartTime("1000000000"));
		assertEquals("", DateUtil.formatSmartTime("0"));
	}

	@Test
	public void weekOfMonthTakesSecondsOrMilliseconds() {
		assertEquals(DateUtil.formatWeekOfMonth("1700000000000"), DateUtil.formatWeekOfMonth("1700000000"));
	}
}
