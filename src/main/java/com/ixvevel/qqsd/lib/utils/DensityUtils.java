/*
 * Scales sizes from a 750-px-wide design to the current screen width; text sizes use the same
 * width ratio, not the font scale.
 */
package com.ixvevel.qqsd.lib.utils;

import android.content.res.Resources;

/**
 * 尺寸换算：750 px 宽设计稿上的尺寸转 px，按屏幕宽度 / 750
 */
public class DensityUtils {

    /**
     * 设计稿尺寸转 px，四舍五入
     */
    public static int getDimenPx(int dp) {
        return Math.round(getDimenPxFloat(dp));
    }

    public static float getDimenPxFloat(float dp) {
        // For example, on a 1080-px-wide screen, 100 becomes 100 * 1080 / 750 = 144.
        return dp * Resources.getSystem().getDisplayMetrics().widthPixels / 750f;
    }

    /**
     * 设计稿文字大小转 px，四舍五入
     */
    public static int getDimenPxForText(int sp) {
        return Math.round(getDimenPxFloatForText(sp));
    }

    public static float getDimenPxFloatForText(float sp) {
        return getDimenPxFloat(sp);
    }
}
