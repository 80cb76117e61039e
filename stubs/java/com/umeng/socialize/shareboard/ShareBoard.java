// Stand-in for the Umeng Share SDK (com.umeng.socialize), which the registry does not serve (share-core 7.3.2 / 7.1.6 not found).
// A share and sign-in service is not rebuilt: calls answer the listeners the code passes (a share goes to the platform's app, login fails), no account is invented.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

/**
 * 底部分享面板：一行平台/自定义按钮，加一个取消按钮。内容视图的第 0 个子视图是面板本身。
 */
public class ShareBoard extends PopupWindow {

    public ShareBoard(Activity activity, List<SnsPlatform> platforms, List<SHARE_MEDIA> medias,
                      ShareBoardConfig config, ShareBoardlistener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(config.shareboardBackgroundColor);
        if (config.titleText != null) {
            panel.addView(createText(activity, config.titleText));
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < platforms.size(); i++) {
            final SnsPlatform platform = platforms.get(i);
            final SHARE_MEDIA media = medias.get(i);
            // Each button shows only its text label; the icon and gray icon of the platform are
            // not drawn, unlike the Umeng share board.
            TextView button = createText(activity, platform.mShowWord);
            button.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onclick(platform, media);
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(row);
        if (config.cancelButtonVisibility) {
            TextView cancel = createText(activity, config.cancelButtonText);
            cancel.setOnClickListener(v -> dismiss());
            panel.addView(cancel);
        }
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView createText(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
