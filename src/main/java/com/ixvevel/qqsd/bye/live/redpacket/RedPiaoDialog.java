/*
 * The constructor builds the layout in code and calls setRedInfo; setInitDatas then picks one of
 * three states from the packet data, and setQiangResult later replaces that state with the outcome
 * of a rob. showResult is the shared end state, which hides and disarms the rob button.
 */
package com.ixvevel.qqsd.bye.live.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.loader.LoaderFactory;

/**
 * 直播间球票红包弹窗：显示发红包的人；未抢过且未抢完时显示"抢"，点了交给调用方发 robRedpacket；
 * 已抢过显示金额，已抢完显示"手慢了"。抢的结果用 setQiangResult 显示。
 */
public class RedPiaoDialog extends Dialog {

    private final ImageView ivHead;
    private final TextView tvName;
    private final TextView tvResult;
    private final TextView tvRob;
    /**
     * Set by setInitDatas; while it is null, setQiangResult accepts a result for any id.
     */
    private String redpacketId;

    public RedPiaoDialog(Context context, String name, String img) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xffdd4a4a);

        ivHead = new ImageView(context);
        int size = (int) (56 * density);
        root.addView(ivHead, new LinearLayout.LayoutParams(size, size));

        tvName = new TextView(context);
        tvName.setTextColor(Color.WHITE);
        tvName.setGravity(Gravity.CENTER);
        root.addView(tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvResult = new TextView(context);
        tvResult.setTextColor(0xffffe9a8);
        tvResult.setTextSize(18);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(tvResult, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvRob = new TextView(context);
        tvRob.setText("抢");
        tvRob.setTextSize(24);
        tvRob.setTextColor(0xffdd4a4a);
        tvRob.setBackgroundColor(0xffffe9a8);
        tvRob.setGravity(Gravity.CENTER);
        // The rob button is a square of size plus pad per side: at density 2 that is 112 + 40 =
        // 152 pixels.
        root.addView(tvRob, new LinearLayout.LayoutParams(size + pad, size + pad));

        setContentView(root);
        // Runs after every view exists, since setRedInfo writes into tvName and ivHead.
        setRedInfo(name, img);
    }

    /**
     * Can be called again to show another sender without rebuilding the dialog.
     */
    public void setRedInfo(String name, String img) {
        tvName.setText(name + " 的球票红包");
        LoaderFactory.getLoader().loadPersonImage(ivHead, img);
    }

    /**
     * @param isOver         "1" 已抢完
     * @param robId          非空表示我已抢过
     * @param redpacketMoney 我抢到的金额
     * @param robClick       点"抢"时执行
     */
    public void setInitDatas(String id, String isOver, String robId, String redpacketMoney, View.OnClickListener robClick) {
        this.redpacketId = id;
        // A robId other than empty or "0" wins over isOver, so a user who robbed a finished packet
        // still sees the amount.
        if (!TextUtils.isEmpty(robId) && !"0".equals(robId)) {
            showResult("你已抢到 " + redpacketMoney + " 球票");
        } else if ("1".equals(isOver)) {
            showResult("手慢了，红包派完了");
        } else {
            tvResult.setText("恭喜发财，大吉大利");
            // Made visible and enabled again because an earlier showResult on this dialog may have
            // hidden it.
            tvRob.setVisibility(View.VISIBLE);
            tvRob.setEnabled(true);
            tvRob.setOnClickListener(robClick);
        }
    }

    /** 抢红包结果，只处理当前显示的这个红包 */
    public void setQiangResult(String id, String robId, String redpacketMoney) {
        // Results for another packet are dropped, e.g. id "7" while "5" is shown; with no id
        // stored yet, nothing is dropped.
        if (redpacketId != null && !redpacketId.equals(id)) {
            return;
        }
        // Same rule as setInitDatas: an empty or "0" robId counts as not robbed.
        if (!TextUtils.isEmpty(robId) && !"0".equals(robId)) {
            showResult("抢到 " + redpacketMoney + " 球票");
        } else {
            showResult("手慢了，红包派完了");
        }
    }

    private void showResult(String text) {
        tvResult.setText(text);
        tvRob.setVisibility(View.GONE);
        // Clearing the listener keeps the hidden button from sending a second rob.
        tvRob.setOnClickListener(null);
    }
}
