package com.ixvevel.qqsd.usercenter.b;

import android.app.Activity;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import org.junit.Test;

import stubserver.AppStart;

public class ProbeW7Test extends AppTestBase {
    @Test
    public void probe() throws Exception {
        for (String r : System.getProperty("routes", "mywealth").split(",")) {
            setUpApp();
            ((com.ixvevel.qqsd.appconfig.BaseAppConfig) com.ixvevel.qqsd.appconfig.AppConfigFactory.getConfig()).setOutputLog(true);
            for (String kv : System.getProperty("replies", "").split(";;")) if (kv.contains("=")) server.reply(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            AppSaveData.getUserVInfo().setDatas("10001", "球迷小王", "tk-10001-a7f3", "");
            try {
                Activity a = AppStart.openLink("app://" + r);
                AppStart.idle(1500);
                a = AppStart.current();
                System.out.println("ROUTE " + r + " -> " + fragmentOf(a) + " " + AppStart.texts(a));
            } catch (Throwable t) { System.out.println("ROUTE " + r + " FAIL"); t.printStackTrace(System.out); }
        }
    }
}
