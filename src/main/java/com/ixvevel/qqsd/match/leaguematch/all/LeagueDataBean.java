/*
 * Parses the league library response into tab titles and one item list per tab. The hot array
 * becomes the first list. Each key under all becomes a tab, and the tabs are sorted by the
 * position of the key's first character in a fixed string. A tab's seasonlist is read as plain
 * leagues when isnational is "1"; otherwise it is read as expandable groups followed by that tab's
 * cup leagues.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据过滤和解析用
 */
public class LeagueDataBean {

    /**
     * 过滤后的数据
     * listKeys和listDataArrays是一一对应的关系，
     * 其中listDataArrays中第一个和listKeys中第一对象是热门和联赛列表
     */
    public List<String> listKeys;
    /**
     * Index 0 holds hot, and index i holds the list for listKeys entry i once "热门" has been
     * inserted at the front.
     */
    public List<LeagueItem>[] listDataArrays;

    public LeagueDataBean(NetEntity entity) {
        parseData(entity);
    }

    private void parseData(NetEntity entity) {
        JSONObject jsonObject = JSON.parseObject(entity.data);
        // hot热门
        List<LeagueItem> hotList = getItemLists(jsonObject.getJSONArray("hot"));

        // all 按分组的全部列表
        JSONObject alljsonObject = jsonObject.getJSONObject("all");
        //获取所有分组key
        listKeys = new ArrayList<>();
        for (String key : alljsonObject.keySet()) {
            listKeys.add(key);
        }
        //根据欧亚美非国来排序
        Collections.sort(listKeys, new Comparator<String>() {
            String str = "欧亚美非国";

            @Override
            public int compare(String lhs, String rhs) {
                // Orders keys by the position of their first character in str; a key whose first
                // character is not in str gets -1 and sorts before all others. For keys starting
                // with str's third and first characters, 2 - 0 = 2, so the latter comes first.
                return str.indexOf(lhs.substring(0, 1)) - str.indexOf(rhs.substring(0, 1));
            }
        });
        // The extra slot holds the hot list at index 0, so the region lists start at 1.
        listDataArrays = new List[listKeys.size() + 1];
        listDataArrays[0] = hotList; //第一个是热门

        int index = 1;
        for (String key : listKeys) {
            JSONObject tempJsonObject = alljsonObject.getJSONObject(key); //开始根据每一个key解析数据
            //isnational为1时直接解析列表，否则解析可展开的分组并补上杯赛
            JSONArray seasonlistJsonArray = tempJsonObject.getJSONArray("seasonlist");
            List<LeagueItem> dataLists;
            // Only a value equal to the string "1" takes the flat path; anything else, including a
            // missing key, is treated as grouped.
            if ("1".equals(tempJsonObject.get("isnational"))) {
                dataLists = getItemLists(seasonlistJsonArray);
            } else {
                dataLists = getGroupLists(seasonlistJsonArray);
                //后面可能会补有杯赛
                dataLists.addAll(getItemLists(tempJsonObject.getJSONArray("cuplist")));
            }
            listDataArrays[index] = dataLists;

            index++;
        }
        // Added after the loop so that the loop iterates only the real keys of all; this keeps
        // listKeys aligned with listDataArrays.
        listKeys.add(0, "热门");
    }

    /**
     * 获取联赛列表
     *
     * @param jsonArray
     * @return
     */
    private List<LeagueItem> getItemLists(JSONArray jsonArray) {
        List<LeagueItem> retList = new ArrayList<>();
        // Expects an array of arrays and flattens it, so [[a,b],[c]] gives three items in that
        // order. Each element is serialized to text and then parsed into a LeagueItem.
        for (Object temp : jsonArray) {
            for (Object temp1 : (JSONArray) temp) {
                retList.add(JSON.parseObject("" + temp1, LeagueItem.class));
            }
        }
        return retList;
    }

    /**
     * 获取可展开的列表
     *
     * @param jsonArray
     * @return
     */
    private List<LeagueItem> getGroupLists(JSONArray jsonArray) {
        List<LeagueItem> retList = new ArrayList<>();
        for (Object temp : jsonArray) {
            LeagueItem item = JSON.parseObject("" + temp, LeagueItem.class);
            // A group's DATA text holds its own array of arrays of leagues, which is parsed into
            // dataLists; DATA is then cleared, leaving dataLists as the group's children.
            item.dataLists = getItemLists(JSON.parseArray(item.DATA));
            item.DATA = null;
            retList.add(item);
        }
        return retList;
    }


}
