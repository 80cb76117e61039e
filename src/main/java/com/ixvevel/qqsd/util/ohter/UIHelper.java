/*
 * Wraps a modal loading dialog bound to one Activity. Showing it first sets the message and then
 * skips show() while the Activity is finishing. dismiss() acts only when the dialog is visible.
 */
package com.ixvevel.qqsd.util.ohter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class UIHelper {
	Activity activity;
	Dialog dialog;
	TextView textView;
	private static final String defaultString = "请稍后...";

	public UIHelper(Context context) {
		// The context must really be an Activity; any other Context makes this cast throw.
		activity = (Activity) context;
		dialog = new IBaseDialog(context, R.style.LucencyDialog) {
			@Override
			public int setLayoutID() {
				return R.layout.view_loading_dialog;
			}

			@Override
			protected int setWindowAnimation() {
				return R.style.dialogAnimFadeinFadeout;
			}
		};
		dialog.setCanceledOnTouchOutside(false);
		textView = (TextView) dialog.findViewById(R.id.textView);
	}

	public void showDialogForLoading(final String str) {
		// The text is set even when the Activity is finishing and the dialog stays hidden.
		textView.setText(str);
		if (isValidContext()) {
			dialog.show();
		}
	}

	public void showDialogForLoading() {
		showDialogForLoading("请稍后...");
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private boolean isValidContext() {
		if (this.activity.isFinishing()) {
			return false;
		} else {
			return true;
		}
	}
}
