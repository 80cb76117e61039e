/*
 * Implements BaseCache on FileUtils, reading and writing each key's value under the app save-data
 * path from AppFilePathProvider.
 */
package com.ixvevel.qqsd.lib.cache;

import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;

public class FileCache implements BaseCache {
    @Override
    public String getString(String key) {
        return FileUtils.readFile(AppFilePathProvider.getAppSaveDataPath(), key);
    }

    @Override
    public void putString(String key, String val) {
        FileUtils.writeFile(AppFilePathProvider.getAppSaveDataPath(), key, val);
    }
}
