/*
 * exchangeChecked flips the local selection, which starts false.
 */
package com.ixvevel.qqsd.chat.call;

/**
 * @ 球友列表项：用户信息加本地的选中状态。
 */
public class ATItem extends BaseUInfoItem {

    public boolean checked;

    public void exchangeChecked() {
        checked = !checked;
    }
}
