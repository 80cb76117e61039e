/*
 * Shared constants interface; because it extends ServicePort, implementing it (as BaseFragment
 * does) brings in both sets of names unqualified. It holds activity/fragment request codes, color
 * resource ids, SharedPreferences file and key names, analysis section keys with their sort
 * positions, page titles paired with relative URLs, permission groups and intent extra keys. Most
 * user-agreement URLs end with addpackagename. That value is computed from AppDeviceInfo.appName
 * when the interface is first initialized, so it stays fixed for the life of the process.
 */
package com.ixvevel.qqsd.common;

import android.Manifest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

/**
 * A. 接口地址类 B. 全局独用标识
 */
public interface Constants extends ServicePort {


    //在Activity的OnResult()方法区分用的
    int LOGING_REQUEST_CODE = 10086;


    //在Fragment的OnResult()方法区分用的号码
    int VIEWPOINT_SEND_SUCCESS = LOGING_REQUEST_CODE + 1;


    //请求的KEY
    String C_KEY = "YOUR_C_KEY";

    String C_CPID = "2";


    /**
     * Color resource ids; BaseFragment.setBackgroundColor returns the default one.
     */
    int COLOR_BACKGROUND_TRANSPERT = R.color._00000000;

    int COLOR_BACKGROUND_COLOR = R.color._new_bg_color;

    int COLOR_BACKGROUND_DEFAULT_COLOR = R.color._FFFFFF;

    String C_TYPE = "2";

    int MAX_IMAGE_SIZE = 9;

    String ImgURL_180 = "_180.jpg";
    String ImgURL_580 = "_580.jpg";
    String ImgURL_238 = "_238.jpg";


    // 直播禁言
    String zbjy = "直播禁言";

    String url_zbjy = "/index.php?c=lingjiang&a=chat";


    /**
     * SharedPreferences file names, each paired with the matching key below; InitializeThread
     * reads the emoji pair to decide whether to build the emoji database.
     */
    String IFCREATE_CITYDATA_FILENAME = "ifcreate_citydata_filename";
    String IFCREATE_CITYLOCATIONDATA_FILENAME = "ifcreate_citylocationdata_filename";
    String IFCREATE_EMOJI_FILENAME = "ifcreate_emoji_filename";


    String IFCREATE_EMOJI_KEY = "ifcreate_emoji_key";
    String IFCREATE_CITYDATA_KEY = "ifcreate_citydata_key";
    String IFCREATE_CITYLOCATIONDATA_KEY = "ifcreate_citylocationdata_key";

    /**
     * File name and key stored together as one preference location.
     */
    String IFLOGIN_FROMOTHER_FILENAME = "iflogin_formother_filename";
    String IFLOGIN_FROMOTHER_KEY = "iflogin_formother_key";


    //分析详情的各项标识
    String Score_Fundamentals = "fundamentals"; //基本面
    String Score_Asia = "asia"; //亚盘
    String Score_Ou = "europe"; //欧赔
    String Score_Lineup = "lineup"; //阵容
    String Score_Painmian = "pan"; //盘面
    String Score_Skill = "skill"; //技术
    String Score_Master = "master";
    String Score_Cocede = "rangqiu";
    String Score_Analyse = "analyse";//数据分析
    String Score_Model = "model";//可能比分
    String Score_DaX = "bigsmall";//大小球
    String Score_Limt = "hotcold";//冷热
    String Score_ViewPointExpert = "expert";//专家观点
    String Score_ViewPointNormal = "normal";//普通用户观点
    String Score_AsianHelper = "panhelper";
    String Score_Odds = "odd"; //即时赔率
    String Score_viewpoint = "viewpoint"; //发表观点



    // 各项的排序值
    int Score_Fundamentalsorder = 0; //基本面
    int Score_Skillorder = 2; //技术
    int Score_Cocedeorder = 8;
    int Score_Masterorder = 4;
    int Score_Lineuporder = 3;
    int Score_Limtorder = 9;
    int Score_Asiaorder = 6; //亚盘
    int Score_Ouorder = 5; //欧赔
    int Score_DaXorder = 7;
    int Score_Painmianorder = 1;
    int Score_ViewPointExpertorder = 12;//专家观点
    int Score_ViewPointNormalorder = 11;//普通用户观点
    int Score_AsianHelperorder = 10;


    //用户会员中心 、积分任务 、积分抽奖 等的url  参数外面加
    String url_qbsm = "/index.php?c=user&a=coin";
    String url_hyzx = "/acommon/userbuy.html";
    String url_jfrw = "/acommon/pointtask.html";
    String url_jfcj = "/acommon/jflucky.html";
    String url_dsfgx = "/acommon/personalinfolistshare.html";
    String url_glgg = "/index.php?c=explain&a=auth";
    String url_grxx = "/acommon/personalinfolist.html";


