/*
 * Keeps custom-face settings in one lazily created singleton, persisted as JSON in the shared
 * cache under KEY_CMJ_SAVE. getInstance restores it on first use and builds mapGifs from gifs
 * entries of the form name,value. Setters change memory only; save or cleanOut writes the state to
 * the cache.
 */
package com.ixvevel.qqsd.start;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomFaceSave {
    static final String KEY_CMJ_SAVE = "cmj_save";

    String isOpen;
    Boolean isdownsuccess = false;
    int version = 0;
    List<String> gifs = new ArrayList<>();

    private HashMap<String, String> mapGifs = new HashMap<>();

    private static CustomFaceSave sInstance;

    public static CustomFaceSave getInstance() {

        if (sInstance == null) {
            String getsave = ShareCacheUtil.getString(App.getContext(), KEY_CMJ_SAVE);
            if (getsave != null) {
                try {
                    sInstance = JSON.parseObject(getsave, CustomFaceSave.class);
                    List<String> gifs = sInstance.getGifs();
                    HashMap<String, String> mapNew = new HashMap<>();
                    for (String gif : gifs) {
                        String[] strings = gif.split(",");
                        // For example "smile,a.gif" gives key "[[smile]]" with value "a.gif";
                        // parts after a second comma are dropped.
                        mapNew.put("[[" + strings[0] + "]]", strings[1]);
                    }
                    sInstance.mapGifs.putAll(mapNew);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Defaults are used when nothing is cached or parsing failed.
            if (sInstance == null) {
                sInstance = new CustomFaceSave();
            }
        }
        return sInstance;
    }

    public CustomFaceSave() {

    }


    public void setisOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public void setgifs(List<String> gifs) {
        this.gifs = gifs;
    }

    /**
     * Resets to closed and not downloaded and persists at once; mapGifs is left as it is.
     */
    public void cleanOut() {
        this.version = 0;
        this.isOpen = "0";
        this.isdownsuccess = false;
        this.gifs.clear();
        save();
    }

    public void save() {
        ShareCacheUtil.putString(App.getContext(), KEY_CMJ_SAVE, JSON.toJSONString(this));
    }

    /**
     * Only "1" and "true" count as open; null is false.
     */
    public boolean getisOpen() {
        return "1".equals(isOpen) || "true".equals(isOpen);
    }

    public Boolean getisdownsuccess() {
        return isdownsuccess;
    }

    public List<String> getGifs() {
        return gifs;
    }

    public void setisdownsuccess(Boolean isdownsuccess) {
        this.isdownsuccess = isdownsuccess;
    }

    public HashMap<String, String> getMapGifs() {
        return mapGifs;
    }
}
