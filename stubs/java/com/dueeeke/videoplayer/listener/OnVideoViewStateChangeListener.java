// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer): the real player wraps ijkplayer, a native
// video decoder/renderer that is not served and is not rebuilt here. Same callback as the library.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /** 播放器模式：10 普通、11 全屏、12 小窗 */
    void onPlayerStateChanged(int playerState);

    /** 播放状态：-1 错误、0 空闲、1 准备中、2 已准备、3 播放中、4 暂停、5 播放完成 */
    void onPlayStateChanged(int playState);
}
