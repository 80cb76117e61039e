package com.ixvevel.qqsd.lib.utils.text;

/**
 * 持有 IText，让 ITextStyle.IText 可用（ITextStyle 不能实现自己的成员接口）
 */
public interface ITextStyleTypes {

    /**
     * 一段带样式的文字
     */
    interface IText extends CharSequence {
        /**
         * 带样式（Span）的文字
         */
        CharSequence getString();
    }
}
