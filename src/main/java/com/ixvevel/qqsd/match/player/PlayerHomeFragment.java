/*
 * Shows one player's statistics for a season chosen from a dropdown, posting request "50024" with
 * the player id and, once seasons are known, the chosen season's sid. initScrollView binds four
 * summary cells and sixteen ViewHolder rows and fills the rows with labels and "-" placeholders.
 * Each onSuccess reloads the season list into the dropdown, then writes values into the same rows.
 * Picking another season sets index and reloads data, so index and listSeasons are shared by the
 * click listener, the request builder and the dropdown setup.
 */
package com.ixvevel.qqsd.match.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.List;

public class PlayerHomeFragment extends IBaseScrollViewFragment<PlayerHomeItem> {
    public String playerID;

    ViewHolder[] viewHolders;
    LinearLayout layoutA;
    LinearLayout layoutB;
    TextView tvType;
    LinearLayout layoutType;
    LinearLayout layoutContent;
    List<PlayerHomeItem.Seasons> listSeasons;
    /**
     * Position in listSeasons of the selected season; it indexes both the request's sid and the
     * dropdown child that is hidden.
     */
    int index = 0;
    TextView[] tvDatas = new TextView[4];
    TextView[] tvDatasTitle = new TextView[4];

    public PlayerHomeFragment setPlayerID(String playerID) {
        this.playerID = playerID;
        return this;
    }

    /**
     * Each dropdown entry's view id is set to its list position in onBind, so getId() yields the
     * season index. A reload happens only when the index changes, but the dropdown is closed and
     * the arrow updated on every click.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (index != i) {
                index = i;
                tvType.setText(listSeasons.get(index).seasonname);
                startGetMyData();
            }
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    @Override
    public int setLayoutID() {
        return R.layout.fragment_player_home;
    }

    @Override
    protected void initScrollView() {
        layoutA = (LinearLayout) findViewByID(R.id.linearLayout);
        layoutB = (LinearLayout) findViewByID(R.id.linearLayout2);
        tvType = (TextView) findViewByID(R.id.tv_type);
        layoutType = (LinearLayout) findViewByID(R.id.ll_type);
        layoutContent = (LinearLayout) findViewByID(R.id.ll_content);
        // The dropdown starts closed, and changeArrow follows so the arrow matches that state.
        layoutType.setVisibility(View.GONE);
        changeArrow();

        int[] idTextviews = new int[]{R.id.textViewA, R.id.textViewB, R.id.textViewC, R.id.textViewD};
        int[] idTextviews2 = new int[]{R.id.textView001, R.id.textView002, R.id.textView003, R.id.textView004};
        for (int i = 0; i < 4; i++) {
            tvDatas[i] = (TextView) findViewByID(idTextviews[i]);
            tvDatasTitle[i] = (TextView) findViewByID(idTextviews2[i]);
        }

        // The three arrays line up: holder i gets idViews[i], types[i] and the label pair
        // titles[2i] and titles[2i+1], so titles needs exactly twice as many entries as idViews.
        // The nulls at 5, 13, 19 and 31 fall on holders 2, 6, 9 and 15, which are the LEFT types
        // whose right pair initType hides.
        int[] idViews = new int[]{R.id.ll_001, R.id.ll_002, R.id.ll_003, R.id.ll_004, R.id.ll_005, R.id.ll_006, R.id.ll_007, R.id.ll_008, R.id.ll_009, R.id.ll_010, R.id.ll_011, R.id.ll_012, R.id.ll_013, R.id.ll_014, R.id.ll_015, R.id.ll_016};
        int[] types = new int[]{ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_GRAY, ViewHolder.TYPE_GRAY_LEFT, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_GRAY, ViewHolder.TYPE_GRAY, ViewHolder.TYPE_NORMAL_LEFT, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_GRAY, ViewHolder.TYPE_GRAY_LEFT, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_NORMAL, ViewHolder.TYPE_NORMAL_LEFT};
        String[] titles = new String[]{"出场次数", "上场时间", "首发", "场均", "替补", null, "进球", "射门", "运动战", "射正", 
        "任意球", "射门成功率", "过人", null, "助攻", "传球", "运动战", "传球成功率", "定位球", null, 
        "威胁传球", "触球", "抢断", "解围", "拦截", "封堵", "犯规", "越位", "黄牌", "红牌", "两黄", null};
        viewHolders = new ViewHolder[16];
        for (int i = 0; i < viewHolders.length; i++) {
            viewHolders[i] = new ViewHolder();
            viewHolders[i].findView(findViewByID(idViews[i]), types[i]);
            viewHolders[i].setTextViewsText(titles[i * 2], "-", titles[i * 2 + 1], "-");
        }
    }

    private void initSelect() {
        // The adapter is looked up on the layout's tag, and a new one is built only when none is
        // found there.
        FullListViewAdapter adapter = (FullListViewAdapter) layoutType.getTag();
        if (adapter == null) {
            adapter = new FullListViewAdapter<PlayerHomeItem.Seasons>(layoutType, R.layout.item_player_career_select) {
                @Override
                public void onBind(BaseViewHolder holder, PlayerHomeItem.Seasons data, int position) {
                    TextView tvType = (TextView) holder.getView(R.id.textView1);
                    tvType.setText(data.seasonname);
                    tvType.setId(position);
                    tvType.setOnClickListener(onClickListener);
                }
            };
        }
        adapter.setDatas(listSeasons);
        // With an empty or missing season list the label and dropdown are left alone; otherwise
        // the selected season's own entry is hidden, so the list offers only the other seasons.
        if (!Tools.isListEmpty(listSeasons)) {
            tvType.setText(listSeasons.get(index).seasonname);
            layoutType.getChildAt(index).setVisibility(View.GONE);
        }
    }

    private void changeArrow() {
        // Arrow resource is chosen from the dropdown's current visibility, so call this after
        // every visibility change.
        int id = layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1;
        TextViewUtils.setDrawable(tvType, id, 2);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_type};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                int vis = layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                layoutType.setVisibility(vis);
                changeArrow();
                break;
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_player_home_body;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", playerID);
        // The first request goes out without sid because listSeasons is filled only by a
        // successful response; later requests send the sid of listSeasons[index].
        if (!Tools.isListEmpty(listSeasons)) {
            PlayerHomeItem.Seasons s = listSeasons.get(index);
            params.put("sid", s.sid);
        }
        NetRequest.post("50024", params, this);
    }

    @Override
    public View getScrollableView() {
        return scrollView.getContentView();
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty response shows the empty state and returns before the base handling, so
        // dataItem and every view keep their previous contents.
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(netEntity);
        listSeasons = dataItem.seasons;
        initSelect();

        // parr needs at least four entries of at least three strings each. For {"12", "30", "X"}
        // the cell reads "12/30" with "/30" in gray, and its title reads "X".
        for (int j = 0; j < 4; j++) {
            String[] temps = dataItem.parr.get(j);
            CharSequence charSequence = ITextStyle.getTexts(ITextStyle.createDefaultText(temps[0]), ITextStyle.createColorText("/" + temps[1]).setColor(0xffaaaaaa));
            tvDatas[j].setText(charSequence);
            tvDatasTitle[j].setText(temps[2]);
        }
        PlayerHomeItem.Stats stats = dataItem.stats;
        // Values follow the same pair order as the labels in initScrollView, so holder j gets
        // titles[2j] and titles[2j+1]. The nulls again fall on the holders whose right pair is
        // invisible.
        String[] titles = new String[]{stats.playtotal, stats.playtime + " min", stats.main_total, stats.avgtime + " min", stats.subs_on_bench, null, stats.goals, stats.shot, stats.goalsopenplay, stats.shotin, stats.freekickgoal, stats.shotrate + "%", stats.totalcontest, null, stats.assists,
                stats.passing, stats.assistopenplay, stats.passingrate + "%", stats.assistsetplay, null, stats.totalattassist, stats.touches, stats.steals, stats.rescue, stats.interception, stats.outfielder, stats.foul, stats.offside, stats.yellowcard, stats.redcard, stats.second_yellowcard, null};

        for (int j = 0; j < viewHolders.length; j++) {
            viewHolders[j].setTextViewsContentText(titles[j * 2], titles[j * 2 + 1]);
        }
        //守门员
        if (stats.position == 5) {
            layoutA.setVisibility(View.GONE);
            layoutB.setVisibility(View.GONE);
            viewHolders[11].setTextViewsText("失球", stats.goalsconceded, "扑救", stats.fighting);
            viewHolders[12].setTextViewsText("零封场次", stats.cleansheet, "扑出点球", stats.penaltysave);
        } else {
            layoutA.setVisibility(View.VISIBLE);
            layoutB.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wraps one row of four text views in which 0 and 2 hold labels and 1 and 3 hold values.
     * findView must run before either setter, since the array is empty until then.
     */
    private static class ViewHolder {
        public static final int TYPE_GRAY = 1;
        public static final int TYPE_GRAY_LEFT = 2;
        public static final int TYPE_NORMAL_LEFT = 3;
        public static final int TYPE_NORMAL = 0;
        TextView[] textViews;
        int type = TYPE_NORMAL;

