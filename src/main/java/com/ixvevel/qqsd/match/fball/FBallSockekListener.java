/*
 * Turns football socket messages into per-match event objects and passes non-empty lists to two
 * hook methods whose bodies here are empty. "init" and "change" messages carry score, card and
 * status rows that become FBallEventItem. "event_change" messages carry one home and one away
 * incident per match and become FBallRBEventItem. Each item then copies itself onto a ScoreItem
 * through updateData. The Event* constants index the comma-separated fields of one incident
 * string. Any parse error is logged and gives null, so the hooks are not called for that message.
 */
package com.ixvevel.qqsd.match.fball;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.main.localtest.TestFunUtils;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 足球socket  事件接收监听者
 */
public class FBallSockekListener extends SocketMessageListener{

    private static final String TAG = "FBallSockekListener";

    /**
     * 比分事件的数据索引
     */
    public static final int EventTime = 0;
    /**
     * Indices into an incident array split by parseArray. For example, "35,12,3,..." gives time
     * "35", type "12" and corner number "3".
     */
    public static final int EventType = 1;// 事件id
    public static final int EventIndex = 2;// 角球事件第几个数据

    /**
     * Player fields of the incident; updateData reads only the name at index 5, so every incident
     * string needs at least six fields.
     */
    public static final int EventPlayerId = 3;
    public static final int EventPlayerNum = 4;
    public static final int EventPlayerName = 5;

    /**
     * The same three player fields again, for a second player, at indices 6 to 8.
     */
    public static final int EventPlayerIdRelate = 6;
    public static final int EventPlayerNumRelate = 7;
    public static final int EventPlayerNameRelate = 8;

    @Override
    public void onServerMessage(String type, String message) throws Exception{
        // Message types other than these three fall through the switch and are ignored.
        switch (type) {
            case "event_change":
                List<FBallRBEventItem> RBLists = parse2ListFBallEventItems(message);
                LogUitls.print(TAG + "收到比分事件变化数据" + type, message);
                LogUitls.print(TAG + "收到比分事件变化数据" + type, RBLists);
                // Null covers both an empty "data" array and a parse failure.
                if (RBLists != null && !RBLists.isEmpty()) {
                    onServerFBallRBEvent(RBLists);
                }
                break;
            case "init":
            case "change":
                // "init" and "change" share one parser; only the boolean passed to the hook tells
                // them apart.
                List<FBallEventItem> lists = paraseData(message);
                LogUitls.print(TAG + "收到比分事件变化数据" + type, message);
                LogUitls.print(TAG + "收到比分事件变化数据" + type, lists);
                if (lists != null && !lists.isEmpty()) {
                    onServerFBallEvent("init".equals(type), lists);
                }
                break;
        }
    }


    /**
     * Empty hook that receives a non-empty list. The base class does nothing with it, so any
     * effect comes from overriding it.
     */
    public void onServerFBallEvent(boolean isInit, List<FBallEventItem> lists) {

    }

    public void onServerFBallRBEvent(List<FBallRBEventItem> lists) {

    }

    /**
     * Expects a JSON object whose "data" is an array of string arrays, one per match. If any row
     * is too short, the FBallEventItem constructor throws, and the catch drops the whole message.
     */
    private List<FBallEventItem> paraseData(final String message){
        try{
            JSONObject obj = JSON.parseObject(message);
            JSONArray array = obj.getJSONArray("data");
            if(array.size() == 0){
                return null;
            }

            // Converts the array back to text so fastjson can bind each inner array to String[].
            List<String[]> dataList = JSON.parseArray(array.toString(), String[].class);
            int len = dataList.size();
            List<FBallEventItem> lists = new ArrayList<>(len);
            for(String[] it : dataList){
                lists.add(new FBallEventItem(it));
            }
            return lists;
        }catch (Exception e){
            LogUitls.print(TAG, e+"解析比分事件出错 ，socket 格式不正确"+message);
            return null;
        }
    }

