/*
 * Configures a WebView with JavaScript, DOM storage, a JavaScript bridge and a client that reports
 * loading state. Loading moves an optional EmptyLayout between loading, error and hidden, and each
 * finished page notifies up to three callbacks. Commands posted by page script are moved to the
 * main thread and run through WebGoManager only when the current page's scheme, host and port
 * match one of the three configured H5 addresses. Navigation to non-http(s) urls is not loaded but
 * handed to AppGoManager as an app command, and onDestory releases the bridge, callbacks and
 * queued commands before destroying the view.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 应用内网页。
 * 网页发指令：调用 window.qqsdAndroid.postCmd(action, paramsJson)，由 WebGoManager 执行（action 见 WebGoManager.ACTION_*）；
 * 只执行应用自己网页（H5 地址的来源）发的指令，其他网页的指令不执行。
 * 网页里非 http(s) 的链接（如 user://123）按 app 指令交给 AppGoManager。
 */
public class MyWebView extends WebView {
    public static final String JS_NAME = "qqsdAndroid";
    private static final String TAG = "MyWebView";

    /**
     * Created once per view and bound back to it, so commands from this page act on this view.
     */
    private final WebGoManager webGoManager;
    /**
     * Bridge calls arrive on a background thread, and work is posted to this main-looper handler
     * before it touches the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EmptyLayout emptyLayout;
    private IComCallBacks<Boolean> h5CloseCallBacks;
    private IComCallBacks callBackLoadComplted;
    private IComCallBacks<android.view.View> pageFinishCallBacks;
    /**
     * Reset to true at every page start, so a block set by setCurentPageCanGoBack lasts only until
     * the next navigation.
     */
    private boolean curentPageCanGoBack = true;
    /**
     * Set by a main-frame load error and cleared at page start; it keeps onPageFinished from
     * hiding the error view.
     */
    private boolean isError = false;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webGoManager = new WebGoManager(context);
        webGoManager.setWebView(this);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The object is reachable from any page loaded in this view; the origin check happens
        // inside postCmd, not here.
        addJavascriptInterface(new JsBridge(), JS_NAME);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                AppGoManager.create(getContext()).setActionAsApp(url).startAction();
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears per-page state before the new page loads.
                isError = false;
                curentPageCanGoBack = true;
                if (emptyLayout != null) emptyLayout.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources such as images are ignored; only a failed main page
                // shows the error view.
                if (request.isForMainFrame()) {
                    isError = true;
                    if (emptyLayout != null) emptyLayout.showError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUitls.print(TAG, "onPageFinished " + url);
                // If an error was recorded for this page, the error view is left visible.
                if (emptyLayout != null && !isError) emptyLayout.setViewGone();
                // canGoBack here already applies the curentPageCanGoBack override.
                if (h5CloseCallBacks != null) h5CloseCallBacks.call(canGoBack());
                if (callBackLoadComplted != null) callBackLoadComplted.call(url);
                if (pageFinishCallBacks != null) pageFinishCallBacks.call(MyWebView.this);
            }
        });
    }

    /**
     * 当前页面是否来自应用自己的 H5 地址（协议、主机、端口都相同）
     */
    private boolean isAppPage() {
        String url = getUrl();
        // Before any page has loaded there is no url, so no command runs.
        if (url == null) return false;
        Uri page = Uri.parse(url);
        BaseAppConfig config = AppConfigFactory.getConfig();
        // Any of the three configured bases counts: the normal, the second normal and the event
        // address.
        for (String base : new String[]{config.getH5NormalUrl(), config.getH5NormalUrl2(), config.getH5EventUrl()}) {
            Uri app = Uri.parse(base);
            if (app.getScheme().equalsIgnoreCase(page.getScheme()) && app.getHost().equalsIgnoreCase(page.getHost())
                    && app.getPort() == page.getPort()) return true;
        }
        return false;
    }

    /**
     * 网页通过 window.qqsdAndroid 调用，回调在 JavaBridge 线程，转到主线程执行（只执行应用自己网页的指令）
     */
    private class JsBridge {
        @JavascriptInterface
        public void postCmd(final String action, final String params) {
            // The check runs inside the posted task, so it sees the url current on the main thread
            // when the task runs, which is where getUrl has to be called.
            handler.post(() -> {
                if (!isAppPage()) return;
                // An exception from setting or running the command is printed and does not
                // propagate into the main looper.
                try {
                    webGoManager.setAction(action);
                    webGoManager.setParams(params);
                    webGoManager.startAction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void setEmptyLayout(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public void setCallBackWeb(WebGoManager.IWebCallBacks callBackWeb) {
        webGoManager.setCallBackWeb(callBackWeb);
    }

    /**
     * 页面加载完成时告知能否后退（可后退时显示关闭按钮）
     */
    public void setH5CloseCallBacks(IComCallBacks<Boolean> h5CloseCallBacks) {
        this.h5CloseCallBacks = h5CloseCallBacks;
    }

    public void setCallBackLoadComplted(IComCallBacks callBackLoadComplted) {
        this.callBackLoadComplted = callBackLoadComplted;
    }

    public void setPageFinishCallBacks(IComCallBacks<android.view.View> pageFinishCallBacks) {
        this.pageFinishCallBacks = pageFinishCallBacks;
    }

    /**
     * 设为 false 后当前页不能后退，下一次打开新页面时恢复
     */
    public void setCurentPageCanGoBack(boolean canGoBack) {
        curentPageCanGoBack = canGoBack;
    }

    @Override
    public boolean canGoBack() {
        // Back is allowed only when history exists and the current page has not been blocked.
        return curentPageCanGoBack && super.canGoBack();
    }

    /**
     * 支付等页面的结果交给 WebGoManager
     */
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // isOk is not passed on; WebGoManager receives only the request code and data.
        webGoManager.onGetActivityResult(requestCode, data);
    }

    /**
     * Order matters: loading stops and the bridge is removed first, callbacks and pending posted
     * commands are dropped, the view leaves its parent, and only then is it destroyed; after
     * destroy the view cannot be used again.
     */
    public void onDestory() {
        stopLoading();
        removeJavascriptInterface(JS_NAME);
        h5CloseCallBacks = null;
        callBackLoadComplted = null;
        pageFinishCallBacks = null;
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null)
            ((android.view.ViewGroup) getParent()).removeView(this);
        destroy();
    }
}
