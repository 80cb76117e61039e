/*
 * A serializable row record that is passed between fragments. isRedpacketTask matches taskid 1 and
 * isQiupiaoTask matches 6; any other value matches neither, and the detail screen then sets no
 * title and no query.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import java.io.Serializable;

public class RedDetailItem implements Serializable{
    public String autoid;
    public String createtime;
    public String name;
    public String redpacket;
    public String userid;
    public String orderid;
    public String money;
    public String coin;
    public String redpacketcontent;
    public String remaincoin;

    public String subtitle;
    public int taskid;

    public boolean isRedpacketTask(){
        return 1 == taskid;
    }

    public boolean isQiupiaoTask(){
        return 6 == taskid;
    }
}
