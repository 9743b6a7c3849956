package com.lantavo.car.util;

import android.text.TextPaint;
import android.widget.TextView;

/**
 * 按控件可用宽度求出文字能完整显示的最大字号
 */
public class AutofitHelper {

	/**
	 * Starts at maxTextSize and steps down by step px until text fits the view's width between its
	 * paddings. A view not yet laid out (width 0) keeps maxTextSize.
	 */
	public static float getFitTextSize(TextView view, String text, float maxTextSize, int step) {
		int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		float size = maxTextSize;
		if (available <= 0) {
			return size;
		}
		TextPaint paint = new TextPaint(view.getPaint());
		paint.setTextSize(size);
		while (size > step && paint.measureText(text) > available) {
			size -= step;
			paint.setTextSize(size);
		}
		return size;
	}
}
