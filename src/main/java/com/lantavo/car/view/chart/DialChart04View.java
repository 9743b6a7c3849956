/*
 * Draws a gauge: a grey 270-degree track, a blue arc over the part of it given by currentStatus,
 * and a red needle with a hub at that point. setCurrentStatus stores the fraction and calls
 * invalidate. drawChart then sizes everything from the view's size minus the default padding.
 */
package com.lantavo.car.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 油耗仪表盘：270度的刻度弧，按当前比例(0-1)画出已达部分和指针
 */
public class DialChart04View extends GraphicalView
{
	/** 指针位置，0为最左端，1为最右端 */
	private float currentStatus = 0f;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DialChart04View(Context context)
	{
		super(context);
	}

	public DialChart04View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DialChart04View(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 设置指针位置并重画
	 * 
	 * @param status 0到1之间的比例
	 */
	public void setCurrentStatus(float status)
	{
		currentStatus = status;
		invalidate();
	}

	@Override
	public void drawChart(Canvas canvas)
	{
		int[] padding = getDefaultPadding();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits inside the padded area. A 400x300 view with 20 padding on every side
		// gives min(360, 260) / 2 = 130.
		float radius = Math.min(getWidth() - padding[0] - padding[2], getHeight() - padding[1] - padding[3]) / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

		// 刻度弧从左下135度起，顺时针270度
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 8);
		paint.setColor(Color.rgb(220, 220, 220));
		canvas.drawArc(oval, 135, 270, false, paint);
		paint.setColor(Color.rgb(0x2d, 0x9a, 0xf3));
		canvas.drawArc(oval, 135, 270 * currentStatus, false, paint);

		// 指针
		double angle = Math.toRadians(135 + 270 * currentStatus);
		paint.setStrokeWidth(radius / 20);
		paint.setColor(Color.rgb(0xe5, 0x3e, 0x3e));
		canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * radius * 0.8), cy + (float) (Math.sin(angle) * radius * 0.8), paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius / 10, paint);
	}
}
