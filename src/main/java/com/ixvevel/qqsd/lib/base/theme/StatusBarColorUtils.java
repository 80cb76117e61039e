/*
 * Colors the status bar and chooses the shade of its icons. setColor acts only from Lollipop on,
 * and the icon shade can change only from Marshmallow on. Below Marshmallow the light style
 * therefore falls back to the dark bar, so the default light icons stay readable.
 */
package com.ixvevel.qqsd.lib.base.theme;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色：浅色风格为白底深色图标，深色风格为深底浅色图标
 */
public class StatusBarColorUtils {
    private static final int COLOR_LIGHT = Color.WHITE;
    private static final int COLOR_DARK = 0xff1e2430;

    public static void setLightStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setColor(activity, COLOR_LIGHT);
            setLightIcons(activity, false);
        } else {
            // 23 以下无法使用深色图标，用深色状态栏保证图标可见
            setColor(activity, COLOR_DARK);
        }
    }

    public static void setDarkStyle(Activity activity) {
        // Below Marshmallow setLightIcons does nothing, which leaves the default light icons on
        // the dark bar.
        setColor(activity, COLOR_DARK);
        setLightIcons(activity, true);
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        setColor(activity, activity.getResources().getColor(colorRes));
    }

    private static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and system bar background drawing enabled for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    private static void setLightIcons(Activity activity, boolean lightIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightIcons) {
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light icons and setting it gives
                // dark icons; reading the current flags first keeps every other flag as it was.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
