/*
 * Links a post list to ViewPointFeeForPay. When a payment succeeds, it marks the clicked post as
 * paid, refreshes the adapter and replays the item click so the post opens. The click listener,
 * adapter and list view given at construction must stay valid for that replay.
 */
package com.ixvevel.qqsd.chat.home;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionItem2;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;

public class ViewPointPayHelper {
    public Context mContext;
    ListView listView;
    BaseAdapter adapter;
    AdapterView.OnItemClickListener onItemClickListener;


    public ViewPointFeeForPay feeForPay;
    public ViewPointPayHelper(IBasePullListViewFragment<? extends BasePostTypeItem> fragment){
        // Uses the fragment's inner list view, its adapter, and the fragment itself as the click
        // listener.
        this(fragment.getListView().getRefreshableView(), fragment.getAdapter(), fragment);
    }
    public ViewPointPayHelper(ListView listView, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        this.mContext = listView.getContext();
        this.listView = listView;
        this.adapter = adapter;
        this.onItemClickListener = onItemClickListener;
    }
    public ViewPointPayHelper(Context context, ListView listView, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.listView = listView;
        this.adapter = adapter;
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Creates feeForPay once, on first need; its pay-result callback feeds onPaySuccess.
     */
    private void enableFeeForPayNotNull(){
        if(feeForPay == null){
            feeForPay = new ViewPointFeeForPay(mContext);
            feeForPay.setPayResultCallBacks(new IComCallBacks<PayResultItem>() {
                @Override
                public void call(PayResultItem payResultItem) {
                    onPaySuccess(payResultItem);
                }
            });
            }
    }
    /**
     * Must be set to the clicked post and its list position before a payment completes, since
     * onPaySuccess reads both.
     */
    BasePostTypeItem clickItem;
    int clickPosition ;

    private void onPaySuccess(PayResultItem payResultItem){
        // Only a successful payment changes anything: the paid flag is set to "1" on the fixtures
        // when the post has them, otherwise on the post itself.
        BasePostTypeItem.Fixtures fixtures = clickItem.getFixtures();
        if(payResultItem.isPaySuccess()){

            if(fixtures == null){
                clickItem.ispay = "1";
            }else {
                fixtures.ispay = "1";
            }
            adapter.notifyDataSetChanged();
            // The click is replayed with the position offset by the header count, matching list
            // view positions. For example, item 2 with one header becomes position 3. The parent
            // and view arguments are null.
            onItemClickListener.onItemClick(null, null, clickPosition + listView.getHeaderViewsCount(), 0);
        }
    }
    public void onGetActivityResult(int requestCode, Intent data) {
        if(feeForPay != null){
            feeForPay.onGetActivityResult(requestCode, data);
        }
    }
    public boolean onHandleViewPoint2(OpinionItem2 sessionItem, int position){
        return false;
    }

    public boolean onHandleViewPoint(BasePostTypeItem sessionItem, int position){
        return false;
    }
}
