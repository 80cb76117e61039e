/*
 * Holds the process-wide BaseAppConfig. It starts as TestAppConfig, then the static block switches
 * it to OnlineAppConfig and afterwards to the class named in the saved developer setting, if that
 * class loads. Callers read it through getConfig. setAppConfig replaces it only with a non-null
 * config of a different class.
 */
package com.ixvevel.qqsd.appconfig;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class AppConfigFactory {
    private static BaseAppConfig instance = new TestAppConfig(); // 默认
    /**
     * Read while the class loads, so App.getContext() must already be usable at that point.
     */
    public final static String BUILD_TIME = Tools.getAppMetaData(App.getContext(), "BUILD_TIME");

    static {
        System.out.println("build_time " + BUILD_TIME);
        setAppConfig(new OnlineAppConfig());
        // 开发者工具选过的环境（SuperFunctionDialog 保存在 developer_setting/appset_environment）
        setAppConfig(loadSavedConfig());
    }

    private static BaseAppConfig loadSavedConfig() {
        String name = MySharepreferences.getString(App.getContext(), "developer_setting", "appset_environment", "");
        // With no saved name, null is returned and setAppConfig leaves OnlineAppConfig in place.
        if (name == null || name.length() == 0) return null;
        try {
            return (BaseAppConfig) Class.forName(name).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static BaseAppConfig getConfig() {
        return instance;
    }

    public static void setAppConfig(BaseAppConfig config) {
        if (instance != null && config != null) {
            if (instance.getClass() != config.getClass()) {
                instance = config;
            }
        }
    }

}
