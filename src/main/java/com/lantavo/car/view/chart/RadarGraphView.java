/*
 * Interactive radar chart with five axes on a 0 to 10 scale. onSizeChanged places the centre and
 * axis end points from the view size and lays out square touch regions along each axis. onDraw
 * paints the cross lines, rays, rings, labels and a filled polygon for the current values, and a
 * tap inside a touch region sets that axis's value and redraws. The values array is shared with
 * callers of getValues and setValues. Drawing relies on onSizeChanged having filled outerPoints
 * first; before that every point sits at the origin.
 */
package com.lantavo.car.view.chart;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lantavo.car.R;

import junit.framework.Assert;

public class RadarGraphView extends View {

	/** 轴的数量 */
	private int axisCount = 5;
	/** 轴角度计算的基本单位 */
	private float angleStep = 18.0F;
	/** 默认轴数为5条 */
	private int defaultCount = 5;

	/**
	 * Label rays end this many pixels beyond the axis end points.
	 */
	private static final int LABEL_OFFSET = 70;

	// 轴最长处超出相应同心圆的距离
	private static final int AXIS_OVERHANG = 30;

	private int centerX, centerY;
	
	/**
	 * Side length in pixels of each square touch region centred on an axis step.
	 */
	private int regionSize = 40;
	/** 同心圆的圈数 */
	private int ringCount = 5;

	

	/** 中心点到各个顶点的距离 */
	private int radius;

	/** 各轴的顶点 */
	private Point[] outerPoints;
	/** 小射线的端点 */
	private Point[] labelPoints;

	/** 各个扇区的颜色填充路径 */
	private Path[] sectorPaths;
	/** 绘制画笔 */
	private Paint linePaint;
	private Paint fillPaint;

	private String[] labels = { "预判", "护车", "操控", "文明", "安全" };
	/** 各个轴所对应的值 */
	private float[] values = { 8f, 6f, 8f, 4f, 5 };
	
	/** 各个轴所对应的值域空间是0-10 */
	private int valueScale = 10;

	private Point[] valuePoints;
	
	private Path valuePath;
	
	/**
	 * Ten regions per axis (ringCount times 2), stored axis by axis, so an index divided by 10
	 * gives its axis.
	 */
	private Region[] touchRegions;
	
	/**
	 * Value set by the region at the same index: 1 to 10 by step along the axis.
	 */
	private float[] touchValues;
	
	public RadarGraphView(Context context) {
		super(context);
		initArrays();
	}

