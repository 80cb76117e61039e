/*
 * Implements BaseCache by passing each key straight to FileUtil's system-setting getter and
 * setter.
 */
package com.ixvevel.qqsd.lib.cache;

import com.ixvevel.qqsd.util.ohter.FileUtil;

public class SettingCache implements BaseCache {
    @Override
    public String getString(String key) {
        return FileUtil.getSystemSetting(key);
    }

    @Override
    public void putString(String key, String val) {
        FileUtil.setSystemSetting(key, val);
    }
}
