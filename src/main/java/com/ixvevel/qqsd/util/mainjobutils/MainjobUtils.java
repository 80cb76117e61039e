/*
 * Static helpers that style result views by the Chinese characters a result string contains, find
 * the index of the single largest number in a string array, and convert pan strings between text
 * and float. In pan text, quarter values are written as a split pair: 0.75 becomes "0.5/1".
 * value2PanString and panString2Value convert between the two forms, and getPanStringWithOffset
 * combines them to shift a pan by whole quarter steps. No method keeps state; the view methods
 * change only the views passed in.
 */
package com.ixvevel.qqsd.util.mainjobutils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainjobUtils {

    /**
     * A null or blank result gets the neutral ARGB colour. Otherwise the trimmed text is tested
     * against character groups in a fixed order.
     */
    public static void setResultText(TextView tvResult, String result) {
        if (result == null || result.trim().isEmpty()) {
            tvResult.setTextColor(0xff464646);
        } else {
            result = result.trim();
            // The first group tested wins. A string containing both "小" and "大" takes this colour,
            // not the one for "大".
            if (result.contains("小") || result.contains("输")|| result.contains("负")) {//小
                tvResult.setTextColor(0xff3465A6);
            } else if (result.contains("平") || result.contains("走")) {//平
                tvResult.setTextColor(0xff18BC4E);
            } else if (result.contains("大") || result.contains("赢")|| result.contains("胜")) {//大
                tvResult.setTextColor(0xffDD4A4A);
            } else {
                tvResult.setTextColor(0xff464646);
            }
        }
    }

    /**
     * Assumes a non-null result. Any text without "赢" or "输" falls into the last branch and gets
     * its background.
     */
    public static void setRoundResultText(ShapeCornerBgView tvResult, String result) {
        tvResult.setText(result);
        if (result.contains("赢")) {//赢
            tvResult.setColorBg(0xffdd4a4a);
        } else if (result.contains("输")) {//输
            tvResult.setColorBg(0xff3465a6);
        } else {//走
            tvResult.setColorBg(0xff18bc4e);
        }

    }

    /**
     * Pairs each parsed value with its position in the input, so the position survives sorting.
     */
    private static class SortItem implements Comparable<SortItem> {
        public int index;
        public float value;

        @Override
        public int compareTo(SortItem o) {
            // Negating Float.compare orders items from largest to smallest, so after sorting the
            // first element holds the maximum.
            int flag = Float.compare(value, o.value);
            return -flag;
        }

        public SortItem(int index, float value) {
            this.index = index;
            this.value = value;
        }
    }

    //获取最大值的索引，最大值并列时返回-1
    public static int getMaxRateIndex(String[] pans) {
        // Needs at least two entries, because get(1) below fails otherwise. For example,
        // ["1.2","2.5","2.5"] returns -1, while ["1.2","2.5","0.8"] returns 1.
        List<SortItem> sortItems = new ArrayList<>(pans.length);
        for (int i = 0; i < pans.length; i++) {
            float value = NumberUtil.convertToFloat(pans[i]);
            sortItems.add(new SortItem(i, value));
        }
        Collections.sort(sortItems);
        SortItem first = sortItems.get(0);
        SortItem second = sortItems.get(1);
        // After the descending sort, a tie for first place means the top two values are equal, and
        // the method reports no unique maximum.
        if (first.value == second.value) {
            return -1;
        } else {
            return first.index;
        }

    }

    /**
     * 单字结果显示为中/和标记，含“中”的结果显示原文，其余作为事件显示
     */
    public static void setRoundResultTextWithCancelStatus2(ShapeCornerBgView tvResult, TextView tvEvent, String result) {
        // A single character becomes a large badge. A multi-character text containing "中" becomes
        // a smaller red badge showing the original text. Any other text is shown in tvEvent, with
        // the badge hidden.
        if (result.length() == 1) {
            tvEvent.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(24));
            if (result.contains("赢")) {//赢
                tvResult.setColorBg(0xffdd4a4a);
                tvResult.setText("中");
            } else if (result.contains("输")) {//输
                // The badge is hidden even though a background is set, so a lost single-character
                // result shows nothing at all.
                tvResult.setVisibility(View.GONE);
                tvResult.setColorBg(0xff999999);
            } else {//走
                tvResult.setColorBg(0xff4FAA41);
                tvResult.setText("和");
            }
        } else if (result.contains("中")) {//中

            tvEvent.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(result);
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(18));
            tvResult.setColorBg(0xffdd4a4a);

        } else {
            tvResult.setVisibility(View.GONE);
            tvEvent.setVisibility(View.VISIBLE);
            tvEvent.setText(result);
        }
    }
    /**
     * 单字结果显示为中/和标记，其余作为事件显示
     */
    public static void setRoundResultTextWithCancelStatus(ShapeCornerBgView tvResult, TextView tvEvent, String result) {
        // Unlike the overload above, a multi-character text is never shown as a badge, even if it
        // contains "中". An unrecognised single character is shown as it is, on the green
        // background.
        if (result.length() == 1) {
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(24));
            tvEvent.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            if (result.contains("赢")) {//赢
                tvResult.setColorBg(0xffdd4a4a);
                tvResult.setText("中");
            } else if (result.contains("输")) {//输
                tvResult.setColorBg(0xff999999);
                tvResult.setText("未");
                tvResult.setVisibility(View.GONE);
            } else if (result.contains("走")) {//走
                tvResult.setColorBg(0xff4FAA41);
                tvResult.setText("和");
            } else {
                tvResult.setText(result);
                tvResult.setColorBg(0xff4FAA41);
            }
        } else {
            tvResult.setVisibility(View.GONE);
            tvEvent.setVisibility(View.VISIBLE);
            tvEvent.setText(result);
        }
    }

    /**
     * 用图标显示结果，非单字结果显示取消图标
     */
    public static void setRoundResultTextWithCancelStatus2(Context context, ImageView tvResult, TextView tvEvent, String result) {
        // The image overload accepts both the raw forms and the shown forms: "赢" or "中" map to
        // ic_zhong, "输" or "未" to ic_wei, and any other single character to ic_he. The event view
        // is always hidden.
        if (result.length() == 1) {
            tvResult.setImageDrawable(result.contains("赢") || result.contains("中") ? context.getResources().getDrawable(R.drawable.ic_zhong) :
                    result.contains("输") || result.contains("未") ? context.getResources().getDrawable(R.drawable.ic_wei) : context.getResources().getDrawable(R.drawable.ic_he));
        } else {
            tvResult.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_r_cancel));
        }
        tvResult.setVisibility(View.VISIBLE);
        tvEvent.setVisibility(View.GONE);
    }

    public static void setRoundResultText(TextView tvResult, String result) {
        // Accepts either a numeric code or the matching character: "0" maps to "负", "1" to "平",
        // "3" to "胜". A null result makes the switch throw.
        switch (result) {
            case "0":
            case "负":
                tvResult.setText("负");
                tvResult.setBackgroundColor(0xff3465A6);
                break;

            case "1":
            case "平":
                tvResult.setText("平");
                tvResult.setBackgroundColor(0xff18BC4E);
                break;

            case "3":
            case "胜":
                tvResult.setText("胜");
                tvResult.setBackgroundColor(0xffDD4A4A);
                break;

            // Any other value clears the text and resets the background to R.color._00000000.
            default:
                tvResult.setText(null);
                tvResult.setBackgroundResource(R.color._00000000);
                break;
        }
    }

    /**
     * Each unit of addValue moves the value by 0.25. For example, "0.5" with addValue 1 becomes
     * 0.75, which is rendered as "0.5/1".
     */
    public static String getPanStringWithOffset(String pan, int addValue) {
        if (addValue == 0) {
            return pan;
        }
        float result = panString2Value(pan) + addValue * 0.25f;
        return value2PanString(result);
    }

    public static String value2PanString(float value) {
        String strPan = (value + "");
        // Quarter values are split into the two neighbouring half-step values: 1.25 becomes
        // "1.0/1.5", and -0.75 becomes "-0.5/1.0".
        if (strPan.endsWith(".25") || strPan.endsWith(".75")) {
            if (value < 0) {
                strPan = (value + 0.25f) + "/" + (0.25f - value);
            } else {
                strPan = (value - 0.25f) + "/" + (0.25f + value);
            }
        }
        // Adds the sign when splitting produced a pair that does not start with "-", so negative
        // values always carry a leading "-".
        if (value < 0 && !strPan.startsWith("-")) {
            strPan = "-" + strPan;
        }
        // Strips the ".0" of whole numbers, so "1.0/1.5" ends as "1/1.5" and 2.0 ends as "2".
        strPan = strPan.replace(".0", "");
        return strPan;
    }

    /**
     * Reverses value2PanString. Null gives 0, plain text is parsed directly, and a pair gives the
     * average of its two halves.
     */
    public static float panString2Value(String pan) {
        if (pan == null) {
            return 0;
        }
        if (pan.indexOf("/") == -1) {
            return StringUtil.string2Float(pan);
        }
        // A leading "-" is removed before splitting and applied again to the average. "-0.5/1"
        // gives (0.5 + 1) / 2 = 0.75, which is then negated to -0.75.
        int minusIndex = pan.indexOf("-");
        if (minusIndex != -1) {
            pan = pan.substring(1);
        }
        String[] pans = pan.split("/");
        float p1 = StringUtil.string2Float(pans[0]);
        float p2 = StringUtil.string2Float(pans[1]);
        float result = (p1 + p2) / 2;
        if (minusIndex != -1) {
            result = -result;
        }
        return result;
    }

    /**
     * Flips the sign of a pan string, treating an unsigned pan as positive. "0" is returned
     * unchanged, "0.5" gives "-0.5", and "-0.5/1" gives "+0.5/1".
     */
    public static String getPanKouFan(String pan) {
        if ("0".equals(pan)) {
            return pan;
        } else {
            if (!pan.startsWith("+") && !pan.startsWith("-")) {
                pan = "+" + pan;
            }
            if (pan.startsWith("+")) {
                // replace changes every occurrence of the sign, not only the first one.
                return pan.replace("+", "-");
            } else if (pan.startsWith("-")) {
                return pan.replace("-", "+");
            }
        }

        // By this point the pan always starts with "+" or "-", so this return is not reached for
        // non-null input.
        return null;
    }

    /**
     * Adds an explicit "+" to an unsigned pan so it displays with a sign. For example, "0.5" gives
     * "+0.5", and "0" is kept as it is.
     */
    public static String getPanKouShow(String pan) {
        if ("0".equals(pan)) {
            return pan;
        } else {
            if (!pan.startsWith("+") && !pan.startsWith("-")) {
                pan = "+" + pan;
            }
            return pan;
        }
    }

    /**
     * Null gives an empty string. Only one trailing "%" is removed, so "55%" gives "55".
     */
    public static String removeEndQuto(String avgPrice) {
        if (avgPrice == null) {
            return "";
        }
        if (avgPrice.endsWith("%")) {
            avgPrice = avgPrice.substring(0, avgPrice.length() - 1);
        }
        return avgPrice;
    }
}
