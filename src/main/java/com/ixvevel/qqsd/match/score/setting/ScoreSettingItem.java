/*
 * Holds the user's score and alert settings, parsed by fastjson from server JSON, with most
 * switches as "1"/"0" strings. parjson normalises a fresh parse and merges the company lists.
 * listchange turns company entries into SettingItem rows. The VIP helpers map four switch strings
 * to booleans in a fixed order, and a cache pair stores the whole object as JSON.
 */
package com.ixvevel.qqsd.match.score.setting;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreSettingItem {
    public String userid;//会员id
    public String isall;//是否选择全部
    public List<String> defaultcompany;//默认公司
    public List<String> vipcompany;//vip公司
    public List<String> allCompanyarr;//汇总

    public String ispush = "1";//是否开启极光推送1:开0:关
    public String isnight = "1";
    public String start = "1";//开赛前5分钟推送
    public String end = "1";//完场后推送爆冷赛果
    public String goal = "1";//进球通知
    public String redcard = "1";//红卡通知

    //公司
    public int oddscompanyid;//公司id
    public String oddscompanychange; // 是否支持赔率公司
    public List<String> oddchangecompanyarr;//公司
    public int oddschangevalue;//盘口上下
    public int oddschangecompanyid;//公司id
    public String oddschange = "0";

    //亚盘主客队
    public int oddstype;
    public String asianchange = "0";//亚盘上下
    public String isasianchange = "0";
    public String asianhandicapchange = "0";
    public List<String> asianchangecompanyarr;// 亚盘公司
    public int asianchangevalue;//亚盘主客公司
    public int asianchangecompanyid;// 亚盘公司

    public String strongfirstgoal = "0";//强队先进球走地
    public String strongconcede = "0";//强队失球无念
    public String strongweakhalfnogoal = "0";//强队小比分半场无进球
    public String bighalfnogoal = "0";   //大比分半场无进球

    public String datachange;//数据状态指数、亚盘、比分
    public String voice;//声音全部
    public String yellowcard;//声音设置--红卡黄卡
    public String grounder;

    public String updatetime;//更新时间

    public int getOddscompanyid() {
        // The value -1 is replaced by 3 and written back, so later reads return 3 directly.
        if (oddscompanyid == -1) {
            oddscompanyid = 3;
        }
        return oddscompanyid;
    }

    public static ScoreSettingItem parjson(String str) {
        ScoreSettingItem item = JSON.parseObject(str, ScoreSettingItem.class);
        // An absent oddstype parses as int 0 and is normalised to 1.
        if (item.oddstype == 0) {
            item.oddstype = 1;
        }
        // Rebuilds the merged list with the default companies first, then the VIP ones. Both lists
        // must be present in the JSON, or addAll throws a NullPointerException.
        item.allCompanyarr = new ArrayList<>();
        item.allCompanyarr.addAll(item.defaultcompany);
        item.allCompanyarr.addAll(item.vipcompany);
        return item;
    }


    public List<SettingItem> listchange(List<String> lisdata) {
        List<SettingItem> list = new ArrayList<>();
        for (String da : lisdata) {
            try {
                SettingItem item = new SettingItem();
                // An entry such as ["3","Name"] loses its brackets and quotes, giving "3,Name",
                // then splits into id 3 and the name. A non-numeric id skips the entry, but an
                // entry without a comma throws an uncaught index error.
                String[] daarr = da.replace("[", "").replace("]", "").replace("\"", "").split(",");
                item.id = Integer.valueOf(daarr[0]);
                item.name = daarr[1];
                list.add(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * @return InnerSwitchView 开关　状态
     */
    public boolean[] getVipSettingVar() {
        // The order is first goal, conceded, small-score half with no goal, and big-score half
        // with no goal. setVipSettingVar reads the same order.
        return new boolean[]{
                "1".equals(strongfirstgoal),
                "1".equals(strongconcede),
                "1".equals(strongweakhalfnogoal),
                "1".equals(bighalfnogoal)
        };
    }

    /**
     * The array needs at least four elements, in the order getVipSettingVar returns them.
     */
    public void setVipSettingVar(boolean[] vars) {
        this.strongfirstgoal = vars[0] ? "1" : "0";
        this.strongconcede = vars[1] ? "1" : "0";
        this.strongweakhalfnogoal = vars[2] ? "1" : "0";
        this.bighalfnogoal = vars[3] ? "1" : "0";
    }

    public boolean isInnerSwitchOn() {
        // Returns true as soon as any of the four VIP switches is "1".
        return "1".equals(strongfirstgoal) ||
                "1".equals(strongconcede) ||
                "1".equals(strongweakhalfnogoal) ||
                "1".equals(bighalfnogoal);
    }

    public static ScoreSettingItem getCacheScoreSettingItem() {
        // The cache key is the Class toString, meaning "class " followed by the full class name,
        // and saveCacheScoreSettingItem uses the same key.
        String str = ShareCacheUtil.getString(App.getContext(), ScoreSettingItem.class.toString());
        if (null != str) {
            return JSON.parseObject(str, ScoreSettingItem.class);
        }
        return new ScoreSettingItem();
    }

    public static void saveCacheScoreSettingItem(ScoreSettingItem item) {
        if (null == item) {
            // Saving null stores a default instance, so the cache never holds the text "null".
            item = new ScoreSettingItem();
        }
        ShareCacheUtil.putString(App.getContext(), ScoreSettingItem.class.toString(), JSON.toJSONString(item));
    }


}
