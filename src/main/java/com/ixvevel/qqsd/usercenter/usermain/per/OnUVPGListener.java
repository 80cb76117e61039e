/*
 * Receives the selected ball-type tab and day tab as integer codes.
 */
package com.ixvevel.qqsd.usercenter.usermain.per;

public interface OnUVPGListener {
    void setballTab(int ballType);
    void setDayTab(int dayType);
}
