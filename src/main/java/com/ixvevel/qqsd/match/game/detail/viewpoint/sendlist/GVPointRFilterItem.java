/*
 * League entry in the filter list: a checkable item holding its league id and match count, ordered
 * by title under Chinese-locale collation.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import com.ixvevel.qqsd.lib.base.bean.CheckableItem;

import java.text.Collator;
import java.util.Locale;

public class GVPointRFilterItem extends CheckableItem implements Comparable<GVPointRFilterItem> {
    public String lid;

    public int num;

    @Override
    public int compareTo(GVPointRFilterItem another) {

        return Collator.getInstance(Locale.CHINA).compare(getTitle(), another.getTitle());
    }
}
