/*
 * Draws a popup box with a triangular pointer whose tip sits on an anchor point, then centres a
 * module's title and advice lines inside it. The constructor fixes the box bounds, the pointing
 * side and the anchor. draw takes arrowLength pixels off that side of the box for the triangle and
 * passes the remaining text area to drawModuleText. Text appears only after setModule has supplied
 * a non-null module.
 */
package com.lantavo.car.view.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lantavo.car.model.DriverAdvice;
import com.lantavo.car.model.DriverModule;
import com.lantavo.car.util.AndroidUtil;

import java.util.List;

/**
 * 点击弹出的矩形框
 */
public class RectView {
    int left;
    int top;
    int width;
    int height;
    int direction;
    int anchorX;
    int anchorY;
    /**
     * Both the triangle's depth and its base width in pixels; draw removes this much from the box
     * on the pointer's side.
     */
    int arrowLength = 50;
    int arrowWidth = 50;
    Paint paint;
    Path path;
    private DriverModule module;
    /**
     * Side codes shared with DrawView.anchorPoints; direction must be one of them, as only these
     * cases in draw assign rectF.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_TOP = 3;
    private Context context;

    public RectView(int left, int top, int width, int height, int direction, int anchorX, int anchorY, Context context) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.direction = direction;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.context = context;
        paint = new Paint();
        path = new Path();
    }

    public void draw(Canvas canvas) {
        // Reset on every call because drawModuleText leaves the shared paint white.
        paint.setARGB(200, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = null;
        int textLeft = 0, textTop = 0, textWidth = 0;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
        switch (direction) {
        case DIRECTION_LEFT:
            // The box stops arrowLength short of its right edge and the triangle fills that strip,
            // tip at the anchor and base 50 pixels to its left. DrawView passes width = anchorX -
            // left, so the base meets the box: left 91 and anchor 899 give a box ending at 849.
            rectF = new RectF(left, top, left + width - arrowLength, top + height);

            textLeft = left;
            textTop = top + height / 2;
            textWidth = width - arrowLength;

            x1 = anchorX;
            y1 = anchorY;

            x2 = anchorX - arrowLength;
            y2 = anchorY - arrowLength / 2;
            x3 = anchorX - arrowLength;
            y3 = y1 + arrowLength / 2;
            break;
        case DIRECTION_BOTTOM:
            // The top strip holds an upward triangle tipped at the anchor; DrawView passes top
            // equal to the anchor y, so the box begins at the triangle's base.
            rectF = new RectF(left, top + arrowLength, left + width, top + height);
            textLeft = left;
            textTop = top + height / 2;
            textWidth = width;

            x1 = anchorX;
            y1 = anchorY;

            x2 = anchorX - arrowLength / 2;
            y2 = anchorY + arrowLength;
            x3 = anchorX + arrowLength / 2;
            y3 = y1 + arrowLength;
            break;
        case DIRECTION_RIGHT:
            // Mirror of the left case: the box starts arrowLength in and the triangle points left
            // to the anchor.
            rectF = new RectF(left + arrowLength, top, left + width, top + height);
            textLeft = left + arrowLength;
            textTop = top + height / 2;
            textWidth = width - arrowLength;

            x1 = anchorX;
            y1 = anchorY;

            x2 = anchorX + arrowLength;
            y2 = anchorY - arrowLength / 2;
            x3 = anchorX + arrowLength;
            y3 = y1 + arrowLength / 2;
            break;
        case DIRECTION_TOP:
            // The triangle hangs below the box pointing down to the anchor; textTop is lifted by
            // arrowLength to stay within the shorter box.
            rectF = new RectF(left, top, left + width, top + height - arrowLength);
            textLeft = left;
            textTop = top + height / 2 - arrowLength;
            textWidth = width;

            x1 = anchorX;
            y1 = anchorY;

            x2 = anchorX + arrowLength / 2;
            y2 = anchorY - arrowLength;
            x3 = anchorX - arrowLength / 2;
            y3 = y1 - arrowLength;
            break;
        }
        // Corner radius is 10 pixels; box and triangle share the same translucent black.
        canvas.drawRoundRect(rectF, 10, 10, paint);
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        drawModuleText(canvas, textLeft, textWidth, textTop);
    }

    private void drawModuleText(Canvas canvas, int left, int width, int top) {
        // Without a module only the empty box and pointer are drawn.
        if (module == null) {
            return;
        }
        float lineSpace = 0;
        float bottom = 0;
        paint.setTextSize(AndroidUtil.dpToPx(context, 23));
        paint.setColor(Color.WHITE);

        float w = paint.measureText(module.getName() + "得分" + module.getScore() + "分");
        // ascent is negative, so lineHeight is minus the title's height, and the title baseline at
        // top + lineHeight / 2 sits half a line above the given top.
        float lineHeight = (bottom = paint.descent() + paint.ascent());

        List<DriverAdvice> advices = module.getDriverAdviceList();
        // This pass only measures. bottom starts from the title's negative height, then adds 20 dp
        // before the first advice, 10 dp before each later one, and each advice line's negative
        // height. Half of it then offsets every advice line.
        for (int i = 0; i < advices.size(); i++) {
            DriverAdvice advice = advices.get(i);
            if (i == 0) {
                bottom += AndroidUtil.dpToPx(context, 20);
            }
            else {
                bottom += AndroidUtil.dpToPx(context, 10);
            }
            paint.setTextSize(AndroidUtil.dpToPx(context, 16));
            paint.setColor(Color.WHITE);
            float tw = paint.measureText(advice.getName() + advice.getMonthCount() + "次");
            bottom += (paint.descent() + paint.ascent());
        }
        paint.setTextSize(AndroidUtil.dpToPx(context, 23));
        paint.setColor(Color.WHITE);
        canvas.drawText(module.getName() + "得分" + module.getScore() + "分", left + (width - w) / 2, top + lineHeight / 2, paint);
        for (int i = 0; i < advices.size(); i++) {
            DriverAdvice advice = advices.get(i);
            // Advice baselines step down by 25 dp for the first line and 20 dp more for each later
            // one; at density 3 that is 75, 135, 195 pixels plus the shared offset.
            if (i == 0) {
                lineSpace += AndroidUtil.dpToPx(context, 25);
            }
            else {
                lineSpace += AndroidUtil.dpToPx(context, 20);
            }
            paint.setTextSize(AndroidUtil.dpToPx(context, 16));
            paint.setColor(Color.WHITE);
            float tw = paint.measureText(advice.getName() + advice.getMonthCount() + "次");
            float th = paint.descent() + paint.ascent();
            // Each line is centred in the text width; th is negative, so th * 2 / 3 lifts the line
            // by two thirds of its height.
            canvas.drawText(advice.getName() + advice.getMonthCount() + "次", left + (width - tw) / 2, top + bottom / 2 + th * 2 / 3
                    + lineSpace, paint);
        }
    }

    public void setModule(DriverModule module) {
        this.module = module;
    }
}
