/*
 * Draws a horizontal bar filled from the left in proportion to currentCount / maxCount, with a
 * gradient across the filled width. It can also show a text label above the bar, placed near the
 * bar's end. setMaxCount has to come before setCurrentCount(float), because that setter clamps
 * against the stored max. A linked view receives each count update as well.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;

public class SpringProgressView extends View {

    private final static String TAG = "SpringProgressView";
    private final int[] SECTION_COLORS = new int[]{0xFFE92C42, Color.parseColor("#6f94c5")};
    private final int colorText = Color.parseColor("#829cc0");
    /**
     * Linked view that receives each count set here, as passed in; it clamps against its own max.
     */
    private SpringProgressView progressView;
    private Paint mPaint;
    private float maxCount;
    private float currentCount;
    private String currentStr = "";
    private int mWidth, mHeight;

    /**
     * When the label is shown, the bar starts this far down; yTextHeight is the label's baseline.
     */
    float yHeight = getResources().getDimension(R.dimen.n30px);
    float yTextHeight = getResources().getDimension(R.dimen.n23px);

    /**
     * Defaults to true, so the label row and the offset above the bar are used unless turned off.
     */
    boolean progressText = true;

    public SpringProgressView(Context context) {
        super(context);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getResources().getDimension(R.dimen.n18px));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(colorText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        if (mWidth == 0 || mHeight == 0) {
            return;
        }
        // Count 30 out of 120 gives 0.25, so on a 400-pixel view the bar ends at 100.
        float progress = (currentCount / maxCount);
        float top = 0;
        if (progressText) {
            // 文字位置限制在两端之内，进度条本身不受影响
            float textProgress = progress;
            // Keeps the centred label off the edges: progress 0.01 puts it at 3% of the width, and
            // 0.99 puts it at 97%.
            if (textProgress < 0.04f) {
                textProgress = 0.03f;
            } else if (textProgress > 0.96f) {
                textProgress = 0.97f;
            }
            // Clears the gradient left from the previous frame, so the label is drawn in the plain
            // text colour.
            mPaint.setShader(null);
            if (!TextUtils.isEmpty(currentStr)) {
                canvas.drawText(currentStr, mWidth * textProgress, yTextHeight, mPaint);
            }
            top = yHeight;
        }
        RectF rf = new RectF(0, top, mWidth * progress, mHeight);
        // Empty when progress is 0 or less, or when the view is no taller than top, so nothing is
        // filled.
        if (rf.isEmpty()) {
            LogUitls.print(TAG, "isEmpty" + rf);
            return;
        }
        try {
            if (mWidth * progress != 0) {
                // The gradient spans exactly the filled width, so both colours appear in full
                // whatever the bar's length.
                Shader mShader = new LinearGradient(0, 0, mWidth * progress, 0, SECTION_COLORS, null, Shader.TileMode.MIRROR);
                mPaint.setShader(mShader);
            }
            canvas.drawRect(rf, mPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDrawProgressText(boolean isDrawProgressText) {
        // Redraws only when the value changes and the view is visible; otherwise the next draw
        // uses the new value.
        if (isDrawProgressText != this.progressText) {
            this.progressText = isDrawProgressText;
            if (getVisibility() == View.VISIBLE) {
                postInvalidate();
            }
        }
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Clamped to maxCount, so the max has to be set first: with a max of 100, a value of 130
        // is stored as 100.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
        if (progressView != null) {
            progressView.setCurrentCount(currentCount);
        }
    }

    public void setRelateProgressView(SpringProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * Also sets the label; this overload stores the count without clamping it to maxCount.
     */
    public void setCurrentCount(String currentStr, int currentCount) {
        this.currentStr = currentStr;
        this.currentCount = currentCount;
        invalidate();
        if (progressView != null) {
            progressView.setCurrentCount(currentCount);
        }
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

}
