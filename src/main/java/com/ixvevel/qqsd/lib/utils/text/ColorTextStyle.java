/*
 * Colors its whole text with one ForegroundColorSpan, using a color given directly or resolved
 * from a color resource.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 整段着色，未设颜色时不加颜色
 */
public class ColorTextStyle extends ITextStyle {
    private int color;

    public ColorTextStyle(String mStr) {
        super(mStr);
    }

    public ColorTextStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public ColorTextStyle setResColor(Context context, int id) {
        this.color = context.getResources().getColor(id);
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        // 0 counts as no color, so the text keeps the TextView's own color; a resource that
        // resolves to 0 is skipped the same way.
        if (color != 0)
            ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
