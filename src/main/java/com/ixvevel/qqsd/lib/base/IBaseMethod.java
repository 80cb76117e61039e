/*
 * Declares the layout and click-wiring hooks that both base screen classes implement.
 */
package com.ixvevel.qqsd.lib.base;

import android.view.View;

public interface IBaseMethod {
    void initClickListener();

    <T extends View> T findViewByID(int resId);

    int[] setClickIDs();

    int setLayoutID();

}
