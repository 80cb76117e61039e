/*
 * Converts the server's pay-type list into a local bit mask and tests masks for overlap.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import android.text.TextUtils;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.Tools;

public class PayUtils {


    /**
     * The bits come from the comma-separated pay types in the argument. For
     * example, "1,5" gives 1 | 8 = 9. Empty input gives 0.
     */
    public static int serverPayType2LocalType(String serverPayType) {
        int localType = 0;
        if (!TextUtils.isEmpty(serverPayType)) {
            String[] typessArray = serverPayType.split(",");
             if (Tools.isArrayContains(typessArray, "1")) {
                // 包含微信支付
                localType = localType | 1;
            }
            if (Tools.isArrayContains(typessArray, "2")) {
                // 包含支付宝支付
                localType = localType | 2;
            }
            if (Tools.isArrayContains(typessArray, "4")) {
                // 包含红包支付
                localType = localType | 4;
            }
            // Server code 5 maps to bit 8, not 16. Codes other than 1, 2, 4 and 5, such as "3",
            // set no bit.
            if (Tools.isArrayContains(typessArray, "5")) {
                // 包含球票支付
                localType = localType | 8;
            }
        }

        return localType;
    }


    public static boolean isPayTypeEnable(int sourcePayType, int targetType){
        // True when any bit overlaps. Example: (9, 3) gives 9 & 3 = 1, so true.
        return (sourcePayType  & targetType) != 0;
    }

}
