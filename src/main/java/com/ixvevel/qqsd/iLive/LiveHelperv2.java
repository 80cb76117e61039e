/*
 * Prepares TRTC room-entry parameters for the current user and drives joining, muting and leaving
 * an audio-call room on a TRTCCloud supplied by the caller. The constructor fills trtcParams and
 * mirrors the host flag, room id, user id and signature into the MyILiveInfo singleton.
 * standardLogin then starts audio and enters the room with those parameters. muteRoom and
 * startExitRoom act on the same TRTCCloud instance.
 */
package com.ixvevel.qqsd.iLive;

import android.content.Context;

import com.ixvevel.qqsd.bye.live.new11.LiveUserSig;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public class LiveHelperv2 extends TRTCCloudListener {
    public String liveid;
    private final String TAG = "LiveHelperv2";
    public Context mContext;
    private TRTCCloud mTRTCCloud;
    boolean iszhuchi;

    public LiveHelperv2(Context context, TRTCCloud mTRTCCloud, boolean iszhuchi, String liveID) {
        this.mContext = context;
        this.mTRTCCloud = mTRTCCloud;
        this.iszhuchi = iszhuchi;
        trtcParams = new TRTCCloudDef.TRTCParams();
        String mIdentifier = AppSaveData.getUserInfoItem().getUserid();
        MyILiveInfo.getInstance().setIszhuchi(iszhuchi);
        // liveID must be a decimal integer string. Integer.valueOf on the next line throws for
        // input such as "abc" or null, after the host flag and live id have already been written
        // to MyILiveInfo.
        MyILiveInfo.getInstance().setLiveID(liveID);
        //房间号，房间内所有用户都会收到同一个房间的消息 (设置房间号)
        trtcParams.roomId = Integer.valueOf(liveID);
        //标记正在使用哪个房间
        MyILiveInfo.getInstance().setMyRoomNum(trtcParams.roomId);
        //用来标记房间内的自己 (用户ID)
        trtcParams.userId = mIdentifier;

        MyILiveInfo.getInstance().setId(mIdentifier);
        //身份验证信息，当前上线用户的签名凭证 (用户签名)
        String userSig = LiveUserSig.genTestUserSig(mIdentifier);
        // The signature is generated on the device from the user id and is kept in both the params
        // and MyILiveInfo.
        trtcParams.userSig = userSig;
        //腾讯云的应用标识(TRTC 签名校验)
        trtcParams.sdkAppId = 0;
        MyILiveInfo.getInstance().setUserSig(userSig);
    }

    public void startExitRoom() {
        // The null guard turns exit into a no-op when no TRTCCloud was supplied.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
        }
    }

    //音视频类
    TRTCCloudDef.TRTCParams trtcParams;


    /**
     * 本地开启麦克风
     */
    public void standardLogin() {
        //每 2 秒进行一次混音音量回调
        mTRTCCloud.enableAudioVolumeEvaluation(2000);
        //启动本地音频的采集和上行
       mTRTCCloud.startLocalAudio(1);
        //进入房间
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        mTRTCCloud.setAudioRoute(0);
        //听众静音
        if (!iszhuchi){
            // Capture is started for everyone before entering the room. For non-hosts it is
            // stopped right after, so listeners join without sending audio.
            mTRTCCloud.stopLocalAudio();
        }
    }

    /**
     * 设置静音
     *
     * @param mute
     */
    public void muteRoom(boolean mute) {
        // Without a TRTCCloud, the mute flag in MyILiveInfo is left unchanged as well.
        if (mTRTCCloud != null) {
            mTRTCCloud.muteAllRemoteAudio(mute);
            MyILiveInfo.getInstance().setIsmute(mute);
        }
    }

    public void destroy() {
    }
}
