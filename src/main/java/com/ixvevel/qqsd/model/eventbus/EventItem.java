/*
 * Groups payload types that are posted and received as plain objects. Each holds public fields
 * filled by its constructor and has no behaviour, and the empty classes carry meaning through
 * their type alone.
 */
package com.ixvevel.qqsd.model.eventbus;

import com.ixvevel.qqsd.match.game.GameItem;
import com.ixvevel.qqsd.view.VoteView;

import java.util.List;

public class EventItem {
    public static class AttEvent {
        public boolean isFollow;
        public String fid;
        public int pagerIndex;
        /**
         * Defaults to -1; only the single-argument constructor sets it.
         */
        public int allNum = -1;

        public AttEvent(boolean isFollow, String fid, int pagerIndex) {
            this.isFollow = isFollow;
            this.fid = fid;
            this.pagerIndex = pagerIndex;
        }

        /**
         * Leaves isFollow false, fid null and pagerIndex 0.
         */
        public AttEvent(int allNum) {
            this.allNum = allNum;
        }
    }

    public static class AttBasketEvent {
        public boolean isFollow;
        public String fid;

        public AttBasketEvent(boolean isFollow, String fid) {
            this.isFollow = isFollow;
            this.fid = fid;
        }
    }

    public static class GameAttEvent {
        public GameItem gameItem;
        /**
         * Defaults to -1, and no constructor here sets it, so it changes only by direct
         * assignment.
         */
        public int allNum = -1;

        public GameAttEvent(GameItem gameItem) {
            this.gameItem = gameItem;
        }
    }

    /**
     * 赛事草案筛选事件
     */
    public static class FilterEvent {

    }

    /**
     * 篮球赛事草案筛选事件
     */
    public static class BBallFilterEvent {

    }

    /**
     * An empty marker event: receivers can react only to its type.
     */
    public static class OddTypeChangeEvent {

    }

    public static class LogoutEvent {

    }

    public static class LoginEvent {

    }

    public static class RBConfigEvent {

    }

    public static class ExpertSwitchEvent {

    }

    public static class AttUserEvent {
        public boolean isFollow;
        public String userid;

        public AttUserEvent(boolean isFollow, String userid) {
            this.isFollow = isFollow;
            this.userid = userid;
        }
    }

    public static class FBallAttEvent {
        public String fid;
        public int follow;
        public int pageIndex;//第几页

        /**
         * pageIndex is not set here and stays 0 until it is assigned.
         */
        public FBallAttEvent(String fid, int follow) {
            this.fid = fid;
            this.follow = follow;
        }
    }

    public static class PaypostEvent {
        public String threadId;

        public PaypostEvent(String threadId) {
            this.threadId = threadId;
        }
    }

    public static class VoteEvent {
        public String threadid;
        public List<VoteView.VotesItem> votes;
        public int total;

        /**
         * Keeps the given votes list itself, so later changes to that list show through the event.
         */
        public VoteEvent(String threadid, List<VoteView.VotesItem> votes, int total) {
            this.threadid = threadid;
            this.votes = votes;
            this.total = total;
        }
    }

    public static class ChangestageidEvent {

    }


    public static class LoveEventItem {
        public String threadid;
        public int issupport;
        public int supportcount;

        /**
         * Both counts are stored exactly as passed; nothing here checks their ranges.
         */
        public LoveEventItem(String threadid, int issupport, int supportcount) {
            this.threadid = threadid;
            this.issupport = issupport;
            this.supportcount = supportcount;
        }
    }

    public static class DeleteItem {
        public String threadId;

        public DeleteItem(String threadId) {
            this.threadId = threadId;
        }
    }

    public static class BallNewsBackupEventItem {
        public String strId;
        public boolean isBackup;

        public BallNewsBackupEventItem(String strId, boolean isBackup) {
            this.strId = strId;
            this.isBackup = isBackup;
        }
    }
}
