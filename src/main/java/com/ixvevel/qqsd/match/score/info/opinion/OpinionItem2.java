/*
 * Data model for one viewpoint post in the newer list rows, filled from server fields, with
 * helpers that prefer the post's fixtures when present. getresult and isPay fall back to the
 * item's own fields when fixtures are null. The lock checks combine these with the current user's
 * id from AppSaveData to decide whether a lock is shown.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.text.TextUtils;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import java.util.List;

public class OpinionItem2 extends BasePostTypeItem{
    public String matchtitle;
    public String buynum;
    public String result;
    public String createtime;
    public List<String> recentten;
    public String isbuy;
    /** 命中率 */
    public String rate;
    /** 亮点 */
    public String remark;
    public String price;
    public String refund;
    public String ratestr;
    /** 权重 */
    public String level;
    /** 赛事串关信息
     * 例： 英超 切尔西 VS 阿森纳 290 其珞河斯
     * 香港乙组联赛 科魔杰 VS 银标 黄球 286 受让下盘*/
    public String str;
    /** 赞 */
    public int supportcount;
    public int issupport;
    public String title;
    /** 串投 */
    public String threads;
    public String partcontent;
    public String[] tags;
    public String typename;

    public int getThreadType() {
        return type;
    }

    public boolean isSupport() {
        return issupport==1;
    }

    public String getresult(){
        if(getFixtures()==null){
            return result;
        }
        return getFixtures().result;
    }

    public boolean isPay() {
        // Only the string "1" counts as paid. With fixtures absent the inherited ispay is checked,
        // so ispay "0" gives false.
        return  getFixtures()==null?"1".equals(ispay):("1".equals(getFixtures().ispay));
    }
    public boolean isBuy() {
        return    "1".equals(isbuy);
    }
    @Override
    public boolean isShowOpenLockDialog() {
        // Example: another user's viewpoint lock thread with no result and ispay "0" returns true;
        // once a result arrives it returns false even if the post is still unpaid.
        if (isViewPointLockThread()) {
                //是观点文章
                if (!userid.equals(AppSaveData.getUserVInfo().getUid())) {
                    //自己无需解锁自己的文章
                    if (TextUtils.isEmpty(getresult())) {
                        //未出结果
                        if (!isPay()) {
                            //未解锁
                            return true;
                        }
                    }
                }

        }
        return false;
    }
    /**
     * Same checks as isShowOpenLockDialog, but not an override.
     */
    public boolean isShowOpenLockDialog2() {
        if (isViewPointLockThread()) {
            //是观点文章
            if (!userid.equals(AppSaveData.getUserVInfo().getUid())) {
                //自己无需解锁自己的文章
                if (TextUtils.isEmpty(getresult())) {
                    //未出结果
                    if (!isPay()) {
                        //未解锁
                        return true;
                    }
                }
            }

        }
        return false;
    }
    public boolean isShowVIEWPOINTDialog() {
            // Unlike the two checks above, neither the thread kind nor the result matters here:
            // any unpaid post by someone else returns true.
            if (!userid.equals(AppSaveData.getUserVInfo().getUid())) {
                //自己无需解锁自己的文章
                    if (!isPay()) {
                        //未解锁
                        return true;
                    }
            }
        return false;
    }
}