	public RadarGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initArrays();
	}

	public RadarGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initArrays();
	}

	/**
	 * Array sizes come from axisCount and ringCount as set in the field declarations, so those
	 * values must be in place before this runs.
	 */
	private void initArrays() {
		linePaint = new Paint();
		fillPaint = new Paint();

		outerPoints = new Point[axisCount];
		labelPoints = new Point[axisCount];
		sectorPaths = new Path[axisCount];
		valuePoints = new Point[axisCount];
		valuePath = new Path();
		for (int i = 0; i < axisCount; i++) {
			outerPoints[i] = new Point();
			labelPoints[i] = new Point();
			valuePoints[i] = new Point();
			sectorPaths[i] = new Path();
		}
		
		// With 5 rings and 5 axes this gives 50 regions and values.
		touchValues = new float[ringCount *axisCount*2];
		touchRegions = new Region[ringCount*axisCount*2];
		for (int i = 0; i < touchRegions.length; i++) {
			touchRegions[i] = new Region();
		}
		
	}

	public float[] getValues() {
		return values;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		linePaint.setColor(Color.WHITE);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(0.5f);
		//绘制x y轴坐标
		canvas.drawLine(centerX - radius - AXIS_OVERHANG, centerY, centerX
				+ radius + AXIS_OVERHANG, centerY, linePaint);
		canvas.drawLine(centerX, centerY - radius - AXIS_OVERHANG, centerX,
				centerY + radius + AXIS_OVERHANG, linePaint);

		

		int overhangX = (int) (AXIS_OVERHANG * Math.cos(Math.toRadians(angleStep)));
		int overhangY = (int) (AXIS_OVERHANG * Math.sin(Math.toRadians(angleStep)));
		
		//绘制小射线的角度
		for (int i = 0; i < axisCount; i++) {
         
			// Axis i points at 18*(4i+1) degrees, so the five axes sit at 18, 90, 162, 234 and 306
			// degrees, 72 apart; the i == 0 branch gives the same 18 degrees. y is subtracted
			// because screen y grows downward.
			if (i == 0) {
				labelPoints[i].x = centerX
						+ (int) ((radius + LABEL_OFFSET) * Math.cos(Math
								.toRadians(angleStep * (i + 1))));
				labelPoints[i].y = centerY
						- (int) ((radius + LABEL_OFFSET) * Math.sin(Math
								.toRadians(angleStep * (i + 1))));
			} else {
				labelPoints[i].x = centerX
						+ (int) ((radius + LABEL_OFFSET) * Math.cos(Math
								.toRadians(angleStep * (i*4 + 1))));
				labelPoints[i].y = centerY
						- (int) ((radius + LABEL_OFFSET) * Math.sin(Math
								.toRadians(angleStep * (i*4 + 1))));
			}

			// The start point mirrors the label point through the centre (2*centerX - x), so each
			// ray is a full diameter along its axis direction.
			canvas.drawLine(labelPoints[i].x - (labelPoints[i].x - centerX) * 2,
					labelPoints[i].y - (labelPoints[i].y - centerY) * 2,
					labelPoints[i].x, labelPoints[i].y, linePaint);
		}
		
		linePaint.reset();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.argb(150, 64, 60, 60));
		linePaint.setStyle(Style.FILL_AND_STROKE);
		//绘制同心圆和轴线
		for (int i = 0; i < axisCount; i++) {
			if((i+1) != axisCount){
				
			}	
			linePaint.reset();
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.argb(150, 11, 121, 146));
			linePaint.setStyle(Style.STROKE);	
			for (int j = 1; j <= ringCount; j++) {
				if(j!=1){//第一圈不绘制
					// The axis offset is divided by 5 with integer division and then scaled by j,
					// giving circles at about 2/5 to 5/5 of the axis length; each axis redraws the
					// same circles, and ring 1 is skipped.
					float ringRadius = (float) Math.sqrt(Math.pow((outerPoints[i].x - centerX)/5*j, 2)+ Math.pow((outerPoints[i].y - centerY)/5*j, 2));
					canvas.drawCircle(centerX, centerY, ringRadius, linePaint);
				}
			}
			linePaint.reset();
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.argb(150, 64, 60, 60));
			linePaint.setStyle(Style.FILL_AND_STROKE);
			//绘制外部坐标
			canvas.drawLine(centerX, centerY, outerPoints[i].x,
					outerPoints[i].y, linePaint);
		}

		// 标签文字大小
		float textsize = 35;
		linePaint.setTextSize(textsize);
		linePaint.setColor(Color.WHITE);
		float baseLine = -linePaint.getFontMetrics().ascent;
		//按角度设置对齐方式并绘制标签
		for (int j = 0; j < axisCount; j++) {
			// Alignment pushes each label away from the chart: left for 18 and 306 degrees,
			// centred for 90, right for 162 and 234.
			float angle = angleStep * (j * 4 + 1);
			if (angle == 90 || angle == 270) {
				linePaint.setTextAlign(Align.CENTER);
			} else if (angle < 90 || angle > 270) {
				linePaint.setTextAlign(Align.LEFT);
			} else if (angle > 90 || angle < 270) {
				linePaint.setTextAlign(Align.RIGHT);
			}
			//270度时文字下移一个基线高度
			if (angle == 270) {
				canvas.drawText(labels[j], outerPoints[j].x, outerPoints[j].y + baseLine,
						linePaint);
			} else {
				canvas.drawText(labels[j], outerPoints[j].x, outerPoints[j].y,
						linePaint);
			}
		}

		for (int i = 0; i < axisCount; i++) {
			//按值域比例计算各轴上的数值点
			valuePoints[i].x = (int) (centerX + (outerPoints[i].x - centerX)
					* values[i] / valueScale);
			valuePoints[i].y = (int) (centerY + (outerPoints[i].y - centerY)
					* values[i] / valueScale);
		}
		
		valuePath.reset();
		
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		
		
		 
		linePaint.reset();
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.blue_2d9af3));
		linePaint.setStyle(Style.FILL);
		
		// The path visits the value points in axis order; filling it closes the last point back to
		// the first, giving the value polygon.
		for (int j = 0; j < outerPoints.length; j++) {
			if(j == 0){
				valuePath.moveTo(valuePoints[j].x, valuePoints[j].y);
			}else{
				valuePath.lineTo(valuePoints[j].x, valuePoints[j].y);	
			}
			
			// The marker bitmap's top-left corner is placed at the value point.
			canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.points), valuePoints[j].x, valuePoints[j].y, linePaint);
		}
		 
		fillPaint.setAlpha(150); 
		fillPaint.setColor(Color.argb(100, 0, 162, 255));
		canvas.drawPath(valuePath, fillPaint);
		 
	}
 
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {  
		return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * 根据尺寸计算半径、中心点、各轴顶点及触摸区域
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.d("RadarGraphView", "w = " + w + " h=" + h +" oldw=" + oldw + " oldh=" + oldh);
		// Example: a 1000 x 800 view gives radius 800*2/5 - 40 = 280 and centre (500, 266), a
		// third of the way down rather than halfway.
		radius = Math.min(h, w) * 2 / 5 - 40;
		centerX = w / 2;
		centerY = h / 3;

		for (int i = 0; i < axisCount; i++) {
			if (i == 0) {
				outerPoints[i].x = centerX
						+ (int) (radius * Math.cos(Math.toRadians(angleStep * (i+1))));
				outerPoints[i].y = centerY
						- (int) (radius * Math.sin(Math.toRadians(angleStep * (i+1))));	
			} else {
				outerPoints[i].x = centerX
						+ (int) (radius * Math.cos(Math.toRadians(angleStep * (i*4+1))));
				outerPoints[i].y = centerY
						- (int) (radius * Math.sin(Math.toRadians(angleStep * (i*4+1))));
			}
			 
			// Places ten touch squares per axis at j tenths of the axis offset; the offset is
			// divided by 10 before multiplying, so a 266 px offset gives 26 px steps, and steps
			// shorter than regionSize make neighbouring squares overlap.
			for (int j = 1; j <= ringCount*2; j++) {
				
				int ax = centerX
						+ (outerPoints[i].x -centerX)/(ringCount*2)*j ;
				int ay = centerY
						+ (outerPoints[i].y -centerY)/(ringCount*2)*j;  
				touchRegions[ringCount*i*2+j-1].set(ax-regionSize/2, ay-regionSize/2, ax+regionSize/2, ay+regionSize/2);
				// Step j maps to value j, which on the 0 to 10 scale puts the value point on that
				// same step.
				touchValues[ringCount*i*2+j-1] = j;  
			}
			
		}
		
		// Requests a redraw now that the geometry for onDraw exists.
		postInvalidate();

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY(); 
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < touchRegions.length; i++) {
				// The first matching region wins, so where squares overlap, the one nearer the
				// centre on that axis, or on the lower-numbered axis, takes the tap.
				if(touchRegions[i].contains((int)x, (int)y)){
					 // i / 10 recovers the axis, and the value is written into the shared values
					 // array.
					 values[i / (ringCount * 2)] = touchValues[i];  
					 break;
				}
			}
			invalidate();
			break;
		}
		// Only ACTION_DOWN changes values here; the return value comes from View's own handling of
		// the event.
		return super.onTouchEvent(event);
	}

	public void setValues(float[] values) {
		// Rejects arrays whose length differs from the axis count; the array is kept by reference,
		// so the caller and later taps share it.
		Assert.assertTrue("传递的values数组大小不是" + this.axisCount,
				values.length == this.axisCount);
		this.values = values;
		invalidate();
	}

}
