package com.ixvevel.qqsd.lib.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算：dp、sp 转 px，按屏幕密度
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int getDimenPx(int dp) {
        return Math.round(getDimenPxFloat(dp));
    }

    public static float getDimenPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp 转 px（文字大小），四舍五入
     */
    public static int getDimenPxForText(int sp) {
        return Math.round(getDimenPxFloatForText(sp));
    }

    public static float getDimenPxFloatForText(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
