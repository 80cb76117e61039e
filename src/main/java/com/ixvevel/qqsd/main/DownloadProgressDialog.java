/*
 * A non-cancelable dialog with a title, a progress bar and a cancel view, each looked up once in
 * the constructor. Callers update it through setProgressTitle and setProgress. They attach their
 * own handler to the view from getCancleButton, because the dialog sets none itself.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

public class DownloadProgressDialog extends IBaseDialog {

	ProgressBar mProgress;
	TextView textView;
	View cancleButton;

	public DownloadProgressDialog(Context context) {
		super(context);
		// The back key cannot cancel this dialog, so the caller must dismiss it.
		setCancelable(false);
		mProgress = (ProgressBar) findViewByID(R.id.update_progress);
		cancleButton = findViewByID(R.id.tv_cancle);
		textView = (TextView) findViewByID(R.id.tv_dialogtitle);
		ViewUtils.setWindowDialogWidth(getWindow());
	}

	@Override
	public int setLayoutID() {
		return R.layout.view_softupdate_progress;
	}

	public void setProgressTitle(CharSequence charSequence) {
		textView.setText(charSequence);
	}

	public void setProgress(int progress) {
		mProgress.setProgress(progress);
	}

	public View getCancleButton() {
		return cancleButton;
	}

}
