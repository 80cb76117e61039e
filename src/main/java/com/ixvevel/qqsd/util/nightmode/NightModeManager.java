/*
 * Process-wide night mode switch, stored in the "user_config" preferences file and cached in
 * memory after the first read.
 */
package com.ixvevel.qqsd.util.nightmode;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 夜间模式开关, 保存在本地, 每个页面 onResume 时读取
 */
public class NightModeManager {
    private static final String FILE_NAME = "user_config";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static NightModeManager instance;
    /**
     * Null until the first read; after that it mirrors the stored value, so later checks skip
     * SharedPreferences.
     */
    private Boolean nightMode;

    public static synchronized NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
        }
        return instance;
    }

    public boolean isNightMode() {
        if (nightMode == null) {
            nightMode = MySharepreferences.getBoolean(App.getContext(), FILE_NAME, KEY_NIGHT_MODE, false);
        }
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // The cache changes first, then the value is written synchronously with commit.
        MySharepreferences.putBoolean(App.getContext(), FILE_NAME, KEY_NIGHT_MODE, nightMode);
    }
}
