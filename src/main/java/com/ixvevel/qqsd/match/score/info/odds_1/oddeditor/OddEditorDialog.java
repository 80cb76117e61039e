/*
 * Shows a full-height panel on the left that lists companies with a check mark beside each
 * selected one, and lets the user toggle selections while keeping at least one selected.
 * setListDatas must be called before any row is clicked, because the click handler reads that
 * list. Toggles change the given items in place. Confirming with tvRight after a change dismisses
 * the dialog and calls the callback with null, so the caller reads the new selections from its own
 * list.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorItem;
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
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

public class OddEditorDialog extends IBaseDialog {
    final IComCallBacks callBacks;
    List<OddEditorItem> listDatas;
    SuperAdapter superAdapter;
    boolean isChanged;

    public OddEditorDialog(Context context, final IComCallBacks callBacks) {
        super(context);
        // The window is sized through getDimen750Px(570), fills the full height, is pinned to the
        // left and is fullscreen.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = Tools.getDimen750Px(570);
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);
        getWindow().setGravity(Gravity.LEFT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.callBacks = callBacks;

        ListView listView = (ListView) findViewByID(R.id.listView);
        listView.setAdapter(superAdapter = new SuperAdapter<OddEditorItem>(mContext, R.layout.item_odd_editor) {
            @Override
            protected void onBind(BaseViewHolder holder, OddEditorItem itemData, int position) {
                holder.setText(R.id.tvName, itemData.companyName);
                holder.setImageResource(R.id.imageView, itemData.isSelected ? R.drawable.ic_blue_right : R.drawable.nothing);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row is toggled first and undone if that left nothing selected; this keeps
                // the last selected company from being cleared.
                listDatas.get(position).exchangeSelect();
                // at least one company must stay selected
                if (checkAllNotSelect()) {
                    listDatas.get(position).exchangeSelect();
                    ToastUtils.makeTextAndShow("请至少选择一家公司");
                    return;
                }
                // Only a toggle that is kept marks the dialog as changed.
                isChanged = true;
                superAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * The field references the caller's list, so toggles change those items directly. isChanged is
     * reset, so new data starts out unchanged.
     */
    public void setListDatas(List<OddEditorItem> listDatas) {
        this.listDatas = listDatas;
        superAdapter.setDatas(listDatas);
        superAdapter.notifyDataSetChanged();
        this.isChanged = false;
    }

    /**
     * Also returns true for an empty list.
     */
    private boolean checkAllNotSelect() {
        for (OddEditorItem oddEditorItem : listDatas) {
            if (oddEditorItem.isSelected) return false;
        }
        return true;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimRightInLeftOut;
    }

    /**
     * Both buttons dismiss first. tvLeft only dismisses, and toggles already made on the shared
     * items are not reverted here.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tvRight && isChanged) {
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
}
