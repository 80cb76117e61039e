/*
 * Applies an ITheme to an activity window: it always sets the window background from the theme,
 * and on Lollipop and later it either has StatusBarColorUtils apply a light or dark style, or
 * makes the status bar transparent and lets content lay out beneath it.
 */
package com.ixvevel.qqsd.lib.base.theme;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class ThemeUtils {
    public static void initThemeStyle(Activity activity, ITheme theme) {
        Window window = activity.getWindow();
        window.setBackgroundDrawableResource(theme.setBackgroundColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (theme.isStatusBarColor()) {
                if (theme.isStatusBarLightStyle()) {
                    StatusBarColorUtils.setLightStyle(activity);
                } else {
                    StatusBarColorUtils.setDarkStyle(activity);
                }
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

    }
}
