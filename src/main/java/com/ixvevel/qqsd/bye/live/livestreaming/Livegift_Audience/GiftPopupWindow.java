/*
 * Shows the audience gift popup, which has a grid of props and a grid of rewards. The props grid
 * reports item taps to the listener passed to the constructor. initData parses a JSON string into
 * a GiftObject and hands its props and rewards lists to their adapters. When there are no rewards,
 * a hint text is shown in place of the rewards grid. The close icon dismisses the popup.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.livestreaming.GiftObject;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.bye.live.livestreaming.Rewards;
import com.ixvevel.qqsd.common.fragment.BaseStylePopupWindow;
import com.ixvevel.qqsd.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众送礼物弹窗
 */
public class GiftPopupWindow extends BaseStylePopupWindow
{

    List<Rewards> rewardslsit = new ArrayList<>();
    List<PropObject> propsList = new ArrayList<>();
    GridView hlivGiftpoplelist;
    TextView tvHitgift;
    GridViewWithHeaderAndFooter gvGiftlist;
    RewardsAdapter rewardsAdapter;
    PropAdapter propAdapter;

    /**
     * Uses the base class's inflated view, which exists once super returns. Both adapters start on
     * empty lists, and only the props grid gets an item click listener.
     */
    public GiftPopupWindow(Context context, AdapterView.OnItemClickListener onItemClickListener)
    {
        super(context);
        ImageView icCores = (ImageView) view.findViewById(R.id.ic_coress);
        icCores.setOnClickListener(this);
        gvGiftlist = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_giftlist);
        propAdapter = new PropAdapter(context, propsList);
        gvGiftlist.setAdapter(propAdapter);
        hlivGiftpoplelist = (GridView) view.findViewById(R.id.hliv_giftpoplelist);
        rewardsAdapter = new RewardsAdapter(context, rewardslsit);
        hlivGiftpoplelist.setAdapter(rewardsAdapter);
        tvHitgift = (TextView) view.findViewById(R.id.tv_hitgift);
        gvGiftlist.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Data must parse to a GiftObject whose rewards list is not null, because its size is read
     * before anything else.
     */
    public void initData(String Data)
    {
        GiftObject gitobject = JSON.parseObject(Data, GiftObject.class);
        rewardslsit = gitobject.rewards;
        // Example: an empty rewards list hides the rewards grid and shows tv_hitgift, while three
        // rewards show the grid and hide the hint.
        if (rewardslsit.size() == 0)
        {
            hlivGiftpoplelist.setVisibility(View.GONE);
            tvHitgift.setVisibility(View.VISIBLE);
        } else
        {
            hlivGiftpoplelist.setVisibility(View.VISIBLE);
            tvHitgift.setVisibility(View.GONE);
        }
        // The fields are replaced and then passed to the adapters, which keep these same list
        // references.
        propsList = gitobject.props;
        rewardsAdapter.setData(rewardslsit);
        propAdapter.setData(propsList);
    }

    @Override
    protected int setView()
    {
        return R.layout.item_live_gift_popwin;
    }

    /**
     * Only the close icon's id is handled; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ic_coress:
                dismiss();
                break;
        }
    }
}
