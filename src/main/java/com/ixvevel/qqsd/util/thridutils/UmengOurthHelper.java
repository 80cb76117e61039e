/*
 * Signs a user in through a social platform with UMShareAPI and turns the returned profile into an
 * InfoParams. doOauthVerify first checks the client app with UmengShareHelper.checkIsInstall. It
 * then runs authorization, and only from that listener's onComplete asks for platform info. The
 * caller's callback gets an InfoParams when a uid was found and null on every other outcome.
 * UMAuthListenerImpl gives the listeners logging defaults, and InfoParams maps each platform's
 * keys and decides which id serves as uid.
 */
package com.ixvevel.qqsd.util.thridutils;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengOurthHelper {

    /**
     * 授权
     */
    public static void doOauthVerify(final Activity mContext, final SHARE_MEDIA shareMedia, final IComCallBacks<InfoParams> comCallBacks) {
        // When the app is missing nothing is requested and the callback gets null at once;
        // checkIsInstall has already shown its own toast in the plain not-installed case.
        if (UmengShareHelper.checkIsInstall(mContext, shareMedia)) {
            UMShareAPI.get(mContext).doOauthVerify(mContext, shareMedia, new UMAuthListenerImpl() {
                @Override
                public void onComplete(final SHARE_MEDIA p, int i, Map<String, String> map) {
                    // The authorization map itself is not read; only the reported platform p is
                    // passed on, and the platform-info map supplies token, uid, name and avatar.
                    UMShareAPI.get(mContext).getPlatformInfo(mContext, p, new UMAuthListenerImpl() {
                        @Override
                        public void onComplete(SHARE_MEDIA p, int i, Map<String, String> infoMap) {
                            LogUitls.print("授权成功信息map", infoMap);
                            LogUitls.print("授权成功信息action", i);
                            if (infoMap != null) {
                                // InfoParams is built with the shareMedia the caller asked for,
                                // not the p this callback reports, so getPrefixUid follows the
                                // request.
                                InfoParams infoParams = new InfoParams(shareMedia, infoMap);
                                // A profile without a usable uid counts as failure and falls
                                // through to call(null), the same as a null map.
                                if (!infoParams.isUidEmpty()) {
                                    comCallBacks.call(infoParams);
                                    return;
                                }
                            }
                            comCallBacks.call(null);
                        }

                        @Override
                        public void onError(SHARE_MEDIA p, int i, Throwable throwable) {
                            // super only logs; the added call(null) makes an error or cancel at
                            // either stage reach the caller as a null result.
                            super.onError(p, i, throwable);
                            comCallBacks.call(null);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA p, int i) {
                            super.onCancel(p, i);
                            comCallBacks.call(null);
                        }
                    });
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    super.onError(share_media, i, throwable);
                    comCallBacks.call(null);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    super.onCancel(share_media, i);
                    comCallBacks.call(null);
                }
            });

        } else {
            comCallBacks.call(null);
        }
    }

    /**
     * 删除授权
     */
    public static void deleteOauth(final Activity mContext, final SHARE_MEDIA shareMedia, final UMAuthListenerImpl authListener) {
        UMShareAPI.get(mContext).deleteOauth(mContext, shareMedia, authListener);
    }

    /**
     * Default listener that only logs each event; the anonymous listeners above override
     * onComplete without calling super, so the success log here is not printed for them.
     */
    public static abstract class UMAuthListenerImpl implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUitls.print("授权开始", share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUitls.print("授权成功", share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUitls.print("授权错误", "" + throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUitls.print("授权取消", share_media);
        }
    }

    public static class InfoParams {
        public String token;
        public String uid;
        public String nickname;
        public String headImg;
        public String unionid;
        public String openid;
        public SHARE_MEDIA shareMedia;

        public String getUid() {
            if (uid == null) return "";
            return uid;
        }

        public boolean isUidEmpty() {
            return TextUtils.isEmpty(uid);
        }

        /**
         * Builds a platform-tagged id: WEIXIN with uid abc gives WX_abc, SINA gives WB_ plus uid,
         * and QQ uses openid rather than uid, which holds unionid for QQ; any other platform gives
         * an empty string.
         */
        public String getPrefixUid() {
            String result = "";
            switch (shareMedia) {
                case WEIXIN:
                    result = "WX_" + uid;
                    break;
                case SINA:
                    result = "WB_" + uid;
                    break;
                case QQ:
                    result = "QQ_" + openid;
                    break;
            }
            return result;
        }

        public String getNickname() {
            if (nickname == null) return "";
            return StringUtil.stringFilter(nickname);
        }

        public String getHeadImg() {
            if (headImg == null) return "";
            if (headImg.startsWith("http://")) {//去掉http://
                return headImg.substring(7);
            }
            return headImg;
        }

        public String getToken() {
            if (token == null) return "";
            return token;
        }

        public String getOpenid() {
            if (openid == null) return "";
            return openid;
        }

        public InfoParams(SHARE_MEDIA shareMedia, Map<String, String> infoMap) {
            this.shareMedia = shareMedia;
            // Missing keys leave the matching field null; the getters turn those nulls into empty
            // strings.
            token = infoMap.get("access_token");
            uid = infoMap.get("uid");
            nickname = infoMap.get("name");
            headImg = infoMap.get("iconurl");
            unionid = infoMap.get("unionid");
            openid = infoMap.get("openid");
            // QQ always takes unionid as uid, even when unionid is null, which makes isUidEmpty
            // true and the login report null. WEIXIN keeps uid when present and otherwise falls
            // back to openid, so a map holding only openid o1 ends with uid o1.
            switch (shareMedia) {
                case QQ:
                    uid = unionid;
                    break;
                case WEIXIN:
                    if (TextUtils.isEmpty(uid)) {//没有uid时用openid
                        uid = openid;
                    }
                    break;
            }
        }

    }

}
