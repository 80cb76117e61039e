/*
 * Decides whether the start-page ad held in a Popad should be shown. setServerItem either caches
 * the server's item in shared preferences or, when offline, reloads the last cached copy. isShowAD
 * then requires a non-empty item whose start and end times bracket the server clock.
 */
package com.ixvevel.qqsd.start;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartADManager {
    private static final String TAG = "StartADManager";

    MainInfoItem.Popad serverItem;
    private Context mContext;

    public MainInfoItem.Popad getServerItem() {
        return serverItem;
    }

    public StartADManager(Context context) {
        this.mContext = context;
    }

    public void setServerItem(MainInfoItem.Popad serverItem, boolean isHasNet) {
        LogUitls.print("StartADManager", serverItem);
        if (isHasNet) {
            // When online, the given item is stored as JSON, replacing the previous copy.
            MySharepreferences.putString(mContext, "startpageradfile", "startpageradkey", JSON.toJSONString(serverItem));
        } else {
            LogUitls.print("StartADManager", "服务端actionItem为空");
            String serverADStr = MySharepreferences.getString(mContext, "startpageradfile", "startpageradkey");
            // When offline, with nothing cached or unparseable JSON, the item passed in is kept.
            if (serverADStr != null) {
                try {
                    serverItem = JSON.parseObject(serverADStr, MainInfoItem.Popad.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.serverItem = serverItem;
    }

    public boolean isShowAD() {
        MainInfoItem.Popad serverItem = this.serverItem;
        // An item judged empty by Tools.isObjectEmptyFinal is never shown.
        if (Tools.isObjectEmptyFinal(serverItem)) {
            return false;
        }
        //判断 时间
        if (isTimeAvaliable(serverItem)) {
            return true;
        } else {
            LogUitls.print(TAG, "时间过期 start " + serverItem.starttime + "end" + serverItem.endtime);
        }
        return false;
    }

    /**
     * Both bounds are inclusive and use server time, not the device clock: with start 10:00 and
     * end 12:00, a server time of exactly 12:00 still passes. A null or unparseable time string
     * throws inside, is caught, and counts as not available.
     */
    private boolean isTimeAvaliable(MainInfoItem.Popad popad) {
        try {
            SimpleDateFormat simpleDateFormat = Global.getGlobal().getSimpleDate();
            Date dateStim = simpleDateFormat.parse(popad.starttime);
            Date dateEtim = simpleDateFormat.parse(popad.endtime);
            long stimMillis = dateStim.getTime();
            long etimMillis = dateEtim.getTime();
            long currentTime = AppSaveData.getAppConst().getServerTimeMillis();
            if (currentTime >= stimMillis && currentTime <= etimMillis) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
