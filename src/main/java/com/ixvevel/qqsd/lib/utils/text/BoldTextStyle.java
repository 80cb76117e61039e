/*
 * Wraps the inherited mStr in a single StyleSpan covering the whole text. The constants mirror the
 * Typeface values NORMAL, BOLD, ITALIC and BOLD_ITALIC.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

public class BoldTextStyle extends ITextStyle{
    public final static int NORMAL = 0;
    public final static int BOLD = 1;
    public final static int ITALIC = 2;
    public final static int BOLD_ITALIC = 3;

    /**
     * Defaults to BOLD (1), so getString() bolds the text unless setStyle changes it.
     */
    private int style = 1;

    public BoldTextStyle(String mStr) {
        super(mStr);
    }

    public BoldTextStyle setStyle(int style) {
        this.style = style;
        return this;
    }

    @Override
    public CharSequence getString() {
        SpannableString ss = new SpannableString(mStr);
        ss.setSpan(new StyleSpan(style), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
