/*
 * Holds a per-order snapshot built from a PayHelper: price id, description, amount, good type and
 * the first-purchase flag. Other fields are filled in later: the chosen pay type, its display
 * name, the out trade number and the attached JSON. getPayTypeString and isThirdPay read
 * payTypeEnum against the PayTypeEnum constants.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.io.Serializable;

public class PayInfoItem implements Serializable {

    public String priceId;
    public float money;

    public String description;
    public String outTradeNo;

    public String isfirst="0";
    public String attJson;

    public String payTypeName;

    /**
     * Holds a PayTypeEnum index (0 to 5), not PayHelper's bit mask. Until it is set, its default
     * of 0 equals PAY_WEIXIN.
     */
    public int payTypeEnum ;
    public int goodType;

    /**
     * Values are copied once at construction, so later changes to the helper do not show here.
     * Coupon fields and extraMap are not copied.
     */
    public PayInfoItem(PayHelper builder) {
        priceId = builder.getPriceId();
        description = builder.getDescription();
        money = builder.getMoney();
        goodType = builder.goodType;
        isfirst=builder.isfirst;
    }

    public void setPayTypeName(String name){
        payTypeName = name ;
    }

    public void setAttJson(String attJson) {
        this.attJson = attJson;
    }

    public void setPayTypeEnum(int type) {
        this.payTypeEnum = type;
    }

    public void setPriceId(String id){
        this.priceId = id ;
    }

    public String getPriceId() {
        return priceId;
    }

    public int getPayTypeEnum() {
        return payTypeEnum;
    }

    public String getPayTypeString(){
        // PAY_WEB_OTHER maps to "undefine" in the label table, so the name stored by
        // setPayTypeName is returned instead.
        if(payTypeEnum == PayTypeEnum.PAY_WEB_OTHER){
            return payTypeName ;
        }else {
            return PayTypeEnum.getPayTypeString(payTypeEnum);
        }
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * 是否是第三方支付，如支付宝，微信等。。移动支付
     */
    public boolean isThirdPay(){
        // PAY_OTHER counts as third-party, and its table label is the same as PAY_ZHIFUBAO's.
        return payTypeEnum == PayTypeEnum.PAY_WEIXIN || payTypeEnum == PayTypeEnum.PAY_ZHIFUBAO
                || payTypeEnum == PayTypeEnum.PAY_OTHER ;
    }


    public int getGoodType() {
        return goodType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getMoney() {
        return money;
    }

    public String getMoneyStr() {
        // Formats with two decimals in the default locale, e.g. 6.0 becomes "6.00".
        return String.format("%.2f",money);
    }

    public String getDescription() {
        return description;
    }

    public String getAttJson() {
        return attJson;
    }


}
