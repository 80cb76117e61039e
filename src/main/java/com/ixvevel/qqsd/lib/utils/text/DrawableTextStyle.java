/*
 * Replaces its whole text with one ImageSpan aligned to the text baseline, so the characters only
 * reserve the place where the image is drawn.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 用图片替换整段文字，图片边长为 pxSize（未设时用图片原大小）
 */
public class DrawableTextStyle extends ITextStyle {
    private int pxSize;
    private Drawable drawable;

    public DrawableTextStyle(String mStr) {
        super(mStr);
    }

    public DrawableTextStyle setPxSize(int pxSize) {
        this.pxSize = pxSize;
        return this;
    }

    public DrawableTextStyle setResourceId(Context context, int resId) {
        this.drawable = context.getResources().getDrawable(resId);
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        // Without a drawable, the plain text is returned unchanged.
        if (drawable != null) {
            // A pxSize of 40 gives a 40x40 square whatever the image's aspect ratio, and 0 falls
            // back to the intrinsic size. The bounds are set on the stored drawable object itself,
            // so the latest getString call decides its size.
            if (pxSize != 0) drawable.setBounds(0, 0, pxSize, pxSize);
            else drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
