/*
 * Serializable record of a match's league id, name and 竞彩/单场 flags, copied from either of two
 * recommendation item types so a list can travel through an intent to the filter screen.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import com.ixvevel.qqsd.chat.send.recommend.NormalRecdItem;

import java.io.Serializable;

public class RecdFilterItem implements Serializable{
    public String lid, lname;
    public boolean isJC, isDC;
    public RecdFilterItem(RecdItem.ArrItem item) {
        lid = item.lid;
        lname = item.lname;
        isJC = item.isJinchaiMatch();
        isDC = item.isDanchangMatch();
    }

    public RecdFilterItem(NormalRecdItem item){
        lid = item.lid;
        lname = item.lname;
        isJC = item.isJinchaiMatch();
        isDC = item.isDanchangMatch();
    }

    public boolean isJC() {
        return isJC;
    }

    public boolean isDC() {
        return isDC;
    }
}
