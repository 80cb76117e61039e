/*
 * Holds a user's profile as parsed from JSON by fastjson, with annotations renaming several keys
 * and keeping derived getters out of serialization. Most flags arrive as strings and are read
 * through small accessors that compare them to "1"; a few are ints compared to 1. parseJson turns
 * a JSON string into an instance and then runs handData, which swaps an empty remark for
 * DEFAULT_REMARK. The nested VipDetailInfo carries per-feature membership flags, and getVipInfo
 * creates one on demand so callers never get null.
 */
package com.ixvevel.qqsd.usercenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的信息
 */
public class UserInfoItem extends BaseUInfoItem {
    public String rate = "";
    public String ratestr;
    public String nickname = "";
    public String remark = "";
    public String city = "";
    public String province = "";
    /**
     * fastjson fills this from the JSON key grade; the other annotated fields below are renamed
     * the same way.
     */
    @JSONField(name = "grade")
    public String level = "";
    public String fans = "";
    public String friends = "";
    public String threads = "";
    public String quizs = "";
    public String recommends = "";
    public String points = "";
    public String coin = "0";
    public String sex = "0";
    @JSONField(name = "isfollow")
    public String isfllowed = "";
    public String isadm = "";
    public String mobile = "";
    public String pinyin;
    public String goodat = "";
    public String redpacket = "";
    public String money;
    public String collects = "";
    public String effects = "";
    public String isforbidden = "";
    public String isupdate = "";
    public String status;
    public String membervalid = "";
    public String nicknameuptime;
    public String rateten;
    public int istruename;

    @JSONField(name = "threadpoints")
    public String viewpoints;
    @JSONField(name = "isexpert")
    public String ispay = "0";
    public String redpacketvalid;
    @JSONField(name = "couponnum")
    public String coupon;
    public String regtime;
    public String live;
    @JSONField(name = "buyrecom")
    public String paynum;
    public int isstyle;
    public int isforce;
    public List<String> tags;
    public List<String> mixtags;
    public int ispresenter = 0; // 是否有主持人的权限
    public String ispointer = "0";

    public VipDetailInfo vipinfo;
    public static final String DEFAULT_REMARK = "这家伙超级懒什么都没留下";

    /**
     * Returns DEFAULT_REMARK when text is null or empty, otherwise text unchanged, so a blank
     * remark shows the placeholder.
     */
    public static String enableRemarkNotNull(String text) {
        return TextUtils.isEmpty(text) ? DEFAULT_REMARK : text;
    }

    public boolean isTrueName() {
        return 1 == istruename;
    }

    public boolean isFollowed() {
        return "1".equals(this.isfllowed);
    }

    public boolean isMobile() {
        return !TextUtils.isEmpty(this.mobile);
    }

    /**
     * serialize = false keeps this getter from being written out as an extra property when the
     * object is turned back into JSON.
     */
    @JSONField(serialize = false)
    public VipDetailInfo getVipInfo() {
        if (vipinfo == null) {
            vipinfo = new VipDetailInfo();
        }
        return vipinfo;
    }

    /**
     * Compares this user's userid with uid by equals, so a null uid gives false.
     */
    public boolean isMySelef(String uid) {
        return this.userid.equals(uid);
    }

    /**
     * Maps sex code 1 and 2 to the two labels; any other code, including the default 0, gives the
     * unknown label.
     */
    public String getSexString() {
        switch (this.sex) {
            case "1":
                return "男";
            case "2":
                return "女";
            default:
                return "未知";
        }
    }

    @JSONField(serialize = false)
    public boolean isUpdateUserNick() {
        return "1".equals(this.isupdate);
    }

    @JSONField(serialize = false)
    public boolean isVipOverDate() {
        // Reads isvip, declared outside this file; the value 2 is treated as expired.
        return isvip == 2;
    }

    @JSONField(serialize = false)
    public boolean isPresenter() {
        return ispresenter == 1;
    }

    @JSONField(serialize = false)
    public boolean isAdmin() {
        return "1".equals(this.isadm);
    }

    @JSONField(serialize = false)
    public boolean isCoin() {
        // True only above 99: coin "100" gives true, while "99" or the default "0" gives false.
        return StringUtil.string2Int(coin) > 99;
    }


    @JSONField(serialize = false)
    public boolean isZhuanjia() {
        return "1".equals(this.ispay);
    }

    public boolean isViewPoint() {
        return !isZhuanjia();
    }

    public boolean isForbidden() {
        return "1".equals(isforbidden);
    }

    /**
     * 会员数据权限详情
     */
    public static class VipDetailInfo {
        /**
         * Each of these five ints is a flag where only 1 counts as granted.
         */
        public int oddschange;
        public int datachange;
        public int grounder;
        public int sameodds;
        public int asian;

        public boolean isVipOddsCompanyCustomMade() {
            return 1 == oddschange;
        }

        public boolean isVipDataChange() {
            return 1 == datachange;
        }

        public boolean isVipGrounder() {
            return 1 == grounder;
        }

        public boolean isVipSameOdds() {
            return 1 == sameodds;
        }

        public boolean isVipAsian() {
            return 1 == asian;
        }

        @JSONField(serialize = false)
        public boolean isVip() {
            // Ignores this object's flags and asks the user stored by AppSaveData, so the answer
            // reflects the saved current user.
            return AppSaveData.getUserInfoItem().isVip();
        }

        /**
         * True when at least one of the five flags is 1; for example asian = 1 with all others 0
         * gives true.
         */
        public boolean isDataVip() {
            return isVipOddsCompanyCustomMade()
                    || isVipDataChange()
                    || isVipGrounder()
                    || isVipSameOdds()
                    || isVipAsian();
        }

    }

    /**
     * 已废弃 由String--》UserInfoItem
     */
    @Deprecated
    public static UserInfoItem parseJson(JSONObject json) {
        // Goes through the string form so both overloads share the same remark handling.
        return parseJson(json.toString());
    }

    public static UserInfoItem parseJson(String json) {
        UserInfoItem
                infoItem = JSON.parseObject(json, UserInfoItem.class);
        // Runs after parsing so a missing or empty remark never reaches the caller as blank.
        handData(infoItem);
        return infoItem;
    }

    public static void handData(UserInfoItem infoItem) {
        infoItem.remark = enableRemarkNotNull(infoItem.remark);
    }
}
