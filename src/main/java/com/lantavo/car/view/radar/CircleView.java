/*
 * Places one tappable label at a fixed point around a centre and draws it as a filled disc with
 * white text. setSelected switches the fill between translucent white and opaque blue, and
 * isTouched tests a press against a square around the point.
 */
package com.lantavo.car.view.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.lantavo.car.util.AndroidUtil;

public class CircleView {
    public int centerX;
    public int centerY;
    public int radius;
    Paint paint = new Paint();
    int fillColor;
    int textColor;

    private int labelIndex;
    /**
     * labelIndex picks one of these five strings, so it must be 0 to 4.
     */
    private String[] labels = new String[] { "安全", "预判", "护车", "操控", "文明" };
    private Context context;

    /**
     * degree runs counterclockwise from the positive x axis, with y flipped for the canvas; degree
     * 90 and displacement 420 give (cx, cy - 420).
     */
    public CircleView(int cx, int cy, int degree, int displacement, int r, int labelIndex, Context context) {
        double x = Math.cos(Math.toRadians(degree)) * displacement;
        double y = Math.sin(Math.toRadians(degree)) * displacement;
        centerX = (int) (cx + x);
        centerY = (int) (cy - y);
        radius = r;
        fillColor = Color.argb(80, 255, 255, 255);
        textColor = Color.WHITE;
        this.labelIndex = labelIndex;
        this.context = context;
    }

    public void draw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setAlpha(100);

        paint.setStyle(Paint.Style.FILL);
        // setColor also sets alpha, so the fill's opacity comes from fillColor: 80 unselected, 255
        // selected.
        paint.setColor(fillColor);
        paint.setTextSize(AndroidUtil.dpToPx(context, 16));
        float width = paint.measureText(labels[labelIndex]);// 文本宽度
        float h = paint.descent() + paint.ascent();

        // The disc's size comes from the text, half its width plus 8 dp; radius only sizes the hit
        // square.
        canvas.drawCircle(centerX, centerY, width / 2 + AndroidUtil.dpToPx(context, 8), paint);
        paint.setColor(textColor);
        canvas.drawText(labels[labelIndex], centerX - width / 2, centerY - h / 2, paint);
    }

    public void setSelected(boolean selected) {
        if (selected) {
            textColor = Color.WHITE;
            // Same blue as CenterView's polygon: 0x54, 0x7b, 0xf9 are 84, 123, 249.
            fillColor = Color.argb(255, 0x54, 0x7b, 0xf9);
        } else {
            textColor = Color.WHITE;
            fillColor = Color.argb(80, 255, 255, 255);
        }
    }

    public boolean isTouched(MotionEvent event) {
        // Only the initial press counts; moves and releases never match.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // The test is a square with edges included: radius 40 accepts points up to 40 pixels from
        // the centre on each axis, corners too.
        if ((event.getX() >= centerX - radius) && (event.getX() <= centerX + radius) && (event.getY() >= centerY - radius)
                && (event.getY() <= centerY + radius)) {
            return true;
        } else {
            return false;
        }
    }
}
