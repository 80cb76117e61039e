/*
 * Both methods store entry scene 1 in the shared app constants and then start MainNewActivity with
 * the given item, so they behave the same.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;

public class MainEntryManager {
	public static void launch(Context mContext, MainInfoItem item) {
		AppSaveData.getAppConst().setLastEntryScence(1);
		AppLauncherUtils.startActivity(mContext, MainNewActivity.class, item);
	}

	public static void launch2Home(Context mContext, MainInfoItem item) {
		AppSaveData.getAppConst().setLastEntryScence(1);
		AppLauncherUtils.startActivity(mContext, MainNewActivity.class, item);
	}
}
