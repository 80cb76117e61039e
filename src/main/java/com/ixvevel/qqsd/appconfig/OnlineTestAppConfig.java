/*
 * super() runs first, so these four assignments override the matching OnlineAppConfig values and
 * everything else keeps the parent's values.
 */
package com.ixvevel.qqsd.appconfig;

/**
 * 线上测试环境：生产地址，但打开开发者工具与日志，不算生产环境
 */
public class OnlineTestAppConfig extends OnlineAppConfig {

    public OnlineTestAppConfig() {
        super();
        isLocalFun = true;
        isOutputLog = true;
        isTalkingData = false;
        isCatchExepetion = false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }
}
