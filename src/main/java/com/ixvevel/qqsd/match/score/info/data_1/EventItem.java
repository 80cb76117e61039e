/*
 * Holds an event array and player name, sorted descending by each event array's first element.
 */
package com.ixvevel.qqsd.match.score.info.data_1;

public class EventItem implements Comparable<EventItem> {

    public int[] event;
    public String player;

    /**
     * 比较两个EventItem
     */
    @Override
    public int compareTo(EventItem another) {
        return another.event[0] - event[0]; //降序排列，数字大的在前
    }
}
