/*
 * Keeps one shared instance of the basketball match settings (odd type, data source and screening
 * filters), persisted as JSON in the share cache under one key. getInstance loads it lazily, falls
 * back to defaults when nothing is cached or parsing throws, and on every call resets any of the
 * first three filters last saved 24 or more hours ago. Filters are read directly or as copies and
 * written back through saveMatchscreenItem, which stamps the time and saves.
 */
package com.ixvevel.qqsd.match.basketball.setting;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.basketball.screening.UserMatchscreenItem_basket;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

public class UserMatchSettingItem_basket {
	private static UserMatchSettingItem_basket instance;
	private static final String KEY_MATCH_SETTING = "key_user_match_setting_basket";

	private SettingItem oddType = new SettingItem().setData("让分胜负", 1);

	public SettingItem dataSource = new SettingItem().setData("Bet365", 3);

	/**
	 * Six slots are built, but the getters and saveMatchscreenItem accept only types 0 to 2,
	 * matching the three entries of lastSaveTime.
	 */
	private UserMatchscreenItem_basket[] matchscreenItems = new UserMatchscreenItem_basket[6];
	private long[] lastSaveTime = new long[3];

	public UserMatchSettingItem_basket() {
		for (int i = 0; i < matchscreenItems.length; i++) {
			matchscreenItems[i] = new UserMatchscreenItem_basket();
		}
	}

	public UserMatchscreenItem_basket getUserMatchscreenItem(int type) {
		if (type < 0 || type > 2) {
			return null;
		}
		return matchscreenItems[type];
	}

	/**
	 * Returns a copy, so the caller can edit and discard it; only passing it to
	 * saveMatchscreenItem replaces the stored filter.
	 */
	public UserMatchscreenItem_basket getTempMatchscreenItem(int type) {
		if (type < 0 || type > 2) {
			return null;
		}
		return new UserMatchscreenItem_basket(matchscreenItems[type]);
	}

	public void saveMatchscreenItem(UserMatchscreenItem_basket mUserMatchscreenItem, int type) {
		if (type < 0 || type > 2) {
			return;
		}
		LogUitls.print("status->>>"+type);
		LogUitls.print("lgdx", mUserMatchscreenItem);
		if(mUserMatchscreenItem!=null){
			// The given object is stored as is, not copied; a null item is ignored without
			// updating the time or saving.
			matchscreenItems[type] = mUserMatchscreenItem;
			lastSaveTime[type] = System.currentTimeMillis();
			LogUitls.print("最后时间"+ lastSaveTime[type]);
			saveSetting();
		}
	}

	public int getOddTypeId() {
		return oddType.id;
	}

	public String getOddTypeName() {
		return oddType.name;
	}

	public void setOddType(SettingItem data) {
		for (UserMatchscreenItem_basket matchscreenItem : matchscreenItems) {
			matchscreenItem.chearData();
		}
		oddType = data;
	}

	public int getDataSourceId() {
		return dataSource.id;
	}

	public SettingItem getCompanyItem() {
		return dataSource;
	}

	/**
	 * Changes the existing dataSource object in place rather than replacing it.
	 */
	public void setdataSource(int id, String name) {
		dataSource.id = id;
		dataSource.name = name;
		dataSource.isSelected = true;
	}

	public static UserMatchSettingItem_basket getInstance() {
		if (instance == null) {
			String settingStr = ShareCacheUtil.getString(App.getContext(), KEY_MATCH_SETTING);
			if (settingStr != null) {
				try {
					instance = JSON.parseObject(settingStr, UserMatchSettingItem_basket.class);
				} catch (Exception e) {
					instance = new UserMatchSettingItem_basket();
				}
			} else {
				instance = new UserMatchSettingItem_basket();
			}
		}
		// Reset screening filters that were last saved 24 hours or more ago
		boolean isNeedClear = false;
		long timMillis = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			// Whole hours since the last save, truncated: a filter saved 23 hours 59 minutes ago
			// gives 23 and stays, while at 24 hours it is cleared. A newly constructed instance
			// has times of 0, so all three filters are cleared and saved right away.
			long differenceTime = (timMillis - instance.lastSaveTime[i]) / (1000 * 60 * 60);
			if (differenceTime >= 24) {
				instance.lastSaveTime[i] = timMillis;
				instance.matchscreenItems[i].initData();
				isNeedClear = true;
			}
		}
		if (isNeedClear) {
			saveSetting();
		}
		return instance;
	}

	public static void saveSetting() {
		// Called before getInstance, this writes a default instance to the cache, and getInstance
		// then returns that instance instead of loading the cached one.
		if (instance == null) {
			instance = new UserMatchSettingItem_basket();
		}
		String settingStr = JSON.toJSONString(instance);
		LogUitls.print("保存配置",settingStr);
		ShareCacheUtil.putString(App.getContext(),KEY_MATCH_SETTING, settingStr);
	}
}
