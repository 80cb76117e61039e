/*
 * Singleton that owns the Live floating window: createFloatView builds the overlay FloatView,
 * places it and subscribes to the live socket, and removeView animates it out and unsubscribes.
 * Socket events flow through socketMessageListener into handMsg or setStatusMessage and on to the
 * bar's text and tips. isRemoved is the shared gate: the update methods do nothing while it is
 * true, which holds before the first successful create and from the moment removeView starts.
 * Tapping the close button sends exit messages on the socket and then removes the window.
 */
package com.ixvevel.qqsd.bye.live.floatview;

import android.app.Application;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.json.JSONException;

public class FloatViewManager implements View.OnClickListener {

    public static FloatViewManager manager;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private FloatView mFloatView;
    private Application appContext;

    private LiveStreamingSocket liveStreamingSocket;
    
    private FloatViewManager() {
    }

    public void setIvHeadUrl(String headimg) {
        if (!isRemoved) {
            mFloatView.setIvHeadUrl(headimg);
        }
    }

    /**
     * Starts true so updates arriving before createFloatView are ignored.
     */
    private boolean isRemoved = true;//是否被移除

    public boolean isRemoved() {
        return isRemoved;
    }

    public void clearMessageNum() {
        messageNum = 0;
    }

    /**
     * Returns false without doing anything when a window already exists, including during a
     * removeView animation, since mFloatView is only cleared when that animation ends.
     */
    public boolean createFloatView() {
        if (mFloatView == null) {
            try {
                // Cleared before the view exists so that setStatusMessage, called later in this
                // block, is allowed to update it.
                isRemoved = false;
                // 父类的成员变量以方便设置其它参数
                windowParams = new WindowManager.LayoutParams();

                windowManager = (WindowManager) appContext
                        .getSystemService(appContext.WINDOW_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0 及以上
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                windowParams.format = 1;

                // Touches outside the bar go to the windows behind it and the bar never takes key
                // focus, so the screen underneath stays usable.
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mFloatView = new FloatView(appContext);

                // The view gets this same params object and changes it while being dragged.
                mFloatView.setDatas(windowManager, windowParams);
                mFloatView.setId(R.id.line_001);
                mFloatView.setOnClickListener(FloatViewManager.this);

                // 设置浮动窗口位置
                windowParams.gravity = Gravity.LEFT | Gravity.TOP;
                // With LEFT|TOP gravity these are offsets from the top-left corner: the bar starts
                // at the right edge of the screen, halfway down.
                windowParams.x = AppDeviceInfo.mScreenWidth;
                windowParams.y = AppDeviceInfo.mScreenHeight / 2;
                // 设置悬浮窗口的长宽
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // 显示myFloatView图像
                windowManager.addView(mFloatView, windowParams);

                //View动画效果
                Animation myAnimation_Alpha = AnimationUtils.loadAnimation(appContext, R.anim.left_in);
                mFloatView.rootView.startAnimation(myAnimation_Alpha);
                // Initial text comes from the stored live status string, converted to int, before
                // any socket event arrives.
                setStatusMessage(StringUtil.string2Int(HostLiveInfo.getInstance().getStatus()));
                messageNum = 0;

                liveStreamingSocket = LiveStreamingSocket.getInsatnce();
                liveStreamingSocket.addOnGetSocketDataListener(socketMessageListener);
            } catch (Exception e) {
                //弹窗后  点击 “取消” 授权
                ToastUtils.makeTextAndShow("没有权限,创建Live悬浮窗失败！");
                // Any failure, such as addView failing without overlay permission, rolls back to
                // the removed state so a later call can try again.
                isRemoved = true;
                mFloatView = null;
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 移除不为空的view
     */
    public void removeView() {
        if (mFloatView != null) {

            // isRemoved turns true and the socket listener is dropped right away, while the view
            // itself is only detached from the window manager and nulled when the right_out
            // animation ends.
            Animation myAnimation_Alpha = AnimationUtils.loadAnimation(appContext, R.anim.right_out);
            mFloatView.rootView.startAnimation(myAnimation_Alpha);

            //动画 监听  动画结束的时候，移除悬浮窗口
            myAnimation_Alpha.setAnimationListener(new AnimationListenerImpl() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFloatView.setVisibility(View.GONE);
                    windowManager.removeView(mFloatView); // 移除悬浮窗口
                    mFloatView = null;
                }
            });
            isRemoved = true;
            liveStreamingSocket.removeOnGetSocketDataListener(socketMessageListener);

        }
    }

    /**
     * Lazily created under the class lock and bound to the application context, so the window is
     * not tied to any activity.
     */
    public synchronized static FloatViewManager getInstence() {
        if (manager == null) {
            manager = new FloatViewManager();
            manager.appContext = App.getContext();
        }
        return manager;
    }

    private SocketMessageListener socketMessageListener = new SocketMessageListener() {
        @Override
        public void onServerMessage(String eventname, String message) throws Exception {
            // Only the message and liveStatus events are handled; other event names are ignored.
            switch (eventname) {
                case "message":
                    handMsg(message);
                    break;
                case "liveStatus":
                    JsonUtil data = new JsonUtil(message);
                    int statusInt = data.getInt("status");
                    setStatusMessage(statusInt);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only a view with the button1 id acts here, even though the whole bar is also registered
        // with this listener.
        if (view.getId() == R.id.button1) {
            try {
                LogUitls.print("ILIVE", "浮框关闭 关掉自已，结束SOCKET startExitRoom");

                //直播间主持和演员都走的是这快
                if (MyILiveInfo.getInstance().iszhuchi()) {//主持自动关麦克风
                    LogUitls.print("ILIVEsetupVoice", "关掉自已，结束SOCKET 00 ***** ");
                    sendSetupVoice(false);
                } else {//举手中的，或自己说话的
                    LogUitls.print("ILIVEsetupVoice", "关掉自已，结束SOCKET 01 ***** ");
                }

                // exitRoom is sent and the socket stopped in this order; any exception is only
                // printed, and removeView below runs either way.
                JSONObject obj3 = new JSONObject();
                obj3.put("userId", "" + AppSaveData.getUserVInfo().getUid());
                obj3.put("roomId", "" + HostLiveInfo.getInstance().getLiveroomid());
                obj3.put("ck", "" + AppSaveData.getUserVInfo().getToken());
                obj3.put("roomtype", "5");
                LiveStreamingSocket.getInsatnce().sendSocketMessage("exitRoom", obj3.toString());
                LiveStreamingSocket.getInsatnce().stopSocket();
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeView();
        }
    }

    /**
     * Uses the liveStreamingSocket field, so it relies on createFloatView having succeeded; opt is
     * "1" to turn voice on and "0" to turn it off.
     */
    private void sendSetupVoice(boolean isOpen) {
        JSONObject obj4 = new JSONObject();
        obj4.put("userId", "" + AppSaveData.getUserVInfo().getUid());
        obj4.put("roomId", "" + HostLiveInfo.getInstance().getLiveroomid());
        obj4.put("ck", "" + AppSaveData.getUserVInfo().getToken());
        obj4.put("roomtype", "5");
        obj4.put("liveid", MyILiveInfo.getInstance().getLiveID());
        obj4.put("roomnum", MyILiveInfo.getInstance().getMyRoomNum());
        obj4.put("opt", (isOpen ? "1" : "0"));
        LogUitls.print("ILIVEsetupVoice", "haha setupVoice close :" + (isOpen ? "1" : "0"));
        liveStreamingSocket.sendSocketMessage("setupVoice", obj4.toString());
    }

    /**
     * Counts every message passed to setNewMessage while the window is shown, host messages and
     * filtered ones alike; reset on create and by clearMessageNum.
     */
    int messageNum = 0;//接收到的新消息数

    /**
     * For a filtered message (isChecked) the text is replaced by the running count and the tips
     * view shows only once a host message has been seen; e.g. after one host message and two
     * others the third call shows "3条新消息" with tips visible. A host message marks the actor as
     * having spoken, hides the tips and shows its own text.
     */
    public synchronized void setNewMessage(String msgNewStr, int messageType, boolean isChecked) {
        if (!isRemoved) {
            messageNum++;
            if (isChecked) {
                //过滤消息的条数
                msgNewStr = "#条新消息".replace("#", messageNum + "");

                if (mFloatView.isActorSaid()) {
                    mFloatView.setViewTipsVisibility(View.VISIBLE);
                } else {
                    mFloatView.setViewTipsVisibility(View.GONE);
                }
            } else {
                mFloatView.setActorSaid();
                mFloatView.setViewTipsVisibility(View.GONE);
            }
            mFloatView.setNewMessage(msgNewStr, messageType);
        }
    }

    /**
     * Status 0, 1 and 2 map to not started, in progress and ended; any other value leaves
     * msgNewStr null, which is still passed on as the text.
     */
    public void setStatusMessage(int statusInt) {
        if (!isRemoved) {
            String msgNewStr = null;
            switch (statusInt) {
                case 0:
                    msgNewStr = "未开始";
                    break;
                case 1:
                    msgNewStr = "进行中";
                    break;
                case 2:
                    msgNewStr = "已结束";
                    break;
            }
            mFloatView.setTextMessage(msgNewStr);
            mFloatView.setViewTipsVisibility(View.GONE);
        }
    }

    /**
     * Drops messages from the current user and every type other than 1, 2, 10 and 20. A non-20
     * message from the host is shown in full, with type 10 as red packet (2), 2 as image (1) and 1
     * as text (0); anything else that passes, type 20 or another sender, becomes a filtered count.
     * Malformed JSON is silently ignored.
     */
    private void handMsg(String message) {
        try {
            JsonUtil data = new JsonUtil(message);

            String userId = data.getString("userId");
            String type = data.getString("type");
            // userId ！=自己
            if (!userId.equals(AppSaveData.getUserVInfo().getUid())) {
                if (!("1".equals(type) || "2".equals(type) || "10".equals(type) || "20".equals(type))) {
                    return;
                }

                //"20".equals(type)时和消息过滤有关，也过滤

                if (!"20".equals(type) && userId.equals(HostLiveInfo.getInstance().getzhuchiId())
                        && !HostLiveInfo.getInstance().getzhuchiId()
                        .equals(AppSaveData.getUserVInfo().getUid())) {
                    String msg = data.getString("content");
                    int messageType;
                    if ("10".equals(type)) {
                        // 红包
                        messageType = 2;
                    } else if ("2".equals(type)) {
                        // 图片
                        messageType = 1;
                    } else {
                        // 文字
                        messageType = 0;
                    }
                    setNewMessage(msg, messageType, false);
                } else {//消息过滤中的，其他人信息
                    setNewMessage(null, 0, true);
                }
            }
        } catch (JSONException ignored) {
        }
    }

}
