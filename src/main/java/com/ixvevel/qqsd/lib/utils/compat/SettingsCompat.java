/*
 * Checks and opens the draw-over-other-apps permission, which only needs granting from Android 6.0
 * on.
 */
package com.ixvevel.qqsd.lib.utils.compat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗（显示在其他应用上层）权限
 */
public class SettingsCompat {

    /**
     * 是否可以显示悬浮窗，Android 6.0 以下总是可以
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(context);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public static void manageDrawOverlays(Context context) {
        // Before Android 6.0 this settings screen does not exist, so nothing is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
