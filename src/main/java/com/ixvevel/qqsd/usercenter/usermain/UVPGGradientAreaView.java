/*
 * Draws an area chart inside a content rectangle supplied from outside: grid lines, percent labels
 * on the left, then a filled polygon through the values. setData copies the values and a maximum,
 * setContentRect places the plot, and each call triggers a redraw. onDraw paints the grid, then
 * the labels, then the area, so the fill lies on top. The grid and the area need a rectangle with
 * positive width and height; the labels need only a positive height.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UVPGGradientAreaView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path fillPath = new Path();
    private final TextPaint axisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Float> values = new ArrayList<>();

    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;

    /**
     * Value that reaches the top edge of the plot; setData replaces zero or negative maxima with
     * 100.
     */
    private float maxValue = 100f;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UVPGGradientAreaView(Context context) {
        super(context);
        init();
    }

    public UVPGGradientAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UVPGGradientAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);

        axisTextPaint.setColor(Color.parseColor("#666666"));
        axisTextPaint.setTextSize(getResources().getDimension(R.dimen.n20px));
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);

        gridPaint.setColor(Color.parseColor("#E6E6E6"));
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(List<Float> data, float maxValue) {
        values.clear();
        if (data != null) {
            values.addAll(data);
        }
        this.maxValue = maxValue <= 0 ? 100f : maxValue;
        invalidate();
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        this.contentLeft = left;
        this.contentTop = top;
        this.contentRight = right;
        this.contentBottom = bottom;
        invalidate();
    }

    public void clearData() {
        values.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGridLines(canvas);
        drawYAxisLabels(canvas);
        drawGradientArea(canvas);
    }

    private void drawGridLines(Canvas canvas) {
        if (contentRight <= contentLeft || contentBottom <= contentTop) {
            return;
        }
        
        final float contentWidth = contentRight - contentLeft;
        final float contentHeight = contentBottom - contentTop;

        // Solid base line, dashed lines above it.
        for (int i = 0; i <= 5; i++) {
            // Six horizontal lines at fifths of the height, with the base solid and the rest
            // dashed; with a height of 200 they sit at bottom, bottom-40 and so on up to top.
            float y = contentBottom - (contentHeight / 5f) * i;
            if (i == 0) {
                gridPaint.setPathEffect(null);
            } else {
                gridPaint.setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0f));
            }
            canvas.drawLine(contentLeft, y, contentRight, y, gridPaint);
        }

        int count = values.size();
        // Vertical lines, one per value, drawn only with two or more values and at the same x
        // positions as the area's points.
        if (count >= 2) {
            final float xStep = contentWidth / (count - 1f);
            for (int i = 0; i < count; i++) {
                float x = contentLeft + xStep * i;
                if (i == 0) {
                    gridPaint.setPathEffect(null);
                } else {
                    gridPaint.setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0f));
                }
                canvas.drawLine(x, contentTop, x, contentBottom, gridPaint);
            }
        }
        gridPaint.setPathEffect(null);
    }

    private void drawYAxisLabels(Canvas canvas) {
        if (contentBottom <= contentTop) {
            return;
        }

        Paint.FontMetrics fm = axisTextPaint.getFontMetrics();
        // Offset that centres the text's vertical extent on y, so each label lines up with its
        // grid line.
        float baselineOffset = (fm.bottom - fm.top) / 2f - fm.bottom;

        // Labels are right-aligned 8dp left of the plot, clamped at 0 so they do not start past
        // the view's left edge.
        float labelX = Math.max(0f, contentLeft - dp(8));
        final float contentHeight = contentBottom - contentTop;

        for (int i = 0; i <= 5; i++) {
            // Labels always read 0% to 100% in steps of 20, matching the six grid lines, whatever
            // maxValue is.
            int percent = i * 20;
            float y = contentBottom - (percent / 100f) * contentHeight;
            String text = String.format(Locale.getDefault(), "%d%%", percent);
            canvas.drawText(text, labelX, y + baselineOffset, axisTextPaint);
        }
    }

    /**
     * Keeps a value within 0..maxValue so the area never rises above the top edge or dips below
     * the base line.
     */
    private float clamp(float v) {
        if (v < 0f) return 0f;
        if (v > maxValue) return maxValue;
        return v;
    }

    /**
     * Treats the argument as density-independent pixels and returns screen pixels.
     */
    private float dp(int px) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                px,
                getResources().getDisplayMetrics()
        );
    }

    private void drawGradientArea(Canvas canvas) {
        if (values.size() < 2) return;
        if (contentRight <= contentLeft || contentBottom <= contentTop) return;

        final float contentHeight = contentBottom - contentTop;
        final float contentWidth = contentRight - contentLeft;

        int count = values.size();
        // With a width of 300 and 4 values, xStep is 100, so the points fall at left, left+100,
        // left+200 and right.
        float xStep = contentWidth / (count - 1f);

        fillPath.reset();

        for (int i = 0; i < count; i++) {
            float x = contentLeft + xStep * i;
            float v = clamp(values.get(i));
            // Example: with maxValue 100, value 50 and height 200, y = bottom - 100, the middle of
            // the plot.
            float y = contentBottom - (v / maxValue) * contentHeight;

            if (i == 0) {
                fillPath.moveTo(x, y);
            } else {
                fillPath.lineTo(x, y);
            }
        }

        // Close the area along the bottom edge.
        fillPath.lineTo(contentRight, contentBottom);
        fillPath.lineTo(contentLeft, contentBottom);
        fillPath.close();

        // Vertical gradient over the plot height, from partly transparent at the top to fully
        // transparent at the bottom with the same RGB. It is rebuilt on each draw, so it follows
        // the current content rectangle.
        LinearGradient gradient = new LinearGradient(
                0,
                contentTop,
                0,
                contentBottom,
                new int[]{
                        Color.parseColor("#66FF6B63"),
                        Color.parseColor("#00FF6B63")
                },
                null,
                Shader.TileMode.CLAMP
        );
        fillPaint.setShader(gradient);
        canvas.drawPath(fillPath, fillPaint);
    }
}
