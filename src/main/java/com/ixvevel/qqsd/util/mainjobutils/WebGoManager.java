/*
 * Runs commands that a web page sends to the app, each command being an action name plus a JSON
 * parameter string. Callers set the action and params, and optionally the WebView and an
 * IWebCallBacks listener, then call startAction. startAction first reports the raw command to the
 * listener, then switches on the action to open screens, share, save an image, start a payment,
 * forward title-bar requests or close the page. The WebView is used to load links and to report
 * save results back through javascript: URLs. The PayHelper created by a payment is kept so that
 * onGetActivityResult can pass results to it.
 */
package com.ixvevel.qqsd.util.mainjobutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.coldhot.ColdHotMainFragment;
import com.ixvevel.qqsd.bye.limit.LimitMainFragment;
import com.ixvevel.qqsd.bye.mastermatch.ByeMasterFragment;
import com.ixvevel.qqsd.bye.news.NewsWebViewFragment;
import com.ixvevel.qqsd.bye.singledouble.DsFragment;
import com.ixvevel.qqsd.bye.yapannew.AsianHelperFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailExpertFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.download.DownListener;
import com.ixvevel.qqsd.lib.net.download.DownUtil;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.pocket.CoinFragment;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.view.displayimage.SaveUtils;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 执行网页发来的APP动作指令
 **/
public class WebGoManager {
    /**
     * The command name matched against the ACTION_ constants in startAction.
     */
    private String action;
    /**
     * The raw JSON text. It is parsed again on every getJSON call rather than cached.
     */
    private String params;
    /**
     * Must be set before the "link" action with type 0 and before "saveimg", because both call
     * loadUrl on it.
     */
    private WebView webView;
   private Context mContext;
    private IWebCallBacks callBackWeb;
    /**
     * Set only by appPay. It stays null until a payment starts, and onGetActivityResult depends on
     * that.
     */
    private PayHelper payHelper;
    public WebGoManager(Context context) {
        this.mContext = context;
    }
    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(String params) {
        this.params = params;
    }

    private JSONObject getJSON(){
        return JSON.parseObject(this.params);
    }
    /**
     * Reads title, content, url and img from the params. An isimage value of 1 marks an image
     * share.
     */
    private void share(){
        JSONObject jsonObject = getJSON();
        UmengShareHelper.Builder builder = UmengShareHelper.Builder.create(mContext)
                .setTitle(jsonObject.getString("title"))
                .setContent(jsonObject.getString("content"))
                .setUrl(jsonObject.getString("url"))
                .setImgUrl(jsonObject.getString("img"))
                .setImage(jsonObject.getIntValue("isimage") == 1);
        // With a "type" key, the share goes straight to the mapped platform. Without it, the share
        // board is shown so the user can choose.
        if(jsonObject.containsKey("type")){
            String type = jsonObject.getString("type");
            SHARE_MEDIA shareMedia = null;
            switch (type){
                case "weixin":
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case "timeline":
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case "qq":
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case "qzone":
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
                default:
                    break;
            }
            builder.build().shareTo(shareMedia);
        }else{
            builder.build().showShareBoard();
        }
    }
    private void appPay() throws Exception {
        JsonUtil jsonUtil = new JsonUtil(params);
        int payType = 0;
        // Builds a bit mask from the comma-separated pay_type codes: "1" maps to 1, "2" to 2, "4"
        // to 4, "5" to 8 and "7" to 16. For example, "2,5" gives 2 | 8 = 10.
        if(!TextUtils.isEmpty(jsonUtil.getString("pay_type"))){
            String payType_split[] = jsonUtil.getString("pay_type").split(",");
            payType |= (Tools.isArrayContains(payType_split, "1") ? 1 : 0);
            payType |= (Tools.isArrayContains(payType_split, "2") ? 2 : 0);
            payType |= (Tools.isArrayContains(payType_split, "4") ? 4 : 0);
            payType |= (Tools.isArrayContains(payType_split, "5") ? 8 : 0);
            payType |= (Tools.isArrayContains(payType_split, "7") ? 16 : 0);
        }
        // If pay_type is empty or contains no recognised code, the mask is 31, which sets all five
        // bits.
        if (payType == 0) {
            payType = 31;
        }

        // The optional "mix" JSON object is copied into a HashMap. When it is absent, null is
        // passed to addAll.
        HashMap<String, Object> mix = null;
        String strMixMap = jsonUtil.getString("mix");
        if (!TextUtils.isEmpty(strMixMap)) {
            Set<Map.Entry<String, Object>> set = JSON.parseObject(strMixMap).entrySet();
            mix = new HashMap<>();
            for (Map.Entry<String, Object> entry : set) {
                mix.put(entry.getKey(), entry.getValue());
            }
        }
        // The helper is stored so that onGetActivityResult can forward results to it. callBackWeb
        // is handed to startPay as its callback.
        payHelper = PayHelper.create().setMoney(jsonUtil.getString("fee"))
                .setDescription(jsonUtil.getString("title"))
                .setPriceId(jsonUtil.getString("pid"))
                .setGoodType(jsonUtil.getInt("type"))
                .setPayType(payType)
                .addAll(mix)
                .startPay(mContext,callBackWeb);

    }

