/*
 * Shows a red-packet dialog with a grab button and, once a result is shown, a rotating list of
 * messages. setQiangSuccess stores the amount, unit and label and resets the view to the grab
 * state. A tap on the button spins a coin for one second, shrinks it, and then shows the stored
 * prize via setGainSuccess. setQiangFail goes straight to the failure view. Both result views
 * start the message loop. The loop reposts runnableAd on ivQiang until dismiss removes it.
 */
package com.ixvevel.qqsd.match.score.goalinredpacket;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.other.Rotate3D;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;
import java.util.Random;

public class GoalinRedpacket extends IBaseDialog {

    private String amount;
    private String unit;
    private String lable;

    /**
     * Delay in milliseconds between message changes after the first one.
     */
    final int TIME_AD = 2000;
    private List<String> listADs;
    private int indexAD = 0;
    private final int NUM_AD_LIMIT = 1; // 广告列表最少条数
    /**
     * Set to false after the first run and never set back, so only the first run in the dialog's
     * lifetime skips the switcher animation.
     */
    private boolean isFirst = true; // 是否为第一次轮播

    public GoalinRedpacket(Context context) {
        super(context);

        ivQiang = (ImageView) findViewByID(R.id.imageView);
        ivQiang.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        view001 = findViewByID(R.id.rl_001);
        view002 = findViewByID(R.id.rl_002);
        viewFail = (TextView) findViewByID(R.id.tv_fail);
        viewSuccess = findViewByID(R.id.rl_004);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
        tvLable = (TextView) findViewByID(R.id.tv_lable);
        textSwitcher = (TextSwitcher) findViewByID(R.id.textSwitcher);

        initViews(STATUS_QIANG);
        setCanceledOnTouchOutside(false);

        // 跑马灯
        textSwitcher.setInAnimation(mContext, R.anim.viewflipper_push_up_in);
        textSwitcher.setOutAnimation(mContext, R.anim.viewfliper_push_up_out);

    }

    /**
     * Builds up to three lines of messages and reposts itself on ivQiang, so it keeps running
     * until its callbacks are removed.
     */
    Runnable runnableAd = new Runnable() {
        @Override
        public void run() {
            if (Tools.isListEmpty(listADs)) return;
            final int size = listADs.size();
            String text = "";
            // With one or two items, each item is put in front of the text built so far. For [a,
            // b] this gives "b\na\n", and indexAD is not used.
            if (size < 3) {
                for (String t : listADs)
                    text = t + "\n" + text;
            } else {
                // Three items in a row, wrapping at the end. With size 5 and indexAD 4 this shows
                // items 4, 0 and 1, and indexAD becomes (4+3)%5 = 2.
                text = listADs.get(indexAD % size) + "\n" +
                        listADs.get((indexAD + 1) % size) + "\n" +
                        listADs.get((indexAD + 2) % size);
                indexAD = (indexAD + 3) % size;
            }
            // The first run sets the text without the in/out animation and comes back after 666
            // ms. Later runs animate and repeat every TIME_AD.
            if (isFirst) {
                textSwitcher.setCurrentText(text);
                isFirst = false;
                ivQiang.postDelayed(runnableAd, 666);
            } else {
                textSwitcher.setText(text);
                ivQiang.postDelayed(runnableAd, TIME_AD);
            }

        }
    };

    /**
     * Starts only when view001 is gone, so it does nothing while the grab button is shown. Pending
     * runs are removed first so that only one loop posts at a time, and the loop starts at a
     * random item.
     */
    private void startAD() {
        if (!Tools.isListEmpty(listADs) && view001.getVisibility() == View.GONE) {
            ivQiang.removeCallbacks(runnableAd);
            indexAD = new Random().nextInt(listADs.size());
            runnableAd.run();
        }
    }

    public void setListADs(List<String> listADs) {
        // A null list, or one with fewer than NUM_AD_LIMIT items, is ignored and any earlier list
        // is kept. The loop is restarted only if the dialog is showing.
        if (listADs != null && listADs.size() >= NUM_AD_LIMIT)
            this.listADs = listADs;
        if (isShowing())
            startAD();
    }