    String qbsm = "球币说明";
    String hyzx = "会员中心";
    String jfrw = "积分任务";
    String jfcj = "积分抽奖";
    String grxx = "已收集个人信息清单";
    String dsfgx = "第三方共享信息清单";
    String yhys = "隐私协议";
    String glgg = "互联网跟帖评论服务管理规定";


    /**
     * Dots are stripped at initialization: "com.valnedor.qqsd" becomes "comvalnedorqqsd".
     */
    String epackage = "com.valnedor.qqsd".replace(".", "");
    String packagename = AppDeviceInfo.appName;
    /**
     * Starts with "&", so it can only follow a path that already has a query. Example result:
     * "&package=comvalnedorqqsd&packagename=" followed by the app name.
     */
    String addpackagename = "&package=" + epackage + "&packagename=" + packagename;

    String ssgdfb = "赛事观点发表协议";
    String jsgdtfb = "加锁观点帖发布协议";
    String ffyd = "付费阅读协议";
    String jttg = "讲堂投稿";
    String pqs = "评球师协议";
    String jsgdtgm = "加锁观点帖购买协议";
    String dangshuang = "单双说明";

    /**
     * Each URL pairs with the title string of the same suffix, for example url_ffyd with ffyd.
     */
    String url_ffyd = "/index.php?c=user&a=recbuy" + addpackagename;
    String url_jsgdtgm = "/index.php?c=user&a=pointbuy" + addpackagename;
    String url_pqs = "/index.php?c=user&a=recsell" + addpackagename;
    String url_jsgdtfb = "/index.php?c=user&a=pointlock" + addpackagename;

    String url_ssgdfb = "/index.php?c=user&a=pointsell" + addpackagename;

    /**
     * Unlike its neighbours this is query-only, with no /index.php path; url_zxzh and url_yhzc are
     * built the same way.
     */
    String url_dangshuang = "?c=thread&a=ds" + addpackagename;//单双说明

    String zxzh = "账户注销";
    String url_zxzh = "?c=user&a=deleteaccount" + addpackagename;


    String yhqsm = "优惠券说明";
    String url_yhqsm = "/index.php?c=user&a=coupon" + addpackagename;

    String hbsm = "红包说明";
    String url_hbsm = "/index.php?c=user&a=redpacket" + addpackagename;

    String dhgz = "兑换规则";
    String url_dhgz = "/index.php?c=user&a=exchange" + addpackagename;


    String qpsm = "球票说明";
    String url_qpsm = "/index.php?c=user&a=ticket" + addpackagename;


    String yhzc = "服务协议";
    String url_yhzc = "?c=home&a=copyright" + addpackagename;


    String url_zjbsm = "/index.php?c=user&a=pointrank" + addpackagename;


    String zjbsm = "战绩榜说明";


    String url_jttg = "/index.php?c=explain&a=draft" + addpackagename;

    /**
     * Has no addpackagename suffix, like the /acommon pages above.
     */
    String url_yhys = "/acommon/helppolicy.html";
    String jfsm = "积分说明";
    String url_jfsm = "/index.php?c=user&a=rule" + addpackagename;


    /**
     * Permission groups as arrays; the audio group also includes external storage write.
     */
    String SDCardPermissions[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    String cameraPermissions[] = new String[]{
            Manifest.permission.CAMERA
    };

    String audioPermissions[] = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    String EXTRA_CHAT = "chat";
    /**
     * Key that BaseFragment.postData removes from a request map and returns to the callbacks as
     * their params argument.
     */
    String EXTRA_PARAMS = "extraparams";

    String EXTRA_ATTENTime = "attentime";

    String EXTRA_USER = "user";

    String EXTRA_ID1 = "id1";
    String EXTRA_ID2 = "id2";
    String EXTRA_ID3 = "id3";
    String EXTRA_ID4 = "id4";
    String EXTRA_ID5 = "id5";
    String EXTRA_ID6 = "id6";
    String EXTRA_ATTEN = "attention";
    String EXTRA_USERINFO = "userinfo";
    String EXTRA_USERCOINS = "myCoinItem_usercoins";
    String EXTRA_USERMOBILE = "usermobile";
    String EXTRA_ONLY_TIPS_MY_ATTENTION_basket = "only_tips_my_attention_basket";
    String EXTRA_ONLY_TIPS_MY_ATTENTION_foot = "only_tips_my_attention";


}
