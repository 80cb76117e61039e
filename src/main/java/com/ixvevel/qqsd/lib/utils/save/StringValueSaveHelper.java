/*
 * Keeps one String under a fixed key in a private SharedPreferences file, looking the file up
 * through the application context on every call; reads fall back to "".
 */
package com.ixvevel.qqsd.lib.utils.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;

/**
 * 一个字符串值，按 文件名 + 键 保存在 SharedPreferences，未保存过为 ""
 */
public class StringValueSaveHelper {
    private final String fileName;
    private final String keyName;

    public StringValueSaveHelper(String fileName, String keyName) {
        this.fileName = fileName;
        this.keyName = keyName;
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getValue() {
        return sp().getString(keyName, "");
    }

    public void setValue(String value) {
        sp().edit().putString(keyName, value).apply();
    }

    /**
     * 没有保存过值（或保存的是空值）
     */
    public boolean isDefaultValue() {
        // Because getValue falls back to "", both a key that was never written and one set to ""
        // count as default. Passing null to putString removes the key, so that case also reads
        // back as default.
        return TextUtils.isEmpty(getValue());
    }
}
