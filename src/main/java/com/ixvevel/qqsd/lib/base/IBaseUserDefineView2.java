/*
 * A custom-drawn View whose measured height is the design height from setDimenHeight(), converted
 * by DensityUtils. Its width comes from IBaseUserDefineView.measureWidth with the horizontal
 * padding. onSizeChanged caches the final size in width and height for drawing.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.utils.DensityUtils;

/**
 * 高度固定的自绘 View：高度为 setDimenHeight()（设计稿尺寸，按屏幕换算），宽度随父布局。
 * 尺寸都用 int 像素。
 */
public class IBaseUserDefineView2 extends View {
    protected int width;
    protected int height;

    public IBaseUserDefineView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return 设计稿上的高度
     */
    protected int setDimenHeight() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = IBaseUserDefineView.measureWidth(widthMeasureSpec, getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(w, getDimenSize(setDimenHeight()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * 设计稿尺寸转像素
     */
    public int getDimenSize(int dimesize) {
        return DensityUtils.getDimenPx(dimesize);
    }

    /**
     * 文字高度的一半
     */
    protected int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative and bottom positive, so e.g. top -30 and bottom 8 give 38 / 2 = 19; the
        // cast truncates.
        return (int) ((fm.bottom - fm.top) / 2);
    }
}
