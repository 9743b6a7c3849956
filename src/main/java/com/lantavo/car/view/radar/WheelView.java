/*
 * Holds a title and draws it centered across the width, in white, at a twentieth of the canvas
 * width. It is not a View and draws only when a caller hands it a canvas.
 */
package com.lantavo.car.view.radar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 雷达上方的标题，居中画出驾驶行为页的标题
 */
public class WheelView {
    private String title;
    private Paint paint = new Paint();

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nothing is drawn until a title is set, or after recycle.
     */
    public void draw(Canvas canvas) {
        if (title == null) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(canvas.getWidth() / 20);
        float width = paint.measureText(title);
        // The baseline sits at twice the ascent, which leaves about one text height above the
        // title.
        canvas.drawText(title, (canvas.getWidth() - width) / 2, -paint.ascent() * 2, paint);
    }

    public void recycle() {
        title = null;
    }
}