    final int STATUS_QIANG = 0;
    final int STATUS_GAIN = 1;
    final int STATUS_FAIL = 2;
    /**
     * Switches between the grab view (view001) and the result view (view002). In the result view,
     * success and failure show one of viewSuccess or viewFail.
     */
    private void initViews(int status) {

        switch (status) {
            case STATUS_QIANG:
                view001.setVisibility(View.VISIBLE);
                view002.setVisibility(View.GONE);
                ivQiang.setEnabled(true);
                ivQiang.setImageResource(R.drawable.ic_goalin_open);
                ivQiang.clearAnimation();
                break;
            case STATUS_GAIN:
                view002.setVisibility(View.VISIBLE);
                view001.setVisibility(View.GONE);
                viewFail.setVisibility(View.GONE);
                viewSuccess.setVisibility(View.VISIBLE);
                startAD();
                break;
            case STATUS_FAIL:
                view002.setVisibility(View.VISIBLE);
                view001.setVisibility(View.GONE);
                viewFail.setVisibility(View.VISIBLE);
                viewSuccess.setVisibility(View.GONE);
                startAD();
                break;
        }
    }

    public void setGainSuccess(String amount, String unit, String lable) {
        initViews(STATUS_GAIN);
        // The amount uses the default style and the unit follows after a space at a smaller pixel
        // size.
        ITextStyle.setTextStyle(tvMoney, ITextStyle.createDefaultText(amount),
                ITextStyle.createSizeText(" " + unit).setPxSize(
                        Tools.getDimen750Px(36)));
        tvLable.setText(lable);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ll_content};
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_goalin_redpacket;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }

    /**
     * Removes the pending loop post, so the message loop stops when the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ivQiang.removeCallbacks(runnableAd);
    }

    ImageView ivQiang;
    View view001;
    View view002;
    TextView viewFail;
    View viewSuccess;
    TextView tvMoney;
    TextView tvLable;
    TextSwitcher textSwitcher;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageView:
                // Disabled so that repeat taps cannot start a second spin. It is enabled again
                // when the shrink animation ends.
                ivQiang.setEnabled(false);
                MySoundPlayer.getInstance().playSound(1);

                ivQiang.setImageResource(R.drawable.ic_coin);

                Rotate3D r3d = new Rotate3D();
                r3d.setDuration(1000);
                // -1 and 1 are Animation.INFINITE and Animation.RESTART, so the coin spins until
                // setQiangResult clears the animation.
                r3d.setRepeatCount(-1);
                r3d.setRepeatMode(1);

                ivQiang.measure(0, 0);
                float xP = Tools.getDimen750Px(110);

                r3d.setCenter(xP, xP);
                ivQiang.startAnimation(r3d);
                // Always reports success, using the values stored by setQiangSuccess.
                setQiangResult(true, amount, unit, lable);

                break;
            case R.id.ll_content:
                // Taps on the content close the dialog only after a result is shown, so they do
                // nothing while the grab button is up.
                if (view001.getVisibility() == View.GONE)
                    dismiss();
                break;
        }
    }

    public void setQiangSuccess(String amount, String unit, String lable) {
        this.amount = amount;
        this.unit = unit;
        this.lable = lable;
        initViews(STATUS_QIANG);
    }

    public void setQiangFail() {
        initViews(STATUS_FAIL);
    }

    private void setQiangResult(final boolean isSuccess, final String amount,
                                String unit, String lable) {
        // After the one-second spin, the coin shrinks, and only when that ends is the success or
        // failure view shown.
        ivQiang.postDelayed(new Runnable() {

            @Override
            public void run() {
                ivQiang.clearAnimation();
                Animation a_next = AnimationUtils.loadAnimation(mContext,
                        R.anim.big_2_small);
                ivQiang.startAnimation(a_next);

                a_next.setAnimationListener(new AnimationListenerImpl() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivQiang.setEnabled(true);
                        if (!isSuccess) {
                            initViews(STATUS_FAIL);
                        } else {
                            setGainSuccess(amount, unit, lable);
                        }
                    }
                });
            }
        }, 1000);

    }
}
