/*
 * Opens ChatListFragment for a circle, either by id, skipping the id "6", or from a ChatMainItem
 * with its group id and the item, doing nothing when isLearn() is true.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;

import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;

public class ChatListManager {
    public static void launch(Context context, String id) {
        if (!"6".equals(id)) {
            AppLauncherUtils.startFragment(context, ChatListFragment.class, id);
        }
    }

    public static void launch(Context context, ChatMainItem item) {
        if (item.isLearn()) {
        } else {
            AppLauncherUtils.startFragment(context, ChatListFragment.class, item.getGroupid(), item);
        }
    }
}
