/*
 * Hosts a player's header (photo, name, value and six profile fields) above three paged child
 * fragments for home, career and transfers. launch passes the player and season ids, which
 * createFragments reads back from the intent extras "id1" and "id2" and hands to the children.
 * Header data comes from request "50023" and is filled in by onSuccess. The isGetData flag allows
 * one header request at a time: it is set when a request starts and cleared only on error, so page
 * switches retry only after a failure.
 */
package com.ixvevel.qqsd.match.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.player.career.PlayerCareerFragment;
import com.ixvevel.qqsd.match.player.transfer1.PlayerTransferFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.HashMap;

public class PlayerMainFragment extends IBaseScrollableFragment implements NetCallback {
    public String ID_PLAYER;
    public String ID_SEASON;
    TextView[] textViewData = new TextView[6];
    CircularImageView circularImage;
    TextView tvName;
    TextView tvPrice;

    public static void launch(Context mContext, String playerID, String seasionID) {
        AppLauncherUtils.startFragment(mContext, PlayerMainFragment.class, playerID, seasionID);
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.fragment_player;
    }

    /**
     * ID_PLAYER and ID_SEASON are assigned here, so the header request in startGetMyData relies on
     * this having run first.
     */
    @Override
    protected IBaseFragment[] createFragments() {
        ID_PLAYER = mContext.getIntent().getStringExtra("id1");
        ID_SEASON = mContext.getIntent().getStringExtra("id2");
        return new IBaseFragment[]{
                new PlayerHomeFragment().setPlayerID(ID_PLAYER),
                new PlayerCareerFragment().setPlayerID(ID_PLAYER),
                new PlayerTransferFragment().setPlayerID(ID_PLAYER).setSeasonID(ID_SEASON)
        };
    }


    @Override
    protected String setTitleString() {
        return getString(R.string.player_inner_menu);
    }

    @Override
    protected void initScrollAbleView() {
        StatusBarColorUtils.setDarkStyle(mContext);
        circularImage = (CircularImageView) findViewByID(R.id.niv_teamimg);
        tvName = (TextView) findViewByID(R.id.tv_name);
        tvPrice = (TextView) findViewByID(R.id.tv_price);

        // Each of the six included views holds a tv_title and a tv_content. The title is set once
        // here, and the content views are kept for onSuccess in the same order as titles.
        int[] idViews = new int[]{R.id._001, R.id.rg_002, R.id._003, R.id._004, R.id._005, R.id._006};
        String[] titles = new String[]{"年龄", "位置", "俱乐部", "国籍", "身高", "惯用脚"};
        for (int i = 0; i < idViews.length; i++) {
            View view = findViewByID(idViews[i]);
            ((TextView) view.findViewById(R.id.tv_title)).setText(titles[i]);
            textViewData[i] = (TextView) view.findViewById(R.id.tv_content);
        }
        startGetMyData();
    }

    @Override
    protected void onPagerSelected(int position) {
        // Event labels are indexed by page position, so they must stay in the same order and count
        // as the three fragments from createFragments.
        String[] event = new String[]{"首页", "生涯", "转会"};
        DataStatisticsUtils.onEvent(mContext, "联赛", "球员页-" + event[position]);

        startGetMyData();
    }



    @Override
    public void startGetMyData() {
        // Skipped while isGetData is true, so initial setup and every page switch send at most one
        // request until one fails.
        if (!isGetData) {
            isGetData = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("id", ID_PLAYER);
            NetRequest.post("50023", params, this);
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        if (netEntity.isDataEmpty()) {
            return;
        }
        // An empty response returns before this point, leaving the header as it was and isGetData
        // still set.
        PlayerMainItem item = JSON.parseObject(netEntity.data, PlayerMainItem.class);
        getTitleBar().getTvTitle().setText(item.playername);
        tvName.setText(item.playername);
        // Any euro signs in worth are stripped before one is prefixed, so "1.2M€" becomes "€
        // 1.2M".
        tvPrice.setText("€ " + item.worth.replace("€", ""));
        LoaderFactory.getLoader().loadPersonImage(circularImage, item.playerimg);
        // Order must match the titles in initScrollAbleView; a height of "180" is shown as
        // "180cm".
        String[] values = new String[]{item.age, item.role, item.teamname, item.country, item.staturs + "cm", item.habit};
        for (int i = 0; i < values.length; i++) {
            textViewData[i].setText(values[i]);
        }
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        // Clearing the flag lets the next page switch send the header request again.
        isGetData = false;
    }

}
