/*
 * Keeps a stack of page codes taken from NameAnno annotations and turns it into a route string for
 * DCEventUtils. Pages are pushed with add and popped with remove or removeAll, and
 * getCurrentPathItem pairs the joined route with the newest page code.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面路径管理
 * 路径格式: "page1_page2_page3"
 */
public class DCPageUtils {

    private final static String TAG = "事件 页码管理";

    private final static List<String> listCounts = new ArrayList<>(10);


    public static void add(Class<?> aClass){
        //通过注解的名称,寻找。
        NameAnno anno = aClass.getAnnotation(NameAnno.class);
        // A class without NameAnno still pushes an entry, stored as the text "null", so every add
        // makes the path one entry longer.
        add(anno == null? null : anno.code());
    }


    public static void add(Fragment frg){
        add(frg.getClass());
    }

    public static void add(String aStr){
        if (TextUtils.isEmpty(aStr)){
            listCounts.add("null");
            LogUitls.print(TAG,"空");
        }else {
            listCounts.add(aStr);
            LogUitls.print(TAG,aStr);
        }
    }

    /**
     * 获取全部路径，用 "_" 连接
     */
    public static String getAllPath(){
        StringBuilder sb = new StringBuilder();
        // Joins the entries with underscores, so [a, b, c] gives a_b_c, and an empty list gives an
        // empty string.
        int index = 0;
        for (String str : listCounts){
            if (index != 0){
                sb.append("_");
            }
            index++;
            sb.append(str);
        }
        return sb.substring(0);
    }

    /**
     * 创建一个点击统计，记录页面路径
     */
    public static DataCountItem getCurrentPathItem(){
        // At least three entries are needed; with fewer, null is returned and addEvent drops it.
        if (listCounts.size() > 2){
            return new DataCountItem()
                    .setRoute(getAllPath())
                    .setNumber(listCounts.get(listCounts.size()-1));
        }
        return null;
    }

    /**
     * 移除最后一个页面
     */
    public static void remove(){
        int remSize = listCounts.size();
        if (remSize != 0){
            listCounts.remove(remSize - 1);
            LogUitls.print(TAG+"移除一个",listCounts);
        }
    }

    public static void removeAll(){
        listCounts.clear();
        LogUitls.print(TAG+"移除全部",listCounts);
    }

}
