package com.lantavo.car.view.gesturecode;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The gesture lock as placed on a screen: a square holding a GestureDrawline over its whole area.
 * In verify mode each gesture is compared with storedCode; otherwise it is handed to the callback.
 */
public class GestureContentView extends FrameLayout {
	private final GestureDrawline drawline;

	public GestureContentView(Context context, boolean verifyMode, String storedCode, GestureDrawline.GestureCallBack callBack) {
		super(context);
		drawline = new GestureDrawline(context, verifyMode, storedCode, callBack);
		addView(drawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Adds this view to parent as a square as wide as the screen.
	 */
	public void setParentView(ViewGroup parent) {
		int size = getResources().getDisplayMetrics().widthPixels;
		parent.addView(this, new ViewGroup.LayoutParams(size, size));
	}

	/**
	 * Clears the drawn gesture after delayMillis (0 clears at once).
	 */
	public void clearDrawlineState(long delayMillis) {
		drawline.clearDrawlineState(delayMillis);
	}
}
