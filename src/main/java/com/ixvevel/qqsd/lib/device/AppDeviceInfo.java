/*
 * Holds screen metrics in pixels and the app name in static fields. The static initializer fills
 * them once, the first time the class is used. init can be called again with a Context to refresh
 * the metrics and set appName.
 */
package com.ixvevel.qqsd.lib.device;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixvevel.qqsd.common.App;

/**
 * 设备和应用信息（像素单位），类加载时按 App 的 context 初始化
 */
public class AppDeviceInfo {
    public static int mScreenWidth;
    public static int mScreenHeight;
    /**
     * 屏幕宽度（dp）
     */
    public static int mWidthDP;
    public static int mStatusBarHeight;
    /**
     * 标题栏高度，48dp
     */
    public static int mTitleBarHeight;
    /**
     * 应用名称
     */
    public static String appName;

    static {
        // Without an app context, the system resources supply the metrics and appName stays null.
        Context context = App.getContext();
        if (context != null) {
            init(context);
        } else {
            initMetrics(Resources.getSystem());
        }
    }

    public static void init(Context context) {
        initMetrics(context.getResources());
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static void initMetrics(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Converts pixels to dp and truncates, so 1080px at density 3.0 gives 360.
        mWidthDP = (int) (dm.widthPixels / dm.density);
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.33, 48dp is
        // 63.84, which rounds to 64 rather than truncating to 63.
        mTitleBarHeight = (int) (48 * dm.density + 0.5f);
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, and the height then falls
        // back to 24dp, rounded the same way.
        mStatusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : (int) (24 * dm.density + 0.5f);
    }
}
