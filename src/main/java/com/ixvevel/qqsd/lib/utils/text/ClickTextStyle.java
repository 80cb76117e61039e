/*
 * Wraps its text in one ClickableSpan that covers it end to end, forwards clicks to the stored
 * listener and paints without an underline. The span reads color and onClickListener from this
 * object when it draws or is clicked, so setting them after getString still affects that span.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击文字，无下划线；TextView 需要 LinkMovementMethod（setTextStyle 会设置）
 */
public class ClickTextStyle extends ITextStyle {
    private int color;
    private View.OnClickListener onClickListener;

    public ClickTextStyle(String mStr) {
        super(mStr);
    }

    public ClickTextStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public ClickTextStyle setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onClickListener != null) onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // A color of 0 means unset and keeps the link color already in the TextPaint, so
                // fully transparent black cannot be chosen here.
                if (color != 0) ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
