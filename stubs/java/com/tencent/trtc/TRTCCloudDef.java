// Stand-in for Tencent TRTC SDK (com.tencent.trtc.TRTCCloudDef): the real SDK is a native
// audio/video streaming service that is not served and is not rebuilt here. Only the data types the
// app uses are kept, with the same field names.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;

    /** 进房参数 */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId = "";
        public String userSig = "";
        public int roomId;
        public String strRoomId = "";
        public int role = 20;
        public String privateMapKey = "";
        public String businessInfo = "";

        public TRTCParams() {
        }
    }

    /** 音量：userId 为空表示本地用户，volume 0-100 */
    public static class TRTCVolumeInfo {
        public String userId = "";
        public int volume;
    }

    /** 网络质量：quality 0 未知、1 最好 … 6 不可用 */
    public static class TRTCQuality {
        public String userId = "";
        public int quality;
    }
}
