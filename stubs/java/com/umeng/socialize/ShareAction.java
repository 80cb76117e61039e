// Stand-in for the Umeng Share SDK (com.umeng.socialize), which the registry does not serve (share-core 7.3.2 / 7.1.6 not found).
// A share and sign-in service is not rebuilt: calls answer the listeners the code passes (a share goes to the platform's app, login fails), no account is invented.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * open() 显示分享面板（按钮回调 ShareBoardlistener）；share() 像平台 SDK 一样把内容交给平台的应用
 * （发给其包名的 ACTION_SEND），交出后回调 onResult，没有能接收的应用时回调 onError。
 */
public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private final List<SHARE_MEDIA> medias = new ArrayList<>();
    private ShareBoardlistener boardlistener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private Object media;
    /**
     * 打开的分享面板（UmengShareHelper 按字段名 "l" 取得它来加动画）
     */
    private ShareBoard l;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA m : list) {
            platforms.add(new SnsPlatform(showWord(m), m.name().toLowerCase(), null, null));
            medias.add(m);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        platforms.add(new SnsPlatform(showWord, keyword, icon, grayIcon));
        medias.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardlistener = listener;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void open(ShareBoardConfig config) {
        l = new ShareBoard(activity, platforms, medias, config, boardlistener);
        l.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        if (l != null) l.dismiss();
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public Object getMedia() {
        return media;
    }

    public void share() {
        // The content goes out as a plain ACTION_SEND intent to the platform app's package, not
        // through the platform SDK, so any thumbnail set on the media is never sent.
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform == null ? null : platform.packageName);
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.url);
        } else if (media instanceof UMImage) {
            UMImage image = (UMImage) media;
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image.imageUrl != null ? image.imageUrl
                    : "android.resource://" + activity.getPackageName() + "/" + image.imageResId));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onStart(platform);
            try {
                if (send.getPackage() == null) throw new ActivityNotFoundException("no platform");
                activity.startActivity(send);
            } catch (ActivityNotFoundException e) {
                if (callback != null) callback.onError(platform, e);
                return;
            }
            // onResult fires as soon as the target app is launched, not when the platform confirms
            // the share as in the Umeng SDK, and onCancel is never called.
            if (callback != null) callback.onResult(platform);
        });
    }

    private static String showWord(SHARE_MEDIA m) {
        switch (m) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            default:
                return m.name();
        }
    }
}
