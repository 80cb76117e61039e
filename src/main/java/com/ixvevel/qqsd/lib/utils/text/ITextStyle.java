/*
 * Serves as the base for styled text pieces. Each piece is itself a SpannableString holding the
 * raw text, so it fits anywhere a CharSequence does, while getString builds the styled form. The
 * static create methods choose a subclass, and getTexts joins pieces into one
 * SpannableStringBuilder, asking each IText for its styled form. setTextStyle puts the joined
 * result on a TextView and turns on link clicks when a ClickTextStyle is among the pieces.
 */
package com.ixvevel.qqsd.lib.utils.text;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 文字样式基类。本身是内容为原文的 SpannableString，样式由 getString() 生成；
 * 多段拼接用 getTexts，直接设给 TextView 用 setTextStyle。
 * 例：ITextStyle.setTextStyle(tv, ITextStyle.createDefaultText("预期盈利率"),
 * ITextStyle.createColorText("30%").setColor(0xFFDD4A4A));
 */
public abstract class ITextStyle extends SpannableString implements ITextStyleTypes, ITextStyleTypes.IText {
    protected String mStr;

    public ITextStyle(String mStr) {
        // Null is mapped to "" for both the SpannableString content and mStr, so subclasses can
        // build spans over mStr without a null check.
        super(mStr == null ? "" : mStr);
        this.mStr = mStr == null ? "" : mStr;
    }

    @Override
    public abstract CharSequence getString();

    /**
     * 大小、上标、颜色、加粗可组合
     */
    public static ComplexTextStyle create(String str) {
        return new ComplexTextStyle(str);
    }

    public static ComplexTextStyle createComplexText(String str) {
        return new ComplexTextStyle(str);
    }

    public static DefaultTextStyle createDefaultText(String str) {
        return new DefaultTextStyle(str);
    }

    public static ColorTextStyle createColorText(String str) {
        return new ColorTextStyle(str);
    }

    public static SizeTextStyle createSizeText(String str) {
        return new SizeTextStyle(str);
    }

    public static BoldTextStyle createBoldText(String str) {
        return new BoldTextStyle(str);
    }

    public static ClickTextStyle createClickText(String str) {
        return new ClickTextStyle(str);
    }

    public static DrawableTextStyle createDrawableText(String str) {
        return new DrawableTextStyle(str);
    }

    /**
     * 依次拼接，样式文字取 getString()，其余原样
     */
    public static CharSequence getTexts(CharSequence... texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence text : texts) {
            // IText items contribute their styled form instead of their own plain characters. Null
            // entries are skipped, and other CharSequences keep any spans they already carry.
            if (text instanceof IText) {
                builder.append(((IText) text).getString());
            } else if (text != null) {
                builder.append(text);
            }
        }
        return builder;
    }

    /**
     * first 原样，second 用 color 着色
     */
    public static CharSequence getTextsWith2Color(String first, String second, int color) {
        return getTexts(createDefaultText(first), createColorText(second).setColor(color));
    }

    /**
     * 拼接后设给 textView，有可点击文字时打开链接点击
     */
    public static void setTextStyle(TextView textView, CharSequence... texts) {
        textView.setText(getTexts(texts));
        for (CharSequence text : texts) {
            // Only ClickTextStyle pieces are checked, so a ClickableSpan inside other passed text
            // gets no movement method from here. The loop stops at the first match because one
            // setting serves the whole TextView.
            if (text instanceof ClickTextStyle) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight color of 0 hides the press highlight drawn over a clicked span.
                textView.setHighlightColor(0);
                break;
            }
        }
    }
}
