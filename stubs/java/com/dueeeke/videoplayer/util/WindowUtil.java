// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.util.WindowUtil): the real library is not
// served. Screen size comes from the display metrics, as in the library.
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class WindowUtil {

    private WindowUtil() {
    }

    /**
     * @param isIncludeNav 是否包含导航栏高度（此处无导航栏信息，两者相同）
     */
    public static int getScreenHeight(Context context, boolean isIncludeNav) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context, boolean isIncludeNav) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
