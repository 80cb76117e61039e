/*
 * Process-wide singleton created when the class initializes, which also builds AppConst and so
 * reads preferences at that moment. It holds the user profile, the AppConst flags, the red-point
 * state and the AppIData reference. UserSetting, UserVInfo and UserLevel are created the first
 * time their static getters are called. setUserInfoItem pushes the profile's level and admin flag
 * into UserLevel and UserVInfo, and UserVInfo persists the flag.
 */
package com.ixvevel.qqsd.lib.user;

import com.ixvevel.qqsd.common.UserLevel;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.mainjob.data.AppIData;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;

/**
 * 保存全局数据
 * */
public class AppSaveData {

    private UserInfoItem userInfoItem = new UserInfoItem();
    private AppConst appConst = new AppConst();
    private UserRedPoint userRedPoint = new UserRedPoint();
    private AppIData appIData;
    private UserSetting userSetting;


    /**
     * A null item is ignored. getUserVInfo may load the cached info first, and setDatas then
     * overwrites its admin flag and saves it.
     */
    public void setUserInfoItem(UserInfoItem item) {
        if (item != null) {
            this.userInfoItem = item;
            setUserLevel(item.level);
            getUserVInfo().setDatas(item.isadm);
        }
    }

    public static UserInfoItem getUserInfoItem() {
        return getInstance().userInfoItem;
    }

    /**
     * Replaces only the profile; userLevel and userVInfo keep their current values.
     */
    public static void resetUserInfoItem(){
        getInstance().userInfoItem = new UserInfoItem();
    }

    public static UserInfoItem.VipDetailInfo getVipInfo() {
        return getUserInfoItem().getVipInfo();
    }

    // 用户系统设置
    public static UserSetting getUserSetting() {
        if (getInstance().userSetting == null) {
            getInstance().setUserSetting(new UserSetting());
        }
        return getInstance().userSetting;
    }

    // 用户虚拟信息
    private UserVInfo userVInfo;

    /**
     * Built from the saved preference entry on first access, then reused.
     */
    public static UserVInfo getUserVInfo() {
        AppSaveData instance = getInstance();
        if (instance.userVInfo == null) {
            instance.userVInfo = UserVInfo.createFromCache();
        }
        return instance.userVInfo;
    }

    // userlevel
    private UserLevel userLevel;

    /**
     * The first call seeds the level from the current profile; later profile changes reach it only
     * through setUserLevel.
     */
    public static UserLevel getUserLevel() {
        if (getInstance().userLevel == null) {
            getInstance().userLevel = new UserLevel();
            getInstance().userLevel.setMyLevel(getUserInfoItem().level);
        }
        return getInstance().userLevel;
    }


    private PocketInfo pocketInfo;

    private AppSaveData() {
        appIData = AppIData.getInstance();
    }

    /**
     * Eager static final, so it exists before any getter runs and is never null.
     */
    private static final AppSaveData instance = new AppSaveData();

    public static AppIData getAppIData() {
        return getInstance().appIData;
    }

    public static AppSaveData getInstance() {
        return instance;
    }

    public static AppConst getAppConst() {
        return getInstance().appConst;
    }

    public void setUserLevel(String Level) {
        getUserLevel().setMyLevel(Level);
    }

    public static UserRedPoint getUserRedPoint() {
        if (getInstance().userRedPoint == null) {
            getInstance().userRedPoint = new UserRedPoint();
        }
        return getInstance().userRedPoint;
    }

    public void setUserRedPoint(UserRedPoint userRedPoint) {
        if (userRedPoint != null) {
            this.userRedPoint = userRedPoint;
        }
    }


    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public void setPocketInfo(PocketInfo pocketInfo) {
        this.pocketInfo = pocketInfo;
    }

    /**
     * Returns null until setPocketInfo has been called.
     */
    public static PocketInfo getPocketInfo() {
        return getInstance().pocketInfo;
    }
}
