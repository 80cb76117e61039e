package com.ixvevel.qqsd.match.fball.detail.runball;

/**
 * 赛事事件实体类
 * 
 */
public class EventItem implements Comparable<EventItem> {
	
	/** 排序用 */
	@Override
	public int compareTo(EventItem obj) {
		// Sorts ascending by event time (event[0]); for example, minute 30 comes before minute 45.
		return -(obj.event[0] - event[0]);
	}

	/**
	 * 0 - int - 时间
	 * 1 - int - 事件类型
	 * 2 - int - 主客
	 * 3 - int - 事件id
	 */
	public int[] event;
	/** 事件类型 -- 球员名称 */
	public String player;

}
