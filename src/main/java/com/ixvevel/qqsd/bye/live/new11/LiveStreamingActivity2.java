/*
 * Runs one live discussion room as an activity, mixing a socket chat room with an optional TRTC
 * voice broadcast. It reuses the room, message-list and input state that it shares with
 * LiveStreamBase2. setOnListener subscribes to the shared LiveStreamingSocket and asks for the
 * room id. Each later server event goes through handLocalDatas, which updates room info, the
 * message list, the unread banner, push and mute flags and voice state. Taps in onClick_Child and
 * inputCall send socket events or numbered HTTP requests, whose replies arrive in getDataSuccess,
 * getDataError and getDataFinish. TRTCCloudImplListener turns TRTC room entry and exit into
 * voice-status updates, and behaviour splits between host (iszhuchi) and audience throughout.
 */
package com.ixvevel.qqsd.bye.live.new11;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.AppraiseNewFragment;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.bye.live.livestreaming.BlackList.BlackObject;
import com.ixvevel.qqsd.bye.live.livestreaming.GiftObject;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.GiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyGiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyShuyuPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.bye.live.livestreaming.QuickLySendImage;
import com.ixvevel.qqsd.bye.live.redpacket.SendRedFragment;
import com.ixvevel.qqsd.iLive.LiveHelperv2;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.RoomInfo;
import com.ixvevel.qqsd.model.match.discuss.UserInfo;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.InputFrame_live;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Host and audience use the same screen: iszhuchi and the zhuchiid/myid comparison pick the branch
 * in most handlers, and zhuchiid may start as "-1" until a roominfo event supplies the real host
 * id.
 */
public class LiveStreamingActivity2 extends LiveStreamBase2 {

    private static final String TAG = "LiveStreamingActivity";
    /**
     * Wraps the shared TRTCCloud for entering and leaving the voice room. It is built in
     * setOnListener and destroyed in onDestroy, so it is only valid between those calls.
     */
    LiveHelperv2 mLiveHelper;
    private TRTCCloud mTRTCCloud;
    /**
     * Kept as a field so that onActivityResult can pass activity results on to the payment flow
     * started from the gift list.
     */
    PayHelper payHelper;
    /**
     * Set only after a getRoomId reply for this live has been handled and enterRoom sent. onResume
     * checks it so setupFrontOrNot is never sent before the socket room is joined.
     */
    boolean isconnnend = false;

    @Override
    protected String getTitleName() {
        return "比分→讨论";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the socket state and the join flag together because both must be true before the
        // foreground notice is sent.
        LogUitls.print(TAG, "liveStreamingSocket.isConnectSuccess()" + liveStreamingSocket.isConnectSuccess() + " " + isconnnend);
        // The notice needs both a live connection and a joined room. A connected socket alone is
        // not enough, because getRoomId may still be pending.
        if (liveStreamingSocket.isConnectSuccess() && isconnnend) {
            sendSocketData("setupFrontOrNot", "opt,0");
        }
        minput.setVisibility(View.VISIBLE);
        // Only the host gets the quick image-send window, and anything picked there goes through
        // postimage like an ordinary chat image.
        if (zhuchiid.equals(myid)) {
            // The helper is created once and kept. Later resumes reuse it and only call showWindow
            // anchored to the input bar.
            if (quickLySendImage == null)
                quickLySendImage = new QuickLySendImage(mContext, new QuickLySendImage.CallBack() {
                    @Override
                    public void imagePath(String imagsPath) {
                        // Wraps the single chosen path as a local (isnet=false) ImageItem in a
                        // one-element list, since postimage takes a list.
                        List<ImageItem> imagePathList = new ArrayList<>();
                        ImageItem item = new ImageItem();
                        item.sourcePath = imagsPath;
                        item.isnet = false;
                        imagePathList.add(item);
                        postimage(imagePathList);
                    }
                });
            else
                quickLySendImage.showWindow(minput);
        }
    }

    /**
     * Wiring here must run in this order: the socket listener is registered before the socket
     * starts, so onLocalMessageConnect can send getRoomId once connected; then TRTC, the input bar
     * and the list listeners are set up.
     */
    @Override
    protected void setOnListener() {
        // socket
        liveStreamingSocket = LiveStreamingSocket.getInsatnce();
        // Registered before startSocket so the connect callback cannot be missed. onDestroy
        // removes it again.
        liveStreamingSocket.addOnGetSocketDataListener(socketMessageListener);
        // socke需完全开启状态后才能可执行，为开启就开始开启
        if (!liveStreamingSocket.isConnectSuccess()) {
            // When the socket is not yet open, getRoomId is not sent here; the listener's
            // onLocalMessageConnect sends it after the connection succeeds.
            liveStreamingSocket.startSocket();
        } else {
            // Already connected, for example when another screen opened the shared socket, so the
            // room lookup is sent at once.
            sendSocketData("getRoomId", "workid," + liveid);
        }
        // live
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(LiveStreamingActivity2.this));
        // The helper receives the host flag and live id here, so it sees whatever iszhuchi holds
        // at this moment.
        mLiveHelper = new LiveHelperv2(LiveStreamingActivity2.this, mTRTCCloud, iszhuchi, liveid);

        inputCall();

