/*
 * Opens the VIP purchase web page for one product type, after making sure the user is logged in.
 * The two shortcut methods fix the type to community or data membership, and openVip picks a page
 * title and path for the type, builds a relative URL and hands it to WebViewManager together with
 * the buyFrom value. Community pages use a separate forum-style URL form; all other types share
 * one detail page that selects the product with a p query value.
 */
package com.ixvevel.qqsd.usercenter.vip;

import android.content.Context;
import android.support.annotation.IntDef;

import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VipManager {

    public static final String ID_FROM_1 = "1";
    public static final String ID_FROM_2 = "2";
    public static final String ID_FROM_3 = "3";
    public static final String ID_FROM_4 = "4";
    public static final String ID_FROM_5 = "5";
    public static final String ID_FROM_6 = "6";
    public static final String ID_FROM_7 = "7";
    public static final String ID_FROM_8 = "8";
    public static final String ID_FROM_9 = "9";
    public static final String ID_FROM_10 = "10";
    public static final String ID_FROM_11 = "11";
    public static final String ID_FROM_12 = "12";
    public static final int VIP_TYPE_COMMUNITY = 0; //社区
    public static final int VIP_TYPE_DATA_MAIN = 1; //数据首页
    public static final int VIP_TYPE_ODDSCHANGE = 2; //赔率推送
    public static final int VIP_TYPE_DATACHANGE = 3; //赔率公司
    public static final int VIP_TYPE_GROUNDER = 4; // 滚球数据
    public static final int VIP_TYPE_SAMEODDS = 5; // 同赔数据
    public static final int VIP_TYPE_ASIAN = 6; // 亚盘助手


    public static void openVipCommunity(Context mContext, String buyFrom) {
        openVip(mContext, VIP_TYPE_COMMUNITY, buyFrom);
    }


    public static void openVipData(Context mContext, String buyFrom) {
        openVip(mContext, VIP_TYPE_DATA_MAIN, buyFrom);
    }

    /**
     * Returns without opening anything when LoginManager.isLoginAndRedict reports false. Any
     * vipType outside 0..6 reaches the default branch and throws IllegalArgumentException.
     */
    public static void openVip(Context mContext, @VipType int vipType, String buyFrom) {
        if (!LoginManager.isLoginAndRedict(mContext)) {

            return;
        }
        String title = null;
        boolean isForumUrl = false;
        String path = "";
        // The p value does not follow the constant order: VIP_TYPE_SAMEODDS (5) maps to p=5 but
        // VIP_TYPE_ASIAN (6) maps to p=4.
        switch (vipType) {
            case VIP_TYPE_COMMUNITY:
                title = "社区会员";
                isForumUrl = true;
                path = "userbuy";
                break;
            case VIP_TYPE_DATA_MAIN:
                title = "数据会员";
                path = "databuylist";
                break;

            case VIP_TYPE_ODDSCHANGE:
                title = "数据变动提醒";
                path = "databuy?p=1";
                break;
            case VIP_TYPE_DATACHANGE:
                title = "赔率公司定制";
                path = "databuy?p=2";
                break;
            case VIP_TYPE_GROUNDER:
                title = "滚球数据提醒";
                path = "databuy?p=3";
                break;
            case VIP_TYPE_SAMEODDS:
                title = "动态同赔";
                path = "databuy?p=5";
                break;
            case VIP_TYPE_ASIAN:
                title = "亚盘助手";
                path = "databuy?p=4";
                break;
            default:
                throw new IllegalArgumentException("参数不正确");
        }

        WebViewManager.ParamsBuilder paramsBuilder = WebViewManager.ParamsBuilder.create()
                .setTitle(title);

        // Example: community gives "/acommon/userbuy.html?", and VIP_TYPE_DATACHANGE gives
        // "/index.php?c=vip&a=vipdetail#/databuy?p=2", where the product path sits after the
        // fragment marker.
        if (isForumUrl) {
            path = "/acommon/" + path + ".html?";
        } else {
            path = "/index.php?c=vip&a=vipdetail#/" + path;
        }
        paramsBuilder.setRelativeUrl(path, isForumUrl);

        // The page is flagged as a VIP page, and buyFrom is passed as the "buyfrom" parameter,
        // typically one of the ID_FROM_ constants.
        WebViewManager.launch(mContext, paramsBuilder.setVip(true).addParams("buyfrom", buyFrom));
    }
    /**
     * Lint-only annotation with source retention, so it has no effect at runtime and openVip still
     * validates the value itself in its switch.
     */
    @IntDef({
            VIP_TYPE_GROUNDER, VIP_TYPE_ODDSCHANGE, VIP_TYPE_COMMUNITY, VIP_TYPE_DATA_MAIN,
            VIP_TYPE_DATACHANGE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VipType {
    }

}
