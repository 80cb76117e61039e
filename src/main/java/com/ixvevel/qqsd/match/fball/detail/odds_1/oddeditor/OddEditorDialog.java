/*
 * Shows a full-height panel on the left edge that lists OddEditorItem rows, with a tick on each
 * selected row; tapping a row toggles it. setListDatas supplies the rows and must be called before
 * any tap. tvRight closes the panel and fires the callback only if a toggle was accepted since the
 * last setListDatas, while tvLeft just closes it. The callback gets null, so the choice travels
 * through the items' isSelected flags.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

/**
 * 公司勾选
 */
public class OddEditorDialog extends IBaseDialog {
    List<OddEditorItem> listDatas;
    /**
     * Set by an accepted toggle and reset by setListDatas; decides whether tvRight fires the
     * callback.
     */
    boolean isChanged;
    final IComCallBacks callBacks;
    SuperAdapter superAdapter;

    public OddEditorDialog(Context context, final IComCallBacks callBacks) {
        super(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtils.getDimenPx(570);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.LEFT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.callBacks = callBacks;

        ListView listView = (ListView) findViewByID(R.id.listView);
        listView.setAdapter(superAdapter = new SuperAdapter<OddEditorItem>(mContext, R.layout.item_odd_editor) {
            @Override
            protected void onBind(BaseViewHolder holder, OddEditorItem data, int position) {
                holder.setText(R.id.tvName, data.companyName);
                holder.setImageResource(R.id.imageView, data.isSelected ? R.drawable.ic_blue_right : R.drawable.nothing);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles first and undoes the toggle if no row is left selected, so at least one
                // company stays selected and a rejected tap does not set isChanged.
                listDatas.get(position).exchangeSelect();
                if (checkAllNotSelect()) {
                    listDatas.get(position).exchangeSelect();
                    ToastUtils.makeTextAndShow("请至少选择一家公司");
                    return;
                }
                isChanged = true;
                superAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setListDatas(List<OddEditorItem> list) {
        this.listDatas = list;
        superAdapter.setDatas(list);
        superAdapter.notifyDataSetChanged();
        isChanged = false;
    }

    /**
     * Also returns true for an empty list.
     */
    private boolean checkAllNotSelect() {
        for (OddEditorItem item : listDatas) {
            if (item.isSelected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the panel; only tvRight with pending changes goes on to call
        // back.
        dismiss();
        if (v.getId() == R.id.tvRight && isChanged) {
            callBacks.call(null);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight};
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_odd_editor;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimRightInLeftOut;
    }
}
