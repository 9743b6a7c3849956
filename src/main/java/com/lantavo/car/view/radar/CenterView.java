/*
 * Draws the score radar inside a square of side size whose top-left corner is (originX, originY).
 * It layers a halo bitmap, a ring bitmap, a filled five-vertex polygon whose vertex distances come
 * from scores, a centre dot bitmap and the overall score as centred text. The constructor decodes
 * and scales the three bitmaps once, and drawRadar reuses them with the shared paint and path on
 * every frame. setAdvice replaces score and scores from a DriverAdvicePage, and recycleBitmaps
 * frees the bitmaps.
 */
package com.lantavo.car.view.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.lantavo.car.R;
import com.lantavo.car.model.DriverAdvicePage;
import com.lantavo.car.model.DriverModule;

import java.util.List;

/**
 * 画中心点
 */
public class CenterView {
    Bitmap haloBitmap;
    Bitmap haloBitmapScaled;
    Bitmap ringBitmap;
    Bitmap ringBitmapScaled;
    Bitmap dotBitmap;
    Bitmap dotBitmapScaled;
    Paint paint;
    Path path;
    int radius;
    int centerX;
    int centerY;
    /**
     * Overall score drawn as text in the centre; it shows 100 until setAdvice supplies a page.
     */
    int score = 100;
    /**
     * Per-vertex scale factors read by drawRadar, index i driving the i-th polygon vertex;
     * setAdvice writes module score / 100 here, so 1.0 reaches the full adjusted radius.
     */
    double[] scores;
    int size;
    int originX;
    int originY;

    public double scale0;
    public double scale1;
    public double scale2;
    public double scale3;
    public double scale4;

    // size 边长
    // radius 雷达半径
    public CenterView(Context context, int size, int radius, int originX, int originY) {
        scores = new double[] { scale0, scale1, scale2, scale3, scale4 };

        // centerX and centerY are relative to the square, not the canvas; every drawing call adds
        // originX and originY.
        centerX = size / 2;
        centerY = size / 2;
        this.radius = radius;
        this.size = size;
        this.originX = originX;
        this.originY = originY;

        ringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_ring);
        ringBitmapScaled = Bitmap.createScaledBitmap(ringBitmap, this.size, this.size, true);

        haloBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_halo);
        // The halo is 40 pixels larger than the square on each axis, so centring it in drawRadar
        // leaves 20 pixels of halo outside the ring on every side.
        haloBitmapScaled = Bitmap.createScaledBitmap(haloBitmap, this.size + 40, this.size + 40, true);

        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_dot);
        dotBitmapScaled = Bitmap.createScaledBitmap(dotBitmap, 1 * this.size, 1 * this.size, true);

        paint = new Paint();

        path = new Path();

        scale0 = 1.0;
        scale1 = 1.0;
        scale2 = 1.0;
        scale3 = 1.0;
        scale4 = 1.0;
    }

    private void calcVertex(Canvas canvas, double angle, double scale) {
        /*
         * 计算顶点相对中心的偏移 x = cos(angle) * (radius - 20) * scale; y = sin(angle) * (radius - 20) * scale;
         */
        double relativeRadius = radius;
        int adjustment = 20;
        double adjustedRadius = (relativeRadius - adjustment) * scale;

        double x = Math.cos(Math.toRadians(angle)) * adjustedRadius;
        double y = Math.sin(Math.toRadians(angle)) * adjustedRadius;
    }

    /**
     * Starts a new contour at the point angle degrees counterclockwise from the positive x axis,
     * at distance (radius - adjustment) * scale; y is subtracted because canvas y grows downward.
     * A negative adjustment pushes the point outward: radius 204, adjustment -10 and scale 0.8
     * give (204 + 10) * 0.8 = 171.2.
     */
    private void movePathTo(double angle, double scale, int adjustment) {
        double relativeRadius = radius;
        double adjustedRadius = (relativeRadius - adjustment) * scale;

        double x = Math.cos(Math.toRadians(angle)) * adjustedRadius;
        double y = Math.sin(Math.toRadians(angle)) * adjustedRadius;

        path.moveTo(originX + centerX + (float) x, originY + centerY - (float) y);
    }

    /**
     * Same point calculation as movePathTo, but adds a straight segment from the current point, so
     * it must follow a movePathTo on the reset path.
     */
    private void linePathTo(double angle, double scale, int adjustment) {
        double relativeRadius = radius;
        double adjustedRadius = (relativeRadius - adjustment) * scale;

        double x = Math.cos(Math.toRadians(angle)) * adjustedRadius;
        double y = Math.sin(Math.toRadians(angle)) * adjustedRadius;

        path.lineTo(originX + centerX + (float) x, originY + centerY - (float) y);
    }

    private void drawSpoke(Canvas canvas, double angle) {
        double relativeRadius = radius;

        double x = Math.cos(Math.toRadians(angle)) * relativeRadius;
        double y = Math.sin(Math.toRadians(angle)) * relativeRadius;

        canvas.drawLine(originX + centerX, originY + centerY, originX + centerX + (float) x, originY + centerY - (float) y, paint);
    }

    public void recycleBitmaps() {
        // createScaledBitmap can return its source bitmap when the size already matches, so one
        // object may appear twice here; the isRecycled check stops a second recycle.
        Bitmap[] bitmapArray = { ringBitmap, ringBitmapScaled, haloBitmap, haloBitmapScaled, dotBitmap, dotBitmapScaled };
        for (Bitmap bitmap : bitmapArray) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Draw order matters: halo, ring, polygon, dot, then score text, each painting over the last.
     * It needs the constructor's bitmaps still unrecycled.
     */
    public void drawRadar(Canvas canvas) {
        paint.setAlpha(255);
        paint.setAntiAlias(true);

        if (haloBitmapScaled != null) {
            canvas.drawBitmap(haloBitmapScaled, originX + centerX - haloBitmapScaled.getWidth() / 2, originY + centerY
                    - haloBitmapScaled.getHeight() / 2, paint);
        }
        // The ring is drawn exactly size by size with its top-left at the origin, filling the
        // square.
        canvas.drawBitmap(ringBitmapScaled, originX, originY, paint);

        // 画多变形
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(255, 84, 123, 249);
        // The path is shared between frames, so it is cleared before the polygon is rebuilt.
        path.reset();
        // Vertices run counterclockwise at 14, 90, 166, 236 and 304 degrees using scores[0] to
        // scores[4] in that order. The negative adjustments push the side and lower vertices out
        // by radius / 20 or radius / 10, which is 10 or 20 pixels for radius 204. The path is left
        // open, and filling it joins the last vertex back to the first.
        movePathTo(14, scores[0], -radius / 20);
        linePathTo(90, scores[1], 0);
        linePathTo(166, scores[2], -radius / 20);
        linePathTo(236, scores[3], -radius / 10);

        linePathTo(304, scores[4], -radius / 10);
        paint.setARGB(255, 84, 123, 249);
        canvas.drawPath(path, paint);
        paint.setAlpha(255);

        // 点
        if (dotBitmapScaled != null) {
            // The dot bitmap is the size of the square and is centred on it, over the polygon.
            canvas.drawBitmap(dotBitmapScaled, originX + centerX - dotBitmapScaled.getWidth() / 2, originY + centerY
                    - dotBitmapScaled.getHeight() / 2, paint);
        }

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(36);
        paint.setColor(Color.WHITE);

        // Text size follows the square: size 680 gives 680 / 6 - 5 = 108 pixels.
        paint.setTextSize(size / 6 - 5);
        float width = paint.measureText("" + score);// 文本宽度
        // ascent is negative, so h is minus the text height; subtracting h / 2 moves the baseline
        // down half a line, centring the digits on the square's centre.
        float h = paint.descent() + paint.ascent();
        canvas.drawText(String.valueOf(score), originX + centerX - width / 2, originY + centerY - h / 2, paint);
    }

    /**
     * A null page keeps the previous values; otherwise the module list needs at least five
     * entries, read in list order.
     */
    public void setAdvice(DriverAdvicePage advicePage) {
        if (advicePage != null) {
            score = advicePage.getScore();
            List<DriverModule> modules = advicePage.getDriverModuleList();
            for (int i = 0; i < 5; i++) {
                // moduleScore is a double, so the division keeps fractions: a module score of 85
                // gives 0.85.
                double moduleScore = modules.get(i).getScore();
                // Modules 2 and 3 trade places: module 2 drives the 236-degree vertex and module 3
                // the 166-degree one, matching the label circles DrawView opens for those modules.
                if (i == 2) {
                    scores[3] = moduleScore / 100;
                } else if (i == 3) {
                    scores[2] = moduleScore / 100;
                } else {
                    scores[i] = moduleScore / 100;
                }
            }
        }
    }
}
