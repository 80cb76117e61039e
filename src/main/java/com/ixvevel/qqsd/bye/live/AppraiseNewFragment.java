/*
 * A rating form for a live session, with three "join next time" options, five rating stars and a
 * free-text suggestion. On start it asks request 60516 for a saved appraisal. If one comes back,
 * the form shows it and is locked: isCan goes false, the text is disabled and submit is hidden.
 * Otherwise the user picks an option and a score, which enables submit, and onClick posts request
 * 60515 with this fragment as the callback. onSuccess then shows a thank-you dialog that closes
 * the activity, and onError re-enables submit.
 */
package com.ixvevel.qqsd.bye.live;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.HashMap;

public class AppraiseNewFragment extends IBaseTitleBarFragment implements NetCallback{
    /**
     * Five star views; each one's view id is replaced by its index 0–4, so clickRank reads the
     * chosen star straight from the id.
     */
    ImageView[] ivRanks = new ImageView[5];
    EditText editText;
    TextView tvSubmit;

    TextView tvRankInfo;

    /*param data*/
    String mID;

    /*data for ui*/
    int indexNextJoin = -1;
    /**
     * Zero-based star index, or -1 for no score. Like indexNextJoin, -1 means nothing is chosen
     * yet, and both must be set before submit is enabled.
     */
    int indexRankScore = -1;
    /**
     * Set to false once a saved appraisal is loaded; both click listeners then return early, so
     * the form cannot be changed.
     */
    boolean isCan = true;

    /**
     * Three option views. The selected one is marked by being disabled, not by a checked state.
     */
    ShapeCornerBgView[] bgView = new ShapeCornerBgView[3];

    /*for ui*/
    @Override
    protected void initTitleBarView() {
        // Pan mode keeps the suggestion box in view by shifting the window when the keyboard
        // opens, instead of resizing the layout.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The appraised item's id; it is sent with both the fetch request and the submit request.
        mID = mContext.getIntent().getStringExtra("id1");

        //次场愿意预约
        int[] ids = {R.id.tv_001, R.id.tv_002, R.id.tv_003};
        // Each view is looked up by its layout id before setId overwrites that id with the option
        // index 0–2.
        for (int i = 0; i < ids.length; i++) {
            bgView[i] = findViewById(ids[i]);
            bgView[i].setOnClickListener(clickCheck);
            // the view id doubles as the option index
            bgView[i].setId(i);
        }

        //评价
        tvRankInfo = findViewById(R.id.tv_info);
        int[] ids02 = {R.id.iv_001, R.id.iv_002, R.id.iv_003, R.id.iv_004, R.id.iv_005,};
        for (int i = 0; i < ids02.length; i++) {
            ivRanks[i] = findViewById(ids02[i]);
            ivRanks[i].setOnClickListener(clickRank);
            // Star ids 0–4 overlap the option ids 0–2, which causes no conflict because stars and
            // options have separate listeners.
            ivRanks[i].setId(i);
            ivRanks[i].setImageResource(R.drawable.ic_rating_unchecked);
        }
        tvRankInfo.setText(R.string.default_);

        tvSubmit = findViewById(R.id.tv_submit);
        editText = findViewById(R.id.editText);
        // Stays disabled until updateSubmitBtnUi sees both an option and a score.
        tvSubmit.setEnabled(false);

        // The fetch runs after every view is bound, because its callback writes to those views.
        getInitial();
    }

