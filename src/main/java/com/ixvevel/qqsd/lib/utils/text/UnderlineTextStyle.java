/*
 * Returns mStr as a SpannableString carrying one UnderlineSpan from its first to its last
 * character.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

public class UnderlineTextStyle extends ITextStyle{
    public UnderlineTextStyle(String mStr) {
        super(mStr);
    }

    @Override
    public CharSequence getString() {
      SpannableString ss = new SpannableString(mStr);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  ss;
    }
}
