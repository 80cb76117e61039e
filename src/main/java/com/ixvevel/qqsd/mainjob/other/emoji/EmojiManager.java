/*
 * Holds one shared emoji configuration: the switch and version from the server, the folder the
 * pack was unpacked to, and an ordered list of emoji names with a map from each name to its file
 * name. The single instance is built through ICacheConfig.createFromCache and reached with get().
 * EmojiUtils fills the name list and map with put() after unpacking, then calls success() or
 * fail(), and both call saveConfig(). Views then read entries by index or by name through
 * getPathAt, getEmojiAt and getPath.
 */
package com.ixvevel.qqsd.mainjob.other.emoji;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.cache.ICacheConfig;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: Emoji工具管理类
 */

public class EmojiManager extends ICacheConfig {
    private static final String TAG = "EmojiManager";
    /**
     * Assigned once in the static block, so every caller of get() shares this object and its
     * mutable public fields.
     */
    private static final EmojiManager INSTANCE;
    public  String                    dirPath;
    public  int                       version;
    /**
     * Only the value 1 counts as open in isOpen(); 0 is what fail() writes back.
     */
    public  int                       isOpen;//isopen是否显示表情 1显示
    public  boolean                   isDowning     = false;//正在下载
    public  boolean                   isDownSuccess = false;//下载成功

    //所有的子文件转换缓存
    public HashMap<String, String> caches = new HashMap<>();

    //表情名字列表集合
    public List<String> lists = new ArrayList<>();

    static {
        INSTANCE = ICacheConfig.createFromCache(EmojiManager.class);
    }

    public static EmojiManager get() {
        return INSTANCE;
    }

    public void clearAll() {
        caches.clear();
        lists.clear();
    }

    /**
     * Adding the same name twice replaces its map entry but leaves two entries in the list.
     */
    public void put(String name, String fileName) {
        caches.put(name, fileName);
        lists.add(name);
    }

    public List<String> getLists() {
        return lists;
    }

    /**
     * Both flags must hold; a pack that is open but still downloading or failed counts as
     * disabled.
     */
    @JSONField(serialize = false)
    public boolean isEmojiEnable() {
        return isOpen() && isDownSuccess();
    }

    /**
     * 是否开启
     */
    @JSONField(serialize = false)
    public boolean isOpen() {
        return isOpen == 1;
    }


    /**
     * 是下载成功
     */
    @JSONField(serialize = false)
    public boolean isDownSuccess() {
        return isDownSuccess;
    }



    /**
     * 获取第x个位置的路径
     */
    public String getPathAt(int index) {
        // Throws IndexOutOfBoundsException if index is not below lists.size().
        String itemKey = lists.get(index);
        return getPath(itemKey);
    }
    /**
     * 获取第x个emoji的名字
     */
    public String getEmojiAt(int index) {
        return lists.get(index);
    }
    /**
     * 获取提交格式的文本 [[name]]
     */
    public String getFormatEmojiText(String text) {
        return String.format("[[%s]]", text);
    }
    /**
     * 获取第x个emoji提交格式的文本 [[name]]
     */
    public String getFormatEmojiTextAt(int index) {
        return String.format("[[%s]]", getEmojiAt(index));
    }

    /**
     * 产看某个emoji对应的路径
     */
    public String getPath(String itemKey) {
        // An unknown name gives "" rather than a path; a known one joins dirPath and the stored
        // file, e.g. dirPath "/d/pack" and file "f" give "/d/pack/f".
        String result = caches.get(itemKey);
        if (result == null) {
            return "";
        }
        return dirPath + File.separator + result;
    }

    /**
     * 失败 另外处理
     */
    public void fail() {
        // Resets every persisted field to its empty state so the next startDownload sees version 0
        // and downloads again.
        dirPath = null;
        version = 0;
        isOpen = 0;
        isDownSuccess = false;
        isDowning = false;

        caches.clear();
        saveConfig();
        LogUitls.print(TAG, "fail");
    }

    /**
     * 虽然成功但也不一定有dirPath进行判断
     */
    public void success() {
        // Leaves dirPath, version and the map as the unzip step set them, and only flips the state
        // flags before saving.
        isDowning = false;
        isDownSuccess = true;
        saveConfig();
        LogUitls.print(TAG, "success");
    }
}
