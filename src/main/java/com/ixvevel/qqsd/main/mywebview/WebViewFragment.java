/*
 * Hosts a MyWebView inside a title-bar fragment and passes the page's callbacks back into native
 * UI. initTitleBarView resolves the ParamsBuilder (intent extra first, then a value given to
 * setParams, then createWebParams). It then sets up the loading/error layout, the close button and
 * the title bar, appends extra parameters to the URL and loads it. Page commands then drive the
 * title, the close button, a return to the first page and payment results, which go back to the
 * page through a JavaScript call. Back and close taps go to the activity in normal mode, or to the
 * web history and onBackCallBacks in fragment mode.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.view.EmptyLayout;

import java.io.Serializable;

@NameAnno(name = "H5页")
public class WebViewFragment extends IBaseTitleBarFragment {

    private static final String TAG = "WebViewFragment";
    MyWebView webView;
    EmptyLayout emptyLayout;
    /**
     * Starts true; once settiltehide sets it false, title-bar commands from the page in
     * onInitTitleBar are ignored.
     */
    boolean istitlehide = true;

    /**
     * 关闭按钮，由网页回调控制显示
     */
    View viewClose;

    protected View ivDot;
    /**
     * Also run by the close button in fragment mode; while it is null, those taps do nothing once
     * the web history has nothing left to go back to.
     */
    IComCallBacks onBackCallBacks;//webview 自我后退失败时的回调
    /**
     * Invoked with null at the end of initTitleBarView, right after the first loadUrl is issued,
     * so it has to be set before the view is initialised to have any effect.
     */
    private IComCallBacks onLoadCompletedCallBacks;

    public void settiltehide() {
        istitlehide = false;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public void setOnLoadCompletedCallBacks(IComCallBacks onLoadCompletedCallBacks) {
        this.onLoadCompletedCallBacks = onLoadCompletedCallBacks;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_webview;
    }

    public void setParams(WebViewManager.ParamsBuilder params) {
        this.params = params;
    }

    public WebViewManager.ParamsBuilder getWebParams() {
        return params;
    }

    public void setOnBackCallBacks(IComCallBacks callBacks) {
        onBackCallBacks = callBacks;
    }

    WebViewManager.ParamsBuilder params;//webview参数，可由intent传入或子类提供

    /**
     * @param url 设置webview要加载的url
     */
    public void loadUrl(String url) {
        // Calls made before the fragment is initialised are dropped, not queued; the first page
        // comes from params in initTitleBarView instead.
        if (isInited()) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initTitleBarView() {
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An intent extra under key id1 wins over a value passed to setParams; an extra of any
        // other type is ignored and the earlier value is kept.
        Serializable o = mContext.getIntent().getSerializableExtra("id1");
        if (o instanceof WebViewManager.ParamsBuilder) {
            params = (WebViewManager.ParamsBuilder) o;
        }
        // Everything below reads params fields directly, so one of the three sources has to supply
        // it.
        if (params == null)
            params = createWebParams();
        webView = (MyWebView) findViewByID(R.id.webView);
        viewClose = findViewByID(R.id.tv_h5_close);
        ivDot = findViewByID(R.id.iv_dot);
        ivDot.setVisibility(View.GONE);


        //--------fragment拥有单独的LoadingView------------
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_root);
        emptyLayout = new EmptyLayout(mContext, relativeLayout);
        webView.setEmptyLayout(emptyLayout);
        // Retry shows the loading state and reloads the current page.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                webView.reload();
            }
        });
        //------------------------

        getTitleBar().setTitleText(params.title);

        viewClose.setVisibility(View.GONE);
        // The page decides when the close button is visible; it starts hidden on the line above.
        webView.setH5CloseCallBacks(new IComCallBacks<Boolean>() {
            @Override
            public void call(Boolean obj) {

                viewClose.setVisibility(obj ? View.VISIBLE : View.GONE);
            }
        });

        webView.setCallBackWeb(new WebGoManager.IWebCallBacks() {
            @Override
            public void onSetTitle(String cmd) {
                //动态设置标题
                JSONObject jsonObject = JSON.parseObject(cmd);
                getTitleBar().setTitleText(jsonObject.getString("text"));
            }

            @Override
            public void onGoFirstPage() {
                //返回首页
                goFirstPage();
            }

            @Override
            public void onReceiveCmd(String url, String json) {

            }

            @Override
            public void onInitTitleBar(String cmd) {

                JSONObject jsonObject = JSON.parseObject(cmd);
                if (!istitlehide) return;
                // isshow 1 shows the bar with the given title and, if isshare is 1, a share icon
                // whose tap (tvRight) runs shareSend(1) in the page; any other isshow value hides
                // the bar.
                if (jsonObject.getIntValue("isshow") == 1) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getTitleBar().setTitleText(jsonObject.getString("title"));

                    if (jsonObject.getIntValue("isshare") == 1) {
                        getTitleBar().setRightImageResource(R.drawable.share_title);

                    } else {
                        getTitleBar().getTvRight().setVisibility(View.GONE);
                    }
                } else {
                    hideTitleBar();
                }
            }

            @Override
            public void call(PayResultItem item) {
                LogUitls.print("paylog", "收到支付回调");
                String isSuccess;
                String europayStatus = "";
                String sysPayStatus = "";
                // isSuccess and europayStatus always get the same string, and the page receives
                // europayStatus plus the status text. Example: payStatus -1 leads to
                // paychanged('-1','','<cancel text>'); an unknown status sends three empty
                // strings.
                switch (item.payStatus) {
                    case -2:
                        europayStatus = isSuccess = "-2";
                        sysPayStatus = "支付失败";
                        break;
                    case -1:
                        europayStatus = isSuccess = "-1";
                        sysPayStatus = "支付取消";
                        break;
                    case 1:
                        // For VIP purchases the user profile is fetched again and stored; the
                        // request is asynchronous, so the page is notified below without waiting
                        // for it.
                        if (params.isVip) {//开通vip会经历这里 重置vip信息
                            NetBuilder.create(mContext).asNewApi().start("user/myhome/", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity netEntity) throws Exception {
                                    UserInfoItem item = UserInfoItem.parseJson(netEntity.data);
                                    AppSaveData.getInstance().setUserInfoItem(item);
                                }
                            });
                        }
                        sysPayStatus = "支付成功";
                        europayStatus = isSuccess = "1";
                        break;
                    default:
                        isSuccess = "";
                        break;
                }

                // webView is null after onDestroy, so a late payment callback skips the
                // notification.
                if (webView != null)
                    webView.loadUrl(String.format("javascript:qqsdApp.paychanged('%s','%s','%s');", europayStatus, "", sysPayStatus));
            }
        });

        // Checked on the URL as passed in, before the extra parameters are appended.
        if (params.absoluteUrl != null && params.absoluteUrl.contains("ishidetitlebar=1"))
            hideTitleBar();

        // The extended URL is written back into params, so goFirstPage later reloads this same
        // URL.
        params.absoluteUrl = AppDataCollectUtils.getWebViewUrlWithParams(params.absoluteUrl, params.getAddParams());

        LogUitls.print("WebViewFragment", params.absoluteUrl);
        webView.loadUrl(params.absoluteUrl);
        if (params.isFragmentMode) {//在menu 不显示标题
            getTitleBar().setVisibility(View.GONE);
        }
        if (onLoadCompletedCallBacks != null) {
            onLoadCompletedCallBacks.call(null);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_h5_close, R.id.tvRight, R.id.tvLeft};
    }

    private void hideTitleBar() {
        // Outside MainNewActivity the status bar is also switched to the dark style.
        getTitleBar().setVisibility(View.GONE);
        if (!(mContext instanceof MainNewActivity))
            StatusBarColorUtils.setDarkStyle(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                webView.loadUrl("javascript:shareSend(1);");
                break;
            case R.id.tv_h5_close:
                // Normal mode closes the whole activity; fragment mode leaves it to the host via
                // onBackCallBacks.
                if (!params.isFragmentMode)
                    mContext.finish();
                else if (onBackCallBacks != null)
                    onBackCallBacks.call(null);

                break;
            case R.id.tvLeft:
                // In fragment mode the web history is tried first, and the host callback runs only
                // when there is nothing to go back to.
                if (!params.isFragmentMode)
                    mContext.onBackPressed();
                else if (!onBackPressed())
                    if (onBackCallBacks != null)
                        onBackCallBacks.call(null);
                break;
        }

    }

    protected void goFirstPage() {
        // Reloads the starting URL and, on the next completed load only, wipes the web history so
        // Back cannot return to earlier pages; the callback removes itself so later loads keep
        // their history.
        webView.loadUrl(getWebParams().absoluteUrl);
        webView.setCallBackLoadComplted(o -> {
            webView.clearHistory();
            webView.setCurentPageCanGoBack(false);
            webView.setCallBackLoadComplted(null);
        });
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestcode, Intent data) {
        // Request code 888 with a successful result asks the page to refresh its data through two
        // JavaScript calls, and 888 without success does nothing. Every other code is forwarded to
        // the web view, and any exception it throws is printed and swallowed.
        if (requestcode != 888) {
            try {
                webView.onGetActivityResult(isOk, requestcode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isOk) {
            webView.loadUrl("javascript:getInfo();");
            webView.loadUrl("javascript:qqsdApp.datachanged();");
        }


    }

    @Override
    public boolean onBackPressed() {
        LogUitls.print("onBackPressed", webView.canGoBack());
        // Returns true when web history consumed the back press, false when the caller must handle
        // it.
        if (webView.canGoBack()) {
            webView.goBack();
            LogUitls.print("onBackPressed", "goBack");
            return true;
        } else {
            LogUitls.print("onBackPressed", "false");
            return false;
        }

    }

    @Override
    public void onDestroy() {
        try {
            // Nulling the field lets callbacks that check webView for null, such as the payment
            // one, skip work after destruction; release errors are printed so super.onDestroy
            // still runs.
            if (webView != null) {
                webView.onDestory();
                webView = null;
            }
            UmengShareHelper.relase(mContext);
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();

    }


    /**
     * 子类可重写以提供默认的webview参数
     */
    protected WebViewManager.ParamsBuilder createWebParams() {
        // Used only when neither the intent nor setParams supplied params.
        return null;
    }

}
