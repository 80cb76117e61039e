/*
 * Per-page cache of one object, created on first request and shared until removed or collected.
 */
package com.ixvevel.qqsd.match.score.info;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 以页面(Context)为键缓存一个对象，同一详情页的各个子页面共用它。
 * 取不到时新建一个空对象放入，所以 getItem 不会返回 null。
 */
public class BaseItemManager<T> {

    private final Class<T> type;
    /**
     * Weak keys let an entry disappear once its Context is no longer strongly held, so a finished
     * page does not stay cached. removeItem drops it sooner.
     */
    private final Map<Context, T> items = new WeakHashMap<>();

    protected BaseItemManager(Class<T> type) {
        this.type = type;
    }

    public T getItem(Context context) {
        T item = items.get(context);
        if (item == null) {
            try {
                // Requires T to have an accessible no-argument constructor. Otherwise this throws
                // IllegalStateException wrapping the cause.
                item = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            items.put(context, item);
        }
        return item;
    }

    public void putItem(Context context, T item) {
        items.put(context, item);
    }

    public void removeItem(Context context) {
        items.remove(context);
    }
}
