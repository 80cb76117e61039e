/*
 * Holds a page of RecdItem groups and Vlist entries; isWhite returns true only when isold is 1.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import java.util.ArrayList;
import java.util.List;

public class RecdListBean {

    public int isold;
    public List<RecdItem> list;
    public List<RecdItem.Vlist> vlist = new ArrayList<>();

    public boolean isWhite(){
        return isold == 1;
    }
}
