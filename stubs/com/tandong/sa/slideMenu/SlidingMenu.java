/*
 * Stand-in for SmartAndroid's com.tandong.sa.slideMenu.SlidingMenu (outside SDK): a small side menu
 * behind the activity's content. toggle() slides the content right by the menu width to show the
 * menu and back; with sliding enabled, a swipe right from the left margin opens it and a tap on the
 * moved content closes it.
 */
package com.tandong.sa.slideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private int behindWidth;
	private boolean slidingEnabled = true;
	private boolean showing;
	private View menuView;
	private View contentView;
	private final Paint shadowPaint = new Paint();
	private final int margin;
	private final int touchSlop;
	private float downX;
	private boolean fromMargin;

	public SlidingMenu(Context context) {
		super(context);
		margin = (int) (48 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int dimenRes) {
		shadowWidth = getResources().getDimensionPixelSize(dimenRes);
		invalidate();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		if (menuView != null) {
			menuView.getLayoutParams().width = width;
			menuView.requestLayout();
		}
	}

	/** Takes the activity's content view into this menu and puts the menu in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		contentView = parent.getChildAt(0);
		parent.removeView(contentView);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout behind the content. */
	public void setMenu(int layoutRes) {
		if (menuView != null) {
			removeView(menuView);
		}
		menuView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		menuView.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
		addView(menuView, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		showing = !showing;
		if (menuView != null) {
			menuView.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
		}
		if (contentView != null) {
			contentView.setTranslationX(showing ? (mode == LEFT ? behindWidth : -behindWidth) : 0);
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			fromMargin = touchModeAbove != TOUCHMODE_MARGIN || x < margin;
			// A touch on the moved content while the menu shows closes the menu.
			return showing && x >= behindWidth;
		case MotionEvent.ACTION_MOVE:
			return slidingEnabled && !showing && fromMargin && x - downX > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && !showing && slidingEnabled && fromMargin
				&& ev.getX() - downX > touchSlop) {
			toggle();
		} else if (action == MotionEvent.ACTION_UP && showing && downX >= behindWidth) {
			toggle();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow falls on the menu along the content's left edge.
		if (showing && shadowWidth > 0) {
			shadowPaint.setShader(new LinearGradient(behindWidth - shadowWidth, 0, behindWidth, 0,
					0x00000000, 0x55000000, Shader.TileMode.CLAMP));
			canvas.drawRect(behindWidth - shadowWidth, 0, behindWidth, getHeight(), shadowPaint);
		}
	}
}