    public void startAction() throws Exception {
        // The listener sees every command before dispatch, including actions with no case below.
        if(callBackWeb!=null)callBackWeb.onReceiveCmd(action,params);
        // A null action makes this switch throw. Actions without a case, such as "redpacket" and
        // "alverification", do nothing here.
        switch (action) {
            case ACTION_HOME://首页
                AppLauncherUtils.startActivity(mContext, MainNewActivity.class);
                break;
            case ACTION_LOGIN://登录页
                LoginFragment.launchForRestult(mContext,888);
                break;
            case ACTION_REGIST://注册页
                Intent intent = new Intent(mContext, GetCodeActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                break;
            case ACTION_MATCH://赛事期交易主页
                AppLauncherUtils.startActivity(mContext, MainNewActivity.class,MainNewActivity.KEY_PAGE_SCORE);
                break;
            case ACTION_MASTER://大师比局
                AppLauncherUtils.startFragment(mContext, ByeMasterFragment.class);
                break;
            case ACTION_THREAD://晒帖详情
                PostDetailManager.launch(mContext,getJSON().getString("id"));
                break;
            case ACTION_NEWS://资讯详情
                NewsWebViewFragment.launch(mContext, getJSON().getString("id"), null, null, false);
                break;
            case ACTION_USER://用户主页
                PersonMainInfoFragment.launch(mContext,getJSON().getString("id"));
                break;
            case ACTION_COIN://交易中心
                AppLauncherUtils.startFragment(mContext, CoinFragment.class);
                break;
            case ACTION_EVEN://单双输赢
                AppLauncherUtils.startFragment(mContext, DsFragment.class);
                break;
            case ACTION_FIXTURE://赛事分析详情
                FBallDetailFragment_new.launch(mContext, getJSON().getString("id"),getJSON().getIntValue("type"));
                break;
            case ACTION_EXTREME://极限收银
                // The "type" value is passed unchanged as the pager index.
                int limitType = JSON.parseObject(this.params).getIntValue("type");
                AppLauncherUtils.startFragmentWithPager(mContext,LimitMainFragment.class,limitType);
                break;
            case ACTION_ASIAN://亚盘投资助手
                AppLauncherUtils.startFragment(mContext, AsianHelperFragment.class);
                break;
            case ACTION_BETFAIR://betfair
                // "type" counts from 1 while the pager index counts from 0, so type 1 opens page
                // 0.
                int eduType = JSON.parseObject(this.params).getIntValue("type");
                AppLauncherUtils.startFragmentWithPager(mContext,ColdHotMainFragment.class,eduType - 1);
                break;
            case ACTION_RECOMTHREAD://专家晒单详情
                PostDetailExpertFragment.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(getJSON().getString("id")));
                break;
            case ACTION_GO://APP其他页面
                // The local name action hides the field. The "url" value is passed to AppGoManager
                // as an in-app target.
                BaseAppGoItem action = new BaseAppGoItem();
                action.type = "app";
                action.url = getJSON().getString("url");
                AppGoManager.create(mContext).setAction(action).startAction();
                break;
            case ACTION_SHARE://分享
                share();
                break;
            case ACTION_SAVEIMG://保存图片

                JSONObject jsonObject = getJSON();
                String url = jsonObject.getString("url");
                String type = jsonObject.getString("type");
                downloadFile(type, url);
                break;
            case ACTION_LINK://链接到外部
                JSONObject  json = getJSON();
                // getIntValue reads a missing "type" as 0, so the link then loads in the current
                // WebView.
                int goType = json.getIntValue("type");
                String goUrl = json.getString("url");
                switch (goType) {
                    case 0:
                        webView.loadUrl(goUrl);
                        break;
                    case 2:
                        WebViewManager.launch(mContext, WebViewManager.ParamsBuilder.create().setAbsoluteUrl(goUrl));
                        break;
                    // Any type other than 0 or 2 opens the URL in the device browser.
                    default:
                        GoUtils.goMobileBrowser(mContext,goUrl);
                        break;
                }
                break;
            case ACTION_MARKET://去应用市场

                GoUtils.goMarket(mContext);
                break;
            case ACTION_TITLEBAR://自定义标题栏
                if(callBackWeb!=null)callBackWeb.onInitTitleBar(params);
                break;
            case ACTION_SET_TITLE:
                if(callBackWeb!=null)callBackWeb.onSetTitle(params);
                break;
            case ACTION_setAppParams:
                JSONObject jsonset = getJSON();
                // Only the payOrderId key is read. Other keys in the params are ignored.
                if(jsonset.containsKey("payOrderId")) {
                    AppSaveData.getAppConst().setPayOrderId(jsonset.getString("payOrderId"));
                }
                break;
            case ACTION_GO_FIRSTPAGE://跳转首页
                if(callBackWeb!=null)callBackWeb.onGoFirstPage();
                break;
            case ACTION_APP_PAY:
                appPay();
                break;
            case ACTION_CLOSE://关闭当前页面
                // Finishes the page only when the context is an Activity other than
                // MainNewActivity, so this command cannot close the main screen.
                if (mContext instanceof Activity && !(mContext instanceof MainNewActivity)) {
                    final Activity tmp = (Activity) mContext;
                    tmp.finish();
                }
                break;
        }
    }

