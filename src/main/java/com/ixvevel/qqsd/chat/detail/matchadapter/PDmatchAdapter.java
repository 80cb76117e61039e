/*
 * Binds one match row per BasePostTypeItem.Mixarr into the item_pdmatch layout. It fills in the
 * team names and standings, a score or a "vs"/cancel label, the handicap text, and up to three
 * option cells with their labels and odds. A per-sport, per-type map turns the selection codes in
 * meselect (the user's picks) and resultselect (the outcome) into cell indices. The two resulting
 * flag arrays then decide each cell's background, text colour and markers. For basketball the team
 * order is swapped and the third cell is hidden.
 */
package com.ixvevel.qqsd.chat.detail.matchadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.Map;

public class PDmatchAdapter extends FullListViewAdapter<BasePostTypeItem.Mixarr> {
    Context context;
    /**
     * Chosen per adapter, not per item: it flips left/right team order, hides the handicap, shows
     * tvzhu and limits the row to two cells.
     */
    boolean isbasketball ;
    String result;
    public PDmatchAdapter( LinearLayout root, boolean isbasketball ,String result) {
        super(root, null, R.layout.item_pdmatch);
        // The context is taken from the root layout, so the resource and colour lookups in onBind
        // need no separate Context.
        context = root.getContext();
        this.isbasketball = isbasketball;
        this.result = result;
    }