    /**
     * Same flow as paraseData, but each row is [fid, home incidents JSON, away incidents JSON].
     */
    private List<FBallRBEventItem> parse2ListFBallEventItems(String message){
        try {
            JSONObject obj = JSON.parseObject(message);
            JSONArray array = obj.getJSONArray("data");

            if(array.size() == 0){
                return null;
            }

            LogUitls.print(TAG,"string"+array);
            List<String[]> dataList = JSON.parseArray(array.toString(), String[].class);
            int len = dataList.size();
            List<FBallRBEventItem> lists = new ArrayList<>(len);
            for(String[] it : dataList){
                lists.add(new FBallRBEventItem(it));
            }
            return lists;

        }catch (Exception e){
            e.printStackTrace();
            LogUitls.print(TAG, e+"解析RBEVENT出错 ，socket 格式不正确"+message);
            return null;
        }

    }

    /**
     * 从socket解析出的对象
     */
    public static class FBallEventItem {
        /**
         * 比赛id
         */
        public String fid;

        /**
         * 比赛状态
         */
        public int status;

        /**
         * 上半场开始时间
         */
        public String halfstarttime;

        /**
         * 上半场比分
         */
        public String hhalfscore,ahalfscore;

        /**
         * 主队黄牌数
         */
        public int hyelcard;

        /**
         * 客队黄牌数
         */
        public int ayelcard;

        /**
         * 主队、客队红牌数
         */
        public int hredcard,aredcard;

        /**
         * 主队比分
         */
        public int hscore;

        public int ascore;

        /**
         * 比赛状态时间
         */
        public String statetime;

        /**
         * Builds an item from an already stored match; statetime becomes the minutes since
         * halfstarttime, as text.
         */
        public FBallEventItem(ScoreItem item) {
            this.fid = item.fid;
            this.status = item.status;
            this.halfstarttime = item.halfstarttime;
            this.hhalfscore = item.hhalfscore;
            this.ahalfscore = item.ahalfscore;
            this.aredcard = item.aredcard;
            this.hredcard = item.hredcard;
            this.hyelcard = item.hyelcard;
            this.ayelcard = item.ayelcard;
            this.hscore = item.hscore;
            this.ascore = item.ascore;
            this.statetime = "" + item.getOriginalTime();
        }

        /**
         * The row needs at least 12 entries. [0] is fid, [1] status, [2] and [3] the home and away
         * "score,halfscore,red,yellow" groups, [4] halfstarttime and [11] statetime. Entries 5 to
         * 10 are not read.
         */
        public FBallEventItem(String[] item) {
            this.fid = item[0];
            this.status = NumberUtil.convertToInt(item[1]);

            // For example, "2,1,0,1" gives score 2, half score "1", 0 red and 1 yellow. With fewer
            // than four fields the constructor throws.
            String[] h = item[2].split(",");
            hscore = NumberUtil.convertToInt(h[0]);
            hhalfscore = h[1];
            hredcard = NumberUtil.convertToInt(h[2]);
            hyelcard = NumberUtil.convertToInt(h[3]);

            String[] a = item[3].split(",");
            ascore = NumberUtil.convertToInt(a[0]);
            ahalfscore = a[1];
            aredcard = NumberUtil.convertToInt(a[2]);
            ayelcard = NumberUtil.convertToInt(a[3]);

            this.halfstarttime = item[4];

            this.statetime = item[11];
        }

        /**
         * 更新比分数据
         */
        public void updateData(ScoreItem oldItem) {
            // Overwrites every field except fid on the stored match with the values from the
            // socket.
            oldItem.hscore = this.hscore;
            oldItem.hhalfscore = this.hhalfscore;
            oldItem.hredcard = this.hredcard;
            oldItem.status = status;

            oldItem.ascore = this.ascore;
            oldItem.ahalfscore = this.ahalfscore;
            oldItem.aredcard = this.aredcard;

            oldItem.halfstarttime = this.halfstarttime;
            oldItem.statetime = this.statetime;

            oldItem.hyelcard = this.hyelcard;
            oldItem.ayelcard = this.ayelcard;
        }

        /**
         * Compares the stored scores with the new ones, so it has to run before updateData; after
         * the copy both scores are equal and this returns false.
         */
        public boolean isAnyBallIn(ScoreItem point) {
            return isHomeBallIn(point) || isAwayBallIn(point);
        }

        public boolean isHomeBallIn(ScoreItem point) {
            return point.hscore < hscore;
        }

        public boolean isAwayBallIn(ScoreItem point) {
            return point.ascore < ascore;
        }

    }


