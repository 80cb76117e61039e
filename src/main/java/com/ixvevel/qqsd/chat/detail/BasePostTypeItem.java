/*
 * Post model that extends user info with a type code and match or plan data. The type predicates
 * read integer codes: 0 normal, 1 argue, 2 vote, 3 video, 4 expert, 5 viewpoint and 6 locked
 * viewpoint, where 5 and 6 both count as viewpoint. Match data may sit in either fixtures or data,
 * and getFixtures prefers fixtures. Fixtures keeps plan flags as strings compared with "1".
 * @JSONField(serialize = false) keeps its derived getters out of fastjson output. Mixarr describes
 * one match inside a plan.
 */
package com.ixvevel.qqsd.chat.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.chat.main.PostType;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;
import java.util.List;

public class BasePostTypeItem extends BaseUInfoItem implements Serializable,PostType{
    /**
     * -1 by default, so a post with no type matches none of the type predicates.
     */
    public int type = -1;
    public String threadid;
    public String ispay;//主贴如果是竞彩贴，有这个字段
    public String isfirst;



    public String videoimg;
    public String videolist;

    public String getVideoimg() {
        return videoimg;
    }

    public Fixtures fixtures;
    public Fixtures data;
    public BasePostTypeItem(){
        super();
    }

    /**
     * Beyond the base copy, only threadid and type are copied; match data and video fields stay
     * null.
     */
    public BasePostTypeItem(BasePostTypeItem basePostTypeItem) {
        super(basePostTypeItem);
        threadid = basePostTypeItem.threadid;
        type = basePostTypeItem.type;
    }

    public int getType() {
        return type;
    }
    public String getVideolist() {
        return videolist;
    }

    public boolean isViewPointLockThread(){
        return  6 == getType();
    }
    public boolean isVote(){
        return  2 == getType();
    }
    public boolean isArgue(){
        return  1 == getType();
    }
    //判断是不是观点帖
    public boolean isViewPoint(){
        return isViewPointLockThread()|| 5 == getType();
    }
    /**
     * True only when match data exists in either field and its matchtype is "2".
     */
    @JSONField(serialize = false)
    public boolean isBasketBall(){
        Fixtures fixtures = getFixtures();

        return fixtures != null && fixtures.isMatchTypeBasketBall();
    }
    public boolean isVideo(){
        return getType() == 3;
    }

    public boolean isExpertThread(){
        return 4 == getType();
    }

    public boolean isExpertOrViewPointThread(){
        return isExpertThread() || isViewPointThread();
    }