    /**
     * Loads any saved appraisal. Empty data or an error leaves the form empty and editable.
     */
    private void getInitial() {
        NetBuilder.create(mContext)
                .add("id", mID)
                .start("60516", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (entity.isDataEmpty())
                            return;
                        AppraiseObject dataObject = JSON.parseObject(entity.getData(), AppraiseObject.class);
                        // will is used directly as an index into bgView, so it must be 0–2, which
                        // is the same unshifted index that submit sends.
                        checkWilling(dataObject.will);
                        // The stored score is 1–5 and the stars use 0–4. For example, score 4
                        // gives index 3, which checks stars 0–3 and shows strings[3]. The
                        // selection fields are not filled, but the form is locked anyway.
                        checkRanksInfo(dataObject.score - 1);
                        editText.setText(dataObject.suggest);
                        editText.setEnabled(false);
                        tvSubmit.setVisibility(View.INVISIBLE);
                        isCan = false;
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // Only the default error handling runs; the form stays editable.
                        super.onError(entity);
                    }
                });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Disabled at once so repeated taps cannot send twice while the request is pending.
            // onError enables it again, and on success it stays off.
            tvSubmit.setEnabled(false);
            if (indexNextJoin != -1 && indexRankScore != -1) {
                Tools.hideSoftKeyboard(mContext, editText);
                showDialogForLoading("提交中...");
                HashMap<String, String> map = new HashMap<>();
                map.put("id", mID);
                // will is sent as the zero-based option index, and score is shifted to 1–5.
                map.put("will", "" + indexNextJoin);
                map.put("score", "" + (indexRankScore + 1));
                map.put("suggest", editText.getText().toString().trim());
                NetBuilder.create(mContext)
                        .setiMessage(IMessage.allMessage)
                        .addAll(map)
                        .start("60515", this);
            } else {
                ToastUtils.makeTextAndShow("必填信息没填完");
            }
        }
    }

    /**
     * Re-enables every option and then disables the chosen one. An index outside 0–2 throws.
     */
    private void checkWilling(final int indexJoin) {
        for (ShapeCornerBgView view : bgView) {
            view.setEnabled(true);
        }
        bgView[indexJoin].setEnabled(false);
    }

    /**
     * Labels indexed by star index 0–4.
     */
    String[] strings = {"非常不满意", "比较不满意", "一般", "比较满意", "非常满意"};

    /**
     * Checks stars 0 through rankLevel and unchecks the rest. For example, 2 lights three stars
     * and shows strings[2], while -1 clears every star and restores the default text.
     */
    private void checkRanksInfo(final int rankLevel) {
        for (int i = 0; i < ivRanks.length; i++) {
            if (i <= rankLevel) {
                ivRanks[i].setImageResource(R.drawable.ic_rating_checked);
            } else {
                ivRanks[i].setImageResource(R.drawable.ic_rating_unchecked);
            }
        }

        if (rankLevel != -1)
            tvRankInfo.setText(strings[rankLevel]);
        else tvRankInfo.setText(R.string.default_);
    }

    // 次场再次合作
    private View.OnClickListener clickCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isCan)
                return;
            // The view id was set to the option index, so it can be stored as is.
            indexNextJoin = v.getId();
            checkWilling(indexNextJoin);
            updateSubmitBtnUi();
        }
    };

    // 评价给分
    private View.OnClickListener clickRank = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isCan)
                return;

            int index = v.getId();
            // Tapping the selected star again clears the score. For example, with indexRankScore
            // at 2, tapping star 2 sets -1, unchecks every star and disables submit.
            if (index != indexRankScore)
                indexRankScore = index;
            else indexRankScore = -1;
            checkRanksInfo(indexRankScore);
            updateSubmitBtnUi();
        }
    };

    private void updateSubmitBtnUi() {
        tvSubmit.setEnabled((
                indexNextJoin != -1 &&
                        indexRankScore != -1
        ));
    }

    /*network*/
    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The dialog cannot be cancelled, so its single button, which finishes the host activity,
        // is the only way out.
        hideDialogForLoading();
        SimpleDialog.create(mContext)
                .setTvContent("感谢您的反馈！")
                .setSingleButton("我知道了")
                .stressSingleButtonColor()
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onSingleClick(SimpleDialog simpleDialog) {
                        mContext.finish();
                    }
                }).setCancelable(false);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        hideDialogForLoading();
        // Re-enables submit only if both selections are still present, so the user can retry.
        updateSubmitBtnUi();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_appraise;
    }

    @Override
    public int[] setClickIDs() {
        // Only submit goes through onClick; the options and stars use their own listeners.
        return new int[]{R.id.tv_submit};
    }
}
