// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The content rectangle of a chart: the view size less the offsets.
 */
public class ViewPortHandler {
    private float mWidth;
    private float mHeight;
    private float mLeft, mTop, mRight, mBottom;

    public void setChartDimens(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mLeft = offsetLeft;
        mTop = offsetTop;
        mRight = offsetRight;
        mBottom = offsetBottom;
    }

    public float offsetLeft() {
        return mLeft;
    }

    public float offsetTop() {
        return mTop;
    }

    public float offsetRight() {
        return mRight;
    }

    public float offsetBottom() {
        return mBottom;
    }

    public RectF getContentRect() {
        return new RectF(mLeft, mTop, mWidth - mRight, mHeight - mBottom);
    }

    public float getChartWidth() {
        return mWidth;
    }

    public float getChartHeight() {
        return mHeight;
    }
}
