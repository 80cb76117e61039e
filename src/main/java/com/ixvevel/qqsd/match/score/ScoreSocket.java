/*
 * Runs a single shared socket client for live scores and odds: it connects to the score socket URL
 * from the app config, sends the server the current list filter and live odds settings, and passes
 * parsed pushes on to registered ScoreNewCallBack listeners. The private constructor calls init(),
 * which registers one message listener. That listener turns "init"/"change" pushes into
 * ScoreNewItem lists and odds pushes into Odds objects. sendSetting and sendRBAllConfig record
 * what they were asked to send when the socket is down, and onLocalMessageConnect replays it once
 * a connection succeeds. The callback list is created on the first add and set back to null by
 * removeAllListener.
 */
package com.ixvevel.qqsd.match.score;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ScoreSocket extends ISocketBase {


    public static final String ID_INIT = "init";
    public static final String ID_CHANGE = "change";
    public static final String ID_ODDS_CHANGE = "odds_change";
    public static final String ID_EVENT_CHANGE = "event_change";
    public static final String ID_ODDS_CHANGE_RB = "matchlistliveodds_change";
    public static final String ID_ODDS_CHANGE_LIVE = "liveodds_change";


    /**
     * The same message name is sent with "{}" by removeAllRBConfig and with a matchlist_type body
     * by sendRBAllConfig.
     */
    private static final String RULE_SEND_RB_ALL = "updateMatchListLiveOddsConfig";//滚球开始连接后 发送全部赛事玩法数据


    private static final String TAG = "ScoreSocket";
    /**
     * Created eagerly when the class loads, so init() and its listener registration run exactly
     * once for the process.
     */
    private static final ScoreSocket instance = new ScoreSocket();

    /**
     * Last page and fid list requested; onLocalMessageConnect sends them on
     * connect. Defaults are page 0 (PAGE_TYPE_NOW) and no fid.
     */
    int pager = 0;
    String fidStr;

    /**
     * Set when sendRBAllConfig is called while disconnected; onLocalMessageConnect clears it
     * before calling sendRBAllConfig again, so the deferred request is sent once.
     */
    boolean isNeedSendRBConfig = false;


    public static ScoreSocket getInstance() {
        return instance;
    }

    /**
     * Null until the first addScoreNewCallBack call and again after removeAllListener, which is
     * why every dispatch loop null-checks it.
     */
    public List<ScoreNewCallBack> scoreNewCallBacks;

    private ScoreSocket() {
        init();
    }

    /**
     * 开始连接socket
     */
    @Override
    public void startSocket() {
        super.startSocket();
    }

    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getScoreSocketUrl();
    }


    /**
     * Sends a single fid under updateLiveOddsConfig; removeRBOneConfig sends an empty object under
     * the same name.
     */
    public void setRBMatchConfig(String fid) {
        JSONObject object = new JSONObject();
        object.put("fid", fid);
        sendSocketMessage("updateLiveOddsConfig", object.toString());
    }

    public void removeRBOneConfig() {
        sendSocketMessage("updateLiveOddsConfig", "{}");
    }

    /**
     * Stores pager and fidStr in both branches so a later connect resends the latest choice. When
     * connected it builds the filter: the attention page sends the fid list, the future page sends
     * matchlist_type 2, the now page sends matchlist_type 1, and other pages such as end or order
     * send neither.
     */
    public void sendSetting(int pager, String fidStr) {
        if (isConnectSuccess()) {
            this.pager = pager;
            this.fidStr = fidStr;
            org.json.JSONObject object = new org.json.JSONObject();

            try {
                switch (pager) {
                    case ScoreTool.PAGE_TYPE_ATTENTION:
                        object.put("fid", fidStr);
                        break;
                    case ScoreTool.PAGE_TYPE_FUTURE:
                        object.put("matchlist_type", 2);
                        break;
                    case ScoreTool.PAGE_TYPE_NOW:
                        object.put("matchlist_type", 1);
                        break;
                    default:
                        break;

                }

                object.put("cid", FilterAllConfig.getConfig().getCompID());
                // Indexes by the filter's odd type ID: 1 gives "asian", 2 "euro", 3 "dxq", and 0
                // gives an empty string, so the ID is expected to be within 0 to 3.
                object.put("oddstype", new String[]{"", "asian", "euro", "dxq"}[FilterAllConfig.getConfig().getOddTypeID()]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUitls.print("devlog-oddsocket", "发送的数据:" + object.toString());
            sendSocketMessage("updateConfig", object.toString());
        } else {
            this.pager = pager;
            this.fidStr = fidStr;
        }
    }


    //注销所有滚球配置
    public void removeAllRBConfig() {
        LogUitls.print("注销滚球配置", "注销滚球配置");
        sendSocketMessage(RULE_SEND_RB_ALL, "{}");
    }

    /**
     * 发送所有的RB的赔率选择配置
     */
    public void sendRBAllConfig() {
        if (!isConnectSuccess()) {
            isNeedSendRBConfig = true;
            return;
        }
        JSONObject json = new JSONObject();
        // Uses list type 3, distinct from the 1 and 2 that sendSetting sends for the now and
        // future pages.
        json.put("matchlist_type", 3);

        LogUitls.print("发送滚球配置", json.toJSONString());
        sendSocketMessage(RULE_SEND_RB_ALL, json.toString());
    }


    public void init() {
        addOnGetSocketDataListener(new SocketMessageListener() {
            @Override
            public void onServerMessage(String messageId, String s) throws Exception {
                // "init" and "change" both deliver score rows, and isFirst is true only for
                // "init". Both list odds ids go to onGetOddDataForScoreList, "liveodds_change"
                // goes to onGetOddDataForLive, and any other id, including ID_EVENT_CHANGE, is
                // ignored.
                switch (messageId) {
                    case ID_INIT:
                    case ID_CHANGE:
                        List<ScoreNewItem> list = paraseData(s);
                        LogUitls.print("ScoreSocket收到比分事件变化数据" + messageId, s);
                        LogUitls.print("ScoreSocket收到比分事件变化数据" + messageId, list);
                        // A parse failure (null) or an empty array notifies no listener.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        if (scoreNewCallBacks != null) {
                            for (ScoreNewCallBack callBack : scoreNewCallBacks) {
                                callBack.onGetMatchSocket(ID_INIT.equals(messageId), list);
                            }
                        }
                        break;
                    case ID_ODDS_CHANGE:
                    case ID_ODDS_CHANGE_RB:
                        Odds od = parseOdds(s);
                        LogUitls.print("ScoreSocket收到赔率数据" + messageId, od);
                        if (od == null) {
                            return;
                        }
                        if (scoreNewCallBacks != null) {
                            for (ScoreNewCallBack callBack : scoreNewCallBacks) {
                                callBack.onGetOddDataForScoreList(od);
                            }
                        }
                        break;
                    case ID_ODDS_CHANGE_LIVE:
                        Odds odLive = parseOdds(s);
                        LogUitls.print("ScoreSocket收到LIVE赔率数据" + messageId, odLive);
                        if (odLive == null) {
                            return;
                        }
                        if (scoreNewCallBacks != null) {
                            for (ScoreNewCallBack callBack : scoreNewCallBacks) {
                                callBack.onGetOddDataForLive(odLive);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onLocalMessageConnect() throws Exception {
                // Sends the last page filter requested, then any deferred live odds request.
                sendSetting(pager, fidStr);
                if (isNeedSendRBConfig) {
                    isNeedSendRBConfig = false;
                    sendRBAllConfig();
                }
            }


            /**
             * @param messageString
             * @return
             */
            private List<ScoreNewItem> paraseData(final String messageString) {
                try {
                    // The "data" field holds a JSON array as a string; backslashes are stripped
                    // before it is parsed as a list of string arrays, one row per match.
                    final String data = JSON.parseObject(messageString).getString("data").replace("\\", "");
                    if (Tools.isJSONStringNULL(data)) {
                        return null;
                    }
                    final List<String[]> items = JSON.parseArray(data, String[].class);
                    List<ScoreNewItem> datas = new ArrayList<>(items.size());
                    for (String[] strings : items) {
                        datas.add(strings2ScoreNewItem(strings));
                    }
                    return datas;
                } catch (Exception e) {
                    DataStatisticsUtils.reportError(App.getContext(), e);
                    LogUitls.print("devlog", e + "解析比分事件出错 ，socket 格式不正确" + messageString);
                    return null;
                }
            }

            private ScoreNewItem strings2ScoreNewItem(String[] match) {
                ScoreNewItem scoreNewItem = new ScoreNewItem();
                // Rows with fewer than 11 fields still add an empty item to the list. Only fields
                // 0 to 4 are read; for example, a home field "2,1,0" gives hscore 2, hhalfscore
                // "1" and hredcard 0.
                if (match.length < 11) {
                    return scoreNewItem;
                }
                scoreNewItem.fid = match[0];
                scoreNewItem.status = StringUtil.string2Int(match[1]);

                // Each side is "score,half score,red cards"; the half score stays a string while
                // the other two go through StringUtil.string2Int.
                String[] home = match[2].split(",");
                scoreNewItem.hscore = StringUtil.string2Int(home[0]);
                scoreNewItem.hhalfscore = (home[1]);
                scoreNewItem.hredcard = StringUtil.string2Int(home[2]);

                String[] away = match[3].split(",");
                scoreNewItem.ascore = StringUtil.string2Int(away[0]);
                scoreNewItem.ahalfscore = (away[1]);
                scoreNewItem.aredcard = StringUtil.string2Int(away[2]);

                scoreNewItem.halfstarttime = (match[4]);

                return scoreNewItem;
            }

            // Anything other than "dxq" or "asian", "euro" included, maps to 2.
            private int getServerType(String serverType) {
                if (serverType.equals("dxq")) {//大小球
                    return 3;
                } else if (serverType.equals("asian")) {//让球胜平负
                    return 1;
                } else {
                    return 2;   //胜平负 euro
                }
            }

            // The "data" field is itself a JSON string, which is wrapped in a second JsonUtil;
            // only JSONException is caught, and it yields null.
            private Odds parseOdds(String messageString) {
                try {
                    JsonUtil jsonUtil = new JsonUtil(messageString);
                    JsonUtil util_data = new JsonUtil(jsonUtil.getString("data"));
                    return paraseOddsFinal(getServerType(util_data.getString("type")), util_data);
                } catch (JSONException e) {
                    DataStatisticsUtils.reportError(App.getContext(), e);
                    return null;
                }

            }

            // Fills Odds with fid, the type number as text, and three values plus a "new" value
            // that depend on the type: for asian the new handicap, for euro "0", and for
            // over/under the handicap again. getServerType returns only 1, 2 or 3, so the default
            // branch is not reached from parseOdds.
            private Odds paraseOddsFinal(int TYPE, JsonUtil util) {
                String one;
                String center;
                String two;
                String big_new;
                switch (TYPE) {

                    case 1://让球胜平负

                        one = util.getString("sw1");//主胜
                        center = util.getString("handivalue");//盘口
                        big_new = util.getString("handi_new");//新盘口
                        two = util.getString("sw2");//主负
                        break;
                    case 2://胜平负
                        one = util.getString("win");//胜
                        center = util.getString("draw");//平
                        two = util.getString("lost");//负
                        big_new = "0";
                        break;
                    case 3://大小球
                        one = util.getString("big");//大球欧赔
                        center = util.getString("handiname");//盘口
                        two = util.getString("small");//小球欧赔
                        big_new = center;
                        break;
                    default:
                        one = two = center = big_new = "0";
                        break;
                }
                return new Odds(util.getString("fid"), TYPE + "", one, center, big_new, two);
            }

        });

    }


    /**
     * Null listeners and ones already in the list (by equals) are ignored, so one listener is
     * never notified twice per message.
     */
    public void addScoreNewCallBack(ScoreNewCallBack lisenter) {
        if (scoreNewCallBacks == null) {
            scoreNewCallBacks = new ArrayList<>();
        }
        if (lisenter != null && !scoreNewCallBacks.contains(lisenter))
            scoreNewCallBacks.add(lisenter);
    }


    public void removeScoreNewCallBack(ScoreNewCallBack lisenter) {
        if (scoreNewCallBacks == null)
            return;
        scoreNewCallBacks.remove(lisenter);
    }

    /**
     * Setting the list to null as well means the next addScoreNewCallBack creates a fresh list.
     */
    private void removeAllScoreNewLisenter() {
        if (scoreNewCallBacks == null)
            return;
        scoreNewCallBacks.clear();
        scoreNewCallBacks = null;
    }

    /**
     * 释放资源
     */
    @Override
    public void removeAllListener() {
        mHandler.removeCallbacks(null);
        // After this, pushes reach no callback until a listener is added again.
        removeAllScoreNewLisenter();

    }

    /**
     * Every method has an empty body, so subclasses override only the events they need.
     */
    public static class ScoreNewCallBack {

        public void onGetMatchSocket(boolean isFirst, List<ScoreNewItem> datas) {

        }

        public void onGetOddDataForScoreList(Odds odds) {

        }

        public void onGetOddDataForLive(Odds odds) {

        }

    }


}
