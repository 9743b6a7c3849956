/*
 * Moves a ViewPager forward one page every interval milliseconds and goes back to the first page
 * after the last. The task posts itself again on the Handler of the thread that built the view
 * until the view is detached.
 */
package com.lantavo.car.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager：startAutoScroll 之后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private final Handler handler = new Handler();

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				int next = getCurrentItem() + 1;
				// With 3 pages and page 2 showing, next is 3, which is not below 3, so it goes
				// back to 0. Zero or one page never moves, but the task keeps running.
				setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 翻页间隔，单位毫秒 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口后停止翻页
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
