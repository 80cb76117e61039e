/*
 * A form for publishing a new live. It takes a theme, a time, a price, a short introduction and a
 * personal note. On start, request 60513 fills the introduction and note from the user's saved
 * data. Those two fields are edited on LiveEditInfoFragment screens, and onGetActivityResult tells
 * the results apart by request code. The time comes from a popup that also sets mDateValue and
 * mIsRightNow. Publishing checks the required fields, asks for confirmation and posts request
 * 60511 through sendInfo, which sets RESULT_OK and finishes on success.
 */
package com.ixvevel.qqsd.bye.live.create;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

public class LiveNewFragment extends IBaseTitleBarFragment {
    /**
     * These request codes tell onGetActivityResult which field the returned text belongs to.
     */
    private static final int REQUEST_CODE_FIRST = 0;
    private static final int REQUEST_CODE_SECOND = 1;

    EditText etTheme, etTime, etPrice, tvShotIntro, tvPersonNote;

    @Override
    protected void initTitleBarView() {
        getTitleBar().setRightText("发布");
        etTheme = findViewById(R.id.et_theme);
        etTime = findViewById(R.id.et_time);
        etPrice = findViewById(R.id.et_price);
        tvShotIntro = findViewById(R.id.tv_shot_introduce);
        tvPersonNote = findViewById(R.id.tv_person_note);
        // The price input is bounded to 1–99 through EditTextUtil.
        EditTextUtil.setEditVarRange(etPrice, "1", 1.0, "99", 99.0);
        startGetMyData();
    }


    @Override
    public void startGetMyData() {
        HashMap<String, String> map = new HashMap<>();
        // The current user's uid is sent with t fixed at "0".
        map.put("id", AppSaveData.getUserVInfo().getUid());
        map.put("t", "0");
        NetBuilder.create(mContext)
                .addAll(map)
                .start("60513", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // With empty data, the introduction and note keep their layout defaults.
                        if (entity.isDataEmpty())
                            return;
                        JsonUtil json = new JsonUtil(entity.data);
                        String sum = json.getString("summary");
                        String keyword = json.getString("keyword");

                        tvShotIntro.setText(sum);
                        tvPersonNote.setText(keyword);
                    }
                });
    }


    @Override
    public boolean onBackPressed() {
        // Only theme, price and time count as unsaved input; text only in the introduction or note
        // closes without asking.
        if (etPrice.length() > 0 || etTheme.length() > 0 || etTime.length() > 0) {
            SimpleDialog dialog = SimpleDialog.create(mContext)
                    .setTvContent("\n结束本次未发布的live？\n")
                    .setBtnLeft("取消")
                    .setBtnRight("结束")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            mContext.finish();
                        }
                    });
            dialog.getBtnRight().setTextColor(getResources().getColor(R.color._DD4A4A));
            dialog.getBtnLeft().setTextColor(getResources().getColor(R.color._333333));
        } else mContext.finish();
        return false;
    }

    /**
     * mIsRightNow and mDateValue are written by the time picker's callback and read only by
     * sendInfo.
     */
    boolean mIsRightNow;
    String mDateValue;
    /**
     * The popup is built on first use and reused. Its listener is attached only at creation.
     */
    SelectCityPopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvRight:
                // These values are captured when publish is tapped, and those are what the confirm
                // callback sends.
                final String title = etTheme.getText().toString().trim();
                final String price = etPrice.getText().toString().trim();
                String showDialog = "主题：" + title + "\n"
                        + "时间：" + etTime.getText() + "\n"
                        + "票价：" + price + "球票";

                // Theme and price are trimmed, so whitespace alone fails the check. Time is
                // checked on its raw text.
                if (title.length() == 0 || etTime.length() == 0 || price.length() == 0) {
                    ToastUtils.makeTextAndShow("必填信息没填完");
                    return;
                }

                SimpleDialog dialog = SimpleDialog
                        .create(mContext)
                        .setTvContent(showDialog)
                        .setBtnLeft("取消")
                        .setBtnRight("确认发布")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {

                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                sendInfo(title, price);
                            }
                        });

                dialog.getTvContent().setGravity(Gravity.LEFT);
                dialog.getBtnRight().setTextColor(getResources().getColor(R.color._829CC0));
                break;

            case R.id.tv_edit_shot_introduce:
                // The current text and hint are passed so the editor opens prefilled.
                LiveEditInfoFragment.launchForResult(mContext, REQUEST_CODE_FIRST, "简介", tvShotIntro.getText().toString(), tvShotIntro.getHint().toString());
                break;

            case R.id.tv_edit_person_note:
                LiveEditInfoFragment.launchForResult(mContext, REQUEST_CODE_SECOND, "个人术语", tvPersonNote.getText().toString(), tvPersonNote.getHint().toString());
                break;


            case R.id.et_time:
                // The keyboard is hidden because this field opens a picker rather than taking
                // typed input.
                Tools.hideSoftKeyboard(mContext);
                if (popupWindow == null) {
                    popupWindow = new SelectCityPopupWindow(mContext);
                    popupWindow.setOnGetCityDataListener(new SelectCityPopupWindow.IGetCityData() {
                        @Override
                        public void onGetCityData(String showDate, String dateValue, boolean isRightNow) {
                            etTime.setText(showDate);
                            mDateValue = dateValue;
                            mIsRightNow = isRightNow;
                        }
                    });
                }
                popupWindow.show();
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        // A failed or cancelled result leaves both fields unchanged. Both cases read extra id1
        // from the returned intent.
        if (isSuccess)
            switch (requestCode) {
                case REQUEST_CODE_FIRST:
                    String show_1 = data.getStringExtra("id1");
                    tvShotIntro.setText(show_1);
                    break;

                case REQUEST_CODE_SECOND:
                    String show_2 = data.getStringExtra("id1");
                    tvPersonNote.setText(show_2);
                    break;
            }

    }

    private void sendInfo(String title, String price) {
        showDialogForLoading("发布中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        // When the picker reported "right now", time is sent empty; otherwise the picker's date
        // value is sent.
        map.put("time", mIsRightNow ? "" : mDateValue);
        map.put("price", price);
        map.put("summary", tvShotIntro.getText().toString().trim());
        map.put("tag", tvPersonNote.getText().toString().trim());

        NetBuilder.create(mContext)
                .addAll(map)
                .setiMessage(IMessage.allMessage)
                .start("60511", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        // RESULT_OK tells the caller that a live was published.
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // Only the loading dialog is closed, so the filled form stays for a retry.
                        hideDialogForLoading();
                    }
                });

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_new;
    }

    @Override
    public int[] setClickIDs() {
        // tvLeft is routed here so the title-bar back button gets the same unsaved-input check as
        // onBackPressed.
        return new int[]{R.id.tvRight, R.id.tvLeft, R.id.tv_edit_shot_introduce, R.id.tv_edit_person_note, R.id.et_time};
    }
}
