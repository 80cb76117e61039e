/*
 * Vertical list of injured or suspended players, built from LineupItem.Shangbing entries. setDatas
 * rebuilds every child: first a title row, then for each player a divider and a body row with four
 * texts. When a player has influence rows, tapping the row's image opens a shared InfluenceDialog.
 * The image's tags carry that player's data to onClick.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.List;

public class ShangtingView extends LinearLayout implements View.OnClickListener {


    public ShangtingView(Context context) {
        super(context);
        init();
    }

    public ShangtingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null list returns early and keeps whatever rows are already shown. An empty list leaves
     * just the title row.
     */
    public void setDatas(List<LineupItem.Shangbing> datas){
        if(datas==null){
            return;
        }
        removeAllViews();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_shangting_title,this,false);
        addView(v);

        // The view ids line up by index with texts below, so tv_title shows player, tv_text2 role,
        // tv_text3 reason and tv_text4 game.
        int[] resourceid = new int[]{R.id.tv_title,R.id.tv_text2,R.id.tv_text3,R.id.tv_text4};
        for(LineupItem.Shangbing injured:datas){
            View v01 = LayoutInflater.from(getContext()).inflate(R.layout.view_line_1_deep_new01,this,false);
            addView(v01);

            View v2 = LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_shangting_body,this,false);
            addView(v2);
            String[] texts = new String[]{injured.player,injured.role,injured.reason,injured.game};
            TextView tv=null;
            for(int i=0;i<4;i++){
                tv = (TextView) v2.findViewById(resourceid[i]);
                tv.setText(texts[i]);
            }
            final ImageView iv = (ImageView) v2.findViewById(R.id.iv_image02);
            // With no influence rows, both images are hidden with INVISIBLE, which keeps their
            // space so the row layout does not shift. No click listener is set in that case.
            if(injured.influence.size()==0){
                iv.setVisibility(INVISIBLE);
                ImageView iv2 = (ImageView) v2.findViewById(R.id.iv_image01);
                iv2.setVisibility(INVISIBLE);
            }else{
                // The list goes in the untyped tag and "player,role" goes under tag_first. onClick
                // reads both back by the same keys.
                iv.setTag(injured.influence);
                iv.setTag(R.id.tag_first,injured.player+","+injured.role);
                iv.setOnClickListener(this);
            }

        }
    }


    /**
     * Created on the first click and reused for every later click.
     */
    InfluenceDialog influenceDialog;
    @Override
    public void onClick(View v) {
        if(influenceDialog==null){
            influenceDialog = new InfluenceDialog(getContext());
        }
        // The unchecked cast relies on setDatas having stored a List of Influence as the plain
        // tag.
        List<LineupItem.Influence> list = (List<LineupItem.Influence>) v.getTag();
        String playerAndRole = (String) v.getTag(R.id.tag_first);
        // A negative limit keeps trailing empty strings, so an empty role still gives two elements.
        String[] tempArray = playerAndRole.split(",", -1);
        influenceDialog.setDatas(tempArray[0],tempArray[1],list);
    }


}
