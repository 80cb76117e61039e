/*
 * Signs in through QQ, WeChat or Weibo. A button starts Umeng authorization, the returned identity
 * is posted as a login, and the host activity finishes with RESULT_OK, which LoginFragment
 * receives under request code 1451. After a successful post, the authorization is deleted, the
 * saved mobile is cleared, user data is stored and tracked, and the profile is fetched. A profile
 * without a mobile opens GetHintPhoneFragment. Activity results are forwarded to UmengShareHelper,
 * which is released in onDestroy.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.thridutils.UmengOurthHelper;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * 第三方登陆
 */
public class LoginThirdFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.tv_wechat)
    View viewWexin;

    @MyBindView(R.id.tv_loginweibo)
    View viewWeibo;

    @MyBindView(R.id.tv_loginqq)
    View viewQQ;

    /**
     * onClick indexes this as 0 for WeChat, 1 for Weibo and 2 for QQ, matching the SHARE_MEDIA it
     * passes to doOauthVerify.
     */
    String[] registerTypes = new String[]{"weixin", "sina", "qq"};
    String registerType = "";

    @Override
    protected void initTitleBarView() {
        // Binds the annotated views, which the visibility calls below need. Weibo is hidden, so
        // only QQ and WeChat are offered.
        MyBufferKnifeUtils.inject(this);
        Tools.setViewVisibility(viewQQ, true);
        Tools.setViewVisibility(viewWexin, true);
        Tools.setViewVisibility(viewWeibo, false);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_wechat, R.id.tv_loginweibo, R.id.tv_loginqq};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loginqq:
                DataStatisticsUtils.onEvent(mContext, "登录注册", "我的-QQ登录");
                registerType = registerTypes[2];
                doOauthVerify(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_loginweibo:
                DataStatisticsUtils.onEvent(mContext, "登录注册", "我的-微博登录");
                registerType = registerTypes[1];
                doOauthVerify(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_wechat:
                DataStatisticsUtils.onEvent(mContext, "登录注册", "我的-微信登录");
                registerType = registerTypes[0];
                doOauthVerify(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void doOauthVerify(SHARE_MEDIA platform) {
        showDialogForLoading();
        UmengOurthHelper.doOauthVerify(mContext, platform, new IComCallBacks<UmengOurthHelper.InfoParams>() {
            @Override
            public void call(UmengOurthHelper.InfoParams obj) {
                // The dialog is hidden as soon as the callback arrives, whatever the result.
                hideDialogForLoading();
                LogUitls.print("授权登录", obj);
                // A null result ends the flow without sending anything.
                if (obj == null) {
                    return;
                }
                // The username is the prefixed uid, and obj.getUid() fills the unionid field. obj
                // is kept so its shareMedia can be deauthorized after the request.
                login(obj.getPrefixUid(), obj.getNickname(), obj.getHeadImg(), obj.getToken(), obj.getOpenid(), obj.getUid(), obj);
            }
        });
    }

    private void login(String username, String nickname, String headimg, String token, String openid, String unionid, final UmengOurthHelper.InfoParams obj) {
        showDialogForLoading("登录中...");
        HashMap<String, String> params = new HashMap<>();//帐号密码
        params.put("username", username);
        params.put("password", "1234546");
        params.put("nickname", nickname);
        params.put("headimg", headimg);
        // Concatenating with an empty string sends a null openid or unionid as the text null
        // rather than dropping it.
        params.put("openid", "" + openid);
        params.put("unionid", "" + unionid);
        params.put("tk", token);
        params.put("regfrom", AppSaveData.getAppIData().getChannelLocal());

        NetRequest.post("20002", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                //删除授权
                UmengOurthHelper.deleteOauth(mContext, obj.shareMedia, null);
                // Clearing the saved mobile makes LoginFragment open in normal mode next time.
                MySharepreferences.putString(mContext, "usermobile", "usermobile", "");
                JSONObject jsonObject = entity.getJSONObject();
                AppSaveData.getUserVInfo().setDatas(jsonObject.getString("uid"), jsonObject.getString("username"), jsonObject.getString("usercheck"), jsonObject.getString("headimg"));
                // The same uid is tracked as both a registration and a login.
                DataStatisticsUtils.apptrackRegisterSuccess(jsonObject.getString("uid"));
                DataStatisticsUtils.apptrackLoginSuccess(jsonObject.getString("uid"));
                Interface30009.sendStartInfoLogin();
                App.sendPushTokenKey();
                NetBuilder.create(mContext).asNewApi().start("user/myhome/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        UserInfoItem userInfoItem = UserInfoItem.parseJson(entity.data);
                        AppSaveData.getInstance().setUserInfoItem(userInfoItem);
                        // A profile without a mobile opens GetHintPhoneFragment on top.
                        if(TextUtils.isEmpty(userInfoItem.mobile)){
                            AppLauncherUtils.startFragment(mContext,GetHintPhoneFragment.class);
                        }
                    }

                    @Override
                    public void onGetData(NetEntity st) throws Exception {
                        hideDialogForLoading();
                        // Closing with RESULT_OK makes LoginFragment run its finishing steps for
                        // request 1451.
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }
                });

            }

            @Override
            public void onError(NetEntity st) throws Exception {
                // The authorization is removed on failure too, and the screen stays open for
                // another try.
                UmengOurthHelper.deleteOauth(mContext, obj.shareMedia, null);
                hideDialogForLoading();
            }
        });
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Rebuilds the result code from the boolean, so the platform's authorization result
        // reaches the Umeng helper.
        UmengShareHelper.onActivityResult(mContext, requestCode, isResultOK ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    @Override
    public int setLayoutID() {

        return R.layout.fragment_login_third;
    }

    @Override
    public int setBackgroundColor() {

        return R.color._FFFFFF;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Clears any loading dialog still showing when the screen resumes, such as one left up
        // while the platform app had the foreground.
        hideDialogForLoading();
        Tools.hideSoftKeyboard(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContext != null) {
            // Releases the helper for this context, skipped when mContext is already null.
            UmengShareHelper.relase(mContext);
        }
    }
}
