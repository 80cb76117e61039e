/*
 * Collects the price id, amount, good type, coupon and allowed pay types for one purchase, then
 * launches PaySelectActivity with itself and a request code. startPay checks that priceId, the
 * money string and the good type are set, copies them into extraMap under fixed keys, and hands
 * the Serializable helper to the activity. The host must forward its activity result to
 * onGetActivityResult, which reads a PayResultItem and fires the stored callback once. Fields are
 * public so PayInfoItem can read goodType and isfirst directly.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayHelper implements Serializable {

    private static final String TAG = "PayHelper";
    /**
     * Marked transient, so it is left out when the helper is serialized. onGetActivityResult
     * compares incoming results against it.
     */
    private transient int REQUEST_CODE = 4565;

    /**
     * Transient, so it is not serialized with the helper. It is cleared after one delivery.
     */
    private transient IComCallBacks<PayResultItem> sCallBacks;

    public int getGoodType() {
        return goodType;
    }

    public String priceId;
    public float money;
    public String moneyStr;
    public String couponid;
    public String couponmoney;
    public String description;
    public String isfirst = "0";
    /**
     * -1 means unset; startPay refuses to launch while it stays -1.
     */
    public int goodType = -1;
    public boolean isshowcoupon=true;

    /**
     * Bit mask of allowed pay types. The default of 31 (0x1f) sets all five low bits.
     */
    public int payType = 31;

    public final HashMap<String, Object> extraMap = new HashMap<>();

    private PayHelper() {
    }

    public static PayHelper create(){
        return  new PayHelper() ;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPayTypeEnable(int type){
        // True only when every bit of type is set in payType. Example: payType 23 with type 8
        // gives 23 & 8 = 0, so false. PayUtils.isPayTypeEnable differs: it accepts any overlapping
        // bit.
        return (payType & type)  == type ;
    }

    /**
     * 设置商品类型
     * @param goodType 商品类型
     */
    public PayHelper setGoodType(@GoodTypeConsts.GoodType int goodType) {
        this.goodType = goodType;
        return this ;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }



    public PayHelper setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public PayHelper setPayTypeExcept(int typeExcept) {
        // Example: except 8 gives ~8 & 0x1f = 0b10111 = 23, which allows every low bit but 8. Bits
        // above 0x1f are dropped.
        this.payType =  (~typeExcept) & 0x1f;
        return this;
    }

    public int getPayType() {
        return payType;
    }

    public PayHelper setPriceId(String priceId) {
        this.priceId = priceId;
        return this;
    }

    public PayHelper setPriceId(int priceId) {
        this.priceId =String.valueOf(priceId);
        return this;
    }
    public PayHelper setCouponmoney(String couponmoney){
        this.couponmoney=couponmoney;
        return this;
    }
    public PayHelper setCouponid(String couponid){
        this.couponid=couponid;
      // "cid" is added to extraMap only for a non-empty id. A later empty id does not remove a
      // "cid" put there earlier.
      if(!TextUtils.isEmpty(couponid)){
          extraMap.put("cid",couponid);
      }
        return this;
    }
    public PayHelper showCoupon(boolean isshowcoupon){
        this.isshowcoupon=isshowcoupon;
        return this;
    }

    public String getPriceId() {
        return priceId;
    }
    public boolean getshowcoupon() {
        return isshowcoupon;
    }

    public PayHelper setDescription(String description) {
        this.description = description;
        return this;
    }

    public PayHelper setMoney(String money) {
        this.moneyStr = money;
        // moneyStr keeps the exact text that is later sent as "fee"; money is the parsed float
        // that PayInfoItem copies.
        this.money = StringUtil.string2Float(money);
        return this;
    }

    public float getMoney() {
        return money;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    /**
     * startPay writes "type", "pid", "userid" and "fee" after anything added here, so those four
     * keys get overwritten.
     */
    public PayHelper add(String key, Object obj) {
        this.extraMap.put(key, obj);
        return this;
    }

    public PayHelper addAll(Map<String, Object> map) {
        if (map != null) {
            this.extraMap.putAll(map);
        }
        return this;
    }


    public PayHelper setCallBacks(IComCallBacks<PayResultItem> callBacks) {
        sCallBacks = callBacks;
        return this;
    }

    public void onGetActivityResult(int requestCode, Intent data) {
        // Results with another request code are ignored. So are results that arrive when no
        // callback is set, or after the callback has already fired.
        if (requestCode == REQUEST_CODE && sCallBacks != null) {
            // The PayResultItem is read from the "id1" extra.
            PayResultItem payResultItem = (PayResultItem) data.getSerializableExtra("id1");
            LogUitls.print("PayHelper发送", payResultItem);
            try {
                sCallBacks.call(payResultItem);
            }catch (Exception e){
                DataStatisticsUtils.reportError(App.getContext(),e);
            }
            sCallBacks=null;
        }
    }

    public PayHelper startPay(Context context ,IComCallBacks<PayResultItem> callBacks){
        setCallBacks(callBacks);
        startPay(context); return this ;
    }


    public void startPay(Context context) {
        // When a field is missing, a toast is shown and nothing launches. A callback already set
        // by the overload stays in place.
        if (priceId == null || moneyStr == null || this.goodType==-1) {
            ToastUtils.makeTextAndShow("priceId或价格为空或商品类型为空");
            return ;
        }
        // These are written after any add/addAll calls, so the four keys always reflect the
        // current fields.
        extraMap.put("type", String.valueOf(goodType));
        extraMap.put("pid", priceId);
        extraMap.put("userid", AppSaveData.getUserVInfo().getUid());
        extraMap.put("fee", getMoneyStr());
        PaySelectActivity.launch(context, this, REQUEST_CODE);
    }




    public String getExtraMapJSONString() {
        // Serializes extraMap to a JSON object using org.json.
        return new JSONObject(extraMap).toString();
    }

    public PayHelper setisfirst(String isfirst){
        this.isfirst=isfirst ;
        return this;
    }

}
