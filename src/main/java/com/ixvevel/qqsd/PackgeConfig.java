/*
 * isMainPackge compares the running package name with MAIN_PACKAGE on every call; isMainApp is a
 * separate flag that starts true.
 */
package com.ixvevel.qqsd;

import com.ixvevel.qqsd.common.App;

/**
 * 包配置：主包用 30005 检查升级，其它包用 90008
 */
public class PackgeConfig {
    public static final String MAIN_PACKAGE = "com.valnedor.qqsd";
    public static boolean isMainApp = true;

    public static boolean isMainPackge() {
        return MAIN_PACKAGE.equals(App.getContext().getPackageName());
    }
}
