/*
 * Builds one spannable from the full text, styling each given fragment's first match after the
 * previous match with pixel size, color and optional bold.
 */
package com.ixvevel.qqsd.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

/**
 * 分段样式的文字: 按顺序在全文中找到每段文字, 给它设字号、颜色、是否加粗
 */
public class StyleTextView extends AppCompatTextView {

    public static class TextStyle {
        public String text;
        /**
         * 字号, 像素
         */
        public int size;
        public int color;
        public boolean bold;

        public TextStyle(String text, int size, int color, boolean bold) {
            this.text = text;
            this.size = size;
            this.color = color;
            this.bold = bold;
        }
    }

    public StyleTextView(Context context) {
        super(context);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overload takes a String plus styles. The final call uses TextView's CharSequence
     * setText.
     */
    public void setText(String text, TextStyle... styles) {
        SpannableString span = new SpannableString(text);
        int from = 0;
        for (TextStyle style : styles) {
            // Null or empty fragments are skipped and leave the search position unchanged.
            if (style.text == null || style.text.isEmpty()) {
                continue;
            }
            // Searching from the previous match's end means styles must come in text order.
            // Example: text "3 : 3" with two "3" styles styles index 0..1, then 4..5.
            int start = text.indexOf(style.text, from);
            if (start < 0) {
                // A fragment that is not found is skipped. Later styles still search from the same
                // position.
                continue;
            }
            int end = start + style.text.length();
            // AbsoluteSizeSpan(int) takes pixels, matching the size field.
            span.setSpan(new AbsoluteSizeSpan(style.size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(style.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style.bold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = end;
        }
        setText(span);
    }
}
