/*
 * Plays web video in a WebView that configures its own settings, keeps every page load inside
 * itself, and clears history before each load. While a video URL is loading or playing, a
 * screen-bright wake lock is held; onStop blanks the page and releases it, and onResumePlay
 * reloads the remembered URL only if onStop ran first. When the page asks for fullscreen video,
 * the chrome client hands the view to showCustomView. That method puts it in a black,
 * touch-absorbing holder on the Activity's decor view, switches to landscape and hides the status
 * bar. hideCustomView, or Back, undoes each step in reverse.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

public class VideoWebView extends WebView {
    private FrameLayout fullscreenContainer;

    /**
     * Non-null exactly while a fullscreen video view is shown; both showCustomView and the
     * back-key handling branch on it.
     */
    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private static final String TAG = "VideoWebView";
    /**
     * Shared by both addView calls in showCustomView, so the holder and the video view each fill
     * their parent.
     */
    protected final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Alias of this, set in initViews, which the anonymous clients use to reach this view.
     */
    WebView webView;
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;
    /**
     * Set by onStop and cleared by onResumePlay, so a resume reloads only after a stop.
     */
    boolean isStop = false;
    /**
     * Remembered so onResumePlay can reload the same address after onStop has replaced the page
     * with about:blank.
     */
    String videoUrl;

    public VideoWebView(Context context) {
        super(context);
        initViews();
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Loads through the overriding loadUrl, so history is cleared first, and then takes the wake
     * lock so the screen stays bright during playback.
     */
    public void loadVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
        LogUitls.print(TAG,videoUrl);
        this.loadUrl(videoUrl);
        requestBright();
    }


    /**
     * The isHeld check keeps repeated loads from acquiring the lock more than once, so the single
     * release in onStop is enough.
     */
    private void requestBright() {
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
    }

    private void releaseBright() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    private void initViews() {
        powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null)
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mywakelocktag");
        webView = this;
        WebSettings webSetting = webView.getSettings();
        // 允许无需用户手势自动播放媒体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // 支持js
        webSetting.setJavaScriptEnabled(true);
        // 设置自适应屏幕，两者合用
        webSetting.setUseWideViewPort(true);
        // 缩放操作
        webSetting.setAllowFileAccess(true); // 设置可以访问文件
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 开启dom,开启数据库缓存
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // 设置缓存,设置缓存大小
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // 设置缓存目录
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAllowFileAccess(true);
        // 启用插件支持
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // 启用应用缓存
        webSetting.setAppCacheEnabled(true);
        // Tells the WebView not to use its cache for page loads and to fetch from the network,
        // even though an application cache is configured above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        // web视图将打开页面嵌套到自己的视图中
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);

        // Replaces the chrome client set just above, so this one is the client that handles
        // fullscreen video.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                VideoWebView.this.showCustomView(view,callback);
            }

            @Override
            public void onHideCustomView() {
                VideoWebView.this.hideCustomView();
            }
        });

    }

    /**
     * 添加一个刷新按钮
     */
    private void addRefreshBtn() {
        // Adds an invisible refresh icon in the bottom-right corner of a full-size frame; alpha 0
        // hides it but it still takes clicks.
        ImageView refreshIconView = new ImageView(getContext());
        refreshIconView.setImageResource(R.drawable.refresh);
        // The same pixel size from Tools.getDimen750Px(10) serves as both elevation and padding.
        int padding = Tools.getDimen750Px(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            refreshIconView.setElevation(padding);
        }
        refreshIconView.setPadding(padding, padding, padding, padding);
        ViewGroup.LayoutParams groutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getContext());

        addView(fl, groutParams);
        FrameLayout.LayoutParams birdIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        birdIconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fl.addView(refreshIconView, birdIconParams);

        refreshIconView.setAlpha(0);
        refreshIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any running spin so a repeat click restarts it: a full turn about the
                // icon's centre over 500 ms, while the page reloads.
                view.clearAnimation();
                RotateAnimation rotate = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotate.setDuration(500);
                view.startAnimation(rotate);
                reload();

            }
        });
    }

    /**
     * Assumes the view was built with an Activity context; fullscreen handling fails with a
     * ClassCastException otherwise.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: 0 clears it and shows
        // the status bar, the flag itself sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void request(boolean full) {
        if (full) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * If a fullscreen view is already showing, the new request is turned down at once by reporting
     * it hidden to its callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        request(true);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        // The black holder absorbs touches, so taps on the video area do not reach views beneath
        // it in the decor view.
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Reverses showCustomView: orientation, status bar, the holder on the decor view, the fields,
     * and only then tells the WebView through the stored callback that fullscreen has ended.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        request(false);
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back leaves fullscreen video first and is consumed; otherwise it goes to WebView.
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    return super.onKeyUp(keyCode, event);
                }

                return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * onStop runs first, so the wake lock is released before the view is detached and destroyed.
     */
    public void onDestory() {
        this.onStop();
        clearHistory();
        try {
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.destroy();
    }

    /**
     * Loading about:blank replaces the playing page, which stops the media; the wake lock is
     * released afterwards.
     */
    public void onStop() {
        isStop = true;
        this.loadUrl("about:blank");
        releaseBright();
    }

    @Override
    public void loadUrl(String url){
        this.clearHistory();
        super.loadUrl(url);
    }
    public void onResumePlay() {
        if (isStop){
            isStop = false;
            if (videoUrl != null)
                loadVideoUrl(videoUrl);
        }
    }

    /**
     * Full-screen black backdrop for the video view. onTouchEvent returns true for every event, so
     * touches stop here.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
