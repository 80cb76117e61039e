/*
 * Holds one pair of odds, win and lost, plus a two-slot selection array where slot 0 picks win;
 * getSelectOdd and getBackRate both read from that choice.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;

import java.io.Serializable;

public class GVOddBaseItem implements Serializable{

    public String lost;
    public String win;
    private boolean[] selIndex = new boolean[]{false,false};

    public boolean isSelectAt(int index){
        return selIndex[index];
    }

    public boolean isAnySelect(){
        return selIndex[0] || selIndex[1];
    }

    /**
     * Slot 0 takes win; otherwise lost is returned, even when no slot is selected.
     */
    public String getSelectOdd(){
        if(selIndex[0]){
            return win;
        }

        return lost;
    }

    public String getBackRate() {
        // Multiplies the chosen odd by 100 and rounds to a whole percent, e.g. "0.85" gives "85%".
        return String.format("%.0f%%", NumberUtil.convertToFloat(getSelectOdd()) * 100);
    }

    public boolean[] getSelIndex() {
        return selIndex;
    }

    public boolean getSelAt(int index){
        return selIndex[index];
    }

    public void clearSelection() {
        selIndex[0] = false;
        selIndex[1] = false;
    }
}
