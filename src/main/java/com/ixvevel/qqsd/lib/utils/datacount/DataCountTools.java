/*
 * Records a page-path event for a fragment by pushing the fragment onto the DCPageUtils path,
 * queueing the event, and optionally popping the fragment again.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

import android.support.v4.app.Fragment;

/**
 * 统计工具
 */

public class DataCountTools {



    /**
     * 用于更换fragment,先添加 add（），记录路径事件，再删除 remove（）
     * @param isremove  是否移除
     */
    public static void addPathEvent(Fragment fragment,boolean isremove){
        DCPageUtils.add(fragment);
        DCEventUtils.addPathEvent();
        if (isremove){
            DCPageUtils.remove();
        }
    }




}
