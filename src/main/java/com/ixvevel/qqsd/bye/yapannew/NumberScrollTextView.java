/*
 * Counts up or down with a ValueAnimator: the caller sets the range, optionally the duration, and
 * then calls start(). Each animation frame writes the current integer as the text. A new start
 * cancels any animation still running, and detaching from the window cancels it and jumps straight
 * to the end value.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字滚动的 TextView：start() 后在 duration 内从 fromNumber 数到 endNumber。
 */
public class NumberScrollTextView extends TextView {

    private int fromNumber;
    private int endNumber;
    /**
     * In milliseconds; 1000 unless setDuration changes it.
     */
    private long duration = 1000;
    private ValueAnimator animator;

    public NumberScrollTextView(Context context) {
        super(context);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFromAndEndNumber(int fromNumber, int endNumber) {
        this.fromNumber = fromNumber;
        this.endNumber = endNumber;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The range and duration are read when start runs, so setters called afterwards only affect
     * the next start.
     */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        // ofInt also counts down when fromNumber is larger, e.g. from 10 to 0.
        animator = ValueAnimator.ofInt(fromNumber, endNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // Shows the start value at once instead of waiting for the first frame.
        setText(String.valueOf(fromNumber));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling would leave an intermediate number on screen, so the text is set to
        // endNumber.
        if (animator != null) {
            animator.cancel();
            setText(String.valueOf(endNumber));
        }
    }
}
