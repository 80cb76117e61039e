/*
 * Shows a player's career statistics for one of three categories: league, cup or national team.
 * The user picks the category from a drop-down under tvType. initTitleBarListView builds the
 * drop-down and gives each option TextView its position as its view id. The shared onClickListener
 * reads that id back, stores it in type, clears the adapter and reloads. setAPIRequest turns type
 * into the request's t value, and onAdapterBind fills eight columns from each CareerItem.
 * initTitleBarListView must run before any click, since the listeners use tvType and layoutType.
 */
package com.ixvevel.qqsd.match.player.career;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 球员生涯
 */
public class PlayerCareerFragment extends IBasePullListViewFragment<CareerItem> {

    /**
     * The order here fixes each category's index, which is used as the option's child position,
     * its view id and t minus one.
     */
    String[] strings = new String[]{"联赛", "杯赛", "国家队"};
    /**
     * Index of the selected category into strings; 0 selects league on first load.
     */
    int type = 0;
    TextView tvType;
    LinearLayout layoutType;
    public String playerID;

    public PlayerCareerFragment setPlayerID(String playerID) {
        this.playerID = playerID;
        return this;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_type};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_player_career;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:

                // The arrow is updated after the toggle because changeArrow reads the new
                // visibility.
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                changeArrow();

                break;
        }
    }

    private void changeArrow() {
        // The arrow points down while the drop-down is open and up while it is closed.
        TextViewUtils.setDrawable(tvType, layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 :
                R.drawable.ic_arrow_up1, 2);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onBind set this id to the option's position, so i indexes strings directly; tapping
            // the cup option gives 1.
            int i = v.getId();
            tvType.setText(strings[i]);
            if (type != i) {
                // The chosen option is hidden and the previous one is shown again, so the
                // drop-down only offers the other two categories; type is updated after this
                // because the old value is still needed here.
                layoutType.getChildAt(i).setVisibility(View.GONE);
                layoutType.getChildAt(type).setVisibility(View.VISIBLE);
                type = i;
                ((SuperAdapter) getAdapter()).clear();
                listView.doGetData();
            }
            // The drop-down closes whether or not the choice changed.
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    @Override
    protected void initTitleBarListView() {
        tvType = (TextView) findViewByID(R.id.tv_type);
        layoutType = (LinearLayout) findViewByID(R.id.ll_type);
        layoutType.setVisibility(View.GONE);
        changeArrow();
        tvType.setText(strings[type]);
        // The instance is not stored; the getChildAt call below expects one child per string to
        // exist in layoutType once this constructor returns.
        new LinearLayoutAdapter<String>(layoutType, Arrays.asList(strings), R.layout.item_player_career_select) {
            @Override
            public void onBind(BaseViewHolder holder, String mData, int mPosition) {
                TextView textView = (TextView) holder.getView(R.id.textView1);
                textView.setText(mData);
                // This replaces the layout's id with 0, 1 or 2, which is what onClickListener
                // reads back.
                textView.setId(mPosition);
                textView.setOnClickListener(onClickListener);
            }
        };
        // The current category starts hidden in the drop-down, as it is after a switch.
        layoutType.getChildAt(type).setVisibility(View.GONE);

        listView.addHeaderView(R.layout.item_player_career_data);
        // With pull refresh and scroll loading off, a category switch through doGetData is the
        // only way the list reloads.
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        // type 0 to 2 becomes t 1 to 3.
        params.put("t", (type + 1) + "");//t=1联赛,2杯赛,3国家队
        params.put("id", playerID);
        NetRequest.post("50027", params, this);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_player_career_data;
    }

    /**
     * These eight ids line up by position with the eight values built in onAdapterBind.
     */
    int[] ids = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,
            R.id.textView6, R.id.textView7, R.id.textView8};

    @Override
    protected void onAdapterBind(BaseViewHolder holder, CareerItem mData, int mPosition) {
        // This local array hides the strings field; the first cell puts season and team name on
        // two lines.
        String[] strings = new String[]{
                mData.seasonname + "\n" + mData.tname, mData.appearances, mData.first, mData.goals
                , mData.assists, mData.minutes_played, mData.yellow_cards, mData.red_cards
        };
        for (int i = 0; i < ids.length; i++) {
            TextView textView = (TextView) holder.getView(ids[i]);
            textView.setText(strings[i]);
            // Only the first column keeps the layout's styling; the stat columns get gray text and
            // the n25px size on every bind.
            if (i > 0) {
                textView.setTextColor(0xff666666);
                Tools.setTextSize(textView, R.dimen.n25px);
            }
        }
    }

    @Override
    protected void onItemClickSafely(CareerItem mData, int mPosition) {

    }

}