    /**
     * One incident per side for a match; a side with no incident keeps its array null.
     */
    public static class FBallRBEventItem{
        /**
         * 比赛id
         */
        public String fid;

        /**
         * h_event  [ "time,event,extra,s_playerid,n_playerid,playername,extra,extra,extra", "" ]
         *
         * 什么时候丢的球，丢球类型，球员id,选填(5:角球的第几个 ),主队球员红黄牌信息的json格式,{ "playername":"奥巴美扬", "event":"3", "time":"89" }，副本有比赛有可能该数组为空，请做兼容。
         */
        public String[] hEvent;

        /**
         * Same format as hEvent, for the away team.
         */
        public String[] aEvent;

        /**
         * 本地模拟一个随机事件
         */
        public FBallRBEventItem(ScoreItem item) {
            // Builds a random incident for one side, then logs it and shows it as a toast.
            this.fid = item.fid;
            Random random = new Random();
            String[] event = new String[9];
            // The type is drawn from FBallConsts.RBEvents. A corner gets a corner number from 1 to
            // 15; every other type gets a random player name.
            int type = FBallConsts.RBEvents[random.nextInt(FBallConsts.RBEvents.length)];
            event[EventType] = "" + type;
            // The minute ranges from 0 to 90.
            event[EventTime] = "" + random.nextInt(91);
            if (type == FBallConsts.RBEvent_Corner) {
                event[EventIndex] = "" + (random.nextInt(15) + 1);
            } else {
                event[EventPlayerName] = TestFunUtils.getRandomText(TestFunUtils.arrays);
            }
            String side = null;
            // Only one side is filled; the other array stays null, and updateData skips it.
            switch (random.nextInt(2)) {
                case 0:
                    hEvent = event;
                    side = "主队";
                    break;
                case 1:
                    aEvent = event;
                    side = "客队";
                    break;
            }
            String text = "模拟事件" + FBallConsts.RBEvent2String(type) + " " + side;
            LogUitls.print(TAG, text);
            ToastUtils.show(text);
        }

        /**
         * item[1] and item[2] are JSON array strings for the home and away events; the first
         * non-empty event string is split into its comma-separated fields, and none becomes null.
         */
        public FBallRBEventItem(String[] item) {
            this.fid = item[0];

            hEvent = parseArray(item[1]);
            aEvent = parseArray(item[2]);
        }

        /**
         * The limit -1 keeps trailing empty fields. For example, "35,3,,,,Name,,," splits into 9
         * entries, so indices up to 8 exist.
         */
        private String[] parseArray(String arrayString) {
            List<String> strings = JSON.parseArray(arrayString, String.class);
            for (String s : strings) {
                if (s != null && s.length() != 0) {
                    return s.split(",", -1);
                }
            }
            return null;
        }

        /**
         * 更新比分数据
         */
        public void updateData(ScoreItem oldItem) {
            // Sets the type and a display text for each side that has an incident. Type 12 adds
            // the corner number, for example "Name第3个角球 35'"; other types give "Name 35'".
            if(hEvent !=null && hEvent.length != 0){

                oldItem.heventtype = NumberUtil.convertToInt(hEvent[EventType]);
                if(oldItem.heventtype != 12) {
                    oldItem.heventdesc =  String.format("%s %s'",hEvent[EventPlayerName],hEvent[EventTime]);
                } else {
                    // 角球事件时把第几个角球拼接在描述中
                    oldItem.heventdesc =  String.format("%s第%s个角球 %s'",hEvent[EventPlayerName],hEvent[EventIndex],hEvent[EventTime]);
                }

            }

            if(aEvent!=null && aEvent.length != 0){

                oldItem.aeventtype = NumberUtil.convertToInt(aEvent[EventType]);

                if(oldItem.aeventtype != 12) {
                    oldItem.aeventdesc =  String.format("%s %s'",aEvent[EventPlayerName],aEvent[EventTime]);
                } else {
                    // 角球事件时把第几个角球拼接在描述中
                    oldItem.aeventdesc =  String.format("%s第%s个角球%s'",aEvent[EventPlayerName],aEvent[EventIndex],aEvent[EventTime]);
                }


            }


        }


    }

}
