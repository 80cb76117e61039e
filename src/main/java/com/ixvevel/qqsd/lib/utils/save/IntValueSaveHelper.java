/*
 * Keeps one int under a fixed key in a private SharedPreferences file named by fileName, looking
 * the preferences up through the application context on every read or write.
 */
package com.ixvevel.qqsd.lib.utils.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevel.qqsd.common.App;

/**
 * 一个 int 值，按 文件名 + 键 保存在 SharedPreferences，未保存过为 0
 */
public class IntValueSaveHelper {
    private final String fileName;
    private final String keyName;

    public IntValueSaveHelper(String fileName, String keyName) {
        this.fileName = fileName;
        this.keyName = keyName;
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getValue() {
        return sp().getInt(keyName, 0);
    }

    public void setValue(int value) {
        // apply() updates the in-memory value at once and writes it to disk in the background,
        // with no success result.
        sp().edit().putInt(keyName, value).apply();
    }
}