    @Override
    public void onBind(BaseViewHolder holder, BasePostTypeItem.Mixarr item, int position) {
        holder.setText(R.id.tvLable, item.subtitle);
        holder.setText(R.id.typename, "["+item.typename+"]");
        TextView tvtips = (TextView) holder.getView(R.id.tvtips);
        // The tips line is collapsed with GONE, not INVISIBLE, when StringUtil.checkNull reports
        // it empty, so it takes no space in the row.
        if(!StringUtil.checkNull(item.tips)){
            tvtips.setVisibility(View.VISIBLE);
            tvtips.setText(item.tips);
        }else {
            tvtips.setVisibility(View.GONE);
        }
        // Basketball lists the guest on the left and the home team on the right, and football does
        // the reverse; each standing stays beside its own team name.
        holder.setText(R.id.tv_score_zl, isbasketball ? item.gstanding : item.hstanding);
        holder.setText(R.id.tvLname, isbasketball ? item.gname : item.hname);
        holder.setText(R.id.tv_score_zr, isbasketball ? item.hstanding : item.gstanding);
        holder.setText(R.id.tvRname, isbasketball ? item.hname : item.gname);
        holder.setVisibility(R.id.tvzhu,isbasketball?View.VISIBLE:View.GONE);

        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvScore = (TextView) holder.getView(R.id.tvScore);

        // Only an exactly empty score string counts as not yet played: the score view hides and
        // tvTime shows either the cancel label (iscancel "1") in a smaller grey font or "vs" in
        // the normal dark font.
        if(("").equals(item.score)){
            tvScore.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            if("1".equals(item.iscancel)){//赛事取消
                tvTime.setText("取消");
                Tools.setTextSize(tvTime, R.dimen.n20px);
                tvTime.setTextColor(context.getResources().getColor(R.color._999999));
            }else {
                tvTime.setText("vs");
                Tools.setTextSize(tvTime, R.dimen.n24px);
                tvTime.setTextColor(context.getResources().getColor(R.color._2B2D2E));
            }
        }else {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(item.score);
            tvTime.setVisibility(View.GONE);
        }
        TextView tvpan = (TextView) holder.getView(R.id.tvpan);
        // selects must hold at least four entries, since indexes 0 to 3 are read below. Entry 0
        // with spaces removed is the handicap, and when it is blank tvpan is made INVISIBLE so the
        // row keeps its width.
        if(("").equals(item.selects.get(0).replace(" ",""))){
            tvpan.setVisibility(View.INVISIBLE);
        }else {
            if(isbasketball){
                tvpan.setVisibility(View.INVISIBLE);
            }else{
                tvpan.setText(StringUtil.getpan(item.selects.get(0)));
                tvpan.setVisibility(View.VISIBLE);
            }
        }


        // Background 01 is the plain cell and 02 a picked cell; 03 and 04 are the two looks for a
        // pick that missed.
        Drawable bgViewpoint03 = context.getResources().getDrawable(R.drawable.bg_viewpoint_03);
        Drawable bgViewpoint04 = context.getResources().getDrawable(R.drawable.bg_viewpoint_04);
        Drawable bgViewpoint02 = context.getResources().getDrawable(R.drawable.bg_viewpoint_02);
        Drawable bgViewpoint01 = context.getResources().getDrawable(R.drawable.bg_viewpoint_01);
        // Parallel arrays, one slot per option cell, left to right; each ID array lists its views
        // in the same cell order.
        LinearLayout[] layoutARR = new LinearLayout[3];
        int[] layoutARRID = {R.id.rel001,R.id.rel002,R.id.rel003};

        ImageView[] imre_ARR = new ImageView[3];
        int[] imre_ARRID = {R.id.imre01,R.id.imre02,R.id.imre03};

        TextView[] tv011_ARR = new TextView[3];
        int[] tv011_ARRID = {R.id.tv011,R.id.tv021,R.id.tv031};

        TextView[] tv012_ARR = new TextView[3];
        int[] tv012_ARRID = {R.id.tv012,R.id.tv022,R.id.tv032};

        ImageView[] imse_ARR = new ImageView[3];
        int[] imse_ARRID = {R.id.imse01,R.id.imse02,R.id.imse03};

        // mselected marks the cells the user picked, and boomselect marks the cells that match the
        // result.
        boolean[] mselected = {false,false,false};

        boolean[] boomselect = {false,false,false};

        // Every cell starts from the plain look with its odds hidden, so only the rules below
        // decide what is shown for this item.
        for (int i = 0 ; i < 3; i++){
            layoutARR[i] =(LinearLayout) holder.getView(layoutARRID[i]);
            layoutARR[i].setBackground(bgViewpoint01);
            imre_ARR[i] = (ImageView)holder.getView(imre_ARRID[i]);
            tv011_ARR[i] = (TextView) holder.getView(tv011_ARRID[i]);
            tv011_ARR[i].setTextColor(context.getResources().getColor(R.color._2B2D2E));

            tv012_ARR[i] = (TextView) holder.getView(tv012_ARRID[i]);
            tv012_ARR[i].setTextColor(context.getResources().getColor(R.color._2B2D2E));
            tv012_ARR[i].setVisibility(View.INVISIBLE);
            imse_ARR[i] = (ImageView)holder.getView(imse_ARRID[i]);
        }

        if(!("1").equals(item.type)){
            if (("4").equals(item.type)){
            }
        }


        // Maps a selection code to its cell index; codes absent from the map are ignored when the
        // selections are parsed.
        Map<String,Integer> hashmap = new HashMap();


        //篮球和足球的布局控制
        if (isbasketball){
            // Basketball always shows two cells. With types 1/2 the codes "0","3","1" map to cells
            // 0,1,2; type 4 maps "1","-1","0"; other types map "-1","1","0". Cell 2 still gets a
            // code even though it is hidden.
            layoutARR[2].setVisibility(View.GONE);
            if (("1").equals(item.type) || ("2").equals(item.type)){
                hashmap.put("0",0);
                hashmap.put("3",1);
                hashmap.put("1",2);
            }else if (("4").equals(item.type)){
                hashmap.put("1",0);
                hashmap.put("-1",1);
                hashmap.put("0",2);
            }else{
                hashmap.put("-1",0);
                hashmap.put("1",1);
                hashmap.put("0",2);
            }
            // The label order mirrors the swapped team order: type 4 puts selects[1] left and
            // selects[3] right, and the other types put them the other way round.
            if (("4").equals(item.type)){
                tv011_ARR[0].setText(item.selects.get(1));
                tv011_ARR[1].setText(item.selects.get(3));
            }else {
                tv011_ARR[0].setText(item.selects.get(3));
                tv011_ARR[1].setText(item.selects.get(1));
            }

            // When odds are present there must be at least two entries, and they are swapped in
            // the same way as the labels.
            if (item.odds.size() > 0){
                if (("4").equals(item.type)){
                    tv012_ARR[0].setText(item.odds.get(0));
                    tv012_ARR[1].setText(item.odds.get(1));
                }else {
                    tv012_ARR[0].setText(item.odds.get(1));
                    tv012_ARR[1].setText(item.odds.get(0));
                }

                tv012_ARR[0].setVisibility(View.VISIBLE);
                tv012_ARR[1].setVisibility(View.VISIBLE);
            }
        }else {
            // Football writes odds entry i into cell i, so the odds list may hold at most three
            // entries.
            tv011_ARR[0].setText(item.selects.get(1));

            //显示赔率
            if (item.odds.size() > 0){
                for (int i = 0; i < item.odds.size(); i++){
                    tv012_ARR[i].setText(item.odds.get(i));
                    tv012_ARR[i].setVisibility(View.VISIBLE);
                }
            }

            // Types 1 and 4 use three cells labelled selects[1], [2], [3] for codes "3","1","0".
            // Other types use two cells, selects[1] and selects[3] for "1" and "-1", and map "0"
            // to the hidden cell 2.
            if (("1").equals(item.type) || ("4").equals(item.type)){
                layoutARR[2].setVisibility(View.VISIBLE);
                tv011_ARR[2].setText(item.selects.get(3));
                tv011_ARR[1].setText(item.selects.get(2));
                hashmap.put("3",0);
                hashmap.put("1",1);
                hashmap.put("0",2);
            }else{
                tv011_ARR[1].setText(item.selects.get(3));
                layoutARR[2].setVisibility(View.GONE);
                hashmap.put("1",0);
                hashmap.put("-1",1);
                hashmap.put("0",2);
            }
        }

        // meselect is a comma-separated list of codes. For example, "3,0" on football type 1 marks
        // cells 0 and 2; a repeated code sets the same flag again, and an unknown code is skipped.
        if(!item.meselect.isEmpty()){
            String[] splitmeselect = item.meselect.split(",");
            for(int i=0;i<splitmeselect.length;i++){
                if( hashmap.get(splitmeselect[i])!= null ){
                    mselected[hashmap.get(splitmeselect[i])] = true;
                }
            }

        }


        // resultselect is parsed the same way into boomselect; a code pointing at a hidden cell
        // still sets its flag.
        if(!item.resultselect.isEmpty()){
            String[] splitmeselect = item.resultselect.split(",");
            for(int i=0;i<splitmeselect.length;i++){
                if( hashmap.get(splitmeselect[i])!= null ){
                   boomselect[hashmap.get(splitmeselect[i])] = true;
                }
            }

        }


        // Picked cells show their odds in white (res), and all other cells in the dark colour
        // (color2).
        int res = context.getResources().getColor(R.color._FFFFFF);
        context.getResources().getColor(R.color._2B2D2E);
        int color2 = context.getResources().getColor(R.color._2B2D2E);

        for (int i = 0 ; i < 3 ;i ++){
            // An empty resultselect means no result yet: the result marker imse stays hidden, and
            // only picks are highlighted, with background 02 and the imre marker.
            if (item.resultselect.isEmpty()){ //未开奖
                imse_ARR[i].setVisibility(View.GONE);
                if(mselected[i]){
                    tv012_ARR[i].setTextColor(res);
                    imre_ARR[i].setVisibility(View.VISIBLE);
                    layoutARR[i].setBackground(bgViewpoint02);
                }else {
                    tv012_ARR[i].setTextColor(color2);
                    imre_ARR[i].setVisibility(View.GONE);
                    layoutARR[i].setBackground(bgViewpoint01);
                }
            } else {// 已开奖
                // Once a result exists, each cell is either hit (both markers, 02), picked but
                // missed (imre only), result only (imse only), or plain.
                if(mselected[i] && boomselect[i]){ //用户命中
                    imre_ARR[i].setVisibility(View.VISIBLE);
                    imse_ARR[i].setVisibility(View.VISIBLE);
                    tv012_ARR[i].setTextColor(res);
                    layoutARR[i].setBackground(bgViewpoint02);
                }else if(mselected[i] && !boomselect[i]){//用户未命中
                    imre_ARR[i].setVisibility(View.VISIBLE);
                    imse_ARR[i].setVisibility(View.GONE);
                    tv012_ARR[i].setTextColor(res);
                    // A missed pick gets background 04 when the result falls on cell 2 while that
                    // cell is GONE. For example, with basketball type 1 the result "1" maps to
                    // hidden cell 2. Any other missed pick gets 03.
                    if (boomselect[2] &&(layoutARR[2].getVisibility() == View.GONE)){
                        layoutARR[i].setBackground(bgViewpoint04);
                    }else {
                        layoutARR[i].setBackground(bgViewpoint03);
                    }

                }else if (!mselected[i] && boomselect[i]){  //用户没点
                    imre_ARR[i].setVisibility(View.GONE);
                    imse_ARR[i].setVisibility(View.VISIBLE);
                    tv012_ARR[i].setTextColor(color2);
                    layoutARR[i].setBackground(bgViewpoint01);
                }else {
                    imre_ARR[i].setVisibility(View.GONE);
                    imse_ARR[i].setVisibility(View.GONE);
                    tv012_ARR[i].setTextColor(color2);
                    layoutARR[i].setBackground(bgViewpoint01);
                }
            }
        }
    }
}
