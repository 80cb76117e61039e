/*
 * Holds a season's schedule as parsed from the server: stages, rounds and the fixtures to show. It
 * also keeps a cursor over a flat list of stage/round entries that drives the previous, next and
 * pick-round controls. parseData builds or updates the bean. For a full object reply it also fills
 * lists and calls calcRoundIndex, which flattens allstages into listRoundInfos and points
 * roundIndex at the current entry. The fragment then moves roundIndex and reads getCurRoundInfo to
 * build its next request.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class ScheduleBean {
    public int iscup;
    public List<MatchStage> allstages;
    public List<String> allrounds;
    public MatchStage stages;//最新进行的阶段
    public String round;//上一轮
    public String roundtype;//循环还是淘汰赛
    public String fixturelist;
    public List<ScheduleItem> lists;//赛程列表



    /**
     * No range check is done here; getCurRoundInfo clamps the index when it is read.
     */
    public void setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    public boolean isCup() {
        return 1 == iscup;
    }

    public boolean isGroup(){
        return "group".equals(roundtype);
    }

    public boolean isRound(){
        return "round".equals(roundtype);
    }

    public boolean isBout(){
        return "bout".equals(roundtype);
    }

    /**
     * An array reply replaces only lists, on oldBean (keeping its stages, rounds and index) or on
     * a fresh bean. An object reply builds a new bean. In bout and group modes, fixturelist is an
     * object keyed by the names in allrounds; the keys are read in that order and their lists
     * joined, and the first fixture of each key is named. For example, key "A" in group mode gives
     * "A组", and key "2" in bout mode gives "第2回合". In other modes, fixturelist is a plain array.
     */
    public static ScheduleBean parseData(ScheduleBean oldBean,String data) {

        Object object = JSON.parse(data);
        if(object instanceof JSONArray){
            List<ScheduleItem> lists = JSON.parseArray(data, ScheduleItem.class);
            ScheduleBean dataBean = oldBean==null?new ScheduleBean():oldBean;
            dataBean.lists = lists;
            return dataBean;
        }

        ScheduleBean dataBean = JSON.parseObject(data, ScheduleBean.class);
        if(dataBean.isBout()||dataBean.isGroup()){
            JSONObject object1 = JSON.parseObject(dataBean.fixturelist);
            for (String round:dataBean.allrounds){
                List<ScheduleItem> lists2 = JSON.parseArray(object1.getString(round), ScheduleItem.class);
                if(lists2.size()>0){
                    lists2.get(0).setGroupName(dataBean.isGroup()?round+"组":String.format("第%s回合",round));
                }
                if(dataBean.lists==null){
                    dataBean.lists = lists2;
                }else{
                    dataBean.lists.addAll(lists2);
                }

            }
        }else{
            dataBean.lists = JSON.parseArray(dataBean.fixturelist, ScheduleItem.class);
        }

        // Needs allstages and stages to be present, since calcRoundIndex dereferences both.
        dataBean.calcRoundIndex();

        // The raw fixture text is dropped once it has been parsed into lists.
        dataBean.fixturelist = null;
        return dataBean;
    }

    //当前选中的轮次下标
    public int roundIndex;

    public int getRoundIndex() {
        return roundIndex;
    }

    /**
     * No bound checks; the fragment shows these buttons only when pickNext or pickLast allows the
     * move.
     */
    public void nextRoundIndex() {
        roundIndex++;
    }

    public void lastRoundIndex() {
        roundIndex--;
    }

    //是否后一轮有记录
    public boolean pickNext() {
        // Relies on listRoundInfos from calcRoundIndex; with 4 entries, index 3 has no next entry.
        return roundIndex + 1 < listRoundInfos.size();
    }

    //是否前一轮有记录
    public boolean pickLast() {
        return roundIndex - 1 >= 0 && roundIndex - 1 < listRoundInfos.size();
    }


    //按钮显示文字
    public String getCurStageName() {
        RoundInfo roundInfo = Tools.getListItemSafely(listRoundInfos, roundIndex);
        if (roundInfo == null) {
            return "";
        }
        return roundInfo.getStageName();
    }


    /**
     * Clamps roundIndex into 0..size-1 and stores the result back, e.g. size 4 with index 5
     * becomes 3. Returns null when there are no entries.
     */
    public RoundInfo getCurRoundInfo() {
        if (listRoundInfos.size() == 0) {
            return null;
        }

        if (roundIndex >= listRoundInfos.size()) {
            roundIndex = listRoundInfos.size() - 1;
        }

        if (roundIndex < 0) {
            roundIndex = 0;
        }

        return listRoundInfos.get(roundIndex);
    }

    public List<RoundInfo> listRoundInfos;

    /**
     * Adds one entry per round, or a single entry for a stage without rounds. With stage A having
     * rounds 1, 2, 3 and stage B having none, the list is A第1轮, A第2轮, A第3轮, B. The second loop
     * then gives A.index 0 and B.index 3. roundIndex is set to the entry matching the current
     * stage, and to its round only in round mode; if nothing matches, roundIndex keeps its prior
     * value.
     */
    private void calcRoundIndex() {
        listRoundInfos = new ArrayList<>();
        for (MatchStage stage : allstages) {
            if (stage.ROUNDS != null) {
                for (String round : stage.ROUNDS) {
                    listRoundInfos.add(new RoundInfo(stage, round));
                }
            } else {
                listRoundInfos.add(new RoundInfo(stage, null));
            }

        }


        int index = 0;
        for (MatchStage stage : allstages) {

            stage.index = index;
            if (stage.ROUNDS != null) {
                for (String round : stage.ROUNDS) {
                    index++;
                }
            } else {
                index++;
            }
        }

        RoundInfo info = new RoundInfo(stages, isRound()?round:null);
        index = 0;
        for (RoundInfo roundInfo : listRoundInfos) {
            if (info.equals(roundInfo)) {
                roundIndex = index;
                break;
            }
            index++;
        }

    }

    public static class RoundInfo {
        public String stageid;
        public String round;
        public String stageName;

        public RoundInfo(MatchStage bean, String round) {
            stageid = bean.STAGEID;
            // A stage with rounds gets the round appended to its alias, e.g. alias X with round 5
            // gives "X第5轮".
            stageName = round==null?bean.STAGEGBNAME:bean.STAGEGBNAME+"第"+round+"轮";
            this.round = round;
        }

        /**
         * This overloads Object.equals rather than overriding it; only calls with a
         * RoundInfo-typed argument, as in calcRoundIndex, reach it. A null round matches only
         * another null round.
         */
        public boolean equals(RoundInfo obj) {
            if (obj == null) {
                return false;
            }

            if(round == null){
                return stageid.equals(obj.stageid) && round == obj.round;
            }else {
                return stageid.equals(obj.stageid) && round.equals(obj.round);
            }
        }

        public String getStageName() {
            return stageName;
        }
    }

    public static class MatchStage {
        public String STAGEID;

        /**
         * 阶段别名
         */
        public String STAGEGBNAME;

        /**
         * Set by calcRoundIndex to the position of this stage's first entry in listRoundInfos.
         */
        public int index; //for internal use

        public String STAGEMODE;

        public String BOUT;

        public String ISCURRENT;

        public List<String> ROUNDS;


        public boolean isStageIDEqual(MatchStage matchStage){
            return STAGEID.equals(matchStage.STAGEID);
        }
    }

}
