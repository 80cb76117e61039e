/*
 * Integer codes for the extra-time and penalty phases of a football match, each mapped by toString
 * to a Chinese label. Any other code maps to an empty string.
 */
package com.ixvevel.qqsd.match.score;

/**
 * 足球普通赛况
 */
public interface IMatchStatus {

    /**
     * 加时等待
     */
    int STATUS_10_extra_wait = 10;
    /**
     * 加时结束
     */
    int STATUS_11_extra_end = 11;
    /**
     * 点球等待
     */
    int STATUS_12_penalty_wait = 12;
    /**
     * 点球结束
     */
    int STATUS_13_penalty_end = 13;

    /**
     * Codes 14 to 18 have no doc comments; their labels are given in toString.
     */
    int STATUS_14_extra_first_half = 14;
    int STATUS_15_extra_middle = 15;
    int STATUS_16_extra_second_half = 16;
    int STATUS_17_extra_not_confirm = 17;
    int STATUS_18_penalty = 18;

    /**
     * A static interface method, so it is called as IMatchStatus.toString and is not inherited by
     * implementers.
     */
    static String toString(int matchState) {
        switch (matchState) {
            case STATUS_10_extra_wait:
                return "等待加时";
            case STATUS_11_extra_end:
                return "加时结束";
            case STATUS_12_penalty_wait:
                return "等待点球";
            case STATUS_13_penalty_end:
                return "点球结束";
            case STATUS_14_extra_first_half:
                return "加时上半场";
            case STATUS_15_extra_middle:
                return "加时中场";
            case STATUS_16_extra_second_half:
                return "加时下半场";
            case STATUS_17_extra_not_confirm:
                return "加时";
            case STATUS_18_penalty:
                return "点球";
        }
        // Any unlisted code, such as 0 or 19, gives an empty label.
        return "";
    }
}
