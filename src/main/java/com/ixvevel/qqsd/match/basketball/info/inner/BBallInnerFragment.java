/*
 * Shows a match's embedded video web view above a chat panel. initView binds the views, fixes the
 * video height, applies the stored mode and puts a freshly built chat fragment into the container.
 * The chat fragment is given chat type 3 and the fid of the current score item. Resuming playback
 * depends on two flags together: isVideo must be true and isLeave must be false. setMode clears
 * isLeave, and onLeave sets it again and stops the player.
 */
package com.ixvevel.qqsd.match.basketball.info.inner;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.VideoWebView;

public class BBallInnerFragment extends IBaseFragment {
    @MyBindView(R.id.llChatContainer)
    FrameLayout llChatContainer;

    /**
     * Starts true so onResume never restarts playback before setMode has run against a bound view.
     */
    boolean isLeave = true;
    /**
     * 视频
     */
    @MyBindView(R.id.videoWebView)
    VideoWebView videoWebView;

    public boolean isVideo;

    public String videoUrl;

    /**
     * 聊天框
     */
    MatchingChatingFragment chatingFragment;

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    /**
     * Before initView the view is still null, so only the flag is stored; initView calls this
     * again with it. videoUrl must be set first, because the load URL is built from it.
     */
    public void setMode(boolean isVideo) {
        this.isVideo = isVideo;
        if (videoWebView == null) {
            return;
        }
        if (isVideo) {
            videoWebView.setVisibility(View.VISIBLE);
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
        setMode(isVideo);
        addFragment();
    }

    private void addFragment() {
        chatingFragment = new MatchingChatingFragment();
        chatingFragment.setOnHideClickCallBack(new IComCallBacks() {
            @Override
            public void call(Object o) {
                // The hide click only reaches the menu when the host is BasketDetailActivity;
                // other hosts ignore it.
                if (mContext instanceof BasketDetailActivity) {
                    BasketDetailActivity act = (BasketDetailActivity) mContext;
                    act.changeMenuStatus(false);
                }
            }
        });
        chatingFragment.setChatType(3);
        chatingFragment.setFid(ScoreItemManager.getInstance().getItem(mContext).getFid());

        // Replaces any chat fragment already in the container on every initView; it is kept off
        // the back stack, and the commit goes through even after state is saved.
        FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llChatContainer, chatingFragment);
        ft.commitAllowingStateLoss();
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
        // Playback resumes only in video mode and only after setMode has run since the last
        // onLeave.
        if (videoWebView != null && isVideo && !isLeave) {
            videoWebView.onResumePlay();
        }
    }

    /**
     * After this, onResume will not restart the video until setMode is called again.
     */
    public void onLeave() {
        isLeave = true;
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bball_score_inner;
    }
}
