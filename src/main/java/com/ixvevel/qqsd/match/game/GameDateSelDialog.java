/*
 * Shows a month calendar in a dialog and fills its day cells with per-day counts fetched from the
 * server for the chosen game. Each month's reply is cached in hashMap under a year-month key, so a
 * month that was already loaded is redrawn from memory and not requested again. Navigation clicks
 * move GameDateView first, then refresh the title and load data for the month it now shows.
 * Confirm hands the view's selected day to onConfirmClickCallBack and dismisses. setGameId starts
 * the first load, so call setDate before it when the dialog should open on another month.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Locale;

public class GameDateSelDialog extends IBaseDialog {
    private static final String TAG = "GameDateSelDialog";
    @MyBindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Server replies per month, keyed the way requestData builds them: the year, a dash, then the
     * month padded to two digits, so month 3 ends in "-03". A failed request stores nothing, so
     * that month is fetched again the next time it is shown.
     */
    HashMap<String, JSONObject> hashMap = new HashMap<>();
    @MyBindView(R.id.tv_confirm)
    TextView tvConfirm;
    public IComCallBacks<GameDateView.ItemInfo> onConfirmClickCallBack;
    @MyBindView(R.id.gameDateView)
    GameDateView gameDateView;
    @MyBindView(R.id.tv_cancel)
    TextView tvCancel;
    @MyBindView(R.id.tv_today)
    TextView tvToday;
    @MyBindView(R.id.iv_back)
    ImageView ivBack;
    @MyBindView(R.id.iv_next)
    ImageView ivNext;

    private int gameId;

    public GameDateSelDialog(Context context) {
        super(context);
        // Binding must run first, because updateText reads tvTitle and gameDateView straight after
        // it.
        MyBufferKnifeUtils.inject(this);
        updateText();
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
        requestData();
    }

    private void requestData() {
        final String key = String.format(Locale.getDefault(), "%d-%02d", gameDateView.year, gameDateView.month);
        LogUitls.print(TAG, key);
        JSONObject object = hashMap.get(key);
        if (object == null) {
            NetBuilder.create(mContext).add("gid", gameId).add("date", key).start("71004", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    JSONObject object1;
                    // An empty reply is cached as an empty object, so the month is not requested
                    // again and no subtitles are drawn for it.
                    if (entity.isDataEmpty()) {
                        object1 = new JSONObject();
                    } else {
                        object1 = entity.getJSONObject();
                    }
                    hashMap.put(key, object1);
                    // The user may have paged to another month while this request was running; in
                    // that case the result is only cached and is not drawn over the wrong month.
                    if (key.equals(String.format(Locale.getDefault(), "%d-%02d", gameDateView.year, gameDateView.month))) {
                        updateGameViewSubTitle(object1);
                    }
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    super.onError(entity);
                }
            });
        } else {
            updateGameViewSubTitle(object);
        }
    }

    private void updateGameViewSubTitle(final JSONObject object) {
        gameDateView.setSubObject(object);
    }

    @Override

    public int setLayoutID() {
        return R.layout.dialog_game_date_sel;
    }

    public void setDate(int year, int month, int day) {
        gameDateView.setCurSelInfo(year, month, day);
        updateText();
    }

    private void updateText() {
        tvTitle.setText(String.format("%d 年 %d 月", gameDateView.year, gameDateView.month));
    }

    @MyOnClick({R.id.iv_back, R.id.iv_next, R.id.tv_today, R.id.tv_confirm, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        // Each navigation case moves the view first, because updateText and requestData both read
        // the view's year and month.
        switch (v.getId()) {
            case R.id.iv_back:
                gameDateView.lastMonth();
                updateText();
                requestData();
                break;
            case R.id.iv_next:
                gameDateView.nextMonth();
                updateText();
                requestData();
                break;
            case R.id.tv_today:
                gameDateView.today();
                updateText();
                requestData();
                break;
            case R.id.tv_confirm:
                // The selection comes from the view and only changes on a tap or on today, so it
                // can lie in a month other than the one on screen.
                final GameDateView.ItemInfo curSelInfo = gameDateView.getCurSelInfo();
                if (onConfirmClickCallBack != null) {
                    onConfirmClickCallBack.call(curSelInfo);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnConfirmClickCallBack(IComCallBacks<GameDateView.ItemInfo> onConfirmClickCallBack) {
        this.onConfirmClickCallBack = onConfirmClickCallBack;
    }
}
