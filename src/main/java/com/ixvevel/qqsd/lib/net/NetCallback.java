/*
 * Defines the two outcome callbacks of a request. A static helper finds the Fragment a callback
 * belongs to by following each object's outer-instance reference outward until it reaches a
 * Fragment or runs out.
 */
package com.ixvevel.qqsd.lib.net;

import android.support.v4.app.Fragment;

import java.lang.reflect.Field;

/**
 * 请求回调。code > 0 走 onSuccess，其余（含网络错误 -10088、解析错误 -10087）走 onError。
 */
public interface NetCallback {

    void onSuccess(NetEntity entity) throws Exception;

    void onError(NetEntity entity) throws Exception;

    /**
     * 回调所属的 Fragment：回调本身是 Fragment，或是 Fragment 里的（匿名）内部类，
     * 沿外部类引用 this$0 向外查找。找不到为 null。
     */
    static Fragment findFragment(Object callback) {
        // An anonymous callback created in a Fragment method reaches its Fragment in one step
        // through this$0. One nested inside another anonymous class needs two steps.
        Object obj = callback;
        while (obj != null) {
            if (obj instanceof Fragment) {
                return (Fragment) obj;
            }
            Object outer = null;
            for (Field field : obj.getClass().getDeclaredFields()) {
                // Only the first matching field is followed. A class without one, such as a static
                // nested class, ends the walk with null.
                if (field.isSynthetic() && field.getName().startsWith("this$")) {
                    try {
                        field.setAccessible(true);
                        outer = field.get(obj);
                    } catch (Exception e) {
                        // When the field cannot be read, outer stays null, so the walk ends and
                        // null is returned.
                        e.printStackTrace();
                    }
                    break;
                }
            }
            obj = outer;
        }
        return null;
    }
}
