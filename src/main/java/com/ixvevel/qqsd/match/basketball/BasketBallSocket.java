/*
 * A singleton socket client that connects to the score socket URL from config and dispatches
 * server messages by id. Score changes are parsed and delivered one BasketBall at a time to every
 * registered listener; odds changes go to the single odds listener. The odds subscription is held
 * as a JSON config that is sent at once when connected and sent again each time the local connect
 * event fires, so it carries over reconnects. removeAllListener clears both kinds of listener but
 * keeps the stored subscription.
 */
package com.ixvevel.qqsd.match.basketball;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球比分 socket（单例）。比分变化推给 BasketBallListener，赔率变化推给 OddsChangeListener。
 * 推送的 data 为一条或一组对象，字段与列表接口一致。
 */
public class BasketBallSocket extends ISocketBase {

    public static final String ID_CHANGE = "basketball_change";
    public static final String ID_ODDS_CHANGE = "basketball_odds_change";
    private static final String RULE_SEND_ODDS = "updateBasketballOddsConfig";

    /**
     * Built eagerly at class load, so the message listener is registered exactly once.
     */
    private static final BasketBallSocket instance = new BasketBallSocket();

    private final List<BasketBallListener> listeners = new ArrayList<>();
    private OddsChangeListener oddsChangeListener;
    private JSONObject oddsConfig;//未连接时先记下，连上后发送

    public static BasketBallSocket getSingletion() {
        return instance;
    }

    private BasketBallSocket() {
        init();
    }

    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getScoreSocketUrl();
    }

    private void init() {
        addOnGetSocketDataListener(new SocketMessageListener() {
            @Override
            public void onServerMessage(String messageId, String s) throws Exception {
                // Messages without a data field are ignored; the payload stays raw text because it
                // may be one object or an array.
                String data = JSON.parseObject(s).getString("data");
                if (data == null)
                    return;
                if (ID_CHANGE.equals(messageId)) {
                    for (BasketBall ball : parseList(data, BasketBall.class)) {
                        // Iterates over a copy, so a listener that adds or removes listeners
                        // inside change does not disturb the loop.
                        for (BasketBallListener l : new ArrayList<>(listeners))
                            l.change(ball);
                    }
                } else if (ID_ODDS_CHANGE.equals(messageId)) {
                    // Without an odds listener the push is dropped before parsing.
                    if (oddsChangeListener == null)
                        return;
                    for (BasketBallOdds.OddsBean odds : parseList(data, BasketBallOdds.OddsBean.class))
                        oddsChangeListener.change(odds);
                }
            }

            @Override
            public void onLocalMessageConnect() throws Exception {
                // Sends the current odds subscription again on each connect.
                if (oddsConfig != null)
                    sendSocketMessage(RULE_SEND_ODDS, oddsConfig.toString());
            }
        });
    }

    private static <T> List<T> parseList(String data, Class<T> clazz) {
        // Leading whitespace is skipped when choosing: "[{...},{...}]" gives a list of two, while
        // "{...}" gives a list of one.
        if (data.trim().startsWith("["))
            return JSON.parseArray(data, clazz);
        List<T> list = new ArrayList<>();
        list.add(JSON.parseObject(data, clazz));
        return list;
    }

    public void addOnChangeListener(BasketBallListener listener) {
        // Null and duplicate listeners are ignored, so each listener receives each change once.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeChangeListener(BasketBallListener listener) {
        listeners.remove(listener);
    }

    /**
     * 订阅一组比赛（fid 逗号分隔）的赔率变化，同一时间只保留一个赔率监听
     */
    public void addOnOddsChangeListener(String stid, String cid, String fids, OddsChangeListener listener) {
        // Replaces any earlier odds listener and subscription; with fids "1,2" the message sent is
        // a JSON object with stid, cid and fid "1,2".
        oddsChangeListener = listener;
        oddsConfig = new JSONObject();
        oddsConfig.put("stid", stid);
        oddsConfig.put("cid", cid);
        oddsConfig.put("fid", fids);
        LogUitls.print("BasketBallSocket", "赔率订阅:" + oddsConfig.toString());
        // When not connected yet, onLocalMessageConnect sends the stored config later.
        if (isConnectSuccess())
            sendSocketMessage(RULE_SEND_ODDS, oddsConfig.toString());
    }

    public void removeOddsChangeListener(OddsChangeListener listener) {
        // Only the current listener can unsubscribe, so an older listener removing itself does not
        // cancel a newer subscription.
        if (oddsChangeListener == listener) {
            oddsChangeListener = null;
            oddsConfig = null;
        }
    }

    @Override
    public void removeAllListener() {
        listeners.clear();
        oddsChangeListener = null;
    }

    public interface BasketBallListener {
        void change(BasketBall ball);
    }

    public interface OddsChangeListener {
        void change(BasketBallOdds.OddsBean ball);
    }
}
