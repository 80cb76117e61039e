/*
 * Turns mStr into a SpannableString with one SubscriptSpan over the whole text, lowering it
 * relative to the baseline.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SubscriptSpan;

public class DownTextStyle extends ITextStyle{
    public DownTextStyle(String mStr) {
        super(mStr);
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        ss.setSpan(new SubscriptSpan(), 0, mStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
