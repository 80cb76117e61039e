/*
 * Binds league rows for both the league tabs and the search results. A group row shows a country
 * logo and name, and while its isOpen flag is set it also shows an inline list of its dataLists
 * leagues; tapping one of those opens the league info page and logs a click event. A plain row
 * shows the league flag, its name and a forward arrow, and hides the inline list.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;

import java.util.List;

public class LeagueAdapter extends SuperAdapter<LeagueItem> {


    public LeagueAdapter(Context context, List<LeagueItem> listDatas) {
        // All rows share one layout, so each branch of onBind has to set the visibility of both
        // the arrow and the inline list.
        super(context, listDatas, R.layout.item_match_leaugefragment_cupitem);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, LeagueItem data, int position) {
        if (data.isGrouplist()) {
            ImageView img = viewHolder.getView(R.id.nimg_logo);
            LoaderFactory.getLoader().loadImage(img, data.COUNTRYIMG, ILoader.Options.create().setSizeType(0));
            viewHolder.setText(R.id.tv_name, data.COUNTRYNAME);
            viewHolder.setVisibility(R.id.iv_go, View.GONE);

            LinearLayout showlayout = viewHolder.getView(R.id.llv_list);
            if (data.isOpen) {
                //展开
                showlayout.setVisibility(View.VISIBLE);
                // The inner adapter is cached in the layout's tag, so a reused row keeps a single
                // adapter and only its data is replaced on each bind.
                FullListViewAdapter listViewAdapter = (FullListViewAdapter) showlayout.getTag();
                if (listViewAdapter == null) {
                    listViewAdapter = new FullListViewAdapter<LeagueItem>(showlayout, R.layout.item_league) {
                        private View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The child's position, stored in its tag by the inner onBind,
                                // picks the league out of the inner adapter's data.
                                int index = (int) v.getTag();
                                LeagueItem leagueItem = getDatas().get(index);
                                LeagueInfoFragment.launch(LeagueAdapter.this.mContext, leagueItem.MATCHID, leagueItem.SEASONID);
                                DCEventUtils.addClickEvent("A00230");
                            }
                        };

                        @Override
                        public void onBind(BaseViewHolder viewHolder, LeagueItem oneData, int position) {
                            viewHolder.setText(R.id.tv_name, oneData.MATCHGBNAME);
                            ImageView img = viewHolder.getView(R.id.niv_img);
                            LoaderFactory.getLoader().loadImage(img, oneData.MATCHFLAG1, ILoader.Options.create().setSizeType(0));
                            viewHolder.getItemView().setOnClickListener(onClickListener);
                            // The tag is refreshed on every bind so that a reused child view
                            // points at its current position.
                            viewHolder.getItemView().setTag(position);
                        }
                    };
                    showlayout.setTag(listViewAdapter);
                }
                // Runs on every bind of an open group, so a recycled row shows this group's
                // leagues and not those of the row it last showed.
                listViewAdapter.setDatas(data.dataLists);
            } else {
                //收起
                showlayout.setVisibility(View.GONE);
            }

        } else {
            viewHolder.setVisibility(R.id.iv_go, View.VISIBLE);
            // A recycled group row may have left the inline list visible, so it is hidden here.
            viewHolder.setVisibility(R.id.llv_list, View.GONE);

            ImageView img = viewHolder.getView(R.id.nimg_logo);
            LoaderFactory.getLoader().loadImage(img, data.MATCHFLAG1, ILoader.Options.create().setSizeType(0));
            viewHolder.setText(R.id.tv_name, data.MATCHGBNAME);
        }
    }


}
