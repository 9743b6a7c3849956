/*
 * Hosts the driving-score radar screen as a SurfaceView whose drawing happens in onDraw. A
 * background thread triggers that drawing by calling postInvalidate about every 100 ms while
 * running is true. surfaceCreated computes the layout from the view width and screen height and
 * builds the CenterView and five CircleViews, and setAdvice stores the page and forwards it to the
 * CenterView. A press on a label circle selects it. It then either reports a button code to the
 * ButtonListener or, with no listener set, builds a RectView popup for that label's module.
 * release stops the thread and frees the bitmaps.
 */
package com.lantavo.car.view.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantavo.car.model.DriverAdvicePage;
import com.lantavo.car.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * 按钮监听器
     */
    public interface ButtonListener {
        /**
         * Codes are reported per circle, but circle2 sends BUTTON_3 and circle3 sends BUTTON_2,
         * matching the swap of modules 2 and 3 in CenterView and onTouchEvent.
         */
        final public int BUTTON_0 = 0;
        final public int BUTTON_1 = 1;
        final public int BUTTON_3 = 3;
        final public int BUTTON_2 = 2;
        final public int BUTTON_4 = 4;
        public void onButtonClick(int type);
    }

    SurfaceHolder holder;
    Paint paint;
    Canvas canvas;
    int width;
    int height;
    /**
     * Whole-view rectangle behind the background fill and bitmap; assigned in surfaceCreated.
     */
    RectF bounds;

    Thread drawThread;
    /**
     * Loop flag for drawThread: startRendering sets it, stopRendering and release clear it.
     */
    boolean running;

    int centerX;
    int centerY;
    int radius;

    CenterView centerView;
    /**
     * onTouchEvent and setDefaultFocus deselect the previous circle held here before replacing it.
     */
    CircleView selectedCircle;
    CircleView circle0;
    CircleView circle1;
    CircleView circle2;
    CircleView circle3;
    CircleView circle4;
    RectView highlightRect;
    WheelView wheelView;

    /**
     * Popup size in pixels, recomputed on every press before a RectView is built.
     */
    int rectHeight = 400;
    int rectWidth = 400;

    private Bitmap bgBitmap;
    private ButtonListener buttonListener;
    Context context;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public DrawView(Context context, Bitmap bgBitmap) {
        super(context);
        this.bgBitmap = bgBitmap;
        this.context = context;
        init();
    }

    // side == 0 向左
    // side == 1 向下
    // side == 2 向右
    // side == 3 向上
    private List<Integer> anchorPoints(int side, CircleView circle) {
        // Returns [x, y], the midpoint of the chosen side of the circle's hit square;
        // DIRECTION_LEFT on a circle at (939, 530) with radius 40 gives (899, 530). Any other side
        // yields (0, 0).
        int x = 0, y = 0;
        List<Integer> points = new ArrayList<Integer>();
        switch (side) {
        case RectView.DIRECTION_LEFT:
            x = circle.centerX - circle.radius;
            y = circle.centerY;
            break;
        case RectView.DIRECTION_BOTTOM:
            x = circle.centerX;
            y = circle.centerY + circle.radius;
            break;
        case RectView.DIRECTION_RIGHT:
            x = circle.centerX + circle.radius;
            y = circle.centerY;
            break;
        case RectView.DIRECTION_TOP:
            x = circle.centerX;
            y = circle.centerY - circle.radius;
            break;
        }
        points.add(x);
        points.add(y);
        return points;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        holder = getHolder();
        holder.addCallback(this);

        // SurfaceView skips onDraw by default; clearing this flag lets the thread's postInvalidate
        // calls reach onDraw.
        setWillNotDraw(false);

        // The refresh thread starts at construction, before surfaceCreated has built the layout,
        // which is why onDraw checks the radar, circles, popup and wheel for null.
        startRendering();
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAlpha(255);
        paint.setAntiAlias(true);

        // 填充背景
        paint.setStyle(Paint.Style.FILL);
        // Translucent dark fill; bgBitmap, when set, is then stretched over all of bounds with no
        // paint.
        paint.setARGB(230, 23, 22, 39);
        canvas.drawRect(bounds, paint);

        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, null, bounds, null);
        }

        // Painted back to front: radar, label circles, popup, wheel, so the popup covers any
        // circle it overlaps.
        if (centerView != null) {
            centerView.drawRadar(canvas);
        }

        // All five circles are assigned together in surfaceCreated, so circle0 being set means the
        // others are too.
        if (circle0 != null) {
            circle0.draw(canvas);
        }

        if (circle0 != null) {
            circle1.draw(canvas);
        }

        if (circle0 != null) {
            circle2.draw(canvas);
        }

        if (circle0 != null) {
            circle3.draw(canvas);
        }

        if (circle0 != null) {
            circle4.draw(canvas);
        }

        if (highlightRect != null) {
            highlightRect.draw(canvas);
        }

        if (wheelView != null) {
            wheelView.draw(canvas);
        }
    }

    private DriverAdvicePage advicePage;

    /**
     * centerView is created in surfaceCreated, which hands it the advice set before. When wheelView exists,
     * advicePage must not be null. The call also restarts the redraw thread if it was stopped.
     */
    public void setAdvice(DriverAdvicePage advicePage) {
        this.advicePage = advicePage;
        if (centerView != null) {
            centerView.setAdvice(advicePage);
        }
        if (wheelView != null) {
            wheelView.setTitle(advicePage.getTitle());
        }
        startRendering();
    }

    public void release() {
        // The thread sees this at its next loop check, after finishing its current sleep and
        // postInvalidate.
        running = false;
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            // Nulling the field makes onDraw skip the background bitmap from now on.
            bgBitmap = null;
        }
        if (centerView != null) {
            centerView.recycleBitmaps();
        }
        if (wheelView != null) {
            wheelView.recycle();
        }
    }

    public void startRendering() {
        // While running is already true this does nothing, so the calls from init and setAdvice
        // keep a single thread.
        if (!running) {
            running = true;
            drawThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        try {
                            // An interrupt is only logged; the loop carries on until running is
                            // false.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // postInvalidate may be called off the UI thread; onDraw then runs on the
                        // UI thread.
                        postInvalidate();
                    }
                }
            });
            drawThread.start();
        }
    }

    public void stopRendering() {
        running = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // height is the display's height in pixels, not the view's, and sets both bounds and the
        // vertical centre.
        this.width = getWidth();
        height = AndroidUtil.getDisplayMetrics(context).heightPixels;
        centerX = width / 2;
        // The radar centre sits 100 dp above the screen's middle: a 1920-pixel screen at density 3
        // gives 960 - 300 = 660.
        centerY = height / 2 - AndroidUtil.dpToPx(context, 100);
        // This local radius is the distance from the radar centre to each label circle.
        int radius = width / 2 - AndroidUtil.dpToPx(context, 40);
        // Example: width 1080 at density 3 gives radius 540 - 120 = 420, halfSize 340 and squareSize
        // 680. The radar radius is then 204.
        int halfSize = radius - 80;
        int squareSize = halfSize * 2;
        bounds = new RectF(0, 0, width, height);

        // The CenterView square is squareSize on a side and centred on (centerX, centerY).
        centerView = new CenterView(context, squareSize, (int) (halfSize * 0.6), centerX - squareSize / 2, centerY - squareSize / 2);
        // A recreated surface draws the advice that was set before it.
        centerView.setAdvice(advicePage);
        // circleRadius sizes each label's 80 by 80 hit square and feeds the popup geometry in
        // onTouchEvent.
        int circleRadius = 40;
        // Labels sit at 18, 90, 162, 234 and 305 degrees; with the example numbers circle0 is at
        // (939, 530), circle1 at (540, 240), circle2 at (140, 530), circle3 at (293, 999) and
        // circle4 at (780, 1004).
        circle0 = new CircleView(centerX, centerY, 18, radius, circleRadius, 0, context);
        circle1 = new CircleView(centerX, centerY, 90, radius, circleRadius, 1, context);
        circle2 = new CircleView(centerX, centerY, 162, radius, circleRadius, 2, context);
        circle3 = new CircleView(centerX, centerY, 234, radius, circleRadius, 3, context);
        circle4 = new CircleView(centerX, centerY, 305, radius, circleRadius, 4, context);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event clears the popup first; only an ACTION_DOWN inside a circle builds a new
        // one, so any other event leaves it cleared.
        highlightRect = null;
        // Without a page no circle is checked and the event goes straight to the default handling.
        if (advicePage == null) {
            return super.onTouchEvent(event);
        }

        if (circle0.isTouched(event)) {
            circle0.setSelected(true);
            if (selectedCircle != null && selectedCircle != circle0) {
                selectedCircle.setSelected(false);
            }

            selectedCircle = circle0;
            // With a listener set the press is reported and handled no further, so no popup is
            // built.
            if (buttonListener != null) {
                buttonListener.onButtonClick(ButtonListener.BUTTON_0);
                return super.onTouchEvent(event);
            }
            // The popup spans from the bottom of circle1's hit square to the top of circle3's: in
            // the example 660 - 240 - 40 + 999 - 660 - 40 = 679 pixels, from y 280 to 959.
            rectHeight = centerY - circle1.centerY - circle1.radius + circle3.centerY - centerY - circle3.radius;
            // Width reaches from the left edge to circle0's hit square, 939 - 40 = 899 in the
            // example, and is centred on centerX, so the box starts at 540 - 449 = 91.
            rectWidth = circle0.centerX - circle0.radius;
            List<Integer> points = anchorPoints(RectView.DIRECTION_LEFT, circle0);
            int x = points.get(0);
            int y = points.get(1);
            // The box ends at the anchor on circle0's left edge, width 899 - 91 = 808, and
            // RectView keeps its last 50 pixels for the arrow.
            highlightRect = new RectView(centerX - rectWidth / 2, circle1.centerY + circle1.radius, x - (centerX - rectWidth / 2),
                    rectHeight, RectView.DIRECTION_LEFT, x, y, context);
            // Each popup shows the module at its circle's index, except circle2 and circle3, which
            // show modules 3 and 2.
            highlightRect.setModule(advicePage.getDriverModuleList().get(0));

        }
        if (circle1.isTouched(event)) {
            circle1.setSelected(true);
            if (selectedCircle != null && selectedCircle != circle1) {
                selectedCircle.setSelected(false);
            }

            selectedCircle = circle1;
            if (buttonListener != null) {
                buttonListener.onButtonClick(ButtonListener.BUTTON_1);
                return super.onTouchEvent(event);
            }

            // Twice the gap from the centre to circle4's hit square: (1004 - 660 - 40) * 2 = 608
            // in the example.
            rectHeight = (circle4.centerY - centerY - circle4.radius) * 2;
            rectWidth = circle0.centerX - circle0.radius;
            List<Integer> points = anchorPoints(RectView.DIRECTION_BOTTOM, circle1);
            int x = points.get(0);
            int y = points.get(1);

            // Top is the anchor under circle1 (y 280 in the example) and the box reaches centerY +
            // rectHeight / 2, so its height is 660 - 280 + 304 = 684.
            highlightRect = new RectView(centerX - rectWidth / 2, y, rectWidth, centerY - y + rectHeight / 2, RectView.DIRECTION_BOTTOM, x, y, context);
            highlightRect.setModule(advicePage.getDriverModuleList().get(1));
        }
        if (circle2.isTouched(event)) {
            circle2.setSelected(true);
            if (selectedCircle != null && selectedCircle != circle2) {
                selectedCircle.setSelected(false);
            }

            selectedCircle = circle2;
            if (buttonListener != null) {
                buttonListener.onButtonClick(ButtonListener.BUTTON_3);
                return super.onTouchEvent(event);
            }
            rectHeight = centerY - circle1.centerY - circle1.radius + circle3.centerY - centerY - circle3.radius;
            rectWidth = circle0.centerX - circle0.radius;
            List<Integer> points = anchorPoints(RectView.DIRECTION_RIGHT, circle2);
            int x = points.get(0);
            int y = points.get(1);
            // Starts at the anchor on circle2's right edge and ends at centerX + rectWidth / 2,
            // mirroring circle0's popup across the centre.
            highlightRect = new RectView(x, circle1.centerY + circle1.radius, centerX - x + rectWidth / 2, rectHeight, RectView.DIRECTION_RIGHT, x, y,
                    context);
            highlightRect.setModule(advicePage.getDriverModuleList().get(3));
        }
        if (circle3.isTouched(event)) {
            circle3.setSelected(true);
            if (selectedCircle != null && selectedCircle != circle3) {
                selectedCircle.setSelected(false);
            }

            selectedCircle = circle3;
            if (buttonListener != null) {
                buttonListener.onButtonClick(ButtonListener.BUTTON_2);
                return super.onTouchEvent(event);
            }
            // Twice the gap from circle1's hit square to the centre, 760 in the example, so the
            // box starts at 660 - 380 = 280.
            rectHeight = (centerY - circle1.centerY - circle1.radius) * 2;
            rectWidth = circle0.centerX - circle0.radius;
            List<Integer> points = anchorPoints(RectView.DIRECTION_TOP, circle3);
            int x = points.get(0);
            int y = points.get(1);
            // The height stops at the anchor on top of circle3: 380 + 959 - 660 = 679 in the
            // example, with RectView's downward arrow in its last 50 pixels.
            highlightRect = new RectView(centerX - rectWidth / 2, centerY - rectHeight / 2, rectWidth, rectHeight / 2 + y - centerY,
                    RectView.DIRECTION_TOP, x, y, context);
            highlightRect.setModule(advicePage.getDriverModuleList().get(2));
        }
        if (circle4.isTouched(event)) {
            circle4.setSelected(true);
            if (selectedCircle != null && selectedCircle != circle4) {
                selectedCircle.setSelected(false);
            }
            selectedCircle = circle4;
            if (buttonListener != null) {
                buttonListener.onButtonClick(ButtonListener.BUTTON_4);
                return super.onTouchEvent(event);
            }
            rectHeight = (centerY - circle1.centerY - circle1.radius) * 2;
            rectWidth = circle0.centerX - circle0.radius;
            // circle4 also uses DIRECTION_TOP, anchored on the top of its own hit square.
            List<Integer> points = anchorPoints(RectView.DIRECTION_TOP, circle4);
            int x = points.get(0);
            int y = points.get(1);
            highlightRect = new RectView(centerX - rectWidth / 2, centerY - rectHeight / 2, rectWidth, rectHeight / 2 + y - centerY,
                    RectView.DIRECTION_TOP, x, y, context);
            highlightRect.setModule(advicePage.getDriverModuleList().get(4));
        }
        return super.onTouchEvent(event);
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Selects circle1 once the layout exists, and reports BUTTON_1 to any listener whether or not
     * the circles are built.
     */
    public void setDefaultFocus() {
        if (circle1 != null) {
            circle1.setSelected(true);
            if (selectedCircle != null && selectedCircle != circle1) {
                selectedCircle.setSelected(false);
            }
            selectedCircle = circle1;
        }
        if (buttonListener != null) {
            buttonListener.onButtonClick(ButtonListener.BUTTON_1);
        }
    }
}
