/*
 * Shows one score text in a flipper. A new value can be animated in by adding a TextView, flipping
 * to it and removing the old one. setTextAnim tints the text in the theme colour and posts a
 * runnable that restores the default colour after DURING_TIME, unless the update is the last one.
 * Every colour change, plain setText call and detach cancels a pending restore through stop(),
 * with isRuning tracking whether one is queued. Child TextViews are created lazily, so setText and
 * getText work on an empty flipper.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.GabrielleViewFlipper;

public class ScoreViewFlipper extends GabrielleViewFlipper {
    /**
     * Loaded once in the static block through the application context, so App's context must be
     * available before this class is first used.
     */
    private final static int TEXT_COLOR_THEME;
    private final static int TEXT_COLOR_;
    private final static int TEXT_COLOR_DEFAULT;
    private final static int TEXT_COLOR_OVER;

    static {
        final Resources resources = App.getContext().getResources();
        TEXT_COLOR_THEME = resources.getColor(R.color._18BC4E);
        TEXT_COLOR_ = resources.getColor(R.color._AAAAAA);
        TEXT_COLOR_DEFAULT = resources.getColor(R.color._333333);
        TEXT_COLOR_OVER = resources.getColor(R.color._D71B1B);
    }

    private static final int DURING_TIME = 5000;// 变色持续时间(毫秒)
    private int textColor = TEXT_COLOR_DEFAULT;
    private boolean isRuning = false;
    /**
     * Read only when a TextView is created, so setGravity affects later children and not the one
     * already shown.
     */
    private int gravity = Gravity.LEFT;

    public ScoreViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when the colour is unchanged. Otherwise it recolours every child and cancels a
     * pending restore, so an explicit colour is not overwritten five seconds later.
     */
    private void setTextColor(final int color) {
        if (textColor != color) {
            textColor = color;
            final int childCount = getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                ((TextView) getChildAt(childIndex)).setTextColor(textColor);
            }
            stop();
        }
    }

    /**
     * Creates the first child if none exists. Text that Tools.isDigit accepts is drawn fake-bold,
     * and any pending colour restore is cancelled.
     */
    public void setText(final String str) {
        if (getChildCount() == 0) {
            addTextView(str);
        }
        final TextView view = (TextView) getChildAt(0);
        view.getPaint().setFakeBoldText(Tools.isDigit(str));
        view.setText(str);
        stop();
    }

    /**
     * On an empty flipper this adds an empty TextView and returns "".
     */
    public String getText() {
        if (getChildCount() == 0) {
            addTextView("");
        }
        final TextView view = (TextView) getChildAt(0);
        return view.getText().toString();
    }

    /**
     * addView comes first because it gives the TextView default layout params, which the height
     * and width lines below modify. Width is WRAP_CONTENT only when the horizontal part of gravity
     * is exactly LEFT; for example CENTER (0x11) masks to 0x01 and gets MATCH_PARENT.
     */
    private void addTextView(final String str) {
        final TextView textView = new TextView(getContext());
        addView(textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(textColor);
        final TextPaint textPaint = textView.getPaint();
        textView.setText(str);
        textPaint.setFakeBoldText(Tools.isDigit(str));
        textView.setIncludeFontPadding(false);
        textView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        textView.setGravity(gravity);
        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            textView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        } else {
            textView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        }
    }

    public void setGravity(final int gravity) {
        this.gravity = gravity;
    }

    /**
     * Adds the new text, tints all children in the theme colour, flips to the new child and drops
     * the old one, leaving one child. Any earlier restore is cancelled; if isLast is false, a new
     * restore is posted for 5000 ms, otherwise the theme colour stays.
     */
    public void setTextAnim(final String str, final boolean isLast) {
        addTextView(str);
        setTextColor(TEXT_COLOR_THEME);
        showNext();
        if (getChildCount() > 1) {
            removeViewAt(0);
        }
        stop();
        if (!isLast) {
            isRuning = true;
            postDelayed(runnable, DURING_TIME);
        }
    }
    /**
     * Swaps text without touching the colour or a pending restore, and removes the first child
     * unconditionally.
     */
    public void setTextAnim(final String str) {
        addTextView(str);
        showNext();
        removeViewAt(0);
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            setTextColor(TEXT_COLOR_DEFAULT);
            isRuning = false;
        }
    };

    public void setColorTheme() {
        setTextColor(TEXT_COLOR_THEME);
    }

    public void setColor_() {
        setTextColor(TEXT_COLOR_);
    }

    public void setColorDefault() {
        setTextColor(TEXT_COLOR_DEFAULT);
    }

    public void setColorOver() {
        setTextColor(TEXT_COLOR_OVER);
    }

    /**
     * Removes a pending restore so it does not run after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void stop() {
        if (isRuning) {
            removeCallbacks(runnable);
            isRuning = false;
        }
    }
}