    //判断是不是观点帖
    public boolean isViewPointThread(){
        return isViewPointLockThread() || 5 == getType();
    }
    //普通帖子
    public boolean isNormal(){
        return getType() == 0;
    }
    //true 打开支付对话框
    public boolean isShowOpenLockDialog(){
        Fixtures fixtures = getFixtures();

        if(fixtures != null && !Tools.isObjectEmpty(fixtures)) {
            if (isViewPointLockThread()) {
                // The poster always sees their own locked post without the pay dialog; userid
                // defaults to "", so the equals call has a non-null receiver.
                if(userid.equals(AppSaveData.getUserVInfo().getUid())) return false;
                //fixtures.result 为空  不是已支付的可购买专家贴对话框
                if(TextUtils.isEmpty(fixtures.result) && !fixtures.isPay()){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Falls back to data when fixtures is null; the result is null when neither is set.
     */
    public Fixtures getFixtures() {
        if(fixtures != null){
            return fixtures;
        }

        return data;
    }
    public static class Fixtures{
        public static final String TYPE_FBALL = "1";
        public static final String TYPE_BBALL = "2";
        public static final String TYPE_GAME = "3";

        /**
         * Indexed by the numeric value of type; football is the table used when matchtype is
         * neither "2" nor "3".
         */
        private static final String[] strExpertFootBall = new String[]{
                "串关",
                "竞彩",
                "亚盘",
                "大小",
                "让球",
        };
        private static final String[] strExpertBasketBall = new String[]{
                "竞篮",
                "胜负",
                "让分胜负",
                "胜分差",
                "大小分",
        };
        /**
         * Index 0 is an empty label, so game plans use type 1 or 2.
         */
        private static final String[] strExpertGame = new String[]{
                "",
                "胜负",
                "让分",
        };

        public String aname;
        public String ishidematch;
        public String title;
        public String type;
        public String vsdate;
        public String fid;
        public String matchtype;
        public String hname;
        public String lname;
        //竞彩贴 的字段
        public boolean ishowevents = true;//默认可以显示event,true 表示可以显示event
        public String teamtitle;
        public String mixtitle;
        public String mixresultstr;
        public List<Event> eventlist;
        public List<Mixarr> mixarr;
        public List<String> events;//-1(已取消)/1/0(未取消)
        public List<String> typenames;
        public String typename;
        public String ratestr;
        public String matchtitle;
        public String rate;
        public String[] tags;
        public String recomtype;//推荐方案（1 均衡、2保守、3激进)
        public String price;//如果套餐为0应支持免费阅读

        public String ispay;//1 是已经购买或是免费阅读帖子
        public String isrefund;//字符串的1 表示已退款
        public String isbuy;//1表示方案未结算中途不能购买
        public String ordernum;//订单号 结算后结果 可能数据错误，主要看result

        public String result;//结算后结果 :
                // win赢了(色值:#dd4141)
                // wrong输了(色值:#0576d8)
                // 赔:存在确认支付的情况
                // ''不赢不输 显示退款,waiting
                // -1缺赛,取消(需显示/退:text)
                // Y,已退款

        public String priceid;//套餐ID
        public String refund;

        public String waitstr;//等待结算

        @JSONField(serialize = false)
        public void setPay(){
            ispay = "1";
        }
        @JSONField(serialize = false)
        public boolean isPay(){
           return "1".equals(ispay);
        };
        public boolean isHideMatch(){
        //隐藏主队vs客队的比赛
            return "1".equals(ishidematch);
        };
        @JSONField(serialize = false)
        public boolean isRefund(){
            //竟彩的退款
            return isrefund != null && "1".equals(isrefund);
        };
        @JSONField(serialize = false)
        public String getRefundStr(){
            if(TextUtils.isEmpty(refund)) {
                refund = "不中退款";
            }
            return refund;
        }
        @JSONField(serialize = false)
        public boolean isBuy(){
            return "1".equals(isbuy);
        };
        @JSONField(serialize = false)
        public boolean isMatchTypeBasketBall(){
            //false 是普通的两行布局  true 是竞篮使用的三行布局
            return TYPE_BBALL.equals(matchtype);
        }
        @JSONField(serialize = false)
        public boolean isMatchTypeGame(){
            return TYPE_GAME.equals(matchtype);
        }
        @JSONField(serialize = false)
        public String getExpertMatchTypeStr(){
            int index = StringUtil.string2Int(type);
            try{
            if(isMatchTypeBasketBall()) return strExpertBasketBall[index];
            if(isMatchTypeGame()) return strExpertGame[index];
                return strExpertFootBall[index];
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        };

        public String getTipsDefault(){
            // League name first, then home vs away.
            return StringUtil.stringNotNull(lname) + "  " + StringUtil.stringNotNull(hname) + " vs " + StringUtil.stringNotNull(aname);
        }
        public String getTipsBasketball(){
            //客队 vs 主队 [主]
            return StringUtil.stringNotNull(lname) + "  " + StringUtil.stringNotNull(aname) + " vs " + StringUtil.stringNotNull(hname) + " [主]";
        }

    }
    public static class Event{
        public String typename;
        public String score;
        public String title;
    }

    public static class Mixarr{

        public String hname;
        public String aname;
        public String gname;
        public String dataInfo;
        public String lname;
        public String isbunch;
        public String fid;
        public String starttime;
        public String hstanding;
        public String gstanding;
        public String recoms;
        public String score;
        public String halfscore;//半场比分


        public String ordernum;
        public String meselect;
        public String tips;
        public String resultselect;
        public String iscancel;// 是否取消 -1（已取消）/1/0（未取消）
        public List<String> odds;//赔率
        public List<String> selects;//选的比分
        public String type;//0主胜平负 2让球主胜平负 3半场主胜平负
        public String subtitle;// 0全场让球pk赔率

        public String typename;


        /**
         * Plan match lists send gname, while viewpoint posts send aname.
         */
        public String getAname() {
            //在过关方案中是 有gname,在观点贴中是aname
            if(aname == null || "".equals(aname) ){
                return gname;
            }
            return aname;
        }
        public String getVSName(){
            return hname + " - "+  getAname();

        }
        public String getVSNameOfBasketBall(){
            // Same names as getVSName but with the away side first, matching the basketball order.
            return getAname() + " - "+  hname;

        }
        public String getMatchTitleInfo(){
            // The title is built once and cached in dataInfo, so later changes to lname or
            // starttime are not reflected.
            if(dataInfo != null) return dataInfo;
            String leagueNameTemp = "";
            if(!TextUtils.isEmpty(this.lname)) {
                leagueNameTemp = this.lname + "  ";
            }
            // For a starttime longer than 15 characters in the form yyyy-MM-dd HH:mm:ss,
            // substring(5,16) keeps "MM-dd HH:mm". Shorter values are used as they are.
            this.dataInfo = leagueNameTemp +
                    (starttime.length() > 15?starttime.substring(5,16):starttime);
            return this.dataInfo;
        };
    }
}
