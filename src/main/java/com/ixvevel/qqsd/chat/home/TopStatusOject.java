/*
 * Holds the profile and status strings of a user shown at the top of a circle, such as name,
 * avatar, VIP and expert flags, and level.
 */
package com.ixvevel.qqsd.chat.home;

public class TopStatusOject {

    public String isofficial;//是否是官方     1 是官方
    public String isexpert;
    public String username;
    public String headimg;
    public String userid;
    public String isvip;
    public String nickname;
    public String ratestr;
    public String threads;
    public String level;
    public String remark;
    public String tag;
    public String vipheadimg;
    public String isstyle;

    /**
     * Prefers username whenever it is non-null, even when it is empty, and falls back to nickname
     * only when username is null.
     */
    public String getNickname(){
        if( username == null){
            return nickname;
        }else{
            return  username;
        }
    }




}
