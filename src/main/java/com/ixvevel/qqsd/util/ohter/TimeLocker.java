/*
 * Throttles repeated actions per string key across the whole process. A call is allowed only if
 * the previous allowed call for that key came at least the limit before; rejected calls do not
 * move that timestamp.
 */
package com.ixvevel.qqsd.util.ohter;

import java.util.HashMap;

public class TimeLocker {
	private static HashMap<String, Long> map = new HashMap<>();

	public static int DEFALUT_LIMIT_TIME_MILLIS = 500;

	public static boolean isEnable(String key, int limit_time_millis) {
		Long last_time = map.get(key);
		Long now_time = System.currentTimeMillis();
		if (last_time != null) {
			if (now_time - last_time < limit_time_millis) {
				return false;
			}
		}
		// Once more than 1000 keys are stored, every key is forgotten, so all of them are allowed
		// again.
		if (map.size() > 1000) {
			map.clear();
		}
		map.put(key, now_time);
		return true;
	}

	public static boolean isEnable(String key) {
		return isEnable(key, DEFALUT_LIMIT_TIME_MILLIS);
	}

	public static void clearAll() {
		map.clear();
	}
}
