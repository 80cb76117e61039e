/*
 * A bottom dialog that lists bookmakers. Tapping a row hands that CompanyObject to the callback
 * and closes the dialog. setStr marks which entry matches a given id and refreshes the list, so
 * the caller runs it before show.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;

import java.util.List;

public class SelectedCompany extends IBaseBottomDialog {
    ListView listView;
    private CompanyAdapter adapter;
    private List<CompanyObject> list;

    /**
     * The list is read by the adapter, the click listener and setStr. Changes to its items show
     * after notifyDataSetChanged.
     */
    public SelectedCompany(final Context context, final List<CompanyObject> list, final IComCallBacks<CompanyObject> callBack) {
        super(context);
        this.list = list;
        listView = (ListView) findViewByID(R.id.lv_company);
        adapter = new CompanyAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.list_item_selectedbg);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    // The row position indexes the list directly. With a null callback the tap
                    // only closes the dialog.
                    callBack.call(list.get(position));
                }
                dismiss();
            }
        });
    }
    public void setStr(String cid) {
        for (CompanyObject object:list) {
            // Only entries whose id equals cid get flag true, and all others are reset to false. A
            // null cid leaves every flag false.
            object.setFlag(object.getId().equals(cid));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this handler closes the dialog.
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.item_selected_company;
    }
}
