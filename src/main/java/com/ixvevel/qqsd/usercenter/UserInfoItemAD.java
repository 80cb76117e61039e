package com.ixvevel.qqsd.usercenter;

import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.util.List;

public class UserInfoItemAD extends UserInfoItem {
    public List<AD> ad;
    public List<BaseAppGoItem> adarr;
    public List<Tab> tab;
    public Todo todo;

    public static class Todo extends BaseAppGoItem {
        public String isshow;
        public String id;
        public String gid;
        public String channel;
        public String showtime;
        public String starttime;
        public String endtime;
        public String version;
    }

    public static class Tab extends BaseAppGoItem {
        public int inttype = 0;
        public int intimg;
        public String note;

        /**
         * Fills the tab in one call and returns this for chaining; title and type are inherited
         * fields, and resId is stored as intimg.
         */
        public Tab setTab(int resId, int inttype, String title, String type, String note) {
            this.intimg = resId;
            this.inttype = inttype;
            this.title = title;
            this.type = type;
            this.note = note;
            return this;
        }

    }

    public static class AD extends BaseAppGoItem {
        /**
         * Stays empty rather than null when the JSON lacks the key.
         */
        public String newpoint ="";
    }
}
