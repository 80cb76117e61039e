/*
 * Starts WebViewFragment through AppLauncherUtils, passing a ParamsBuilder that carries the title,
 * full url, display flags, request code and extra url parameters. The convenience launchers build
 * the url either by prefixing the normal H5 base or by using the given absolute url, and all of
 * them end in launch(Context, ParamsBuilder).
 */
package com.ixvevel.qqsd.main.mywebview;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 打开网页：WebViewFragment 以 "id1" 取得 ParamsBuilder
 */
public class WebViewManager {

    /**
     * @param url 相对地址，拼在 H5 基础地址（BaseAppConfig.getH5NormalUrl）后面
     */
    public static void launch(Context context, String title, String url) {
        // For example, url "/a.html" becomes the normal H5 base followed by "/a.html"; no slash is
        // added or removed.
        launch(context, ParamsBuilder.create().setTitle(title)
                .setAbsoluteUrl(AppConfigFactory.getConfig().getH5NormalUrl() + url));
    }

    public static void launchWithAbsoluteUrl(Context context, String url) {
        launchWithAbsoluteUrl(context, null, url);
    }

    public static void launchWithAbsoluteUrl(Context context, String title, String url) {
        launch(context, ParamsBuilder.create().setTitle(title).setAbsoluteUrl(url));
    }

    /**
     * 设置了 requestCode 且 context 是 Activity 时以 startActivityForResult 打开
     */
    public static void launch(Context context, ParamsBuilder params) {
        // A request code of 0 means no result is wanted; a non-Activity context such as the
        // application context also gets a plain start, so no result comes back.
        if (params.requestCode != 0 && context instanceof Activity) {
            AppLauncherUtils.startFragmentForRestult(context, WebViewFragment.class, params.requestCode, params);
        } else {
            AppLauncherUtils.startFragment(context, WebViewFragment.class, params);
        }
    }

    /**
     * Every setter returns this so calls chain; the fields are public, and launch reads
     * requestCode directly.
     */
    public static class ParamsBuilder implements Serializable {
        public String title;
        public String absoluteUrl;
        public boolean isVip;
        public boolean isFragmentMode;
        public int requestCode;
        /**
         * A HashMap, so adding the same key twice keeps only the last value, and iteration order
         * is not the order of addParams calls.
         */
        private final HashMap<String, String> addParams = new HashMap<>();

        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        public ParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ParamsBuilder setAbsoluteUrl(String absoluteUrl) {
            this.absoluteUrl = absoluteUrl;
            return this;
        }

        /**
         * @param isUrl2 true 时拼在 getH5NormalUrl2（/acommon/ 页面）后，否则拼在 getH5NormalUrl 后
         */
        public ParamsBuilder setRelativeUrl(String relativeUrl, boolean isUrl2) {
            // Replaces any absolute url set earlier; the base is read from the config at the time
            // of the call.
            absoluteUrl = (isUrl2 ? AppConfigFactory.getConfig().getH5NormalUrl2()
                    : AppConfigFactory.getConfig().getH5NormalUrl()) + relativeUrl;
            return this;
        }

        public ParamsBuilder setVip(boolean vip) {
            isVip = vip;
            return this;
        }

        /**
         * 作为首页等页面里的一块显示：不显示标题栏，返回由宿主处理
         */
        public ParamsBuilder setFragmentMode(boolean fragmentMode) {
            isFragmentMode = fragmentMode;
            return this;
        }

        public ParamsBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * 加载前拼到 url 后面的参数
         */
        public ParamsBuilder addParams(String key, Object value) {
            // Values become text with String.valueOf, so 5 is stored as "5"; a null value is
            // stored as a null entry rather than dropped.
            addParams.put(key, value == null ? null : String.valueOf(value));
            return this;
        }

        /**
         * Returns the map itself, so changes made through it affect this builder.
         */
        public HashMap<String, String> getAddParams() {
            return addParams;
        }
    }
}
