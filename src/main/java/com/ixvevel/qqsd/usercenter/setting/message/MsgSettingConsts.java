/*
 * Holds the on/off codes and push-time indices used by the message settings, plus the label for
 * each push-time index.
 */
package com.ixvevel.qqsd.usercenter.setting.message;

public class MsgSettingConsts {

    public static final int TYPE_ON = 1;
    public static final int TYPE_OFF = 0;
    //pushtime
    public static final int PUSH_TIME_ALL = 0;
    public static final int PUSH_TIME_DAY = 1;

    public static final String[] PUSH_TIME_STRINGS = new String[]{"全天", "08:00 - 23:00"};

    public static String pushTimeValue2String(int value) {
        // value indexes PUSH_TIME_STRINGS directly, so only 0 (全天) and 1 are valid; anything else
        // throws ArrayIndexOutOfBoundsException.
        return PUSH_TIME_STRINGS[value];
    }

}