        initILView();
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_right)).setOnClickListener(this);
        livLivehitframe.setOnClickListener(this);
        // The scroll listener drives both pull-to-load history at the top and unread tracking at
        // the bottom; the touch listener only manages the keyboard and input board.
        refreshListView.setOnScrollListener(onScrollListener);
        refreshListView.setOnTouchListener(onTouchListener);
        // Back from the blacklist view restores the chat frame that tv_more003 hid for the host.
        mBlackback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBlackFrame.setVisibility(View.GONE);
                ShowFrame.setVisibility(View.VISIBLE);
            }
        });
        myBlackListView.setNoDivider();
    }


    /**
     * Tracks whether the user is at the bottom of the chat list. scrollBottom_T counts onScroll
     * callbacks spent away from the bottom, and getMessagedata uses it to decide whether a new
     * message counts as unread.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            switch (i) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 判断滚动到顶部
                    if (!isemptyData && refreshListView.getFirstVisiblePosition() == 0) {
                        // Saves the first visible position and its pixel offset before the
                        // request, so the list position can be put back after older messages are
                        // inserted above.
                        listIndex = refreshListView.getFirstVisiblePosition();
                        View v = refreshListView.getChildAt(0);
                        // getChildAt(0) can be null on an empty list, and the offset then falls
                        // back to 0.
                        listTopDistance = (v == null) ? 0 : v.getTop();
                        gethoisData();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The first callback that reaches the bottom sets isBottomFlag and zeroes the counter.
            // While still at the bottom, the next callback takes the else branch, so the flag
            // alternates between true and false on repeated callbacks.
            if (firstVisibleItem + visibleItemCount == totalItemCount && !isBottomFlag) {//滑到底部
                isBottomFlag = true;
                scrollBottom_T = 0;
            } else {
                isBottomFlag = false;
                // Also counts as the bottom when only the unread tail is out of view. For example,
                // with total=18 and weiduxiaoxi=3, first=10 and visible=5 give 15 == 15, so the
                // counter resets.
                if (firstVisibleItem + visibleItemCount == totalItemCount - weiduxiaoxi) {
                    scrollBottom_T = 0;
                } else {
                    // Each callback away from the bottom raises the counter, so a value above 1
                    // means the user has really scrolled up.
                    scrollBottom_T++;
                }
            }
            // Once the bottom (or the start of the unread tail) is visible, every pending unread
            // count is dropped, the host-message marker is cleared and the banner is hidden.
            if (weiduxiaoxi > 0 && scrollBottom_T == 0) {
                weiduxiaoxi = 0;
                ishavezhuchixiaoxi = false;
                if (livLivehitframe.getVisibility() == View.VISIBLE)
                    livLivehitframe.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Gate that lets the list's touch listener hide the soft keyboard at most once per 500 ms. The
     * runnable below re-arms it.
     */
    boolean isshowsoft = true;
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both press and release are handled, so one tap can reach this code twice; the
            // isshowsoft gate keeps the second one from hiding the keyboard again.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP: {
                    // An open input board (emoji or extra panel) takes priority and is closed
                    // instead of touching the keyboard.
                    if (minput.Inputboardstate())
                        minput.setHidInputboard();
                    else {
                        if (isshowsoft) {
                            isshowsoft = false;
                            Tools.hideSoftKeyboard(mContext);
                            // Removing any pending runnable first means only the latest tap
                            // restarts the 500 ms window.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 500);
                        }
                    }
                    break;
                }
            }
            // Returns false so the list still receives the event and scrolls normally.
            return false;
        }
    };
    /**
     * Re-arms keyboard hiding after the delay set in the touch listener.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            LogUitls.print("fen", "runnable");
            isshowsoft = true;
        }
    };

    /**
     * Maps TRTC room events onto the live's voice state. It is a non-static inner class, so it
     * reads iszhuchi from the activity at the time each callback fires.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<Context> mContext;

        public TRTCCloudImplListener(Context context) {
            super();
            mContext = new WeakReference<Context>(context);
        }

        // 当调用 enterRoom 函数之后，SDK 会回调该函数表示是否进房成功
        public void onEnterRoom(long result) {
            // A positive result means the room was entered. The 1/2 value stored in MyILiveInfo
            // records whether this device entered as host or as listener, and nothing happens on
            // failure (result <= 0).
            if (result > 0) {
                if (iszhuchi) {
                    MyILiveInfo.getInstance().setIsopenlive(1);
                    LogUitls.print(TAG, "createRoom enterRoomComplete isSucc ");
                    // Only the host reports voice on to the socket room, and only after TRTC entry
                    // has succeeded, so listeners are never told to join a room the host has not
                    // entered.
                    sendSetupVoice(true);
                } else
                    MyILiveInfo.getInstance().setIsopenlive(2);
            }
        }

        /**
         * 1.2 错误通知，监听错误回调，错误通知意味着 SDK 不能继续运行
         * <p>
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         * @param extraInfo  扩展信息字段，个别错误码可能会带额外的信息帮助定位问题
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, " onError" + errCode + "///" + errMsg);
        }

        /**
         * 1.3 远端用户加入该房间
         * <p>
         *
         * @param userId 远端用户  ID
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Log.d(TAG, "onRemoteUserEnterRoom userId " + userId);
        }

        /**
         * 1.4 远端用户离开该房间
         * <p>
         *
         * @param userId 远端用户  ID
         * @param reason 离开原因
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Log.d(TAG, "onRemoteUserLeaveRoom userId " + userId);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
            Log.d(TAG, "onUserVoiceVolume:i = " + i);
            // Serializes the whole volume list with fastjson on every callback, which is only done
            // for the log line.
            Log.d(TAG, "onUserVoiceVolume:arrayList= " + JSON.toJSONString(arrayList));
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            Log.d(TAG, "onNetworkQuality");
        }

        // 当调用 exitRoom 退出房间时，SDK 会执行完善的资源回收，并在资源释放完毕后通过 onExitRoom() 回调通知到上层
        public void onExitRoom(int reason) {
            // When the host leaves the TRTC room, the socket room is told voice is off. Audience
            // exits send nothing.
            if (iszhuchi) {
                sendSetupVoice(false);
            }
        }

    }

    /**
     * Dispatches taps for the title bar, the unread banner, the tip views and the six tv_more
     * entries of the more-dialog. Several tv_more labels mean different things for host and
     * audience, so most cases branch on iszhuchi.
     */
    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Flags the float view for re-creation before finishing, the same flag
                // onBackPressed sets, so both exits behave alike.
                FloatViewCheck.isNeedReCreateFloatView = true;
                Tools.hideSoftKeyboard(mContext);
                finish();
                break;
            case R.id.iv_right:
                // The right button toggles the more-dialog, and it opens only when the host id is
                // known (not "-1"), because the menu contents depend on host versus audience.
                if (showDialog != null && showDialog.isShowing()) {
                    showDialog.dismiss();
                } else {
                    if (!zhuchiid.equals("-1"))
                        showMore();
                }
                break;
            case R.id.iv_shuyucorss:
                hidshuyu();
                break;
            case R.id.liv_livehitframe:
                scrollBottom_T = 0;
                ishavezhuchixiaoxi = false;
                livLivehitframe.setVisibility(View.GONE);
                // Jumps to the first unread message. With 20 messages and 3 unread,
                // setSelection(17) shows the earliest of the 3, and the count is cleared
                // afterwards.
                refreshListView.setSelection(showAllMessage.size() - weiduxiaoxi - 0);
                weiduxiaoxi = 0;
                break;
            case R.id.tv_dialog_body:
                showDialog.dismiss();
                break;
            case R.id.tv_shuyutip:
                // The MyShuyuPopupWindow is built once per activity with the host id and reused on
                // later taps.
                if (myshuyuPopupWindow == null) {
                    myshuyuPopupWindow = new MyShuyuPopupWindow(mContext, zhuchiid);
                }
                myshuyuPopupWindow.show();
                hidshuyu();
                break;

            case R.id.tv_more001:// 查看全部、只看主持人
                // Flips between all messages and host-only. The label shows the action the next
                // tap will perform, and lookZhuchiData rebuilds the list for the new mode.
                isshowall = !isshowall;
                tvMore[0].setText(isshowall ? shows[0] : "查看全部");
                lookZhuchiData(isshowall);
                showDialog.dismiss();
                break;
            case R.id.tv_more002:// 礼物 、红包
                if (iszhuchi) {// 礼物 、红包
                    // The host's popup is created once, but getdata is called on every open, so
                    // its contents are refreshed each time it is shown.
                    if (myGiftPopupWindow == null) {
                        myGiftPopupWindow = new MyGiftPopupWindow(mContext, liveid);
                    }

                    myGiftPopupWindow.getdata();
                    myGiftPopupWindow.showWindowcen(refreshListView);
                } else {
                    if (myshuyuPopupWindow == null) {
                        myshuyuPopupWindow = new MyShuyuPopupWindow(mContext, zhuchiid);
                    }
                    myshuyuPopupWindow.show();
                    hidshuyu();
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more003:// 黑名单、开启推送
                if (iszhuchi) {
                    mBlackFrame.setVisibility(View.VISIBLE);
                    ShowFrame.setVisibility(View.GONE);
                    // The host's blacklist request uses roomid, so it is only meaningful after a
                    // getRoomId reply has set it.
                    startGetMyData2();
                } else {
                    // Audience push toggle sends the opposite of the current state: closePush "0"
                    // sends opt 1 and anything else sends opt 0. The label is updated only when
                    // the setupPush event comes back.
                    sendSocketData("setupPush", "liveid," + liveid, "opt," + ("0".equals(info.closePush) ? 1 : 0));
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more004://评比、分享
                if (iszhuchi) {
                    shareLive();
                } else {
                    AppLauncherUtils.startFragment(mContext, AppraiseNewFragment.class, liveid);
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more005://关闭直播、分享给朋友
                if (iszhuchi) {
                    // status "2" is the value the endLive event stores, so an already-ended live
                    // only shows a toast.
                    if ("2".equals(status)) {
                        ToastUtils.makeTextAndShow("本次Live已结束！");
                    } else {
                        String content = "";
                        // status "0" and "1" get different confirmation texts. Any other value
                        // falls through with an empty text but still offers to end.
                        if ("0".equals(status)) content = "结束本次未发布的live？";
                        else if ("1".equals(status)) content = "结束本次live？";
                        SimpleDialog.create(mContext).setTvContent(content).setBtnLeft("取消").setBtnRight("结束").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                // Ending sends endLive to the socket room and then leaves the TRTC
                                // room. The resulting onExitRoom sends voice-off for the host.
                                sendSocketData("endLive", "liveid," + liveid);
                                mLiveHelper.startExitRoom();
                                LogUitls.print("v2", "tv_more005_startExitRoom");
                            }
                        });
                    }
                } else {
                    shareLive();
                }
                showDialog.dismiss();
                break;
            case R.id.tv_more006:
                // Local mute toggle. The label names the opposite action, and muteRoom applies the
                // new state to the TRTC helper.
                ismute = !ismute;
                tvMore[5].setText(ismute ? "开启音频" : "关闭音频");
                mLiveHelper.muteRoom(ismute);
                break;
        }
    }

    /**
     * Hides the tip frame and stores false under a preference key built from the user's nickname
     * and the live id, so the flag is kept per user and per live.
     */
    private void hidshuyu() {
        MySharepreferences.putBoolean(mContext, "QQlive", AppSaveData.getUserVInfo().getNickName() + "_liveid" + liveid, false);
        lvShuyuFrame.setVisibility(View.GONE);
    }

    //拉黑名单
    public void startGetMyData2() {
        // Shows the loading state first. The reply to request 60514 then ends in getDataSuccess,
        // getDataError or getDataFinish, each of which updates this list view.
        myBlackListView.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "" + roomid);
        postData("60514", map, true);
    }

    /**
     * The share link is built from the domain the sharedomain request returns, with the live page
     * path and liveid appended. No share board opens if that request fails.
     */
    private void shareLive() {
        NetBuilder.create().asNewApi().setiMessage(IMessage.noMessage).start("index/sharedomain/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                UmengShareHelper.Builder.create(mContext)
                        .setTitle(HostLiveInfo.getInstance().getShareTitle())
                        .setContent(HostLiveInfo.getInstance().getShareSummary())
                        .setUrl(entity.getData() + "/index.php?c=home&a=live&id=" + liveid + ".html")
                        .setImgUrl(HostLiveInfo.getInstance().getZhuchiheadimg())
                        .setImgResID(R.drawable.share_default_live)
                        .setCallBacks(new UmengShareHelper.UMShareListenerImpl() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                super.onResult(platform);
                            }
                        })
                        .build().showShareBoard();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // The server message is put in front of the failure text, so an empty message
                // leaves only the failure text.
                ToastUtils.makeTextAndShow(entity.getMsg() + "分享失败！");
            }
        });
    }

    /**
     * Starts the room with a known host id and no status extra.
     */
    public static void launch(Context context, String liveId, String zhuChiId) {
        Intent intent = new Intent(context, LiveStreamingActivity2.class);
        intent.putExtra("liveid", liveId);
        intent.putExtra("zhuchiid", zhuChiId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-id form, but also passes the status extra that tv_more005 reads.
     */
    public static void launch(Context context, String liveId, String zhuChiId, String status) {
        Intent intent = new Intent(context, LiveStreamingActivity2.class);
        intent.putExtra("liveid", liveId);
        intent.putExtra("zhuchiid", zhuChiId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Starts without a host id: "-1" stands for unknown until a roominfo event fills zhuchiid from
     * info.masterid, and until then the more-dialog stays closed.
     */
    public static void launch(Context context, String liveId) {
        Intent intent = new Intent(context, LiveStreamingActivity2.class);
        intent.putExtra("liveid", liveId);
        intent.putExtra("zhuchiid", "-1");
        context.startActivity(intent);
    }

    private void initILView() {


    }


    /**
     * Connects the input bar's buttons to sending, gifts, red packets, voice broadcast and speak
     * permission.
     */
    private void inputCall() {
        minput.setonBttonlisten(new InputFrame_live.OnBttonlisten() {
            @Override
            public void Photo(boolean isFace, int MaxImagesSize, List<ImageItem> size, int AllImagesSize) {
                // Request code 1 is the one onActivityResult checks to take the chosen images back
                // into the input bar.
                ImageChooseActivity.launch(mContext, size, MaxImagesSize, 1);

            }

            @Override
            public void sendpost(List<ImageItem> IamgePathList) {
                // A user muted by the host cannot send anything. Otherwise images win over text,
                // so typed text is not sent with a non-empty image list.
                if (info.forbidStatus.equals("1"))
                    ToastUtils.makeTextAndShow("您已被主持人禁言");
                else if (IamgePathList.size() > 0)
                    postimage(IamgePathList);
                else
                    postText(minput.getEditcontent());
            }

            @Override
            public void sendgif(String texturl) {
                postText(texturl);
            }

            @Override
            public void hideSoftKeyboard() {
                Tools.hideSoftKeyboard(mContext);
            }

            @Override
            public void touch() {
                // Defers message 10099 to the shared handler by 500 ms instead of acting on the
                // touch at once.
                handler.sendEmptyMessageDelayed(10099, 500);
            }

            @Override
            public void gift() {
                if (giftPopupWindow == null) {
                    //礼物弹窗
                    giftPopupWindow = new GiftPopupWindow(mContext, giftOnItemClickListener);
                }
                // The popup is shown before its data arrives. The 60505 reply later fills
                // propsList and calls initData on this same popup.
                giftPopupWindow.showWindow(minput);
                //礼物弹窗显示
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("t", "0");
                map.put("id", "" + liveid);
                postData("60505", map, true);
            }

            @Override
            public void Redpacket() {
                AppLauncherUtils.startFragment(mContext, SendRedFragment.class, liveid);
            }

            @Override
            public void Broadcast(boolean isflg) {
                LogUitls.print(TAG, "Broadcast 开启or关闭语音广播 isflg＝" + isflg + ",iszhuchi=" + iszhuchi + ",liveid=" + liveid + ",uid=" + AppSaveData.getUserVInfo().getUid());
                // isflg false means voice is currently off: after confirmation standardLogin
                // enters TRTC, and onEnterRoom then reports voice on. True routes to
                // quiteLiveByPurpose.
                if (!isflg) {
                    SimpleDialog.create(mContext).setTvTitle("提示").setTvContent("开启实时广播？").setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            mLiveHelper.standardLogin();
                            LogUitls.print("v2", "Broadcast_enterRoom");
                        }
                    });
                } else {
                    quiteLiveByPurpose();
                }
            }

            @Override
            public void Stop(boolean is) {
                //发言
                sendForBid("0", !is);
            }
        });
    }

    /**
     * Gift items in popup order. Its indexes must match the popup's positions because the click
     * listener looks items up by position. It is empty until the 60505 reply replaces it.
     */
    List<PropObject> propsList = new ArrayList<>();
    AdapterView.OnItemClickListener giftOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (giftPopupWindow != null) {
                giftPopupWindow.dismiss();
            }

            // The tapped position indexes propsList directly, so the popup and this list have to
            // come from the same 60505 reply.
            PropObject propObject = propsList.get(position);
            // The result is stored in payHelper so onActivityResult can hand payment results back
            // to it. Good type 9 and the liveid extra go with the payment.
            payHelper = PayHelper.create().setPriceId(propObject.priceid).setMoney(propObject.price)
                    .setDescription(propObject.describe).setGoodType(9).add("liveid", liveid)
                    .startPay(mContext, new IComCallBacks<PayResultItem>() {
                        @Override
                        public void call(PayResultItem obj) {
                            // After a successful payment, every entry in propsList whose priceid
                            // matches the paid one triggers a reward message carrying its
                            // description.
                            if (obj.isPaySuccess()) {
                                // 支付成功之后调用
                                for (PropObject item : propsList) {
                                    if (item.priceid.equals(obj.getPriceId())) {
                                        sendSocketData("reward", "nickname," + AppSaveData.getUserInfoItem().nickname
                                                , "describe," + item.describe);
                                    }
                                }
                            }
                        }
                    });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share helper first, so share callbacks work regardless of
        // request code.
        UmengShareHelper.onActivityResult(this, requestCode, resultCode, data);

        // Code 1 is the image picker opened by the input bar's Photo button. The picked list is
        // loaded into the input bar and the send button is clicked, which runs sendpost and so
        // postimage.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<ImageItem> AllImages = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
            if (AllImages != null) {
                minput.getData(requestCode, resultCode, data);
                minput.getbtSend().performClick();
            }
        }
        // Payment results are passed on whatever the request code, and only once a gift purchase
        // has created payHelper.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open input board first. Only a second press leaves the screen and flags
        // the float view for re-creation.
        if (minput.Inputboardstate()) {
            minput.setHidInputboard();
        } else {
            super.onBackPressed();
            FloatViewCheck.isNeedReCreateFloatView = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UmengShareHelper.relase(this);
        // Removing the listener keeps the shared socket from calling into a destroyed activity.
        // Exceptions are only printed, so mLiveHelper.destroy still runs.
        try {
            liveStreamingSocket.removeOnGetSocketDataListener(socketMessageListener);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mLiveHelper.destroy();
    }

    /**
     * Central switch for socket events. Data that isthisRoomId rejects is dropped before any event
     * is looked at, so every case below only sees data accepted for this room.
     */
    private void handLocalDatas(String event, String data) throws Exception {
        LogUitls.print("getSocket", isthisRoomId(data) + "///" + event + "///  " + data);
        if (!isthisRoomId(data)) {
            return;
        }

        switch (event) {
            case "getRoomId"://获取聊天室id
                JsonUtil jsonUtil = new JsonUtil(data);
                String workid = jsonUtil.getString("workid");
                // Replies for other lives are ignored. Only a matching workid sets roomid and
                // joins.
                if (workid.equals(liveid)) {
                    roomid = jsonUtil.getString("roomId");
                    LogUitls.print("fen_SocketLiveroomid", HostLiveInfo.getInstance().getLiveroomid());
                    // If another room id is already stored and differs from the new one, roomid
                    // briefly holds the old id while exitRoom is sent, then goes back to the id
                    // from this reply before it is stored.
                    if (!HostLiveInfo.getInstance().getLiveroomid().equals("") && !roomid.equals(HostLiveInfo.getInstance().getLiveroomid())) {
                        roomid = HostLiveInfo.getInstance().getLiveroomid();
                        sendSocketData("exitRoom");
                        roomid = jsonUtil.getString("roomId");
                    }
                    HostLiveInfo.getInstance().setLiveroomid(roomid);
                    MyILiveInfo.getInstance().setPreRoomid(roomid);
                    LogUitls.print("ILIVEsetupVoice", "Liveroomid = " + HostLiveInfo.getInstance().getLiveroomid());
                    // Joins the socket room with a version string made of channel and version,
                    // then marks the room joined for onResume.
                    sendSocketData("enterRoom", "version," + AppSaveData.getAppIData().getChannelXml() + "_" + AppSaveData.getAppIData().getVersionXml());
                    isconnnend = true;
                }
                break;
            case "liveStatus"://直播状态
                JsonUtil jsonStatus = new JsonUtil(data);
                status = jsonStatus.getString("status");
                setmyTitle();
                break;
            case "history"://重新进入聊天室，调取后台历史消息
                // A fresh history replaces the list. Messages marked isSendAgain are moved into
                // allFialMessage first, so they survive showlistclean.
                isemptyData = false;
                for (Message fialMsg : showAllMessage)
                    if (fialMsg.isSendAgain)
                        allFialMessage.add(fialMsg);
                showlistclean();
                JsonUtil json = new JsonUtil(data);
                Iterator<String> it = json.keys();
                // 只看第一个键
                if (it.hasNext()) {
                    String key = it.next().toString();
                    if (key.equals(roomid)) {
                        JSONArray array = json.getJSONArray(key);// 取值
                        ArrayList<Message> datamessagedata2 = new ArrayList<>();
                        for (int k = 0; k < array.length(); k++) {
                            Message datamessage = Message.parseJson2(new JsonUtil(array.get(k).toString()), "");
                            boolean isys = false;
                            // Type 11 messages are kept only when they come from this user. The
                            // list of kept types must stay the same as the ones in pullhistory and
                            // getMessagedata.
                            if (("11".equals(datamessage.type) && datamessage.info.id.equals(myid))) {
                                isys = true;
                            }

                            // The host keeps every message type; other users keep 11 (own only),
                            // 1, 2, 10, 20, 30, 41 and 42.
                            if (isys || iszhuchi || "1".equals(datamessage.type) || "2".equals(datamessage.type)|| "10".equals(datamessage.type)
                                            || "20".equals(datamessage.type) || "30".equals(datamessage.type)
                                    || "41".equals(datamessage.type) || "42".equals(datamessage.type))
                            datamessagedata2.add(datamessage);
                        }
                        sethoistylist(datamessagedata2);
                    }
                } else {
                    // With no room key at all, only the saved messages are queued in tmpList and
                    // message 10086 goes to the handler.
                    tmpList.addAll(allFialMessage);
                    handler.sendEmptyMessage(10086);
                }
                // The saved messages are emptied after either branch, so they only last for this
                // one history event.
                if (allFialMessage.size() > 0) allFialMessage.clear();
                break;

            case "getRoommateSize"://当前聊天室人数
                JsonUtil jsonNum = new JsonUtil(data);
                // The count is stored as the raw string and shown through setmyTitle.
                numParticipate = jsonNum.getString("num");
                LogUitls.print("fen_setmyTitle3", info.allForbidSratus);
                setmyTitle();
                break;
            case "roominfo":
                // roominfo replaces info completely, then asks for the room size and live status,
                // whose replies update the title.
                info = RoomInfo.parsJson(new JsonUtil(data));
                sendSocketData("getRoommateSize");
                sendSocketData("liveStatus", "liveid," + liveid);
                // Fills in the host for the launch form without a host id, so zhuchiid is only
                // "-1" until the first roominfo.
                if (zhuchiid.equals("-1")) {
                    zhuchiid = info.masterid;
                    HostLiveInfo.getInstance().setTitle( info.name);
                    setzhuchiData();
                }
                LogUitls.print("fen_closePush2", info.closePush);
                setmyTitle();
                // Syncs the broadcast, room-wide mute and personal mute toggles of the input bar
                // with the "1" flags in the new info.
                minput.setBroadcastb("1".equals(info.voiceStatus));
                minput.setMsgb("1".equals(info.allForbidSratus));
                minput.setisForbid("1".equals(info.forbidStatus));
                LogUitls.print("ILIVEsetupVoice", "roominfo " + "观众进入房间确定是否要开启语音 voiceStatus＝" + info.voiceStatus + ",iszhuchi=" + iszhuchi + ",liveid=" + liveid + ",roomnum=" + info.roomnum);
                // A listener joins voice automatically only if broadcast is on and a TRTC room
                // number was sent. The number goes through StringUtil.string2Int before it is
                // stored.
                if (!iszhuchi && "1".equals(info.voiceStatus) && info.roomnum.length() > 0) {
                    LogUitls.print("LiveStreamingActivity", "观众进入房间确定是否要开启语音 ining !!!!!!");
                    MyILiveInfo.getInstance().setMyRoomNum(StringUtil.string2Int(info.roomnum));
                    MyILiveInfo.getInstance().setLiveID(liveid);
                    mLiveHelper.standardLogin();
                    LogUitls.print("v2", "ID_roominfo_enterRoom");
                }
                break;
            case "adduser":
                // adduser data without a nickname field is ignored before parsing.
                if (!data.contains("nickname")) return;
                UserInfo userInfo = UserInfo.parsJson(new JsonUtil(data));
                info.user.put(userInfo.id, userInfo);
                break;
            case "pullhistory":// 下拉获取历史消息
                // The listener passes data as "" + data, so a null payload arrives as the text
                // "null" rather than null. An empty result sets isemptyData, which stops the
                // scroll listener from asking again.
                if (Tools.isObjectEmpty(data)) {
                    ToastUtils.makeTextAndShow( "到顶了");
                    isemptyData = true;
                    break;
                }
                // Pulled history is a bare JSON array, unlike history, which is keyed by room id.
                // The same type filter is applied.
                JSONArray array = new JSONArray(data);
                ArrayList<Message> datamessagedata = new ArrayList<Message>();
                for (int i2 = 0; i2 < array.length(); i2++) {
                    Message datamessage = Message.parseJson2(new JsonUtil(array.get(i2).toString()), "");
                    boolean isys = false;
                    if (("11".equals(datamessage.type) && datamessage.info.id.equals(myid))) {
                        isys = true;
                    }

                    if (isys || iszhuchi || "1".equals(datamessage.type) || "2".equals(datamessage.type)|| "10".equals(datamessage.type)
                            || "20".equals(datamessage.type) || "30".equals(datamessage.type)
                            || "41".equals(datamessage.type) || "42".equals(datamessage.type))
                        datamessagedata.add(datamessage);
                }
                setpullhistory(datamessagedata);
                LogUitls.print("fen_Socketpullhistory", datamessagedata.size() + "///" + showAllMessage.size());
                // tmpList is emptied after older messages are merged in.
                tmpList.clear();
                break;
            case "voiceStatus"://开启或关闭语音广播
                JsonUtil jsonVoiceStatus = new JsonUtil(data);
                String userId3 = jsonVoiceStatus.getString("userId");
                String roomId3 = jsonVoiceStatus.getString("roomId");
                // Only the status is applied. The user and room ids are read but not used.
                info.voiceStatus = jsonVoiceStatus.getString("status");
                minput.setBroadcastb("1".equals(info.voiceStatus));
                break;
            case "err":
                ToastUtils.makeTextAndShow( data);
                break;
            case "message":
                LogUitls.print("socket", data);
                // Payloads without a brace are treated as plain text and shown as a toast rather
                // than parsed.
                if (data.indexOf("{") > -1) {
                    JsonUtil json2 = new JsonUtil(data);
                    final String seq2 = json2.getString("seq");
                    String userId = json2.getString("userId");
                    final String id = json2.getString("id");
                    String error = json2.getString("error");
                    // A non-empty error field stops processing of this message after a toast.
                    if (!"".equals(error)) {
                        ToastUtils.makeTextAndShow( error);
                        break;
                    }
                    // Comparing sizes around remove tells whether seq2 was a pending send. Only
                    // then does a non-host in host-only mode get the sent toast, because their own
                    // message will not show in that view.
                    int size1 = fialSeqlist.size();
                    fialSeqlist.remove(seq2);
                    int size2 = fialSeqlist.size();
                    if (!isshowall && !zhuchiid.equals(myid) && size1 > size2) {
                        // The toast is posted to the handler instead of being shown directly in
                        // this callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeTextAndShow( "发送成功");
                            }
                        });
                    }
                    boolean isSendAgain = false;
                    // A sequence found in seqlist is this device's own message coming back. It is
                    // removed and marked isSendAgain so it is not added twice.
                    if (seqlist.size() > 0) {
                        for (String seqStr : seqlist) {
                            if (seqStr.equals(seq2)) {
                                seqlist.remove(seqStr);
                                isSendAgain = true;
                                // The server id is copied onto the local message with the same seq
                                // only when the first shown message has a null id.
                                if (showAllMessage.get(0).id == null) {
                                    for (Message message2 : showAllMessage) {
                                        if (message2.seq.equals(seqStr)) {
                                            message2.id = id;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                break;
                            }
                        }
                    }
                    if (!isSendAgain) {
                        final Message message = Message.parseJson(json2, info.user.get(userId));
                        // Type 41 goes to getMessageforbi and type 42 changes the broadcast state.
                        // Both are then also offered to the list below.
                        if ("41".equals(message.type)) {
                            getMessageforbi(message);
                        } else if ("42".equals(message.type)) {
                            // The 42 content is parsed into Content42, and opt "1" means broadcast
                            // on. The room number and live id are stored before any join.
                            Message.Content42 broadcastdata = JSON.parseObject(message.content, Message.Content42.class);
                            minput.setBroadcastb("1".equals(broadcastdata.opt));
                            LogUitls.print("ILIVEsetupVoice", "msg42 socket " + "liveid " + broadcastdata.liveId + ",opt" + broadcastdata.opt + ",roomnum" + broadcastdata.roomnum);
                            MyILiveInfo.getInstance().setMyRoomNum(StringUtil.string2Int(broadcastdata.roomnum));
                            MyILiveInfo.getInstance().setLiveID(broadcastdata.liveId);
                            LogUitls.print("ILIVEsetupVoice", "msg42 socket 接收到开启或关闭语音广播 broadcastdata.opt＝" + broadcastdata.opt + ",iszhuchi=" + iszhuchi + ",liveid=" + liveid + ",uid=" + AppSaveData.getUserVInfo().getUid());
                            // Listeners follow the host's broadcast: opt "1" enters TRTC and any
                            // other value leaves. The host's own state is not changed here.
                            if (!iszhuchi) {
                                if ("1".equals(broadcastdata.opt)) {
                                    mLiveHelper.standardLogin();
                                    LogUitls.print("v2", "ID_message_enterRoom");

                                } else {
                                    quiteLiveByPurpose();
                                }
                            }
                        }
                        // In host-only mode only messages sent by zhuchiid reach the list.
                        if (!isshowall) {
                            if (message.info.id.equals(zhuchiid)) {
                                getMessagedata(message);
                            }
                        } else getMessagedata(message);
                    }
                } else {
                    ToastUtils.makeTextAndShow( data);
                }
                break;

            case "endLive":
                JsonUtil json4 = new JsonUtil(data);
                // A non-empty liveid marks the live as ended (status "2"). An empty one shows an
                // error toast and leaves the status alone.
                if (!"".equals(json4.getString("liveid"))) {
                    status = "2";
                    LogUitls.print("fen_setmyTitle4", info.allForbidSratus);
                    setmyTitle();
                } else
                    ToastUtils.makeTextAndShow("请求错误");
                break;
            case "forbid":
                JsonUtil json5 = new JsonUtil(data);
                String userId8 = json5.getString("userId");
                String roomId8 = json5.getString("roomId");
                String opt8 = json5.getString("opt");
                // User id "0" is room-wide: opt "1" turns on the input bar's room mute. Any other
                // id is added to forbidBlack.
                if ("0".equals(userId8)) {
                    minput.setMsgb("1".equals(opt8));
                } else forbidBlack.add(userId8);
                break;
            case "setupVoice":
                JsonUtil json6 = new JsonUtil(data);
                String userId6 = json6.getString("userId");
                String roomId6 = json6.getString("roomId");
                // Updates the stored voice state and the input bar toggle, like voiceStatus but
                // read from the opt field.
                info.voiceStatus = json6.getString("opt");
                minput.setBroadcastb("1".equals(info.voiceStatus));
                break;
            case "setupPush":
                JsonUtil json7 = new JsonUtil(data);
                String userId7 = json7.getString("userId");
                String roomId7 = json7.getString("roomId");
                info.closePush = json7.getString("opt");
                LogUitls.print("fen_pushOpt", info.closePush);
                // Only audience labels reflect push state. The host's tvMore[2] opens the
                // blacklist and is left alone.
                if (!iszhuchi)
                    tvMore[2].setText("0".equals(info.closePush) ? shows[2] : "打开推送");
                break;

            case "getRedpacket":
                JsonUtil jsonPack = new JsonUtil(data);
                final String getid = jsonPack.getString("id");
                final String getisOver = jsonPack.getString("isOver");
                final String getrobId = jsonPack.getString("robId");
                final String getredpacketMoney = jsonPack.getString("redpacketMoney");
                // Dialog work is wrapped in runOnUiThread so it runs on the main thread whichever
                // thread delivers the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogForLoading();
                        redPiaoDialog.setInitDatas(getid, getisOver, getrobId, getredpacketMoney, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Robbing sends the packet id and live id. The result comes back
                                // as robRedpacket and updates the same dialog.
                                sendSocketData("robRedpacket", "id," + getid, "liveid," + liveid);
                            }
                        });
                        redPiaoDialog.show();
                    }
                });
                break;

            case "robRedpacket":
                JsonUtil jsonRob = new JsonUtil(data);
                final String robid = jsonRob.getString("id");
                final String robRobId = jsonRob.getString("robId");
                final String robMoney = jsonRob.getString("redpacketMoney");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates the dialog that getRedpacket opened with the rob outcome.
                        redPiaoDialog.setQiangResult(robid, robRobId, robMoney);
                    }
                });
                break;
        }
    }

    /**
     * Adds one live message to the list. It keeps the history type filter, counts unread messages
     * while the user is scrolled away, sets the banner text and works out whether a timestamp row
     * is shown.
     */
    private void getMessagedata(final Message message) {
        boolean issys = ("11".equals(message.type) && message.info.id.equals(myid));

        if (issys || iszhuchi || "1".equals(message.type)
                || "2".equals(message.type)|| "10".equals(message.type)
                || "20".equals(message.type) || "30".equals(message.type)
                || "41".equals(message.type) || "42".equals(message.type)) {
            // Counts as unread only after more than one onScroll away from the bottom, only for
            // other users' messages, and only for types 1, 2, 10, 20 and 30.
            if (scrollBottom_T > 1) {
                if (!message.userId.equals(myid) && ("1".equals(message.type) || "2".equals(message.type)  || "10".equals(message.type)
                        || "20".equals(message.type) || "30".equals(message.type))) {
                    weiduxiaoxi++;
                    // The host always sees a plain count. Listeners see a preview when the message
                    // comes from the host: 2 shows an image marker, 1 its text, 10 shows the red
                    // marker and other types show a count.
                    if (iszhuchi) {
                        tvLiveHit.setText("您有 " + weiduxiaoxi + " 条新消息未读");
                        tvLivehitred.setVisibility(View.GONE);
                        tvLivehithavezhuchi.setVisibility(View.GONE);
                    } else if (zhuchiid.equals(message.userId)) {
                        ishavezhuchixiaoxi = true;
                        if ("2".equals(message.type)) {
                            tvLiveHit.setText("主持人：" + "[图片]");
                            tvLivehithavezhuchi.setVisibility(View.GONE);
                            tvLivehitred.setVisibility(View.GONE);
                        } else if ("1".equals(message.type)) {
                            tvLiveHit.setText("主持人：" + message.content);
                            tvLivehithavezhuchi.setVisibility(View.GONE);
                            tvLivehitred.setVisibility(View.GONE);
                        } else if ("10".equals(message.type)) {
                            tvLiveHit.setText("主持人：" );
                            tvLivehitred.setVisibility(View.VISIBLE);
                            tvLivehithavezhuchi.setVisibility(View.GONE);
                        } else {
                            tvLiveHit.setText("您有 " + weiduxiaoxi + " 条新消息未读");
                            tvLivehitred.setVisibility(View.GONE);
                            // After a host message has been seen, later generic count texts also
                            // show the host marker until the user reaches the bottom.
                            tvLivehithavezhuchi.setVisibility(ishavezhuchixiaoxi ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        tvLiveHit.setText("您有 " + weiduxiaoxi + " 条新消息未读");
                        tvLivehitred.setVisibility(View.GONE);
                        tvLivehithavezhuchi.setVisibility(ishavezhuchixiaoxi ? View.VISIBLE : View.GONE);
                    }
                    Tools.changeTextToFace(tvLiveHit);
                }
            } else {
                // Near the bottom, or scrolled back, the count resets to 0, which hides the banner
                // below.
                weiduxiaoxi = 0;
            }
            livLivehitframe.setVisibility(weiduxiaoxi <= 0 ? View.GONE : View.VISIBLE);
            message.isShowGiftAct = "20".equals(message.type) ? true : false;
            if ("2".equals(message.type))
                message.ImageNumber = ImageOrderNumber_all;
            String lv_addtime = "";
            if (showAllMessage.size() != 0)
                lv_addtime = showAllMessage.get(showAllMessage.size() - 1).addtime;
            // A timestamp is shown only for addtime values longer than 17 characters. For the
            // first message that is the only test; after that StringUtil.isHaveSpaceTime must also
            // accept the gap from the last message with argument 2.
            if (lv_addtime.equals("")) {
                if (message.addtime.length() > 17)
                    message.showTime = message.addtime;
            } else if (message.addtime.length() > 17 && StringUtil.isHaveSpaceTime(lv_addtime, message.addtime, 2)) {
                message.showTime = message.addtime;
            }
            // addImageItem_all runs before setHandler for each message.
            addImageItem_all(message, true);
            setHandler(message);
        }
    }

    /**
     * The host must confirm and then tells the room voice is off before leaving TRTC. A listener
     * leaves at once without telling anyone.
     */
    private void quiteLiveByPurpose() {
        if (iszhuchi) {
            LogUitls.print(TAG, "quiteLiveByPurpose001");
            SimpleDialog.create(mContext).setTvTitle("提示").setTvContent("关闭实时广播？").setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                @Override
                public void onRightClick(SimpleDialog simpleDialog) {
                    sendSetupVoice(false);
                    mLiveHelper.startExitRoom();
                    LogUitls.print("v2", "quiteLiveByPurpose1_startExitRoom");
                }
            });
        } else {
            mLiveHelper.startExitRoom();
            LogUitls.print("v2", "quiteLiveByPurpose2_startExitRoom");
        }
    }

    @Override
    protected void getDataSuccess(String apiID, String data, String message) throws Exception {
        // Request 60505 fills propsList and the open gift popup from the same data. A popup must
        // already exist, since gift() creates it before sending this request.
        if ("60505".equals(apiID)) {
            GiftObject giftObject = JSON.parseObject(data, GiftObject.class);
            propsList = giftObject.props;
            giftPopupWindow.initData(data);

        } else if ("60514".equals(apiID)) {
            myBlackListView.showNormal();
            // The 60514 reply replaces mBlacklist and the adapter shows it.
            mBlacklist = JSON.parseArray(data, BlackObject.class);
            blackAdapter.setNotify(mBlacklist);

        }

    }

    @Override
    protected void getDataError(String apiID, String resultmsg, String message) throws Exception {
        // On error the adapter is given the previous mBlacklist again and the error state is
        // shown.
        if ("60514".equals(apiID)) {
            blackAdapter.setNotify(mBlacklist);
            myBlackListView.showError();
        }
    }

    @Override
    protected void getDataFinish(String apiID, String message) throws Exception {
        // Finish shows the empty state for 60514, and the adapter is given the current mBlacklist.
        if ("60514".equals(apiID)) {
            myBlackListView.showEmpty();
            blackAdapter.setNotify(mBlacklist);
        }
    }

    /**
     * Socket listener registered in setOnListener and removed in onDestroy. Each server event goes
     * through handLocalDatas.
     */
    SocketMessageListener socketMessageListener = new SocketMessageListener() {
        @Override
        public void onServerMessage(String event, String data) throws Exception {
            handLocalDatas(event, "" + data);

        }

        @Override
        public void onLocalMessageConnect() throws Exception {
            // Every (re)connection sends getRoomId again, so a dropped socket rejoins the room
            // through the normal getRoomId path.
            sendSocketData("getRoomId", "workid," + liveid);
        }
    };
}
