/*
 * Full-screen dialog, animated in from the bottom, that lists stages and highlights the one at
 * index. setDatas must be called before show to supply the rows and the highlighted position.
 * Tapping a row closes the dialog and, only if that row differs from index, reports its position
 * through comCallBacks. The tvLeft control just closes it.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.List;

public class ScheduleDialog extends IBaseDialog implements AdapterView.OnItemClickListener {

    ListView listView;
    SuperAdapter adapter;
    /**
     * Position of the highlighted row, also used in onItemClick to skip reporting an unchanged
     * choice.
     */
    int index;
    List<ScheduleDataBean.StageList> lists;
    IComCallBacks<Integer> comCallBacks;

    public ScheduleDialog(Context context) {
        super(context);
        setFullScreen();
        listView = (ListView) findViewByID(R.id.listView);
        adapter = new SuperAdapter<ScheduleDataBean.StageList>(mContext, R.layout.item_match_league_info_agenda_select) {
            @Override
            protected void onBind(BaseViewHolder holder, ScheduleDataBean.StageList item, int position) {
                ShapeCornerBgView textView = (ShapeCornerBgView) holder.getView(R.id.tv_select);
                textView.setText(item.name);
                // The selected row gets white text on a filled background; the others get grey
                // text and background colour 0.
                if (index == position) {
                    textView.setTextColor(0xffffffff);
                    textView.setColorBg(0xff293968);
                } else {
                    textView.setTextColor(0xffAAAAAA);
                    textView.setColorBg(0);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setDatas(List<ScheduleDataBean.StageList> lists, int index) {
        this.lists = lists;
        this.index = index;
        // The adapter's rows come from this list, so positions in the list view match positions in
        // lists.
        adapter.setDatas(lists);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft};
    }

    @Override
    public void onClick(View v) {
        // Only tvLeft is registered, so any click routed here closes the dialog.
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_basketinfo_schedule_choose;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first; tapping the already selected row only closes the dialog without calling
        // back.
        dismiss();
        if (position != index && comCallBacks != null) {
            comCallBacks.call(position);
        }
    }

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }
}
