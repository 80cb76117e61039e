/*
 * Shows the coupons handed over by the launching screen and returns the user's choice to it.
 * initTitleBarView reads the list from the intent extra "id1", binds it to the list and wires both
 * click paths. Tapping a row finishes the host activity with RESULT_OK and that row's position
 * under "id1". Tapping tv001 finishes it the same way but with -1, so the caller gets either an
 * index into its own list or -1.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.util.List;

@NameAnno(name = "支付→可用")
public class CouponUseableFragment extends IBaseTitleBarFragment implements AdapterView.OnItemClickListener {

    MyTipsListView listView;
    MyCouponForPayAdapter adapter;
    List<PocketInfo.Coupon> listDatas;

    @Override
    public void initTitleBarView() {
        getTitleBar().setTitleText("可用优惠券");
        // Unchecked cast of the serialized extra; row positions follow this list's order, which is
        // what lets the caller map a returned position back to its coupon.
        listDatas = (List<PocketInfo.Coupon>) mContext.getIntent().getSerializableExtra("id1");
        listView = (MyTipsListView) findViewByID(R.id.listView);
        adapter = new MyCouponForPayAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setDatas(listDatas);

        listView.setOnItemClickListener(this);
        findViewByID(R.id.tv001).setOnClickListener(this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_coupon_useable;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv001) {
            Intent intent = new Intent();
            // -1 can never be a row position (0 to n-1), so it marks "no coupon chosen".
            intent.putExtra("id1", -1);
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // For example, position 2 tells the caller that the third coupon of the list it sent was
        // picked.
        intent.putExtra("id1", position);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }
}
