/*
 * Subclasses ISocketBase only to supply the socket address and to name the events; one shared
 * instance is handed out by getInsatnce.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

/**
 * 直播间聊天 socket（单例，地址为配置中的 live socket）。ID_ 常量是监听的服务器事件名，
 * 收到的事件原样交给 SocketMessageListener.onServerMessage(事件名, 数据)。
 */
public class LiveStreamingSocket extends ISocketBase {

    /**
     * Package-private, so only classes in this LiveSocket package can refer to these event names.
     */
    static final String ID_GET_ROOM_ID = "getRoomId";
    static final String ID_LIVE_STATUS = "liveStatus";
    static final String ID_HISTORY = "history";
    static final String ID_ROOMMATE_SIZE = "getRoommateSize";
    static final String ID_ROOM_INFO = "roominfo";
    static final String ID_ADD_USER = "adduser";
    static final String ID_PULL_HISTORY = "pullhistory";
    static final String ID_VOICE_STATUS = "voiceStatus";
    static final String ID_ERR = "err";
    static final String ID_MESSAGE = "message";
    static final String ID_END_LIVE = "endLive";
    static final String ID_FORBID = "forbid";
    static final String ID_SETUP_VOICE = "setupVoice";
    static final String ID_SETUP_PUSH = "setupPush";
    static final String ID_GET_REDPACKET = "getRedpacket";
    static final String ID_ROB_REDPACKET = "robRedpacket";

    private static LiveStreamingSocket instance;

    /**
     * synchronized so two threads calling this first at the same time still share one instance.
     */
    public static synchronized LiveStreamingSocket getInsatnce() {
        if (instance == null) {
            instance = new LiveStreamingSocket();
        }
        return instance;
    }

    /**
     * Private, so getInsatnce is the only way to obtain the socket.
     */
    private LiveStreamingSocket() {
    }

    @Override
    protected String setSocketUrl() {
        // Read from AppConfigFactory each time it is called, so it follows whichever config is
        // current then.
        return AppConfigFactory.getConfig().getLiveSocketUrl();
    }
}
