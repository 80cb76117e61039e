// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer): the real player wraps ijkplayer, a native
// video decoder/renderer that is not served and is not rebuilt here. Keeps the options the app sets.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean autoRotate;
    public final boolean savingProgress;
    public final boolean enableAudioFocus;
    public final boolean isLooping;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
        savingProgress = builder.savingProgress;
        enableAudioFocus = builder.enableAudioFocus;
        isLooping = builder.isLooping;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean savingProgress;
        private boolean enableAudioFocus = true;
        private boolean isLooping;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            enableAudioFocus = false;
            return this;
        }

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
