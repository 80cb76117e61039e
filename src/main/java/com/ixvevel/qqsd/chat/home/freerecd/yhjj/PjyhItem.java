/*
 * A serializable record of one row's string fields, any of which may be null if never set.
 */
package com.ixvevel.qqsd.chat.home.freerecd.yhjj;

import java.io.Serializable;

public class PjyhItem implements Serializable{
    public String
            index,
            passname,
            matches,
            touzhu,
            rate,
            predict,
            touzhumoney;
}
