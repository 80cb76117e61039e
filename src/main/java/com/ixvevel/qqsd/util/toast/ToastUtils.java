/*
 * Shows short user messages from anywhere in the app through one shared Toast reference, so a new
 * message replaces the one on screen rather than queueing behind it. The Snackbar path needs a
 * Context that is an Activity with a content root, and otherwise falls back to the same Toast
 * logic.
 */
package com.ixvevel.qqsd.util.toast;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.ixvevel.qqsd.common.App;

/**
 * 全局提示, 同一时间只显示一个 Toast
 */
public class ToastUtils {
    /**
     * Holds the last Toast shown so the next call can cancel it; it is null only before the first
     * message.
     */
    private static Toast mToast;

    public static void makeTextAndShow(CharSequence text) {
        // Cancelling first makes the new text appear at once instead of waiting for the previous
        // Toast to finish its duration.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void makeTextAndShow(int resId) {
        makeTextAndShow(App.getContext().getResources().getText(resId));
    }

    /**
     * 在页面底部显示提示; 不是 Activity 时退回 Toast
     */
    public static void showSnackMessage(Context context, String msg) {
        if (context instanceof Activity) {
            View root = ((Activity) context).findViewById(android.R.id.content);
            if (root != null) {
                Snackbar.make(root, msg, Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached when the context is not an Activity or its content root is missing, so the
        // message is still shown.
        makeTextAndShow(msg);
    }
}
