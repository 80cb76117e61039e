/*
 * Returns mStr as a SpannableString with one SuperscriptSpan over the whole text, raising it above
 * the baseline.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

/**
 * 上标
 */
public class UpTextStyle extends  ITextStyle {

    public UpTextStyle(String mStr) {
        super(mStr);
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        ss.setSpan(new SuperscriptSpan(), 0, mStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
