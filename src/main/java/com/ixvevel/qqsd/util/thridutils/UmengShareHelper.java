/*
 * Wraps UMShareAPI for sharing: a Builder collects title, text, link, image and listener, build()
 * makes a helper, and showShareBoard opens a board of four platforms plus copy-link and
 * forward-link buttons. Platform picks go to shareTo, which checks the client app with
 * checkIsInstall and then shares either a bare image or a web card whose thumbnail comes from
 * imgUrl or the drawable id. The static onActivityResult and relase forward the host Activity's
 * result and teardown to the SDK, and checkIsInstall is also used by the login helper.
 */
package com.ixvevel.qqsd.util.thridutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UmengShareHelper {


    /**
     * onActivityResult结果回传
     */
    public static void onActivityResult(Activity activity, int requestCode, int
            resultCode, Intent data) {
        // Any exception from the SDK is printed and swallowed, so forwarding the result never
        // throws into the caller's onActivityResult.
        try {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推出时记得释放
     */
    public static void relase(Activity activity) {
        // A null activity is skipped rather than passed to UMShareAPI.get.
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
    }

    /**
     * Every setting read by showShareBoard and shareTo comes from here; it is the Builder instance
     * itself, so setter calls made on that Builder after build still change what is shared.
     */
    private Builder params;

    public UmengShareHelper(Builder params) {
        super();
        this.params = params;
        // Logs the Builder through its toString, which lists title, content, url, imgResID, imgUrl
        // and callBacks.
        LogUitls.print("分享", "" + params);

    }

    public void showShareBoard() {//分享板
        ArrayList<SHARE_MEDIA> list = new ArrayList<SHARE_MEDIA>(6);
        list.add(SHARE_MEDIA.WEIXIN);
        list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        list.add(SHARE_MEDIA.QQ);
        list.add(SHARE_MEDIA.QZONE);

        // The SDK takes an array, so the list is copied into one sized to its four entries.
        SHARE_MEDIA[] medias = new SHARE_MEDIA[list.size()];
        list.toArray(medias);
        ShareAction shareAction = new ShareAction(params.getContext());
        // The two extra buttons are told apart from platforms only by their label text in the
        // click callback below, so a label changed here must be changed there too.
        shareAction.setDisplayList(medias).
                addButton("复制链接", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("转发链接", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl");
        shareAction.setShareboardclickCallback(
                new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Custom buttons are matched on mShowWord: copy puts the url on the
                        // clipboard and shows a toast, forward hands the url to
                        // GoUtils.goShareText, and any other entry is a real platform sent to
                        // shareTo.
                        if (snsPlatform.mShowWord.equals("复制链接")) {
                            Tools.copyToClipBoard(params.getContext(), params.getUrl());
                            ToastUtils.makeTextAndShow("复制成功");
                        } else if (snsPlatform.mShowWord.equals("转发链接")) {
                            GoUtils.goShareText(params.getContext(), params.getUrl());
                        } else
                            shareTo(share_media);
                    }
                });
        shareAction.open(new ShareBoardConfig()
                .setIndicatorVisibility(false)
                .setTitleText(null)
                .setCancelButtonText("取消")
                .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
                .setCancelButtonVisibility(true)
                .setShareboardBackgroundColor(0xfff4f4f4));

        // Reads ShareAction's private field l by reflection, casts it to ShareBoard and plays the
        // animation_in resource on the first child of its content view. This runs after open, so
        // any failure, such as a missing field, another type or a null board, is printed and the
        // board stays open without the animation.
        try {//设置弹出动画
            Field field = ShareAction.class.getDeclaredField("l");
            field.setAccessible(true);
            ShareBoard shareBoard = (ShareBoard) field.get(shareAction);
            ViewGroup viewGroup = (ViewGroup) shareBoard.getContentView();
            viewGroup.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(params.getContext(),
                    R.anim.umeng_socialize_shareboard_animation_in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        /**
         * These defaults are computed from AppDeviceInfo.appName each time a Builder is created;
         * the thumbnail defaults to a bundled drawable, and imgUrl stays null until set.
         */
        public String title = AppDeviceInfo.appName + "-专业的足球分析工具。";
        public String content = String.format("这是一篇来自#%s#的文章，分享你看看。", AppDeviceInfo.appName);
        public String url = "https://m.portal.example/";
        public int imgResID = R.drawable.share_laucher_ty;
        public String imgUrl;
        public UMShareListenerImpl callBacks;
        public boolean isImage = false;//是否是图片

        public Activity mContext;

        private Builder(Activity mContext) {
            super();
            this.mContext = mContext;
        }

        /**
         * The Context must really be an Activity; any other Context makes this cast throw
         * ClassCastException.
         */
        public static Builder create(Context mContext) {
            return new Builder((Activity) mContext);
        }


        public Activity getContext() {
            return mContext;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getImgResID() {
            return imgResID;
        }


        public UMShareListener getCallBacks() {
            return callBacks;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Appends two query parameters, qqsv with the saved version and ff with the saved channel,
         * through AppDataCollectUtils.getWebViewUrlWithParams, and stores the resulting url.
         */
        public Builder setUrl(String webUrl) {
            Map<String, String> parmas = new HashMap<String, String>(2);
            parmas.put("qqsv", AppSaveData.getAppIData().getVersionXml());
            parmas.put("ff", AppSaveData.getAppIData().getChannelXml());
            AppDataCollectUtils.getWebViewUrlWithParams(webUrl, parmas);
            this.url = AppDataCollectUtils.getWebViewUrlWithParams(webUrl, parmas);
            return this;
        }

        /**
         * Same as the one-argument form, but puts qqsv and ff into the caller's map, so that map
         * must accept put and keeps those entries afterwards; keys it already had are sent too,
         * and an existing qqsv or ff is overwritten.
         */
        public Builder setUrl(String webUrl, Map parmas) {
            parmas.put("qqsv", AppSaveData.getAppIData().getVersionXml());
            parmas.put("ff", AppSaveData.getAppIData().getChannelXml());
            AppDataCollectUtils.getWebViewUrlWithParams(webUrl, parmas);
            this.url = AppDataCollectUtils.getWebViewUrlWithParams(webUrl, parmas);
            return this;
        }

        public Builder setImgResID(int imgResID) {
            this.imgResID = imgResID;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setCallBacks(UMShareListenerImpl callBacks) {
            this.callBacks = callBacks;
            return this;
        }

        public UmengShareHelper build() {
            return new UmengShareHelper(this);
        }

        /**
         * When true, shareTo sends only the image at imgUrl and ignores url, title, content and
         * imgResID.
         */
        public Builder setImage(boolean image) {
            isImage = image;
            return this;
        }

        public boolean isImage() {
            return isImage;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    ", imgResID=" + imgResID +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", callBacks=" + callBacks +
                    '}';
        }
    }

    /**
     * Listener base with logging defaults; onResult also shows the chat_share_ok toast, so a
     * subclass that overrides onResult without super drops that toast.
     */
    public static abstract class UMShareListenerImpl implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUitls.print("分享START", share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.makeTextAndShow(R.string.chat_share_ok);
            LogUitls.print("分享RESULT", share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUitls.print("分享ERROR", share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUitls.print("分享CANCEL", share_media);
        }
    }

    /**
     * 检测应用是否安装
     */
    public static boolean checkIsInstall(Activity context, SHARE_MEDIA shareMedia) {
        // SINA always counts as installed without checking. QZONE first checks itself and, if that
        // fails, accepts an installed QQ instead. Every other platform must itself be installed.
        // Only a negative check shows the not-installed toast, while an exception returns false
        // silently.
        try {
            if (shareMedia == SHARE_MEDIA.SINA) {
                return true;
            }
            if (shareMedia == SHARE_MEDIA.QZONE) {
                if (UMShareAPI.get(context).isInstall(context, shareMedia)) {
                    return true;
                }
                shareMedia = SHARE_MEDIA.QQ;
            }

            if (UMShareAPI.get(context).isInstall(context, shareMedia)) {
                return true;
            }
            ToastUtils.makeTextAndShow("没有安装该应用");
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void shareTo(SHARE_MEDIA shareMedia) {
        if (!checkIsInstall(params.getContext(), shareMedia)) {
            return;
        }
        // In image mode the UMImage built from imgUrl also serves as its own thumbnail.
        if (params.isImage()) {
            UMImage image = new UMImage(params.getContext(), params.getImgUrl());
            image.setThumb(image);
            new ShareAction(params.getContext()).withMedia(image).setPlatform(shareMedia)
                    .setCallback(params.callBacks).share();
        } else {
            UMWeb web = new UMWeb(params.getUrl());
            web.setTitle(params.getTitle());
            web.setDescription(params.getContent());
            // A null or empty imgUrl falls back to the drawable imgResID, otherwise the remote
            // image is used; for example, a Builder with only setUrl called shows the default
            // drawable.
            web.setThumb(TextUtils.isEmpty(params.getImgUrl()) ?
                    new UMImage(params.getContext(), params.getImgResID())
                    : new UMImage(params.getContext(), params.getImgUrl()));
            LogUitls.print("gomanager", params.toString());
            new ShareAction(params.getContext()).withMedia(web).
                    setPlatform(shareMedia).setCallback(params.callBacks).share();
        }
    }
}
