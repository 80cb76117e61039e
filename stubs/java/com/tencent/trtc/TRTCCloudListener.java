// Stand-in for Tencent TRTC SDK (com.tencent.trtc.TRTCCloudListener): the real SDK is a native
// audio/video streaming service that is not served and is not rebuilt here. Callbacks keep the
// SDK's names and signatures; the stand-in TRTCCloud calls them as a room entered would.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    /** result > 0：进房耗时（毫秒）；< 0：错误码 */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }
}
