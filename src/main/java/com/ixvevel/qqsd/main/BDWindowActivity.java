/*
 * Shows the same dialog-style ad window as ADWindowActivity but without a preference key. It reads
 * one item from intent extra id1 and loads its image with rounded corners. A tap on the image
 * starts the item's action and then finishes. The close button only finishes.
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
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

public class BDWindowActivity extends IBaseActivity {
	ImageView imageView;
	BaseAppGoItem item;

	protected void initView() {
		// Clears the title so the dialog-style window shows no caption text.
		setTitle("");
		imageView = (ImageView) findViewByID(R.id.iv_adcontent);
		item = (BaseAppGoItem) mContext.getIntent().getSerializableExtra("id1");
		LoaderFactory.getLoader().loadImage(imageView, item.img,
				ILoader.Options.create().setRound(true));

	}

	@Override
	public int setLayoutID() {
		return R.layout.activity_bdforwindow;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_adcontent) {
			AppGoManager.create(mContext).setAction(item).startAction();
		}
		finish();
	}

	@Override
	public int[] setClickIDs() {
		return new int[] { R.id.iv_adcontent, R.id.iv_close };
	}

	public static void launch(Context context, BaseAppGoItem item) {
		AppLauncherUtils.startActivity(context, BDWindowActivity.class, item);
	}

	@Override
	protected boolean isDialogActivity() {
		return true;
	}

	/**
	 * The empty override keeps the window open until one of the two click IDs is tapped.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public int setBackgroundColor() {
		return R.color._00000000;
	}
}
