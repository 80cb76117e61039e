/*
 * All five fields are public Strings starting empty; price and priceid are kept as text.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import java.io.Serializable;

/**
 * 可赠送的礼物（道具）：名称、图片、价格与价格 id，describe 用于支付说明与送礼消息。
 */
public class PropObject implements Serializable {
    public String priceid = "";
    public String price = "";
    public String name = "";
    public String img = "";
    public String describe = "";
}
