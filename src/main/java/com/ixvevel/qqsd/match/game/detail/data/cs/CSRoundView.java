/*
 * Compound layout that inflates view_csround and lists per-round results through an inner adapter
 * bound to its llvRoundFrame. Each row array holds a round number and one result code per side.
 * The codes index the HImg and AImg drawable tables, where code 0 shows the blank drawable.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

import java.util.List;

public class CSRoundView extends LinearLayout {
    Context mContext;
    LinearLayout llvRoundFrame;
    CSRoundAdapter mCSRoundAdapter;
    /**
     * Five entries each, indexed 0 to 4 by the parsed result codes, and entry 0 is the blank
     * drawable.
     */
    int[] HImg = {R.drawable.nothing,R.drawable.hcai,R.drawable.hzha,R.drawable.hquan,R.drawable.hnao};
    int[] AImg = {R.drawable.nothing,R.drawable.acai,R.drawable.azha,R.drawable.aquan,R.drawable.anao};

    public CSRoundView(Context context) {
        super(context);
        init();
    }

    public CSRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    private void init() {
        // The layout is inflated without attaching and then added explicitly, so it becomes a
        // child of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_csround, this, false);
        addView(view);
        llvRoundFrame = (LinearLayout) view.findViewById(R.id.llvRoundFrame);
        mCSRoundAdapter = new CSRoundAdapter(llvRoundFrame);


    }


    /**
     * Replaces the rows through the inner adapter; each array needs at least three entries.
     */
    public void setData(List<String[]> listdata) {
        mCSRoundAdapter.setDatas(listdata);
    }


    private class CSRoundAdapter extends FullListViewAdapter<String[]> {

        public CSRoundAdapter(LinearLayout layout) {
            super(layout, R.layout.item_csround);
        }

        @Override
        public void onBind(BaseViewHolder holder, String[] itemText, int position) {
            holder.setText(R.id.tvNum, itemText[0]);
            // For example, codes "3" and "0" show hquan for the home side and nothing for the away
            // side.
            holder.setImageResource(R.id.imHresult, HImg[string2Int(itemText[1])]);
            holder.setImageResource(R.id.imAresult, AImg[string2Int(itemText[2])]);
        }


        /**
         * Null, unparseable and above-4 input all fall back to 0, which keeps high or bad codes
         * inside the five-entry tables; e.g. "7" shows the blank image.
         */
        public int string2Int(String string) {
            if (string == null) return 0;
            int num = 0;
            try{
                num = Integer.parseInt(string);
            }catch (Exception e){return 0;}
            if(num > 4) return 0;
            return num;
        }
    }

}
