/*
 * Shows either a video player or a match animation page inside one container, and sets the
 * container's height for the chosen mode. `setAniUrl` and `setVideoUrl` store URLs, and `initView`
 * loads the animation and applies the stored mode. `setMode` also runs before the views are bound,
 * in which case it only records the flag. `isLeave` decides whether `onResume` resumes playback.
 */
package com.ixvevel.qqsd.match.fball.detail.video;

import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.match.score.info.AniUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.VideoWebView;

public class VideoFragment extends IBaseFragment {

    public String videoUrl;

    @MyBindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @MyBindView(R.id.wv_match)
    MyWebView siWebView;
    @MyBindView(R.id.llWebAnimation)
    View llWebAnimation;
    private String aniUrl;

    public boolean isVideo;

    boolean isLeave = true;

    @Override
    protected void initView() {
        // Binds the annotated view fields; every later use of them depends on this.
        MyBufferKnifeUtils.inject(this);


        if (!TextUtils.isEmpty(aniUrl)) {
            siWebView.loadUrl(AppDataCollectUtils.getWebViewUrlWithParams(aniUrl, null));
            // Once the page finishes loading, the view passed to the callback is made visible.
            siWebView.setPageFinishCallBacks(new IComCallBacks<View>() {
                @Override
                public void call(View v) {
                    v.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With no animation URL, a placeholder text is shown instead.
            findViewById(R.id.tv_no_animation).setVisibility(View.VISIBLE);
        }

        setMode(isVideo);

    }

    private int sizeHeight;

    public void setAniUrl(String url) {
        this.aniUrl = url;
        int[] size = AniUtils.getSizeInfo(url);
        //      高度=（宽度 * 新高度） / 新宽度   其中宽度已知；
        sizeHeight = size[1] * 750 / size[0];

        LogUitls.print("sizeHeight", sizeHeight + " sizeHeight");

    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    public void setVideoUrl(String vu) {
        this.videoUrl = vu;

    }

    public void setMode(boolean isVideo) {
        this.isVideo = isVideo;
        // Before binding only the flag is kept; `initView` calls this again.
        if (videoWebView == null) return;
        if (isVideo) {
            videoWebView.setVisibility(View.VISIBLE);
            videoWebView.loadVideoUrl(videoUrl);
            llWebAnimation.setVisibility(View.GONE);
        } else {
            videoWebView.setVisibility(View.GONE);
            llWebAnimation.setVisibility(View.VISIBLE);
        }
        // Clears the leave flag so `onResume` may resume playback.
        isLeave = false;
        // Video mode uses a fixed 422. Animation mode uses `sizeHeight`, which stays 0 if
        // `setAniUrl` was never called.
        Loaders.configHeight(findViewById(R.id._rl_webview), isVideo ? 422 : sizeHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (siWebView != null) {
            siWebView.onDestory();
            siWebView = null;
        }
        if (videoWebView != null) {
            videoWebView.onDestory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoWebView != null) {
            // Resumes only in video mode and only if `onLeave` has not been called since the last
            // `setMode`.
            if (isVideo && !isLeave) {
                videoWebView.onResumePlay();
            }
        }
    }

    public void onLeave() {
        // Blocks resuming in `onResume` until `setMode` runs again.
        isLeave = true;
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_video_f;
    }
}
