/*
 * Reads a width and height from a "sizeinfo=W_H" part found anywhere in a string, with 16 by 9 as
 * the default.
 */
package com.ixvevel.qqsd.match.score.info;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AniUtils {

    public static final int DEFAULT_WIDTH = 16;
    public static final int DEFAULT_HEIGHT = 9;

    /**
     * sizeinfo=1080_1920 标示 width_height
     * @return new int[]{width, height}
     */
    public static int[] getSizeInfo(String sizeInfo) {
        // The 16 by 9 defaults are returned for a null or empty string, and when no match is
        // found.
        int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;
        try {
            if (!TextUtils.isEmpty(sizeInfo)) {
                Pattern pattern = Pattern.compile("sizeinfo=[0-9]+_[0-9]+");
                Matcher matcher = pattern.matcher(sizeInfo);
                if (matcher.find()) {
                    String sizeT = sizeInfo.substring(matcher.start(), matcher.end());
                    int index = sizeT.indexOf("=");
                    int index2 = sizeT.indexOf("_");
                    // Width is only assigned after height has parsed. A number too large for int
                    // throws, the exception is caught, and both stay at 16 by 9. For
                    // "a?sizeinfo=1080_1920&b" the result is {1080, 1920}.
                    int parsedWidth = Integer.parseInt(sizeT.substring(index + 1, index2));
                    height = Integer.parseInt(sizeT.substring(index2 + 1));
                    width = parsedWidth;
                }
            }
        } catch (Exception e) {}

        return new int[]{width, height};
    }
}
