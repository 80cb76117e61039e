/*
 * Holds the header data of a post, filled from JSON by fastjson: the JSONField annotations map
 * differently named keys and keep derived getters out of serialized output. Most flags arrive as
 * 1/"1" or 0/"0" values, and small helpers turn them into booleans. isShareOrAt and isGoPersonMain
 * combine the inherited isViewPointLockThread check with the attached match's result and the pay
 * flag. The nested Fixtures and BaseMatchRecdItem types carry match details and build the match's
 * title text. The small nested types hold share text, reward users and the two sides of an
 * agree/argue poll.
 */
package com.ixvevel.qqsd.chat.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.chat.home.freerecd.yhjj.PjyhItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;

import java.io.Serializable;
import java.util.List;

public class PostHeadItem extends BasePostTypeItem {
    public Fixtures fixtures;
    public LiveItem lives;
    /**
     * Only the value 1 counts as supported in isSupport; 0 or any other number means not
     * supported.
     */
    public int issupport;
    public List<String> rewards;
    public List<VoteView.VotesItem> votes;
    public int rewardcount;
    public String rewardmoney;
    public int supportcount;
    public String votecount;
    public String[] tags;
    /**
     * These strings start as "" rather than null, so callers can compare or concatenate them even
     * when the JSON leaves a key out.
     */
    public String priceid = "";
    public String title = "";
    public String status = "";
    public String province = "";
    public String city = "";
    public String position = "";
    public String remark;
    public int isrecom;
    public int iscream;
    public int ismanurecom;
    public int istop;
    public String updatetime = "";
    public String viewcount = "";
    public String isreply = "";
    public String[] ratetags;

    public boolean isSupport() {
        return issupport == 1;
    }

    public String[] getRatetags() {
        return ratetags;
    }

    public String floorcount;
    public String commentcache;
    public String commentcount = "";
    public String collectcount = "";
    public String sharecount = "";
    public String intro;
    public String content = "";
    public String partcontent;
    public String source = "";
    public List<PjyhItem> optimize;
    public Argees agrees;
    public String arguecount;
    /**
     * 是否关注，1:已关注
     */
    public int isfollow;
    public String lastreplytime;
    public String createtime;
    /**
     * 是否收藏，非0为已收藏
     */
    public int iscollect;
    public String pay;
    public String groupid;
    public String grade;
    /**
     * 级别，为空时取grade
     */
    public String level;
    public int isnotice;
    public String imglist;
    public List<MatchFlagItem> imgfixture;
    public String groupname;
    public String tagid;
    public String pictextmix;
    public String positionnum;
    public String disallowstr;
    public SharearrItem sharearr;
    public List<PostDetailItem> hotsurpport;
    public List<Rewardusers> rewardusers;
    public String endtime;
    public String threads;
    public String fans;
    public int isagree;

    public void setFixtures(Fixtures fixtures) {
        this.fixtures = fixtures;
    }

    public boolean isCollect() {
        // Any nonzero value counts as collected, so both 1 and 2 return true.
        return iscollect != 0;
    }

    public String getLevel() {
        // A null or empty level falls back to grade, which may itself be null.
        if (level == null || "".equals(level)) {
            return grade;
        }
        return level;
    }

