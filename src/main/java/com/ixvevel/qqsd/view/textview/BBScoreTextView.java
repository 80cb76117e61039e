/*
 * Score text view that sets its text and color together and can blink after a change.
 */
package com.ixvevel.qqsd.view.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 篮球比分: 设置比分和颜色, 比分变化时闪烁几次提示
 */
public class BBScoreTextView extends AppCompatTextView {

    public BBScoreTextView(Context context) {
        super(context);
    }

    public BBScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(String score, int color, boolean showAnim) {
        setText(score);
        setTextColor(color);
        if (showAnim) {
            // Alpha runs 1 to 0.2 and back. A repeat count of 5 gives six 300ms runs (1.8s),
            // ending at full opacity.
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(300);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(5);
            startAnimation(blink);
        }
    }
}
