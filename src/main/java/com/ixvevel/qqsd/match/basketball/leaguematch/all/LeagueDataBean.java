/*
 * Parses the basketball league library response, a JSON array of regions, into two parallel
 * structures: region names, and league lists at the same indexes.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 43020 篮球联赛库，按地区分组：[{"area":"欧洲","list":[{lid,sid,lname,img}...]}...]
 * areas 和 lists 按下标一一对应
 */
public class LeagueDataBean {

    public List<String> areas = new ArrayList<>();
    public List<LeagueBItem>[] lists;

    public static LeagueDataBean parseData(NetEntity entity) {
        LeagueDataBean bean = new LeagueDataBean();
        JSONArray array = JSON.parseArray(entity.data);
        // The array is sized to the region count, so index i of lists lines up with index i of
        // areas.
        bean.lists = new List[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            bean.areas.add(object.getString("area"));
            JSONArray list = object.getJSONArray("list");
            // A region without a list key gets an empty list, so the two structures keep the same
            // length.
            bean.lists[i] = list == null ? new ArrayList<LeagueBItem>() : list.toJavaList(LeagueBItem.class);
        }
        return bean;
    }
}
