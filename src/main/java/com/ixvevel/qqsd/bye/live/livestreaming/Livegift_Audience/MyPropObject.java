/*
 * num is text defaulting to "0", so an unset count shows as "x0" in MyPropAdapter.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import java.io.Serializable;

/**
 * 主播收到的礼物（60506）：礼物名称、图片与数量。
 */
public class MyPropObject implements Serializable {
    public String name = "";
    public String img = "";
    public String num = "0";
}
