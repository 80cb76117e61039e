/*
 * Renders mStr at an absolute pixel size through an AbsoluteSizeSpan over the whole text. The size
 * comes from setPxSize or from a dimension resource.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class SizeTextStyle extends ITextStyle{

    public SizeTextStyle(String mStr) {
        super(mStr);
    }

    int pxSize;
    public SizeTextStyle setPxSize(int pxSize){
        this.pxSize = pxSize;
        return this;
    }
    public SizeTextStyle setResSize(Context context,int id){
        this.pxSize = (int)context.getResources().getDimension(id);
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        // The span is added even when pxSize is still 0, so one of the setters must run before
        // this.
        ss.setSpan(new AbsoluteSizeSpan(pxSize), 0, mStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
