/*
 * Builds full image URLs. Empty or placeholder inputs give null, relative paths get the configured
 * image host, and a size suffix is added unless the path already ends in a known image extension.
 * A result with no parsable host becomes null.
 */
package com.ixvevel.qqsd.lib.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;

import java.util.HashSet;

public class LoaderTools {
    /**
     * Stored lowercase; the lookup lowercases the tail first, so a path ending in .PNG also
     * matches.
     */
    private static final HashSet<String> suffixExt = new HashSet<String>();
    static {
        suffixExt.add("png");
        suffixExt.add("jpg");
        suffixExt.add("jpeg");
        suffixExt.add("gif");
        suffixExt.add("bmp");
    }

    public static String getImageUrl(String imgUrl) {
        return getRealImageUrl(imgUrl, 1);
    }

    public static String correctImageHugeScanUrl(String url) {
        String imgUrl = getRealImageUrl(url, 1);
        // An input that cannot be resolved is returned unchanged rather than as null.
        if(imgUrl==null){
            return url;
        }
        // Example: host/a_180.jpg becomes host/a_580.jpg.
        if (imgUrl.endsWith("_180.jpg")) {
            imgUrl = imgUrl.substring(0, imgUrl.length() - "_180.jpg".length()) + "_580.jpg";
        }
        return imgUrl;
    }

    public static boolean isGifImgUrl(String imgUrl) {
        return imgUrl != null && imgUrl.contains("/gif/");
    }

    public static String getRealImageUrl(String url, int type) {
        if (TextUtils.isEmpty(url) || "/*".equals(url) || "https/*".equals(url)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        if (!url.startsWith("http")) {
            builder.append(AppConfigFactory.getConfig().getImgUrl());
        }
        // The suffix is chosen from the unprefixed input: img/abc with type 1 gives base +
        // img/abc_580.jpg.
        builder.append(url).append(getImageUrlSuffix(url, type));
        url = builder.substring(0);
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return null;
        }
        return url;
    }

    private static String getImageUrlSuffix(String url, int type) {
        if (url == null) {
            return "";
        }

        int index = url.lastIndexOf(".");
        if (index != -1 && suffixExt.contains(url.substring(index + 1).toLowerCase())) {
            // 如果以图片后缀名结尾，则不需要再加尺寸后缀
            return "";
        }
        // Type 0 gives 180, 1 gives 580, 2 gives 238 and any other value adds nothing;
        // UniversalLoader.getRealUrl numbers these sizes differently.
        if (type == 0) {
            return "_180.jpg";
        } else if (type == 1) {
            return "_580.jpg";
        } else if (type == 2) {
            return "_238.jpg";
        }
        return "";

    }

}
