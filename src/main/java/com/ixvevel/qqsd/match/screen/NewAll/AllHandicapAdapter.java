/*
 * Binds a grouped list where each row holds up to three selectable tiles, each showing an item's
 * groupName and countNum, with a letter heading above the first row of each sort letter. Tapping a
 * tile flips that item's isSelected flag in the adapter's own list and redraws every row, so tile
 * colours follow the flag. It then tells any registered ChangeOnclick listener which row changed.
 * Each tile carries its row and column as view tags, which is how the one shared click listener
 * finds the item.
 */
package com.ixvevel.qqsd.match.screen.NewAll;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.match.screen.ChangeOnclick;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

public class AllHandicapAdapter extends SuperAdapter<List<LidCommonItem>> {


    /**
     * Registers the single listener told after each tile tap; a later call replaces the earlier
     * one, and with none set, taps still toggle selection.
     */
    public void onListener(ChangeOnclick imp) {
        this.myAdpterOnclick = imp;
    }

    private ChangeOnclick myAdpterOnclick;
    /**
     * Scratch arrays refilled for whichever row is being bound; labels 0 to 2 hold names and 3 to
     * 5 hold counts, so tile i uses labels i and i + 3.
     */
    RelativeLayout[] relFlame = new RelativeLayout[3];
    TextView[] tvlable = new TextView[6];


    /**
     * Both text colours are resolved once here rather than on every bind.
     */
    public AllHandicapAdapter(Context context, List<List<LidCommonItem>> data) {
        super(context, data, R.layout.item_screen_newall);
        colorAAA = context.getResources().getColor(R.color._AAAAAA);
        color666 = context.getResources().getColor(R.color._666666);
        this.context = context;
    }

    private Context context;
    int colorAAA;
    int color666;

    @Override
    protected void onBind(BaseViewHolder sh, final List<LidCommonItem> dataList, final int position) {
        if (dataList.size() > 0) {
            TextView catalog = (TextView) sh.getView(R.id.catalog);
            //首字母分类的第一个位置才显示分类标题
            int section = getPositionForSection(dataList.get(0).getSortLetters().charAt(0));
            // The heading shows only on the first row whose sort letter matches, so for rows B, B,
            // C only the first B row and the C row show one.
            if (position == section) {
                catalog.setText(dataList.get(0).getSortLetters());
                catalog.setVisibility(View.VISIBLE);
            } else {
                catalog.setVisibility(View.GONE);
            }

            //控制item里面的view显示
            int[] resFrame = new int[]{R.id.rel_frame1, R.id.rel_frame2, R.id.rel_frame3};
            int[] resTv = new int[]{R.id.tv_label010, R.id.tv_label020,
                    R.id.tv_label030, R.id.tv_label011, R.id.tv_label021, R.id.tv_label031};
            int listSize = dataList.size();
            // Always visits all three tiles so a recycled row with fewer items hides its leftover
            // tiles; a row with two items leaves tile 2 invisible.
            for (int i = 0; i < 3; i++) {

                relFlame[i] = (RelativeLayout) sh.getView(resFrame[i]);
                relFlame[i].setVisibility(i < listSize ? View.VISIBLE : View.INVISIBLE);
                tvlable[i] = (TextView) sh.getView(resTv[i]);
                tvlable[i + 3] = (TextView) sh.getView(resTv[i + 3]);

                /**
                 * relFlame[i]设置点击监听
                 */
                relFlame[i].setOnClickListener(onClickListener);
                // Row and column tags let the single shared listener locate the tapped item
                // without a listener per tile.
                relFlame[i].setTag(R.id.tag_first, position);
                relFlame[i].setTag(R.id.tag_second, i);
                if (i < listSize) {
                    if (dataList.get(i).isSelected) {
                        tvlable[i].setTextColor(0xffffffff);
                        tvlable[i + 3].setTextColor(0xffffffff);
                        relFlame[i].setBackgroundResource(R.drawable.screening_item_bg);
                    } else {
                        tvlable[i].setTextColor(color666);
                        tvlable[i + 3].setTextColor(colorAAA);
                        relFlame[i].setBackgroundResource(R.drawable.screening_item_uncheck);
                    }

                    tvlable[i].setText(dataList.get(i).groupName);
                    tvlable[i + 3].setText(dataList.get(i).countNum);
                    relFlame[i].setVisibility(View.VISIBLE);
                } else {
                    relFlame[i].setVisibility(View.INVISIBLE);
                }

            }

        }


    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tile tagged row 4, column 1 toggles mList.get(4).get(1).
            int positionF = (int) v.getTag(R.id.tag_first);
            int positionS = (int) v.getTag(R.id.tag_second);
            mList.get(positionF).get(positionS).isSelected = !mList.get(positionF).get(positionS).isSelected;
            //刷新
            notifyDataSetChanged();

            // Runs after the redraw, so the listener sees the flag already flipped; it gets the
            // tapped tile's view id, which tells which of the three tiles it was, and the row
            // index.
            if (myAdpterOnclick != null) {
                myAdpterOnclick.changeOnclick(v.getId(), positionF);
            }
        }
    };


    /**
     * Scans rows in order for the first whose leading item's sort letter, upper-cased, starts with
     * the given character; empty rows are skipped and -1 means no row matched.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            List<LidCommonItem> list = mList.get(i);
            if (list.size() > 0) {
                String sortStr = list.get(0).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }
}
