/*
 * Shows an ad image in a dialog-style activity with a transparent background. The item and a key
 * arrive as intent extras. The image loads with rounded corners, and tapping it runs the item's
 * action through AppGoManager. Either click ID then stores the key as shown and finishes the
 * activity, and the back key does nothing.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class ADWindowActivity extends IBaseActivity {
	ImageView imageView;
	BaseAppGoItem item;
	String md5Key;

	protected void initView() {
		imageView = (ImageView) findViewByID(R.id.iv_adcontent);
		// initView expects the item under extra id1 and the preference key under id2. The image is
		// read from item.img, so the item must be present.
		item = (BaseAppGoItem) mContext.getIntent().getSerializableExtra("id1");
		md5Key = mContext.getIntent().getStringExtra("id2");
		LogUitls.print("广告条目", item);
		LoaderFactory.getLoader().loadImage(imageView, item.img,
				ILoader.Options.create().setRound(true));

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.iv_adcontent) {
			AppGoManager.create(mContext).setAction(item).startAction();
		}
		// This line runs for both click IDs. Closing without tapping the ad still stores true for
		// this md5Key in the startpageradfile preferences.
		MySharepreferences.putBoolean(mContext, "startpageradfile", md5Key,
				true);
		finish();
	}

	@Override
	public int[] setClickIDs() {
		return new int[] { R.id.iv_adcontent, R.id.iv_close };
	}

	@Override
	public int setLayoutID() {
		return R.layout.activity_adforwindow;
	}

	public static void launch(Context context, BaseAppGoItem item, String md5Key) {
		AppLauncherUtils.startActivity(context, ADWindowActivity.class, item,
				md5Key);
	}

	@Override
	protected boolean isDialogActivity() {
		return true;
	}
	@Override
	public int setBackgroundColor() {
		return R.color._00000000;
	}
	/**
	 * The empty override means only the two clickable views can dismiss the window.
	 */
	@Override
	public void onBackPressed() {
	}
}
