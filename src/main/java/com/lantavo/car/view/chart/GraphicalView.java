/*
 * Abstract base view for charts: every constructor records the display size and, where the system
 * helper reports hardware acceleration support but this view is not accelerated, switches the view
 * to a software layer. onMeasure sizes the view from its measure specs, capped by the recorded
 * screen size. onDraw hands the canvas to the subclass's drawChart and logs any exception it
 * throws instead of letting it propagate. Subclasses can also read the screen size and the
 * dp-based default padding and margin arrays when laying out their chart.
 */
package com.lantavo.car.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.SysinfoHelper;

/**
 * Renderer extends View
 * 
 */
@SuppressLint("NewApi")
public abstract class GraphicalView extends View
{

	private String logTag = "GraphicalView";

	/**
	 * Display width in pixels, read during construction and used as the AT_MOST cap in
	 * resolveWidth.
	 */
	protected int screenWidth = 0;

	protected int screenHeight = 0;

	public GraphicalView(Context context)
	{
		super(context);

		initView();
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param attrs
	 */
	public GraphicalView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView();
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GraphicalView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initView();

	}



	/**
	 * 计算宽度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int resolveWidth(int measureSpec)
	{
		// With AT_MOST the view takes the whole allowance up to the screen width, so a 2000 px
		// limit on a 1080 px wide display yields 1080; UNSPECIFIED yields 0 rather than any
		// preferred size.
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode)
		{
			case MeasureSpec.AT_MOST:
				result = Math.min(screenWidth, specSize);
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				result = 0;
		}
		return result;
	}


	/**
	 * 初始化
	 */
	private void initView()
	{
		
		// Runs from every constructor, so screenWidth and screenHeight are set before the first
		// measure pass reads them.
		initHardwareLayer();

		initScreenSize();
	}

	/**
	 * 计算高度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int resolveHeight(int measureSpec)
	{
		// Same rule as resolveWidth, capped by screenHeight instead, so an unbounded height spec
		// also measures as 0.
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode)
		{
			case MeasureSpec.AT_MOST:
				result = Math.min(screenHeight, specSize);
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				result = 0;
		}
		return result;
	}

	/**
	 * 支持硬件加速但未开启时使用软件绘制层
	 */
	private void initHardwareLayer()
	{
		SysinfoHelper sysinfoHelper = SysinfoHelper.getInstance();
		boolean hardwareAccelerated = sysinfoHelper.supportHardwareAccelerated();
		if (hardwareAccelerated)
		{
			if (!isHardwareAccelerated())
			{
				// Forces software rendering for this view's drawing.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}
	
	private void initScreenSize()
	{		
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		 
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	
	/**
	 * 放到实现类中绘制
	 * 
	 * @param canvas
	 */
	public abstract void drawChart(Canvas canvas);
	

	/**
	 * 取屏幕宽度
	 * @return int
	 */
	public int getScreenWidth(){
		return screenWidth;

	}
	
	/**
	 * 取屏幕高度
	 * @return int
	 */	
	public int getScreenHeight(){
		return screenHeight;

	}	

	/**
	 * 图的四边留出的空白，left,top,right,bottom
	 * 
	 * @return left,top,right,bottom 的像素值
	 */
	protected int[] getDefaultPadding() {
		int[] ltrb = new int[4];
		
		// Values are dp converted to pixels for the current density, in the order left, top,
		// right, bottom.
		ltrb[0] = DensityUtil.dip2px(getContext(), 22);
		ltrb[1] = DensityUtil.dip2px(getContext(), 6);
		ltrb[2] = DensityUtil.dip2px(getContext(), 10);
		ltrb[3] = DensityUtil.dip2px(getContext(), 20);
		
		return ltrb;
	}

	/**
	 * 图的四边留出的空白，left,top,right,bottom
	 * 
	 * @return left,top,right,bottom 的像素值
	 */
	protected int[] getDefaultMargins() {
		int[] ltrb = new int[4];
		
		ltrb[0] = DensityUtil.dip2px(getContext(), 20);
		ltrb[1] = DensityUtil.dip2px(getContext(), 57);
		ltrb[2] = DensityUtil.dip2px(getContext(), 20);
		ltrb[3] = DensityUtil.dip2px(getContext(), 20);
		
		return ltrb;
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas){
		// Any exception from drawChart is logged and swallowed, so a failing chart leaves that
		// frame partly drawn instead of crashing the app.
		try{
			drawChart(canvas);
		}catch(Exception e){
			Log.e(logTag, e.toString());
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The size chosen by the super call is replaced by setMeasuredDimension below; both
		// dimensions come from the resolve helpers.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth = resolveWidth(widthMeasureSpec);
		int measuredHeight = resolveHeight(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
}
