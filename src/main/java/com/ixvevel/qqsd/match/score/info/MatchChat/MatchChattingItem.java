/*
 * Holds one match-chat message: its sender fields, its send time parsed once into ltime, a flag
 * for showing a time header, its send state, and whether another user sent it.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;

public class MatchChattingItem  {
    /**
     * Ten minutes in milliseconds: 1000 × 60 × 10 = 600000.
     */
    private static final long  TIME_CHA  = 1000 * 60 * 10;
    public int id;
    public String headimg;
    public String content;
    public String level;
    public String nickname;
    public String userId;
    public String addtime;
    public String seq;
    public long ltime = 0;
    public int type;
    public boolean isShowDate;

    public void setShowDate(MatchChattingItem item){
        // A gap of 11:52 to 12:00 is 480000 ms, below the limit, so no header.
        long tcha = ltime - item.ltime;
        setShowDate(tcha>=TIME_CHA);
    }
    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    public void convertTime(){
        // Parses only while ltime is 0; after a failed parse it stays 0, and the parse is tried
        // again on the next call.
        if (ltime == 0) {
            try {
                java.util.Date date = Global.getGlobal().getSimpleDate().parse(addtime);
                ltime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static final int STATE_NONE = 0,STATE_SUCCESS = 1,STATE_SENDING=2,STATE_ERROR=3;
    public int msgState = STATE_NONE;
    public void setMsgState(int state){
        msgState = state;
    }

    public boolean isLeft(){
        return !AppSaveData.getUserVInfo().isMySelf(userId);
    }

}
