// Stand-in for Tencent TRTC SDK (com.tencent.trtc.TRTCCloud): the real SDK is a native audio/video
// streaming service that is not served and is not rebuilt here. This plain stand-in accepts the
// calls the app makes, keeps the state they set, and calls the listener back on the main thread as
// a room entered would: enterRoom -> onEnterRoom(elapsed ms) and onNetworkQuality, volume
// evaluation -> onUserVoiceVolume, exitRoom -> onExitRoom(0). No audio is captured or played.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private boolean localAudio;
    private boolean remoteMuted;
    private int audioRoute;
    private int volumeInterval;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.handler.removeCallbacksAndMessages(null);
            sInstance.listener = null;
        }
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        final long start = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                inRoom = true;
                if (listener == null) {
                    return;
                }
                listener.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
                TRTCCloudDef.TRTCQuality quality = new TRTCCloudDef.TRTCQuality();
                // The local quality is always 1 and the remote list is always empty, whereas the
                // real SDK reports measured network quality for each user.
                quality.quality = 1;
                listener.onNetworkQuality(quality, new ArrayList<TRTCCloudDef.TRTCQuality>());
                if (volumeInterval > 0) {
                    handler.postDelayed(volumeTick, volumeInterval);
                }
            }
        });
    }

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            if (!inRoom || listener == null || volumeInterval <= 0) {
                return;
            }
            ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
            TRTCCloudDef.TRTCVolumeInfo local = new TRTCCloudDef.TRTCVolumeInfo();
            // A single local entry at volume 0 is sent on every tick, while the real SDK reports
            // measured volumes for each speaking user.
            local.volume = 0;
            volumes.add(local);
            listener.onUserVoiceVolume(volumes, 0);
            handler.postDelayed(this, volumeInterval);
        }
    };

    public void exitRoom() {
        handler.removeCallbacks(volumeTick);
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean wasInRoom = inRoom;
                inRoom = false;
                if (wasInRoom && listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /**
     * The quality argument is ignored and only a flag is set, whereas the real SDK starts capture
     * at that audio quality.
     */
    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteMuted = mute;
    }

    public void setAudioRoute(int route) {
        // The route is only stored, while the real SDK switches output between speaker and
        // earpiece.
        audioRoute = route;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeInterval = intervalMs;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public boolean isAllRemoteAudioMuted() {
        return remoteMuted;
    }

    public TRTCCloudDef.TRTCParams getParams() {
        return params;
    }
}
