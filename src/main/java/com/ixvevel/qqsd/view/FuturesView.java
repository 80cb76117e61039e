/*
 * A schedule section with a title, a list of matches, an empty placeholder and a "more" link.
 * setDatas fills the list through a FuturesAdapterView, or shows the placeholder when there is
 * nothing. The "more" link opens the basketball or football team page for the stored team id. upd
 * applies follow changes made elsewhere to the held list. setisbaskball must be called before
 * setDatas, because the sport flag is copied into the adapter there.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

/**
 *  赛程
 */

public class FuturesView extends LinearLayout {

    boolean isbaskball = false;

    LinearLayout llvcontent;
    TextView tvname;
    TextView tvmore;
    TextView tvnull;

    FuturesAdapterView futuresAdapterView;

    String TAG = "FuturesView";

    Context context;

    public FuturesView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FuturesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public FuturesView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.item_analyse_futures_view, this, true);
        llvcontent = (LinearLayout) findViewById(R.id.llvcontent);
        tvmore = (TextView) findViewById(R.id.tvmore);
        tvname = (TextView) findViewById(R.id.tvname);
        tvnull = (TextView) findViewById(R.id.tvnull);
        // This relies on this.context being assigned before init in each constructor.
        futuresAdapterView = new FuturesAdapterView(llvcontent, context);
        tvmore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamId is null until setDatas has run.
                LogUitls.print(TAG, teamId);
                if(isbaskball){
                    BBallTeamMainFragment.launch(FuturesView.this.context, FuturesView.this.teamId, "", 1);
                }else{
                    FBallTeamMainFragment.launch(FuturesView.this.context, FuturesView.this.teamId, "", 1);
                }
            }
        });
    }

    String teamId;

    List<Futures> mlist = new ArrayList<>();

    public void setDatas(List<Futures> mdatas, String tname, String tid){
        this.tvname.setText(tname);
        // Keeps the caller's list itself, so upd later changes the same Futures objects the caller
        // holds.
        this.mlist = mdatas;
        if(mdatas == null || mdatas.size() == 0){
            tvnull.setVisibility(View.VISIBLE);
            llvcontent.setVisibility(GONE);
        }else{
            tvnull.setVisibility(View.GONE);
            llvcontent.setVisibility(VISIBLE);
            futuresAdapterView.setteamId(tid, isbaskball);
            futuresAdapterView.setDatas(mdatas);
        }
        // The team id is kept even for an empty list, so "more" still opens the team page.
        this.teamId = tid;

    }

    public void setisbaskball(boolean isbaskball) {
        this.isbaskball = isbaskball;
    }

    /**
     * Every entry whose fid matches gets the new follow flag, and then the list is rebound so the
     * icons refresh.
     */
    public void upd(boolean isatt, String id) {
        if (mlist == null) {
            return;
        }
        for(Futures f: mlist){
            if(id.equals(f.fid)){
                f.isfollow = isatt ? 1 : 0;
            }
        }
        futuresAdapterView.setDatas(mlist);
    }
}
