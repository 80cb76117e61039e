/*
 * Parses a league schedule response into a stage list, the current stage and the matches. It then
 * works out which stage index is current and puts a title on the first match of each group.
 * Callers check bounds with pickLast or pickNext before moving with lastIndex or nextIndex, and
 * getCurStageList reads the stage at the current index.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 43024 篮球联赛赛程：
 * {"stagelist":[{id,d,name}], "cur":{id,d}, "list":[{fid,vsdate,hname,aname,hscore,ascore,group}]}
 * cur 为本次返回的阶段；列表中 group 变化处的第一场带上分组标题
 */
public class ScheduleDataBean {

    public List<StageList> stagelist = new ArrayList<>();
    public StageList cur;
    public List<ScheduleBItem> list = new ArrayList<>();

    private int curIndex;

    public static ScheduleDataBean parseData(NetEntity entity) {
        ScheduleDataBean bean = JSON.parseObject(entity.data, ScheduleDataBean.class);
        // A null list in the data would leave these fields null; empty lists let the loops below
        // and the getters run without null checks.
        if (bean.stagelist == null)
            bean.stagelist = new ArrayList<>();
        if (bean.list == null)
            bean.list = new ArrayList<>();
        // 当前阶段下标
        bean.curIndex = 0;
        // Matches on id, and also on d when the stage has one. With no cur, or no matching stage,
        // the index stays 0.
        if (bean.cur != null) {
            for (int i = 0; i < bean.stagelist.size(); i++) {
                StageList stage = bean.stagelist.get(i);
                if (stage.id != null && stage.id.equals(bean.cur.id)
                        && (stage.d == null || stage.d.equals(bean.cur.d))) {
                    bean.curIndex = i;
                    break;
                }
            }
        }
        // 分组标题
        String lastGroup = null;
        // Example: groups A, A, B, null, B give titles to the first, third and fifth items. A null
        // group resets lastGroup, so the next named group gets a title again.
        for (ScheduleBItem item : bean.list) {
            if (item.group != null && !item.group.equals(lastGroup)) {
                item.groupName = item.group;
            }
            lastGroup = item.group;
        }
        return bean;
    }

    public List<ScheduleBItem> getLists() {
        return list;
    }

    public List<StageList> getStagelist() {
        return stagelist;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public StageList getCurStageList() {
        // Returns null for an index outside the list, which includes any index when the list is
        // empty.
        if (curIndex < 0 || curIndex >= stagelist.size())
            return null;
        return stagelist.get(curIndex);
    }

    public boolean pickLast() {
        // True only when a previous stage exists. lastIndex and nextIndex do no bounds checks, so
        // test with these first.
        return curIndex - 1 >= 0 && curIndex - 1 < stagelist.size();
    }

    public boolean pickNext() {
        return curIndex + 1 < stagelist.size();
    }

    public void lastIndex() {
        curIndex--;
    }

    public void nextIndex() {
        curIndex++;
    }

    public static class StageList {
        public String id;//阶段id
        public String d;//阶段内的日期/轮次
        public String name;
    }

    public static class ScheduleBItem {
        public String fid;
        public String vsdate;
        public String hname;
        public String aname;
        public String hscore;
        public String ascore;
        public String group;
        public String groupName;//只有分组第一场有值
    }
}
