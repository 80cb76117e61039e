/*
 * Base custom view that measures itself as a default content size plus padding, clamped by the
 * parent's measure spec, and caches its laid-out size. onMeasure passes the preferred size to
 * measureWidth and measureHeight, onSizeChanged fills the width and height fields, and isReady
 * reads width to tell whether a size has been set. Subclasses also get an anti-aliased Paint and
 * helpers converting 750 px design sizes to pixels.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.utils.DensityUtils;

public class IBaseUserDefineView extends View {
    protected Paint mPaint;
    protected int width;
    protected int height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is the default content size plus padding; with the default of 0 and 10 px
        // padding on each side, the preferred width is 20.
        int preferredWidth = getDefaultWidth() + getPaddingLeft()
                + getPaddingRight();
        int preferredHeight = getDefaultHeight() + getPaddingTop()
                + getPaddingBottom();

        // These locals shadow the width and height fields, which only onSizeChanged updates.
        int width = measureWidth(widthMeasureSpec, preferredWidth);
        int height = measureHeight(heightMeasureSpec, preferredHeight);

        setMeasuredDimension(width, height);
    }

    /**
     * 重写这个方法用来决定在View为`wrap_content`的宽/高时如何调整大小
     */
    protected int getDefaultWidth() {
        return 0;
    }

    protected int getDefaultHeight() {
        return 0;
    }

    public IBaseUserDefineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IBaseUserDefineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One anti-aliased Paint is created per view for subclasses to draw with.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected int getColor(int r) {
        return getResources().getColor(r);
    }

    /**
     * 750 px wide design size to px
     */
    public final float getDimenSize(float dimesize) {
        return DensityUtils.getDimenPxFloat(dimesize);
    }

    public int getDimenSize(int dimesize) {
        return DensityUtils.getDimenPx(dimesize);
    }

    /**
     * 750 px wide design text size to px
     */
    public final float getDimenSizeForText(float dimesize) {
        return DensityUtils.getDimenPxFloatForText(dimesize);
    }

    /**
     * 获取文字高度的一半
     */
    protected float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half the full line height; for example, top -20 and bottom 6 give (6 - -20) / 2 = 13.
        return (fm.bottom - fm.top) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
    }

    /**
     * 判断本view是否准备绘制
     */
    public boolean isReady() {
        // True only after onSizeChanged recorded a nonzero width; a view laid out at width 0 stays
        // not ready.
        return width != 0;
    }


    public static int measureWidth(int measureSpec, int preferred) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        // Example: AT_MOST with a size of 100 and a preferred size of 120 gives 100, while a
        // preferred size of 80 gives 80.
        if (specMode == MeasureSpec.EXACTLY) {
            // 精确的值，我们使用它，填充这个值
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // 最大尺寸，不能超过指定的数值
            result = Math.min(preferred, specSize);
        } else {
            // UNSPECIFIED sets no limit, so the preferred size is used unchanged.
            result = preferred;
        }

        return result;
    }

    public static int measureHeight(int measureSpec, int preferred) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        // Same rules as measureWidth, applied to the height spec.
        if (specMode == MeasureSpec.EXACTLY) {
            // 精确的值，我们使它填充这个值
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // 设置一个请求的最大尺寸，表示我们的view可以使用它想要的大小，
            // 但不能超过指定的数值
            result = Math.min(preferred, specSize);
        } else {
            result = preferred;
        }

        return result;
    }


}
