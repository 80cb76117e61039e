/*
 * Base for environment settings. Subclasses fill the protected URL and flag fields in their
 * constructors, and the app reads them through the getters. isOnline marks production.
 * changeHttpsToHttp rewrites the String fields declared here to http: when the config is not
 * online, then logs the object.
 */
package com.ixvevel.qqsd.appconfig;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.reflect.Field;

public abstract class BaseAppConfig {

    protected String serviceUrl;
    protected String newserviceUrl;
    protected String dataCountUrl;
    protected String scoreSocketUrl;          //比分的socket
    protected String chatSocketUrl;           //比分聊天socket

    protected String htmlUrl;
    protected String htmlUrl2;
    protected String EventHtmlUrl;

    protected String imgUrl;
    protected String HelpSocketUrl;
    protected String LiveSocketUrl;
    protected String ScoreSocketRedpacketUrl;

    protected String videoService;


    protected String ILiveBaseUrl;         //视频直播基础接口
    protected String VideoLiveSocketUrl;


    protected boolean isTalkingData;
    protected boolean isJGPush;
    protected boolean isCatchExepetion;
    protected boolean isTinYun;
    protected boolean isUMENG;
    protected boolean isLocalFun;
    protected boolean isOutputLog;

    /**
     * 判断是否是生产环境时，使用
     */
    public boolean isOnline() {
        // Defaults to false, so only a subclass that overrides it, such as OnlineAppConfig, counts
        // as production.
        return false;
    }

    public String getServerUrl() {
        return serviceUrl;
    }

    public String getNewserviceUrl() {
        return newserviceUrl;
    }

    public String getDataCountUrl() {
        return dataCountUrl;
    }

    public String getH5NormalUrl() {
        return htmlUrl;
    }

    public String getH5NormalUrl2() {
        return htmlUrl2;
    }

    public String getH5EventUrl() {
        return EventHtmlUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getScoreSocketUrl() {
        return scoreSocketUrl;
    }

    public String getChatSocketUrl() {
        return chatSocketUrl;
    }

    public String getHelpSocketUrl() {
        return HelpSocketUrl;
    }

    public String getLiveSocketUrl() {
        return LiveSocketUrl;
    }

    public String getScoreSocketRedpacketUrl() {
        return ScoreSocketRedpacketUrl;
    }

    public String getVideoLiveSocketUrl() {
        return VideoLiveSocketUrl;
    }

    public String getVideoServeUrl() {
        return videoService;
    }

    public String getILiveBaseUrl() {
        return ILiveBaseUrl;
    }

    public boolean isOutputLog() {
        return isOutputLog;
    }

    /**
     * The only setter here; the other fields change only through the constructors or
     * changeHttpsToHttp.
     */
    public void setOutputLog(boolean outputLog) {
        isOutputLog = outputLog;
    }

    public boolean isCatchException() {
        return isCatchExepetion;
    }

    public boolean isLocalFun() {
        return isLocalFun;
    }

    public boolean isTalkingData() {
        return isTalkingData;
    }

    public boolean isJGPush() {
        return isJGPush;
    }

    public boolean isTinYun() {
        return isTinYun;
    }

    public boolean isUMENG() {
        return isUMENG;
    }

    // 非生产环境下，把所有字符串地址字段里的 https 换成 http
    public boolean changeHttpsToHttp() {

        if (isOnline()) {
            return false;
        }
        try {
            // getDeclaredFields on BaseAppConfig returns only the fields declared in this class,
            // not any added by a subclass; the type check below skips the boolean flags.
            Field[] declaredFields = BaseAppConfig.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == String.class) {
                    Object o = field.get(this);
                    // A null String field throws NullPointerException here. The catch below ends
                    // the loop, so any fields not yet reached keep https.
                    String s = o.toString();
                    field.set(this, s.replace("https:", "http:"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUitls.print(this.getClass().getName(), this);
        // Returns true whenever the config is not online, even if the loop stopped on an
        // exception.
        return true;
    }
}
