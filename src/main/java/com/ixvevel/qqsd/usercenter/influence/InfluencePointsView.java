/*
 * Draws a fixed dot at each given point and pulses a growing, fading circle around every one of
 * them. A HanderLoopHelper set to a 150 ms loop time advances the shared level counter. onDraw
 * reads that counter to choose the halo's size and opacity. setPointsList supplies the points and
 * starts the loop, and the loop is shut down when the view is detached from its window.
 */
package com.ixvevel.qqsd.usercenter.influence;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class InfluencePointsView extends View {

    private Paint paint = null;
    private List<Point> pointsList;

    HanderLoopHelper handerLoopHelper;

    /**
     * Animation step, cycling from 1 to 12; it starts at 6, so the first tick lands on 7, in the
     * quiet part of the cycle.
     */
    int level = 6;

    int oneDp;

    public InfluencePointsView(Context context) {
        super(context);
        init();
    }

    public InfluencePointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfluencePointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public InfluencePointsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        handerLoopHelper = new HanderLoopHelper();
        handerLoopHelper.setLoopTimeMillis(150);
        handerLoopHelper.setLoopCallBacks(new IComCallBacks() {
            public void call(Object obj) {
                level = level + 1;
                if (level > 12) {
                    level = 1;
                }
                // Only steps 1 to 5 trigger a redraw. During steps 6 to 12 the frame from step 5
                // stays on screen, and its halo is fully transparent, which gives a pause between
                // pulses.
                if (level <= 5) {
                    invalidate();
                }
            }
        });

        oneDp = Tools.dip2px(getContext(), 1);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pointsList == null) {
            return;
        }

        int one = oneDp;

        // Dots are always drawn fully opaque, so the alpha left from the previous halo must be
        // reset first.
        paint.setAlpha(255);
        for (Point point : pointsList) {
            canvas.drawCircle(point.x, point.y, one, paint);
        }

        // Halo for steps 2 to 5 has a radius of level dp and an alpha of 255 × (1 − level × 0.2).
        // For example, level 3 gives a radius of 3 dp at alpha 102, and level 5 gives alpha 0.
        if (level != 1 && level <= 5) {
            float temp = level;
            double radio = 1 - temp * 0.2;
            paint.setAlpha((int) (radio * 255));
            int cyc1 = one * level;
            for (Point point : pointsList) {
                canvas.drawCircle(point.x, point.y, cyc1, paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handerLoopHelper.onDestory();
    }

    public void setPointsList(List<Point> pointsList) {
        this.pointsList = pointsList;
        handerLoopHelper.startLoop();
        invalidate();
    }
}