        public ViewHolder() {
            textViews = new TextView[4];
        }

        public void findView(View v, int type) {
            this.type = type;
            textViews[0] = (TextView) v.findViewById(R.id.textView1);
            textViews[1] = (TextView) v.findViewById(R.id.textView2);
            textViews[2] = (TextView) v.findViewById(R.id.textView3);
            textViews[3] = (TextView) v.findViewById(R.id.textView4);
            initType();
        }

        /**
         * Only the value cells change, so the labels set earlier stay in place.
         */
        public void setTextViewsContentText(String str1, String str2) {
            textViews[1].setText(str1);
            textViews[3].setText(str2);
        }

        public void setTextViewsText(String str0, String str1, String str2, String str3) {
            textViews[0].setText(str0);
            textViews[1].setText(str1);
            textViews[2].setText(str2);
            textViews[3].setText(str3);
        }

        /**
         * TYPE_NORMAL keeps the layout's styling. INVISIBLE hides the right pair but keeps its
         * space, so the left pair stays aligned with full rows.
         */
        public void initType() {
            switch (type) {
                case TYPE_GRAY:
                    for (TextView tv : textViews) {
                        tv.setTextColor(0xffaaaaaa);
                    }
                    break;
                case TYPE_GRAY_LEFT:
                    textViews[0].setTextColor(0xffaaaaaa);
                    textViews[1].setTextColor(0xffaaaaaa);
                    textViews[2].setVisibility(View.INVISIBLE);
                    textViews[3].setVisibility(View.INVISIBLE);
                    break;
                case TYPE_NORMAL_LEFT:
                    textViews[2].setVisibility(View.INVISIBLE);
                    textViews[3].setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
