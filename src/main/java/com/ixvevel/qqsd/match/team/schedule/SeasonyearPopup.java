/*
 * Drop-down list of a competition's seasons, with a check icon on the row whose seasonid equals
 * sid. The owner calls setDatas before each showing and registers a callback with setComCallBacks.
 * Tapping a row dismisses the popup. Only when a different season was picked and a callback is set
 * does it update sid, redraw the icons and pass the chosen item to the callback.
 */
package com.ixvevel.qqsd.match.team.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

public class SeasonyearPopup extends IBasePopupWindow implements AdapterView.OnItemClickListener {

    IComCallBacks<SeasonyearItem> comCallBacks;
    ListView listView;
    SuperAdapter adapter;
    List<SeasonyearItem> listDatas;

    /**
     * Id of the selected season; each row compares its seasonid with it to choose the checked or
     * unchecked icon.
     */
    String sid;

    public SeasonyearPopup(Context context) {
        super(context);
        listView = ((ListView) findViewByID(R.id.listView));
        // -2 is WRAP_CONTENT, so the popup sizes itself to its list.
        setWidth(-2);
        setHeight(-2);
        listView.setAdapter(adapter = new SuperAdapter<SeasonyearItem>(mContext, R.layout.item_pop_schedule_more) {


            @Override
            protected void onBind(BaseViewHolder viewHolder, SeasonyearItem item, int position) {
                ((TextView) viewHolder.getView(R.id.tvt)).setText(item.seasonyear);
                ((ImageView) viewHolder.getView(R.id.imc)).setImageResource(item.seasonid.equals(sid) ? R.drawable.ic_c_t : R.drawable.ic_c_f);
            }
        });
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        setSelectIndex(listDatas.get(position));
    }

    public void setSelectIndex(SeasonyearItem item) {
        // TextUtils.equals also treats two nulls as equal, so re-picking the current season does
        // nothing; without a callback the selection is not recorded either.
        if (!TextUtils.equals(item.seasonid, sid)) {
            if (comCallBacks != null) {
                sid = (item.seasonid);
                adapter.notifyDataSetChanged();
                comCallBacks.call(item);
            }
        }
    }

    public void setDatas(List<SeasonyearItem> datas,String  sid) {
        this.sid = sid;
        // onItemClick indexes into listDatas, so it must be the same list the adapter shows.
        this.listDatas = datas;
        adapter.setDatas(datas);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_schedule_more;
    }


    /**
     * Same as the constructor; callers still need setDatas and setComCallBacks before use.
     */
    public static SeasonyearPopup create(Context context) {
        return new SeasonyearPopup(context);
    }

    public SeasonyearPopup setComCallBacks(IComCallBacks<SeasonyearItem> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }

}