    DownUtil downUtil;
    String fileName;

    private void downloadFile(String type,final String url) {
        // Stops with a toast when external storage is not mounted, before any permission request
        // is made.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            ToastUtils.show(R.string.usr_info_nosdcard);
            return;
        }

        PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The file name is the MD5 of the URL followed by the page-supplied type string,
                // appended as it is.
                fileName = MD5.encrypt(url);
                fileName += type;
                // Cancels any download still running from this manager before starting a new one,
                // since downUtil holds only one.
                if (downUtil != null) downUtil.cacleDown();
                String dir = AppFilePathProvider.getAppPicturePath();
                File dirFile = new File(dir);
                if(!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String filePath = dir + File.separator + fileName;
                // Compares canonical paths so that a type string containing path segments cannot
                // put the file outside the picture directory. On rejection, failure is reported to
                // the page.
                if (!isInsideDir(dirFile, new File(filePath))) {
                    webView.loadUrl("javascript:qqsdApp.saveSucc(0);");
                    com.ixvevel.qqsd.util.toast.ToastUtils.makeTextAndShow("保存失败");
                    return;
                }
                downUtil = new DownUtil().setDownUrl(url)
                        .setDownPath(filePath)
                        .setDownName(fileName);
                downUtil.downFile(new DownListener(){
                    @Override
                    public void downStart() {

                    }

                    @Override
                    public void downProgress(int progress, long networkSpeed) {

                    }

                    @Override
                    public void downSuccess(String file) {
                        // On Android R (API 30) and later, the downloaded file is decoded and
                        // stored through SaveUtils.saveQUp, then the downloaded copy is deleted.
                        // Earlier versions keep the file and send a media update broadcast.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                            Bitmap bmp = BitmapFactory.decodeFile(file);
                            String path =  SaveUtils.saveQUp(bmp,mContext,fileName);
                            com.ixvevel.qqsd.util.toast.ToastUtils.makeTextAndShow("图片已保存到" +path);
                            new File(file).delete();
                        }else {
                            com.ixvevel.qqsd.util.toast.ToastUtils.makeTextAndShow("图片已保存到" +file);
                            Utils.sendMediaUpdateBroadcast(mContext,file);
                        }
                        // Tells the page the save worked. On failure, 0 is sent instead of 1.
                        webView.loadUrl("javascript:qqsdApp.saveSucc(1);");
                    }

                    @Override
                    public void downFailed(String reason) {
                        webView.loadUrl("javascript:qqsdApp.saveSucc(0);");
                        com.ixvevel.qqsd.util.toast.ToastUtils.makeTextAndShow("保存失败");
                    }
                });
            }
        });
    }

    /**
     * Adding a trailing separator stops sibling prefixes from matching: "/a/pics2/x" is not
     * treated as inside "/a/pics". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void setCallBackWeb(IWebCallBacks callBackWeb) {
        this.callBackWeb = callBackWeb;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void onGetActivityResult(int requestCode,Intent data){
        // Does nothing unless appPay has run and created a helper.
        if(payHelper!=null)payHelper.onGetActivityResult(requestCode,data);
    }
    /**
     * onInitTitleBar and onSetTitle receive the raw params string. The inherited
     * call(PayResultItem) is the callback passed to the payment flow.
     */
    public interface IWebCallBacks extends IComCallBacks<PayResultItem>{
        void onInitTitleBar(String text);
        void onSetTitle(String text);
        void onGoFirstPage();
        void onReceiveCmd(String action,String params);
    }
    /**
     * Every method is empty, so a subclass needs to override only the callbacks it uses.
     */
    public static class WebCallBackImpl implements IWebCallBacks{
        @Override
        public void onInitTitleBar(String text) {

        }

        @Override
        public void onSetTitle(String text) {

        }

        @Override
        public void onGoFirstPage() {

        }

        @Override
        public void call(PayResultItem data) {

        }

        @Override
        public void onReceiveCmd(String action, String params) {

        }
    }
    /**
     * These values are the action names a page sends. startAction matches them exactly and is
     * case-sensitive.
     */
    public static final String ACTION_GO = "go";//APP其他页面
    public static final String ACTION_HOME = "home";//首页
    public static final String ACTION_LOGIN = "login";//登录页
    public static final String ACTION_REGIST = "regist";//注册页
    public static final String ACTION_MATCH = "match";//赛事期交易主页
    public static final String ACTION_MASTER = "master";//大师比局
    public static final String ACTION_THREAD = "thread";//晒帖详情
    public static final String ACTION_NEWS = "news";//资讯详情
    public static final String ACTION_USER = "user";//用户主页
    public static final String ACTION_COIN = "coin";//交易中心
    public static final String ACTION_EVEN = "even";//单双输赢
    public static final String ACTION_FIXTURE = "fixture";//赛事分析详情
    public static final String ACTION_EXTREME = "extreme";//极限收银
    public static final String ACTION_REDPACKET = "redpacket";//包红包

    public static final String ACTION_BETFAIR = "betfair";

    public static final String ACTION_ASIAN = "asian";//亚盘投资助手

    public static final String ACTION_RECOMTHREAD = "recomthread";//专家晒单详情
    public static final String ACTION_SHARE = "share";//分享
    public static final String ACTION_SAVEIMG = "saveimg";//保存图片
    public static final String ACTION_LINK = "link";//链接到网址
    public static final String ACTION_MARKET = "market";//去应用市场
    //自定义标题栏
    public static final String ACTION_TITLEBAR = "titlebar";//添加标题栏
    public static final String ACTION_SET_TITLE = "titletext";//设置标题
    public static final String ACTION_setAppParams = "setAppParams";//设置app后台数据
    public static final String ACTION_APP_PAY = "app_pay";//支付
    public static final String ACTION_alverification = "alverification";//实名认证
    public static final String ACTION_GO_FIRSTPAGE = "firstpage";//跳转首页
    public static final String ACTION_CLOSE = "close";//关闭当前页面

}
