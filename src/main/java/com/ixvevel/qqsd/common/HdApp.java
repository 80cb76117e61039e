/*
 * getContext returns null until onCreate has run, and this application after that.
 */
package com.ixvevel.qqsd.common;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类，保存全局 Context
 */
public class HdApp extends Application {
    protected static HdApp sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        sContext = this;
        super.onCreate();
    }
}
