/*
 * ViewFlipper that catches IllegalArgumentException while being detached from its window and stops
 * flipping instead of letting the exception propagate.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper 在某些机型上离开窗口时会抛出 IllegalArgumentException(接收器未注册)，
 * 这里捕获它并停止切换。
 */
public class GabrielleViewFlipper extends ViewFlipper {

    public GabrielleViewFlipper(Context context) {
        super(context);
    }

    public GabrielleViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            // Flipping is stopped here because the parent's detach work was cut short when it
            // threw.
            stopFlipping();
        }
    }
}
