/*
 * Parses a standings response whose rank field is a JSON string holding an array of arrays, one
 * inner array per group.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

public class TopDataBean {
    public List<TopBItem> lists;
    public String rank;

    public List<TopBItem> getLists() {
        return lists;
    }

    public static class TopBItem {

        public String teamid;
        public String standing;
        public String win;
        public String lost;
        public String windif;
        public String win_rate;
        public String avg_score;
        public String avg_lostscore;
        public String name;
        public String groupName;
    }

    public List<String> group;
    public int type;
    public int iscup;

    /**
     * Flattens the groups into lists; when type is nonzero, the first row of group i gets group[i]
     * as groupName.
     */
    public static TopDataBean parseData(NetEntity netEntity) {
        TopDataBean item = netEntity.getObjectData(TopDataBean.class);
        JSONArray array = JSON.parseArray(item.rank);
        item.lists = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            List<TopBItem> list = JSON.parseArray(array.getString(i), TopBItem.class);
            // Example: type 1, group ["A","B"] and two inner arrays of 3 rows give 6 rows, with
            // rows 0 and 3 named "A" and "B".
            if (item.type != 0 && list.size() > 0 && i < item.group.size()) {
                list.get(0).groupName = item.group.get(i);
            }
            item.lists.addAll(list);
        }
        // The raw string is dropped once parsed.
        item.rank = null;
        return item;
    }
}
