/*
 * Opens system settings screens, the store page, a share chooser or any URI-based view through one
 * helper. The helper adds the new-task flag when needed and shows a toast instead of crashing when
 * no app can handle the intent.
 */
package com.ixvevel.qqsd.util.ohter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 打开系统页面或其它应用
 */
public class GoUtils {

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeTextAndShow("没有可以打开的应用");
        }
    }

    /**
     * 应用市场中本应用的页面
     */
    public static void goMarket(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * 本应用的系统设置页(权限)
     */
    public static void goAppDetailsSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void goSystemVersionSetting(Context context) {
        start(context, new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
    }

    public static void goDevelopmentSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    public static void goShareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser wraps the plain-text send intent, so the user picks a target every time.
        start(context, Intent.createChooser(intent, "分享到"));
    }

    /**
     * 按 scheme 地址打开, 如 app://... 或其它应用的链接
     */
    public static void goSchemeIntent(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void goMobileBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The browsable category limits matching to activities declared as openable from links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        start(context, intent);
    }
}
