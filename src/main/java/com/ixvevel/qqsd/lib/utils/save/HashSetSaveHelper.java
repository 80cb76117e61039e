/*
 * Holds a HashSet in memory and persists it as one JSON string under a key in a named preferences
 * file through MySharepreferences. The constructor loads the stored set once, and each later write
 * serialises the whole in-memory set again. addSave and addAllSave write only when the set
 * actually changed, while add and addAll leave persistence to a later save() call.
 */
package com.ixvevel.qqsd.lib.utils.save;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.Collection;
import java.util.HashSet;

/**
 * Keeps a HashSet persisted as JSON in SharedPreferences.
 */
public class HashSetSaveHelper<T> {
    /**
     * Initialised before the constructor body runs, so the read() call in the constructor already
     * has a context.
     */
    private final Context mContext = App.getContext();


    private String  fileName;
    private String  keyName;
    private Class<T> elementClass;
    private HashSet<T> hashSet;


    public HashSetSaveHelper(String fileName, String keyName) {
        this(fileName, keyName, null);
    }

    /**
     * elementClass is the type the saved elements are read back as; without it they come back as
     * the JSON's own types (strings, numbers, JSON objects).
     */
    public HashSetSaveHelper(String fileName, String keyName, Class<T> elementClass) {
        this.fileName = fileName;
        this.keyName = keyName;
        this.elementClass = elementClass;
        this.hashSet = read();
    }
    /**
     * HashSet.add returns false for a duplicate, so re-adding an element that is already present
     * skips the write.
     */
    public void addSave(T t){
        if(hashSet.add(t))
            save();
    }
    public void add(T t){
        this.hashSet.add(t);
    }
    public void addAll(Collection<T> c){
         hashSet.addAll(c);
    }
    public void addAllSave(Collection<T> c){
        if(hashSet.addAll(c))
            save();
    }

    public void clear() {
        if(hashSet.size()!=0) {
            hashSet.clear();
            save();
        }
    }
   public void save(){
        MySharepreferences.putString(mContext,fileName,keyName,JSON.toJSONString(hashSet));
    }

    public  HashSet<T> getHashSet(){
        return hashSet;
    }


    private HashSet<T> read() {
        String listStr = MySharepreferences.getString(mContext,fileName,keyName);
        if (listStr != null) {
            LogUitls.print("HASHSET 数据"+listStr);
            try {
                // Without elementClass the JSON is parsed as a raw HashSet. With it, the JSON is
                // parsed as a typed list and copied into a set, so duplicate entries collapse. Any
                // parse error yields an empty set.
                return elementClass == null ? JSON.parseObject(listStr, HashSet.class) : new HashSet<>(JSON.parseArray(listStr, elementClass));
            }catch (Exception e){
            }
        }
        return  new HashSet<>();
    }


    public boolean contains(Object o) {
        return  hashSet.contains(o);
    }
}
