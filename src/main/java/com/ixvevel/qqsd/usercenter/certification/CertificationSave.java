/*
 * Remembers for each user whether real-name verification was done, as a boolean stored through
 * MySharepreferences in the file certification_save. save only ever writes true, and isTrueName
 * reads false until then.
 */
package com.ixvevel.qqsd.usercenter.certification;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 本地保存的实名认证状态,按用户 uid 分开保存
 */
public class CertificationSave {
    private static final String FILE_NAME = "certification_save";
    private static final String KEY_PREFIX = "truename_";

    private static final CertificationSave instance = new CertificationSave();

    public static CertificationSave getInstance() {
        return instance;
    }

    /**
     * The key is rebuilt from the current uid on every call, so after an account switch both
     * methods act on the new user's flag.
     */
    private String getKey() {
        return KEY_PREFIX + AppSaveData.getUserVInfo().getUid();
    }

    public boolean isTrueName() {
        return MySharepreferences.getBoolean(App.getContext(), FILE_NAME, getKey(), false);
    }

    /**
     * 记录当前用户已实名
     */
    public void save() {
        MySharepreferences.putBoolean(App.getContext(), FILE_NAME, getKey(), true);
    }
}
