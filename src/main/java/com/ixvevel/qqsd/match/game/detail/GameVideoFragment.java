/*
 * Shows the live video in the detail header through a web view. setMode stores the requested mode
 * and, once the view is bound, either shows and loads it or hides it, then clears the leave flag.
 * onResume resumes playback only while video mode is on and that flag is clear. onLeave sets the
 * flag and stops the view, so later resumes do nothing until setMode runs again.
 */
package com.ixvevel.qqsd.match.game.detail;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.view.VideoWebView;

/**
 * 电竞详情页头部的视频直播。离开（onLeave）后不再自动恢复播放，直到再次 setMode
 */
public class GameVideoFragment extends IBaseFragment {

    @MyBindView(R.id.videoWebView)
    VideoWebView videoWebView;

    public String videoUrl;
    public boolean isVideo;
    /**
     * Starts true so onResume does nothing before the first setMode with a bound view.
     */
    boolean isLeave = true;

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    /**
     * 视图未创建时只记下标志，initView 时再应用
     */
    public void setMode(boolean isVideo) {
        this.isVideo = isVideo;
        if (videoWebView == null) {
            return;
        }
        if (isVideo) {
            videoWebView.setVisibility(View.VISIBLE);
            // Each call reloads the page, with the URL passed through getWebViewUrlWithParams
            // first.
            videoWebView.loadVideoUrl(AppDataCollectUtils.getWebViewUrlWithParams(videoUrl, null));
        } else {
            videoWebView.setVisibility(View.GONE);
        }
        isLeave = false;
    }

    @Override
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        Loaders.configHeight(videoWebView, 422);
        // Applies any mode that was stored before the view existed.
        setMode(isVideo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (videoWebView != null && isVideo && !isLeave) {
            videoWebView.onResumePlay();
        }
    }

    public void onLeave() {
        isLeave = true;
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_video;
    }
}
