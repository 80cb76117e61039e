/*
 * Holds a circle's home-page data: its group info, thread list, recommended viewpoints and
 * popularity ranking. Most flags arrive as "1"/"0" strings or small ints, and the helper methods
 * turn them into booleans.
 */
package com.ixvevel.qqsd.chat.home;

import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.chat.home.topviewpoint.TopViewPointItem;

import java.util.List;

public class TopObject {

    public Groupinfo groupinfo;
    public List<Thread> thread;

    public List<TopViewPointItem> recoms;

    public List<PopObject> renqirank;

    public static class Groupinfo {

        public String groupid;
        public String groupname;
        public String threadcount;
        public String todaycount;
        public String summary;
        public String img;
        public String ispay;
        public String creattime;
        public String canpost;
        public String usercount;
        public String isfollow;

        /**
         * Defaults to 0, so isViewPoint stays false unless the value is exactly 1.
         */
        public int isviewpoint = 0;

        public int plug;

        /**
         * Any non-zero plug value counts as enabled.
         */
        public boolean isPlugEnable() {
            return plug != 0;
        }

        public boolean isViewPoint() {
            return 1 == isviewpoint;
        }

        public boolean isPay() {
            return "1".equals(ispay);
        }

        public boolean isFollow() {
            return "1".equals(isfollow);
        }

        /**
         * Writes the same "1"/"0" form that isFollow reads, so the two round-trip.
         */
        public void setFollow(boolean isFollow){
            isfollow = isFollow ? "1" : "0";
        }

        public String getGroupid() {
            return groupid;
        }

        /**
         * True only for exactly "0"; a null or any other value lets the user post.
         */
        public boolean cannotPost() {
            return "0".equals(canpost);
        }

        /**
         * The expert circle is identified solely by the group ID "9".
         */
        public boolean isExpertCircle(){
            return "9".equals(groupid);
        }
    }

    public static class Thread {

        public String title;
        public String source;

        public String typename;
        public String threadid;

        public String type;

        /**
         * Each thread starts out flagged as new.
         */
        public boolean isNew = true;

        /**
         * A thread counts as an expert post only when its type is exactly "4".
         */
        public boolean isExpertType(){
            return "4".equals(type);
        }
    }
}
