/*
 * Holds home-page data as public lists of top users, ad items, middle and top ads, top tabs, top
 * threads and posts, each typed by its own item class.
 */
package com.ixvevel.qqsd.mainjob.community;

import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.io.Serializable;
import java.util.List;

public class HomeRBean_new {
    public List<TopStatusOject> topusers;
    public List<Adh5Item> adh5;
    public List<BaseAppGoItem> middlead;
    public List<BaseAppGoItem> htoptab;
    public List<TopthreadsItem> topthreads;
    public List<LearnPostItem> list;
    public List<BaseAppGoItem> topad;


    /**
     * Adds a label and a tag to the base item's fields.
     */
    public static class TopAnnouncementItem extends BaseAppGoItem implements Serializable {
        public String lable;
        public String tag;
    }

    /**
     * Every field is a String, including viewcount, userid and threadid, so any numeric use needs
     * parsing by the caller.
     */
    public static class TopthreadsItem implements Serializable {
        public String nickname;
        public String tag;
        public String type;
        public String url;
        public String title;
        public String viewcount;
        public String userid;
        public String threadid;

    }

    /**
     * Adds a link and a small title to the base item.
     */
    public static class Adh5Item extends BaseAppGoItem implements Serializable {
        public String link;
        public String smalltitle;

    }
}
