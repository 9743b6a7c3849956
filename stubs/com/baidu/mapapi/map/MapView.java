/*
 * Stand-in for Baidu's com.baidu.mapapi.map.MapView (outside SDK): a plain map view. It has no base
 * map tiles: it fills a land colour and draws its BaiduMap's lines, markers and info window, and
 * hands taps to the BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private boolean paused;
	private float downX;
	private float downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(map.isTrafficEnabled() ? 0xffe8f0e0 : 0xfff2efe9);
		if (paused) {
			return;
		}
		Projection projection = map.getProjection();
		for (Overlay overlay : new ArrayList<Overlay>(map.overlays)) {
			overlay.draw(canvas, projection, getContext());
		}
		Rect window = map.infoWindowBounds();
		if (window != null) {
			Bitmap bitmap = map.infoWindow.bitmap.getBitmap(getContext());
			canvas.drawBitmap(bitmap, window.left, window.top, null);
		}
	}

	/**
	 * This stub never moves or zooms the map on drags or pinches, unlike Baidu's MapView; only a
	 * touch that stays within the touch slop reaches BaiduMap as a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				map.onTap((int) event.getX(), (int) event.getY());
			}
		}
		return true;
	}
}
