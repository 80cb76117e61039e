/*
 * Holds one boolean setting that is read from preferences on construction. setWifiPicture changes
 * it only in memory, so saveSet must be called to persist it, and initSet reloads the stored value
 * and drops unsaved changes.
 */
package com.ixvevel.qqsd.lib.user;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class UserSetting {

    public boolean isWifiPicture = false;

    public void setWifiPicture(boolean isWifiPicture) {
        this.isWifiPicture = isWifiPicture;
    }

    public UserSetting() {
        initSet();
    }

    public void initSet() {
        isWifiPicture = MySharepreferences.getBoolean(App.getContext(), "no_wifi_image_flag_filename",
                "no_wifi_image_flag_key");
    }

    public void saveSet() {
        MySharepreferences.putBoolean(App.getContext(), "no_wifi_image_flag_filename",
                "no_wifi_image_flag_key", isWifiPicture);
    }
}
