/*
 * Holds a group name and a count, both as strings, and orders instances by group name using
 * Chinese-locale collation.
 */
package com.ixvevel.qqsd.util.entity;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class CommonItem implements Comparable<CommonItem>, Serializable {
    /**
     * 类型名称(GroupName:XXX)
     */
    public String groupName;
    /**
     * 数量
     */
    public String countNum;

    public int compareTo(CommonItem another) {
        // Both groupName values must be non-null for the Collator comparison.
        return Collator.getInstance(Locale.CHINA).compare(groupName,another.groupName);
    }

    public String getCountNum() {
        return countNum;
    }

    public String getGroupName() {
        return groupName;
    }
}
