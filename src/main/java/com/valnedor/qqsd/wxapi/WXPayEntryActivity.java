/*
 * An empty subclass whose payment-result handling is all inherited from AbsWXPayEntryActivity.
 */
package com.valnedor.qqsd.wxapi;

import com.ixvevel.qqsd.AbsWXPayEntryActivity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "支付结果界面")
public class WXPayEntryActivity extends AbsWXPayEntryActivity{

}