    public boolean isFollow() {
        return 1 == isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public boolean isPay() {
        // The constant goes first, so a null pay returns false instead of throwing.
        return "1".equals(pay);
    }

    /**
     * 加锁观点帖只有在赛事已有结果时才可分享或@
     */
    @JSONField(serialize = false)
    public boolean isShareOrAt() {
        // Only locked viewpoint threads are restricted: an unlocked thread returns true, while a
        // locked one returns true only once fixtures exists, is not empty and has a non-empty
        // result (for example result "2:1").
        if (isViewPointLockThread()) {
            if (fixtures == null || Tools.isObjectEmpty(fixtures)) {
                return false;
            } else {
                if (!TextUtils.isEmpty(fixtures.result)) {
                    return true;
                } else {
                    return false;
                }
            }

        }
        return true;
    }

    public boolean isGoPersonMain() {
        // Rules for a locked thread: with no fixtures, or empty ones, it returns true; a known
        // result returns false; a paid post (pay "1") returns false; any other case returns true.
        // An unlocked thread always returns false.
        if (isViewPointLockThread()) {
            if (fixtures == null || Tools.isObjectEmpty(fixtures)) {
                return true;
            } else {
                if (!TextUtils.isEmpty(fixtures.result)) {
                    return false;
                }
                if (isPay()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Match attached to a post. It adds price, odds, score and purchase fields to the base match
     * data, and its string codes are read through the is... helpers below.
     */
    public static class Fixtures extends BaseMatchRecdItem {
        // 1:足球，2:篮球，3:游戏
        public String matchtype = "";
        public String isbuy = "";
        public String refund = "";
        // 是否加串，1:加串
        public String isbunch = "";
        public String result = "";
        public int price;
        public String tips;
        public String isfollow;
        public String isrefund = "";
        public String ishidematch;
        public String title = "";
        /**
         * The JSON key "hlogo" fills himg, and "alogo" fills aimg below.
         */
        @JSONField(name = "hlogo")
        public String himg = "";
        @JSONField(name = "alogo")
        public String aimg = "";
        public String explains = "";
        public List<String[]> spfoddsarr;
        public String priceid = "";

        public List<Mixarr> mixarr;
        public OddsarrItem oddsarr;
        public int gameid;
        public String hscore;
        public String ascore;
        public String couponid;
        public String couponmoney;
        public String preminreturn;
        public String premaxreturn;
        public String priceintro = "";
        public String minreturn = "";
        public String maxreturn = "";
        public String recomtype = "";
        public int remaintime = 0;

        public static class OddsarrItem implements Serializable {
            public String[] home;
            public String tips;
            public String[] away;
        }

        public boolean canNotBuy() {
            // Only an exact "0" blocks buying; the default "" returns false.
            return "0".equals(isbuy);
        }

        public String getRefund() {
            return refund;
        }

        public boolean isHideMatch() {
            return "1".equals(ishidematch);
        }

        public boolean isRefund() {
            return "1".equals(isrefund);
        }

        public boolean isBunch() {
            return "1".equals(isbunch);
        }

        public boolean isMatchTypeBasketBall() {
            return "2".equals(matchtype);
        }

        public boolean isMatchTypeFootBall() {
            return "1".equals(matchtype);
        }

        public boolean isMatchTypeGame() {
            return "3".equals(matchtype);
        }

    }

    public static class BaseMatchRecdItem {
        public String fid = "";
        public String hid = "";
        public String lname = "";
        /**
         * The JSON key "starttime" fills vsdate, and "gname" fills aname below.
         */
        @JSONField(name = "starttime")
        public String vsdate = "";
        public String recoms;

        @JSONField(name = "gname")
        public String aname = "";

        public String hname = "";// 主队名
        public String typename = "";
        /**
         * Cache for getMatchTitleInfo. Once it is set, later changes to ordernum, lname or vsdate
         * no longer appear in the title.
         */
        private String dataInfo;
        public String ordernum = "";
        public String typenames = "";
        public int type = -1;
        public String aid = "";
        public String select;

        public String getRecomsString() {
            return recoms;
        }

        public String getVSName() {
            return hname + " - " + aname;
        }

        public String getVSNameOfBasketBall() {
            // The basketball form puts the away name first, unlike getVSName.
            return aname + " - " + hname;
        }

        public String getMatchTitleInfo() {
            if (dataInfo != null) {
                return dataInfo;
            }
            String info = "";
            // Non-empty parts are each followed by two spaces, so ordernum "7" and lname "L" give
            // "7  L  " before the date.
            if (!"".equals(ordernum)) {
                info += ordernum + "  ";
            }
            if (!"".equals(lname)) {
                info += lname + "  ";
            }
            // A vsdate longer than 17 characters is cut to characters 5 through 15 (11
            // characters), so a 19-character value loses its first 5 and last 3; one of 17
            // characters or fewer is kept whole.
            if (vsdate.length() > 17) {
                info += vsdate.substring(5, 16);
            } else {
                info += vsdate;
            }
            return dataInfo = info;
        }

        public String getViewPointVsNote() {
            if (vsdate == null) {
                vsdate = "";
            }
            // A null vsdate is replaced with "" on the object itself. Anything longer than 16
            // characters is cut to its first 16, and the date goes on a second line under lname.
            String date = vsdate.length() > 16 ? vsdate.substring(0, 16) : vsdate;
            return lname + "\n" + date;
        }

    }

    public static class Rewardusers extends BaseUInfoItem {
        public Rewardusers() {
            super();
        }

        /**
         * Passes an existing user item to the parent constructor, so a reward user can be built
         * from base user data.
         */
        public Rewardusers(BaseUInfoItem item) {
            super(item);
        }

        public String id = "";
        public String byuserid;
    }

    /**
     * Declared as a non-static inner class, so code outside PostHeadItem can only create one from
     * a PostHeadItem instance.
     */
    public class SharearrItem {
        public String intro;
        public String title;
    }

    /**
     * Two-option poll: item1 and item2 hold the option texts, and item1support and item2support
     * hold their counts.
     */
    public static class Argees {
        public String subject;
        public String item1;
        public String argueid;
        public int item1support;
        public int item2support;
        public String item2;
        public String isagree;
    }

}
