/*
 * Popup that offers the most recent image as a quick send. showWindow asks Tools.getLastImage for
 * a recent image and skips it if none is found or if it matches the path stored in shared
 * preferences from the last offer. Otherwise it records the path, shows a scaled preview just
 * above the anchor view, and closes itself after 5000 ms. Tapping the preview passes the path to
 * the CallBack and dismisses the popup.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 快速发送图片
 */
public class QuickLySendImage extends PopupWindow {
    private View rootView;
    /**
     * Set by showWindow and passed to the callback on tap; it stays null until showWindow runs.
     */
    private String path;
    /**
     * 图片
     */
    private ImageView imageView;

    public QuickLySendImage(final Context context, final CallBack callBack) {
        super(context);

        // Lets the popup share the screen with the soft keyboard, with the window resized while
        // the keyboard is up.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_quickly_send_img, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        imageView = (ImageView) view.findViewById(R.id.iv_img);
        rootView = view.findViewById(R.id.rl_root);
        // The whole root area acts as the send button, and the popup is dismissed even when no
        // callback was given.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.imagePath(path);
                }
                dismiss();
            }
        });
    }

    /**
     * 显示快速选择图片对话框
     *
     * @param root root view, 作为锚点
     */
    public void showWindow(View root) {
        // Uses the argument 120000L to limit which image counts as recent; a null result means
        // nothing is shown.
        path = Tools.getLastImage(root.getContext(), 120000L);
        String oldPath = MySharepreferences.getString(root.getContext(), "_quickly_file", "_filename", "");
        // Offers each image only once: the stored default is an empty string, so the first image
        // found is always new.
        if (path != null && !oldPath.equals(path)) {
            // The path is saved before the popup is shown, so an image the user ignores will not
            // be offered again.
            MySharepreferences.putString(root.getContext(), "_quickly_file", "_filename", path);
            //展示图片所在View的高度
            int imgViewHeight = (int) root.getContext().getResources().getDimension(R.dimen.n216px);
            int marginLeft = (int) root.getContext().getResources().getDimension(R.dimen.n20px);//左边距
            // Decodes the image scaled against the screen size instead of at full resolution.
            imageView.setImageBitmap(UpImageUitls.optimizeBitmap(path, AppDeviceInfo.mScreenWidth, AppDeviceInfo.mScreenHeight));
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            // The y value puts the popup's top one preview height above the anchor, with the
            // status bar height subtracted. For example, an anchor top at 1500 px, a preview
            // height of 216 px and a 60 px status bar give y = 1224.
            showAtLocation(root,
                    Gravity.TOP | Gravity.LEFT, marginLeft, location[1] - imgViewHeight - Tools.getStatusBarHeight(root.getContext()));
            // Closes the popup 5 × 1000 = 5000 ms after it is shown, even if the user has not
            // tapped it.
            new WeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 5 * 1000L);
        }
    }

    public interface CallBack {
        /**
         * 选择图片回调
         *
         * @param path 图片路径
         */
        void imagePath(String path);
    }
}
