/*
 * Holds the current user's level-based permissions as flags. setMyLevel parses a level string and
 * derives the posting, chat and shield-permission flags from fixed thresholds. The other flags
 * keep their defaults unless their own setters are called. isMatchChatting and isShield also read
 * VIP and admin status from AppSaveData, so their results can change even when this object does
 * not.
 */
package com.ixvevel.qqsd.common;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class UserLevel {
    private  int thisLevel = 0;//当前等级
    private  boolean isAttention = true;//能否关注
    private  int canAttention = 0;//可以关注的人数
    private   boolean isReview = true;//可以回复啊
    private   boolean isSendPost = false;//是否可以操作贴子
    private   boolean isCharRoom = false;//可以聊天
    private   boolean isShield = true;//可以屏蔽
    private   int canShield = 0;//能屏蔽的数量
    private   boolean isCanShield= false;//能否屏蔽


    public int getThisLevel(){
        return  thisLevel;
    }
    /**
     * 是否可以关注
     * @return
     */
    public  boolean isattention(){
        return isAttention;
    }
    public  int getCanAttention(){
        return canAttention;
    }

    /**
     * 是否可以回复啊
     * @return
     */
    public   boolean isReview(){
        return isReview;
    }

    /**
     * 是否可以操作贴子
     * @return
     */
    public   boolean isSendPost(){
        return isSendPost;
    }

    /**
     * 是否可以聊天
     * @return
     */
    public   boolean isCharRoom(){
        return isCharRoom;
    }

    /**
     * 是否能匹配对象
     * @return
     */
    public   boolean isMatchChatting(){
        // Matching is allowed if any one of three conditions holds: the user is VIP, the chat
        // level has been reached, or the user is an admin.
        return AppSaveData.getVipInfo().isVip() || isCharRoom() || AppSaveData.getUserVInfo().isAdmin();
    }

    /**
     * 是否能屏蔽
     * @return
     */
    public  boolean isCanShield(){
        return isCanShield;
    }
    public  boolean isShield(){
        // Admins can always shield, whatever the isShield field holds.
        if(AppSaveData.getUserVInfo().isAdmin()){
            return  true;
        }
        return isShield;
    }
    /**
     * 当前等级
     * @param level
     */
    public void setMyLevel(String level){
        // 自动转大写后去掉"LV"前缀
        thisLevel=  StringUtil.string2Int(level.toUpperCase().replace("LV", ""));
        // level must not be null, because toUpperCase is called on it. For example, "Lv5" becomes
        // "LV5", then "5", then 5, which turns posting on (5 > 3) and leaves chat (5 is not > 5)
        // and shield permission (needs > 14) off.
        setSendPost(thisLevel >  3);
        setCharRoom(thisLevel >5);//已经开始匹配聊天
        setCanShield(thisLevel >  14);
    }

    public  void setAttention(boolean attention) {
        isAttention = attention;
    }

    public  void setCanAttention(int canAttention) {
        this.canAttention = canAttention;
    }

    public  void setReview(boolean review) {
        isReview = review;
    }

    public  void setSendPost(boolean sendPost) {
        isSendPost = sendPost;
    }

    public  void setCharRoom(boolean charRoom) {
        isCharRoom = charRoom;
    }

    /**
     * This sets the flag that isCanShield reads; isShield reads a separate field.
     */
    public void setCanShield(boolean isShield) {
        this.isCanShield = isShield;
    }

}
