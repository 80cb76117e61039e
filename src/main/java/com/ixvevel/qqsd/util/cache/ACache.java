/*
 * Stores Serializable objects on disk, one file per key, with one shared instance per cache
 * directory. get(Context) uses the ACache folder inside the app cache directory. put writes a
 * value with Java serialization. getAsObject reads it back, or returns null when the file is
 * missing or cannot be read, and remove deletes the file.
 */
package com.ixvevel.qqsd.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象文件缓存: 每个 key 一个文件, 保存 Serializable 对象
 */
public class ACache {
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * Synchronized so that concurrent callers for the same path get the one instance stored in
     * mInstanceMap.
     */
    public static synchronized ACache get(File cacheDir) {
        String path = cacheDir.getAbsolutePath();
        ACache cache = mInstanceMap.get(path);
        if (cache == null) {
            cache = new ACache(cacheDir);
            mInstanceMap.put(path, cache);
        }
        return cache;
    }

    private File newFile(String key) {
        // The file name is the decimal key.hashCode(); for example, key "a" gives file "97". Keys
        // with equal hash codes map to the same file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        // The directory is created again before each write in case it no longer exists.
        cacheDir.mkdirs();
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
            oos.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }
}
