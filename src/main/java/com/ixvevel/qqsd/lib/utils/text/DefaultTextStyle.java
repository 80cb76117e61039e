/*
 * Returns its text unstyled; the base constructor has already turned a null input into "".
 */
package com.ixvevel.qqsd.lib.utils.text;

/**
 * 无样式
 */
public class DefaultTextStyle extends ITextStyle {
    public DefaultTextStyle(String mStr) {
        super(mStr);
    }

    @Override
    public CharSequence getString() {
        return mStr;
    }
}
