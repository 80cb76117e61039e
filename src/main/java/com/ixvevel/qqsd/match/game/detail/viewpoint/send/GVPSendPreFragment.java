/*
 * Shows a game item's win/lose (SF) and handicap (RF) play ways for a single-match pick and
 * forwards the chosen item to a send screen. Only the play ways that the item enables are shown. A
 * tab selector switches between the left (SF) and right (RF) containers and clears every
 * selection. Each pair of check boxes acts as a single-choice toggle whose state is copied into
 * the item's selection arrays, and calcDatas then shows the expected return rate and enables Next.
 * Next opens one of two send screens depending on isViewPoint, and an OK result from that screen
 * closes this one with OK as well.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.List;

public class GVPSendPreFragment extends IBaseTitleBarFragment {
    private static final String TAG = "GVPSendPreFragment";

    /**
     * Passes only the item; launchExpert also passes the view-point flag and the circle id.
     */
    public static void launch(Context mContext, int requestCode, GVPointRListItem params) {
        AppLauncherUtils.startFragmentForRestult(mContext, //
                GVPSendPreFragment.class, requestCode, params);
    }

    public static void launchExpert(Context mContext, int requestCode, GVPointRListItem params, boolean isViewPoint, String circleId) {
        AppLauncherUtils.startFragmentForRestult(mContext, //
                GVPSendPreFragment.class, requestCode, params, isViewPoint, circleId);
    }

    /**
     * Holds the play-way codes in the order the selector buttons appear, so a selector index maps
     * through this list. With only RF enabled, index 0 means PLAY_WAY_RF.
     */
    List<Integer> playWays = new ArrayList<>();
    GVPointRListItem dataItem;
    SelectAdapter adapter;
    /**
     * Set only when SF is enabled; otherwise it stays null, which is why the tab callback checks
     * it.
     */
    Holder holderSf;
    boolean isSfEnable = false;
    boolean isRfEnable = false;
    boolean isViewPoint = true;
    String  circleID;

    @Override
    protected void initTitleBarView() {
        // dataItem is dereferenced immediately below, so the id1 extra must be present.
        dataItem = (GVPointRListItem) getSerializableExtra("id1");
        // Keeps the field's default of true when the id2 extra is absent.
        isViewPoint = mContext.getIntent().getBooleanExtra("id2", isViewPoint);
        circleID = (String) this.getSerializableExtra("id3");
        getTitleBar().setTitleText("单关");
        // Injection must run before the bound views (rbLeft, llContainerRight, selectView and the
        // rest) are used below.
        MyBufferKnifeUtils.inject(this);

        if (dataItem.isSfEnable()) {
            playWays.add(GVPointConstants.PLAY_WAY_SF);
            updateSfData();
            isSfEnable = true;
            holderSf = new Holder(rbLeft, rbRight);
        }
        if (dataItem.isRfEnable()) {
            playWays.add(GVPointConstants.PLAY_WAY_RF);
            // Binds one row per rf entry into the right container, and each bind appends to
            // holders.
            adapter = new SelectAdapter(llContainerRight);
            adapter.setDatas(dataItem.rf);
            isRfEnable = true;
        }
        List<String> titles = new ArrayList<>();
        for (Integer integer : playWays) {
            titles.add(GVPointConstants.playWay2Str(integer));
        }
        selectView.initButtons(titles.toArray(new String[0]), new IComCallBacks<Integer>() {
            @Override
            public void call(Integer data) {
                initSelectViewUi(data);
                //清空选择
                dataItem.clearAllSelection();
                if (holderSf != null) {
                    holderSf.clearCheck();
                }
                for (Holder holder : holders) {
                    holder.clearCheck();
                }
                calcDatas();
            }
        });
        // Starts on the first play way. If neither play way is enabled, both containers stay
        // hidden.
        initSelectViewUi(0);

        setText(R.id.tvLeftName, dataItem.hname);
        setText(R.id.tvRightName, dataItem.aname);
        tvVsDate.setText(dataItem.getVSInfoFull());

        int failed = GameConstant.getDefaultPicture(dataItem.gameid);
        LoaderBuilder.get(null).setErrorId(failed).setLoadingId(failed).loadImage(ivLeftIcon, dataItem.hlogo);
        LoaderBuilder.get(null).setErrorId(failed).setLoadingId(failed).loadImage(ivRightIcon, dataItem.alogo);

        tvBack.setText(null);
    }

    /**
     * data is an index into playWays, not a play-way code.
     */
    private void initSelectViewUi(int data) {
        if (playWays.size() > 0) {
            if (playWays.get(data) == GVPointConstants.PLAY_WAY_SF)//胜负
            {
                llContainerLeft.setVisibility(View.VISIBLE);
                llContainerRight.setVisibility(View.GONE);
            } else {
                llContainerLeft.setVisibility(View.GONE);
                llContainerRight.setVisibility(View.VISIBLE);
            }
        } else {
            llContainerLeft.setVisibility(View.GONE);
            llContainerRight.setVisibility(View.GONE);
        }
    }

    private void updateSfData() {
        rbLeft.setText(get2SizeText(dataItem.hname, dataItem.sf.win));
        rbRight.setText(get2SizeText(dataItem.aname, dataItem.sf.lost));
    }

    /**
     * Builds a two-line label: str1 in bold, then str2 on a second line at the 24 text-dimension
     * size.
     */
    public CharSequence get2SizeText(String str1, String str2) {
        return ITextStyle.getTexts(ITextStyle.createBoldText(str1 + "\n"), //
                ITextStyle.createSizeText(str2).setPxSize(DensityUtils.getDimenPxForText(24)));
    }

    @MyOnClick({R.id.rbLeft, R.id.rbRight, R.id.btnNext})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbLeft:
            case R.id.rbRight:
                // The tap has already toggled the box. If both boxes are now checked, the other
                // one is unchecked before the state is copied into the SF selection array.
                holderSf.handleSingleChecked(view);
                dataItem.setPlayWay(GVPointConstants.PLAY_WAY_SF);
                holderSf.UI2Var(dataItem.sf.getSelIndex());
                calcDatas();
                break;
            case R.id.btnNext:
                // Stores the current selection on the item before the item is handed to the next
                // screen.
                dataItem.selItem = dataItem.getSelItem();
                LogUitls.print(TAG, "isViewPoint " + isViewPoint);
                if (isViewPoint) {
                    GVPSendFragment.launch(mContext, dataItem);
                } else {
                    GVPSendExpertFragment.launch(mContext, dataItem, circleID);
                }
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if (isResultOK) {
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    /**
     * Shows the expected return rate in red only when the selected play way has at least one box
     * ticked. Otherwise it clears the text and disables Next.
     */
    private void calcDatas() {
        GVOddBaseItem selItem = dataItem.getSelItem();
        boolean isSelected = false;
        if (selItem != null) {
            isSelected = selItem.isAnySelect();
        }
        if (isSelected) {
            tvBack.setText(ITextStyle.getTexts(ITextStyle.createDefaultText("预期盈利率 "), //
                    ITextStyle.createColorText(selItem.getBackRate()).setColor(0xFFDD4A4A)));
        } else {
            tvBack.setText(null);
        }
        btnNext.setEnabled(isSelected);
    }

    private class SelectAdapter extends FullListViewAdapter<GVRfItem> {
        private static final String TAG = "SelectAdapter";

        public SelectAdapter(LinearLayout mLayout) {
            super(mLayout, R.layout.item_game_recd_pre_send);
        }


        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row position that onBind stored as the tag.
                int position = (int) v.getTag();
                Holder itemHolder;
                LogUitls.print(TAG, "holders" + holders.size());
                // Clears the boxes on every other row, so only one handicap row can hold a choice
                // at a time.
                if (holders.size() > 1) {
                    int clickPos = 0;
                    for (Holder holder : holders) {
                        if (position != clickPos) {
                            holder.clearCheck();
                        }
                        clickPos++;
                    }
                }
                itemHolder = holders.get(position);
                itemHolder.handleSingleChecked(v);
                // Copies this row's boxes into its selection array and records the row as the
                // active handicap index.
                itemHolder.UI2Var(dataItem.rf.get(position).getSelIndex());
                dataItem.setRfIndex(position);
                dataItem.setPlayWay(GVPointConstants.PLAY_WAY_RF);
                calcDatas();
            }
        };

        @Override
        public void onBind(BaseViewHolder holder, GVRfItem data, int position) {
            holder.setText(R.id.tvPan, MainjobUtils.getPanKouShow(data.rf));
            holder.setText(R.id.rbLeft, get2SizeText(dataItem.hname, data.win));
            holder.setText(R.id.rbRight, get2SizeText(dataItem.aname, data.lost));
            holder.setChecked(R.id.rbLeft, data.isSelectAt(0));
            holder.setChecked(R.id.rbRight, data.isSelectAt(1));
            holder.setTag(R.id.rbLeft, position);
            holder.setTag(R.id.rbRight, position);
            holder.setOnClickListener(R.id.rbLeft, onClickListener);
            holder.setOnClickListener(R.id.rbRight, onClickListener);
            // Appends this row's boxes so that the click listener and the tab switch can reach
            // them by position.
            holders.add(new Holder((CheckBox) holder.getView(R.id.rbLeft), (CheckBox) holder.getView(R.id.rbRight)));
        }
    }

    private static class Holder {
        CheckBox checkBoxLeft, checkBoxRight;

        private Holder(CheckBox checkBoxLeft, CheckBox checkBoxRight) {
            this.checkBoxLeft = checkBoxLeft;
            this.checkBoxRight = checkBoxRight;
        }

        /**
         * Returns 0, 1 or 2.
         */
        public int countButtonsChecked() {
            int checkCount = 0;
            if (checkBoxLeft.isChecked()) checkCount++;
            if (checkBoxRight.isChecked()) checkCount++;
            return checkCount;
        }

        /**
         * selArr needs at least two slots: index 0 takes the left (home) box and index 1 the right
         * (away) box.
         */
        public void UI2Var(boolean[] selArr) {
            selArr[0] = checkBoxLeft.isChecked();
            selArr[1] = checkBoxRight.isChecked();
        }

        /**
         * Example: left is checked and the user taps right, giving a count of 2, so both are
         * cleared and right is rechecked. Tapping an already checked box unchecks it, giving a
         * count of 0, so the method returns and leaves nothing selected.
         */
        public void handleSingleChecked(View v) {
            if (countButtonsChecked() <= 1) {
                return;
            }
            clearCheck();
            ((CheckBox) v).setChecked(true);
        }

        public void clearCheck() {
            checkBoxLeft.setChecked(false);
            checkBoxRight.setChecked(false);
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_viewpoint_pre_send;
    }

    /**
     * Holds one entry per handicap row, filled by onBind and cleared by the tab callback and by
     * row clicks.
     */
    List<Holder> holders = new ArrayList<>();

    @MyBindView(R.id.tvPan)
    TextView   tvPan;
    @MyBindView(R.id.ivLeftIcon)
    ImageView  ivLeftIcon;
    @MyBindView(R.id.ivRightIcon)
    ImageView  ivRightIcon;
    @MyBindView(R.id.tvVsDate)
    TextView   tvVsDate;
    @MyBindView(R.id.line)
    View       line;
    @MyBindView(R.id.rbLeft)
    CheckBox   rbLeft;
    @MyBindView(R.id.rbRight)
    CheckBox   rbRight;
    @MyBindView(R.id.llContainerLeft)
    LinearLayout llContainerLeft;
    @MyBindView(R.id.llContainerRight)
    LinearLayout llContainerRight;

    @MyBindView(R.id.tvBack)
    TextView                    tvBack;
    @MyBindView(R.id.btnNext)
    ShapeCornerBgView           btnNext;
    @MyBindView(R.id.selectView)
    ShapeCornerSelectView selectView;
}
