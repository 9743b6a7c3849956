package com.lantavo.car.view.gesturecode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The nine nodes of the gesture lock on a 3x3 grid and the line the finger draws through them.
 * Nodes are numbered 1 to 9 row by row; the gesture code is the numbers in the order reached.
 */
public class GestureDrawline extends View {
	private final boolean verifyMode;
	private final String storedCode;
	private final GestureCallBack callBack;
	private final StringBuilder code = new StringBuilder();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawing;
	private boolean wrong;
	private float fingerX;
	private float fingerY;

	private final Runnable clearTask = new Runnable() {
		@Override
		public void run() {
			code.setLength(0);
			wrong = false;
			invalidate();
		}
	};

	public GestureDrawline(Context context, boolean verifyMode, String storedCode, GestureCallBack callBack) {
		super(context);
		this.verifyMode = verifyMode;
		this.storedCode = storedCode;
		this.callBack = callBack;
		paint.setStrokeWidth(6);
	}

	private float nodeX(int node) {
		return getWidth() / 3f * (node % 3 + 0.5f);
	}

	private float nodeY(int node) {
		return getHeight() / 3f * (node / 3 + 0.5f);
	}

	private float nodeRadius() {
		return Math.min(getWidth(), getHeight()) / 10f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lineColor = wrong ? Color.RED : Color.rgb(0x2d, 0x9a, 0xf3);
		paint.setColor(lineColor);
		for (int i = 1; i < code.length(); i++) {
			int from = code.charAt(i - 1) - '1';
			int to = code.charAt(i) - '1';
			canvas.drawLine(nodeX(from), nodeY(from), nodeX(to), nodeY(to), paint);
		}
		if (drawing && code.length() > 0) {
			int last = code.charAt(code.length() - 1) - '1';
			canvas.drawLine(nodeX(last), nodeY(last), fingerX, fingerY, paint);
		}
		for (int i = 0; i < 9; i++) {
			boolean reached = code.indexOf(String.valueOf(i + 1)) >= 0;
			paint.setStyle(reached ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(reached ? lineColor : Color.GRAY);
			canvas.drawCircle(nodeX(i), nodeY(i), nodeRadius(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture wipes the previous one, even while its delayed clear is pending.
			removeCallbacks(clearTask);
			clearTask.run();
			drawing = true;
			// fall through: the touched node counts too
		case MotionEvent.ACTION_MOVE:
			fingerX = event.getX();
			fingerY = event.getY();
			for (int i = 0; i < 9; i++) {
				String node = String.valueOf(i + 1);
				if (code.indexOf(node) < 0 && Math.hypot(fingerX - nodeX(i), fingerY - nodeY(i)) < nodeRadius()) {
					code.append(node);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (code.length() > 0) {
				if (!verifyMode) {
					callBack.onGestureCodeInput(code.toString());
				} else if (code.toString().equals(storedCode)) {
					callBack.checkedSuccess();
				} else {
					wrong = true;
					callBack.checkedFail();
				}
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Clears the drawn gesture after delayMillis, so a wrong one can stay on screen for a while.
	 */
	public void clearDrawlineState(long delayMillis) {
		postDelayed(clearTask, delayMillis);
	}

	public interface GestureCallBack {
		/**
		 * Set mode: a gesture was drawn; code is the node numbers in order.
		 */
		void onGestureCodeInput(String code);

		/**
		 * Verify mode: the gesture matched the stored code.
		 */
		void checkedSuccess();

		/**
		 * Verify mode: the gesture did not match the stored code.
		 */
		void checkedFail();
	}
}
