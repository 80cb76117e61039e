/*
 * Socket client for the match chat. It extends ISocketBase, takes its connection address from the
 * app config, and defines the string identifiers for chat events: messages, online counts,
 * entering and leaving rooms, history, moderation actions and errors.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat.ChatSocket;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

public class MatchChatSocket extends ISocketBase{

    public static final String ID_message = "message";
    public static final String ID_online = "online";
    public static final String ID_enterRoom = "enterRoom";
    public static final String ID_exitRoom = "exitRoom";
    public static final String ID_history = "history";
    public static final String ID_allnotice = "allnotice";
    public static final String ID_roominfo = "roominfo";

    public static final String ID_shield = "shield";
    public static final String ID_tipoff = "tipoff";
    public static final String ID_adminTipOff = "adminTipOff";
    public static final String ID_clearAll = "clearAll";

    public static final String ID_pullhistory = "pullhistory";

    public static final String ID_fixtureRoom = "fixtureRoom";
    public static final String ID_err = "err";

    /**
     * Reads the address from the app config on every call, because this class caches nothing.
     */
    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getHelpSocketUrl();
    }
}
