/*
 * Tells whether a user is logged in, based on the stored UserVInfo. For callers that need a login,
 * four methods return true at once when logged in. Otherwise each returns false after opening the
 * password login page, opening it for a result, opening the code login page for a result, or only
 * showing a toast.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.login.codelogin.LoginCodeFragment;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 登录状态判断:是否已登录,未登录时先去登录页
 */
public class LoginManager {

    /**
     * 已登录即 UserVInfo 持有 token
     */
    public static boolean isLogin() {
        return AppSaveData.getUserVInfo().isOnLine();
    }

    /**
     * The context is ignored; this overload gives the same answer as isLogin().
     */
    public static boolean isLogin(Context context) {
        return isLogin();
    }

    /**
     * 未登录时打开密码登录页并返回 false
     */
    public static boolean isLoginAndRedict(Context context) {
        // On a false return the login page has already been opened without a request code, so no
        // result comes back to the caller.
        if (isLogin()) {
            return true;
        }
        LoginFragment.launch(context);
        return false;
    }

    /**
     * 未登录时以 requestCode 打开密码登录页,登录成功后调用方在 onActivityResult 收到 RESULT_OK
     */
    public static boolean isLoginAndRedict(Context context, int requestCode) {
        if (isLogin()) {
            return true;
        }
        LoginFragment.launchForRestult(context, requestCode);
        return false;
    }

    /**
     * 未登录时以 requestCode 打开验证码登录页
     */
    public static boolean isLoginAndRedictWithCode(Context context, int requestCode) {
        if (isLogin()) {
            return true;
        }
        AppLauncherUtils.startFragmentForRestult(context, LoginCodeFragment.class, requestCode);
        return false;
    }

    /**
     * 未登录时只提示,不跳转
     */
    public static boolean isLoginAndRemind(Context context) {
        if (isLogin()) {
            return true;
        }
        ToastUtils.makeTextAndShow("请先登录");
        return false;
    }
}
