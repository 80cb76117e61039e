// Stand-in for DKVideoPlayer (com.dueeeke.videocontroller.StandardVideoController): the real
// controller draws play/pause, seek bar and full-screen buttons over the native ijkplayer surface,
// which is not served and is not rebuilt here. This one shows the thumbnail the app loads and a
// play/pause toggle that drives the video view it is attached to.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends FrameLayout {

    private final ImageView thumb;
    private final TextView tvTitle;
    private final TextView btnPlay;
    private IjkVideoView videoView;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        btnPlay = new TextView(context);
        btnPlay.setTextColor(Color.WHITE);
        btnPlay.setTextSize(18);
        btnPlay.setText("▶");
        addView(btnPlay, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else if (videoView.getCurrentPlayState() == IjkVideoView.STATE_PAUSED) {
                    videoView.resume();
                } else {
                    videoView.start();
                }
            }
        });
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setMediaPlayer(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 播放状态变化：播放中隐藏封面 */
    public void setPlayState(int playState) {
        thumb.setVisibility(playState == IjkVideoView.STATE_PLAYING || playState == IjkVideoView.STATE_PAUSED ? GONE : VISIBLE);
        btnPlay.setText(playState == IjkVideoView.STATE_PLAYING ? "❚❚" : "▶");
    }

    /**
     * The body is empty, so changes to full-screen or tiny-window mode leave this overlay exactly
     * as it is. The library's controller instead lays out its buttons again for the new mode.
     */
    public void setPlayerState(int playerState) {
    }
}
