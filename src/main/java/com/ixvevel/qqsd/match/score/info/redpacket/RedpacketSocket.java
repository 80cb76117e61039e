/*
 * Socket client for goal red packets. It defines the message ids and gives the base class its
 * address.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

/**
 * 进球红包 socket：进入房间、进球通知、抢红包、历史记录
 */
public class RedpacketSocket extends ISocketBase {

    /**
     * 进入房间(验证)
     */
    public static final String ID_enterRoom = "enterRoom";
    /**
     * 进球了，可以摇一摇
     */
    public static final String ID_enterGoal = "enterGoal";
    /**
     * 抢红包结果
     */
    public static final String ID_vie = "vie";
    /**
     * 抢红包历史记录
     */
    public static final String ID_hisRecord = "hisRecord";

    @Override
    protected String setSocketUrl() {
        // The address comes from the app config and is not fixed in this class.
        return AppConfigFactory.getConfig().getScoreSocketRedpacketUrl();
    }
}
