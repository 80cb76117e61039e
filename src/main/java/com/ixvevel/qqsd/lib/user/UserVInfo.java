/*
 * Keeps the logged-in identity: uid, nickname, token, avatar and admin flag, mirrored into a
 * single JSON preference entry. Every setter writes the whole object back through saveData, so
 * memory and storage stay in step after each change. The online state is not taken from storage:
 * createFromCache and the token setters recompute it as "token is non-empty". setOffLine clears
 * the identity fields but keeps the nickname and avatar.
 */
package com.ixvevel.qqsd.lib.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 用户虚拟信息 <br>
 * isadm == 1是管理员
 * */
public class UserVInfo {
    public static final String USERVINFO_FILENAME = "uservinfo_filename";
    public static final String USERVINFO_KEY = "uservinfo_key";
    public static final String USER_ALL_INFO_KEY = "user_all_info_key";
    public static final String USER_PRIVACY_KEY = "user_privacy_key";
    public String nickName;
    public String uid;
    public String token;
    public String headimg;

    public String isadm;
    private boolean isOnLine = false;

    /**
     * Starts all strings as empty rather than null, so a fresh instance is offline and not admin.
     */
    public UserVInfo() {
        nickName = "";
        uid = "";
        token = "";
        headimg = "";
        isadm = "";
    }

    /**
     * Only the exact string "1" counts; null, empty or any other value means not admin.
     */
    public boolean isAdmin() {
        return "1".equals(isadm);
    }

    public String getToken() {
        return token;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isOffLine() {
        return !isOnLine;
    }

    /**
     * Does nothing when already offline, so it only saves when the state actually changes.
     */
    public void setOffLine() {
        if (isOnLine) {
            this.isOnLine = false;
            this.token = "";
            this.uid = "";
            this.isadm = "";
            saveData();
        }
    }

    public void setDatas(String isadm) {
        this.isadm = isadm;
        saveData();
    }

    public void setToken(String token) {
        this.token = token;
        // A null or empty token marks the user offline.
        isOnLine = !TextUtils.isEmpty(token);
        saveData();
    }

    public void setUid(String uid) {
        this.uid = uid;
        saveData();
    }

    public void setDatas(String uid, String nickName, String token, String headimg) {
        this.uid = uid;
        this.nickName = nickName;
        this.token = token;
        this.headimg = headimg;
        isOnLine = !TextUtils.isEmpty(token);
        saveData();
    }

    public void setDatas(String nickName, String headimg) {
        this.nickName = nickName;
        this.headimg = headimg;
        saveData();
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    /**
     * False when either uid is null, because equals(null) is false.
     */
    public boolean isMySelf(String uid) {
        try {
            if (this.uid == null) {
                return false;
            } else {
                return this.uid.equals(uid);
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Compares against the item's userid through the string overload, so a null item or null
     * userid gives false.
     */
    public boolean isMySelf(BaseUInfoItem item) {
        if (item == null) {
            return false;
        }
        return isMySelf(item.userid);
    }


    /**
     * Serializes the whole object each time, so every setter causes one full write.
     */
    public void saveData() {
        MySharepreferences.putString(App.getContext(), USERVINFO_FILENAME, USERVINFO_KEY, JSON.toJSONString(this));
    }

    /**
     * A missing entry or unparsable JSON yields a fresh empty instance, which is saved at once so
     * the next load finds valid data.
     */
    public static UserVInfo createFromCache() {
        String msg = MySharepreferences.getString(App.getContext(), USERVINFO_FILENAME, USERVINFO_KEY);
        UserVInfo info = null;
        if (msg != null) {
            try {
                info = JSON.parseObject(msg, UserVInfo.class);
            } catch (Exception e) {
                info = new UserVInfo();
                info.saveData();
            }
        } else {
            info = new UserVInfo();
            info.saveData();
        }
        // The online flag is recomputed from the loaded token instead of being trusted from
        // storage.
        info.isOnLine = !TextUtils.isEmpty(info.token);
        return info;
    }
}
