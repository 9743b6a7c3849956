/*
 * Draws a 3x3 preview of a gesture. Each node whose digit appears anywhere in path is filled and
 * the rest are outlined, so the order of the path is not shown.
 */
package com.lantavo.car.view.gesturecode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture: the nodes named in the path (numbers 1 to 9) are filled.
 */
public class LockIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x2d, 0x9a, 0xf3));
		paint.setStrokeWidth(2);
	}

	/**
	 * "" clears the preview.
	 */
	public void setPath(String path) {
		this.path = path;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = Math.min(getWidth(), getHeight()) / 3f;
		for (int i = 0; i < 9; i++) {
			// Node i has digit i+1 and sits in row i/3, column i%3. For example, node 4 (digit 5)
			// is drawn at (1.5, 1.5) cells with a radius of a third of a cell.
			paint.setStyle(path.contains(String.valueOf(i + 1)) ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 3, paint);
		}
	}
}
