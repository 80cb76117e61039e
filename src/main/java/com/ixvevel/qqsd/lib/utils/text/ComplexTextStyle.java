/*
 * Builds a SpannableString from mStr with any mix of absolute pixel size, superscript, foreground
 * color and bold, chosen through chained setters. Each span covers the full text, and a field left
 * at its zero or false default adds no span, so a color of exactly 0 is treated as unset.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;

public class ComplexTextStyle extends ITextStyle{
    public int pxSize;
    public int color;
    public boolean isBold;
    public boolean isUp;

    public ComplexTextStyle(String mStr) {
        super(mStr);
    }
    public ComplexTextStyle setBold(boolean isBold){
        this.isBold = isBold;
        return this;
    }
    public ComplexTextStyle setPxSize(int pxSize){
        this.pxSize = pxSize;
        return this;
    }
    /**
     * getDimension returns pixels as a float and the cast truncates it, so 14.7 becomes 14.
     */
    public ComplexTextStyle setResSize(Context context,int id){
        this.pxSize = (int)context.getResources().getDimension(id);
        return this;
    }
    public ComplexTextStyle setResColor(Context context,int id){
        // Resolves the resource to a packed ARGB int when this setter is called, not when
        // getString() runs.
        this.color = context.getResources().getColor(id);
        return this;
    }
    public ComplexTextStyle setColor(int color){
        this.color = color;
        return this;
    }
    public ComplexTextStyle setUp(boolean isUp){
        this.isUp = isUp;
        return this;
    }
    @Override
    public CharSequence getString() {
       SpannableString ss = new SpannableString(mStr);
        int len = ss.length();
        if(pxSize!=0)
            ss.setSpan(new AbsoluteSizeSpan(pxSize), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(isUp)
            ss.setSpan(new SuperscriptSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(color!=0)
            ss.setSpan(new ForegroundColorSpan(color), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isBold)
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
