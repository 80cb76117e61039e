/*
 * Lazily creates one instance from the application context that reads the manifest channel and
 * version name once and keeps editable values in a private SharedPreferences file. The channel and
 * version getters fall back to the manifest values when nothing is saved, while the suid getter
 * falls back to an empty string. Setters save with apply, so the write to disk happens in the
 * background.
 */
package com.ixvevel.qqsd.mainjob.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 应用身份数据：设备 suid、渠道、版本。
 * channelXml / versionXml 来自清单（meta-data UMENG_CHANNEL 与 versionName），
 * channelLocal 是第一次安装时的渠道，channelXmlCheat 与 version 可在开发者工具里修改，都保存在本地。
 */
public class AppIData {
    private static final String FILE_NAME = "app_idata";
    private static final String KEY_SUID = "suid";
    private static final String KEY_CHANNEL_LOCAL = "channel_local";
    private static final String KEY_CHANNEL_CHEAT = "channel_cheat";
    private static final String KEY_VERSION = "version";
    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    private static AppIData instance;

    private final SharedPreferences sp;
    private final String channelXml;
    private final String versionXml;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AppIData getInstance() {
        if (instance == null) {
            instance = new AppIData(App.getContext());
        }
        return instance;
    }

    private AppIData(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String channel = Tools.getAppMetaData(context, CHANNEL_META_KEY);
        // A missing meta-data entry becomes "", so channelXml is never null.
        channelXml = channel == null ? "" : channel;
        String ver = "";
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing version name is stored as "", so versionXml is never null.
        versionXml = ver == null ? "" : ver;
        // 第一次安装的渠道只记一次
        if (!sp.contains(KEY_CHANNEL_LOCAL)) {
            sp.edit().putString(KEY_CHANNEL_LOCAL, channelXml).apply();
        }
    }

    public String getSuid() {
        return sp.getString(KEY_SUID, "");
    }

    public void setSuid(String suid) {
        sp.edit().putString(KEY_SUID, suid).apply();
    }

    public String getChannelXml() {
        return channelXml;
    }

    public String getChannelLocal() {
        // The constructor writes this key on first run, so the manifest default applies only while
        // the key is absent.
        return sp.getString(KEY_CHANNEL_LOCAL, channelXml);
    }

    public void setChannelLocal(String channel) {
        sp.edit().putString(KEY_CHANNEL_LOCAL, channel).apply();
    }

    public String getChannelXmlCheat() {
        // Until a value is saved this follows the current manifest channel; once saved it keeps
        // that value even when an update changes the manifest channel.
        return sp.getString(KEY_CHANNEL_CHEAT, channelXml);
    }

    public void setChannelXmlCheat(String channel) {
        sp.edit().putString(KEY_CHANNEL_CHEAT, channel).apply();
    }

    public String getVersionXml() {
        return versionXml;
    }

    public String getVersion() {
        String version = sp.getString(KEY_VERSION, "");
        // Unlike the channel getters, a saved empty string also counts as unset, so setVersion("")
        // brings back the manifest version.
        return TextUtils.isEmpty(version) ? versionXml : version;
    }

    public void setVersion(String version) {
        sp.edit().putString(KEY_VERSION, version).apply();
    }
}
