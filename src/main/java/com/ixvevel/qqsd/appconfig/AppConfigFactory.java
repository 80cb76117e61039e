package com.ixvevel.qqsd.appconfig;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.Tools;

public class AppConfigFactory {
    /**
     * Static initializers run in textual order, so the static block below replaces this default
     * with OnlineAppConfig.
     */
    private static BaseAppConfig instance = new TestAppConfig(); // 默认
    public final static String BUILD_TIME = Tools.getAppMetaData(App.getContext(), "BUILD_TIME");

    static {
        System.out.println("build_time " + BUILD_TIME);
        setAppConfig(new OnlineAppConfig());
    }


    public static BaseAppConfig getConfig() {
        return instance;
    }

    /**
     * Null is ignored. A config of the same class as the current one never replaces it.
     */
    public static void setAppConfig(BaseAppConfig config) {
        if (instance != null && config != null) {
            if (instance.getClass() != config.getClass()) {
                instance = config;
            }
        }
    }

}
