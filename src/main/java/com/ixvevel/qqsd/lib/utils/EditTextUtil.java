/*
 * Attaches TextWatchers that rewrite an EditText's text as the user types: phone grouping,
 * clamping to a numeric range, and money format. Each watcher computes a corrected string and,
 * when it differs, sets it and moves the cursor to the end.
 */
package com.ixvevel.qqsd.lib.utils;

import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;

import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;

/**
 * 输入框格式限制
 */
public class EditTextUtil {

    /**
     * 手机号按 3-4-4 加空格显示，如 "138 1234 5678"，取值时需去掉空格
     */
    public static void setTypePhoneNumAddSpace(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped and reinserted before the 4th and 8th digit, so 13812345678
                // becomes 138 1234 5678; digits past the 11th get no more spaces.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) sb.append(' ');
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                if (!formatted.equals(s.toString())) {
                    // Detached while setting the text so the rewrite does not re-enter this
                    // watcher; afterwards the text already equals the formatted form.
                    editText.removeTextChangedListener(this);
                    editText.setText(formatted);
                    editText.setSelection(formatted.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * 数值限制在 [min, max]：超过 max 改为 maxText，小于 min 改为 minText
     */
    public static void setEditVarRange(final EditText editText, final String minText, final double min,
                                       final String maxText, final double max) {
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text and text that is not a number, such as a lone minus sign or point,
                // are left as typed.
                if (text.length() == 0) return;
                double value;
                try {
                    value = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return;
                }
                String replace = null;
                // A value equal to min or max is kept; with max 100, typing 100.5 becomes maxText.
                if (value > max) replace = maxText;
                else if (value < min) replace = minText;
                if (replace != null) {
                    // setText triggers this watcher again with the replacement, which stops once
                    // it parses inside the range or fails to parse.
                    editText.setText(replace);
                    editText.setSelection(replace.length());
                }
            }
        });
    }

    /**
     * 金额输入：最多两位小数，"." 开头补成 "0."，不能以多个 0 开头
     */
    public static void setEditPricePoint(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                int point = fixed.indexOf('.');
                // Keeps two digits after the point, so 3.456 becomes 3.45.
                if (point >= 0 && fixed.length() - point - 1 > 2) {
                    fixed = fixed.substring(0, point + 3);
                }
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                // Drops one leading zero per pass; setText re-triggers the watcher, so 000 becomes
                // 00 and then 0, and 05 becomes 5.
                if (fixed.startsWith("0") && fixed.length() > 1 && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }
        });
    }
}
