/*
 * Serializable user-profile data shared by chat items. Integer and string flags are read through
 * Tools.isDataTrue, and getUsername prefers a non-empty nickname over username.
 */
package com.ixvevel.qqsd.chat.call;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;

public class BaseUInfoItem implements Serializable {

    public String headimg = "";
    public String vipheadimg = "";
    public String userid = "";
    public String username = "";
    public String nickname = "";
    public String msgsorc = "";//官方群消息
    public String msgatt = "";//在不在关注列表
    public int isvip;
    public int isexpert;
    public int isofficial;


    public BaseUInfoItem(){
        super();
    }

    /**
     * Copies only the avatar, VIP, expert, official, username and id fields; nickname, msgsorc and
     * msgatt keep their defaults. username receives the source's getUsername(), so a source
     * nickname becomes the copy's username.
     */
    public BaseUInfoItem(BaseUInfoItem baseUInfoItem){
        super();
        headimg = baseUInfoItem.headimg;
        vipheadimg = baseUInfoItem.vipheadimg;
        isvip = baseUInfoItem.isvip;
        isexpert = baseUInfoItem.isexpert;
        isofficial = baseUInfoItem.isofficial;
        username = baseUInfoItem.getUsername();
        userid = baseUInfoItem.userid;
    }

    public boolean ismsgsorc() {
        return Tools.isDataTrue(msgsorc);
    }

    public boolean ismsgatt() {
        return Tools.isDataTrue(msgatt);
    }

    public String getHeadimg(){
        return headimg;
    }

    public String getVipheadimg() {
        return vipheadimg;
    }

    public boolean isVip(){
        return Tools.isDataTrue(isvip);
    }
    public boolean isExpert (){
        return Tools.isDataTrue(isexpert);
    }
    public boolean isOfficial(){
        return Tools.isDataTrue(isofficial);
    }
    /**
     * An empty or null nickname falls back to username, which defaults to "".
     */
    public String getUsername() {
        if(!TextUtils.isEmpty(nickname)){
            return nickname;
        }
        return username;
    }
    public String getUserid(){
        return userid;
    }
}
