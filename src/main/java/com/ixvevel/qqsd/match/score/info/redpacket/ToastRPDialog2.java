/*
 * Same dialog as ToastRPDialog1, but with the waiting text.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;

/**
 * 已参与但当前没有可抢的红包时摇一摇的提示
 */
public class ToastRPDialog2 extends ToastRPDialog1 {

    public ToastRPDialog2(Context context) {
        super(context, "支持的球队进球后才能抢红包，请耐心等待");
    }
}
