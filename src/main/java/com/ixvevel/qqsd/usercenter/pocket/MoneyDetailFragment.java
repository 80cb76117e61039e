/*
 * Shows the detail of one record, which arrives as the serializable extra "id1": a red-packet
 * cash-out or a ticket purchase. initScrollView binds the views and reads the record.
 * setAPIRequest builds the "20057" query from the record's task type, and onSuccess turns the
 * response into a column of labels and a column of values. setStatus then fills both columns and
 * colours the status line green or red by state code. A record of neither type sends no "t" or
 * "id" and gets null label and value text.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.usercenter.pocket.pay.OrderResult;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

public class MoneyDetailFragment extends IBaseScrollViewFragment<OrderResult>{
    /**
     * These three views are bound by MyBufferKnifeUtils.inject in initScrollView and are unset
     * before that.
     */
    @MyBindView(R.id.tv_pay_info)
    TextView tvInfo;
    @MyBindView(R.id.tv_left_text)
    TextView tvLeft;
    @MyBindView(R.id.tv_pay_details)
    TextView tvRight;
    /**
     * Read in initScrollView and used again by setAPIRequest and onSuccess, so initScrollView must
     * run first.
     */
    RedDetailItem item;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setBottomLineVisiable(false);
        item = (RedDetailItem) getSerializableExtra("id1");
        // A title is set only for the two known task types; any other record keeps the default
        // title.
        if (item.isRedpacketTask()){
            getTitleBar().setTitleText("红包明细");
        }else if (item.isQiupiaoTask()){
            getTitleBar().setTitleText("球票明细");
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Red-packet records are looked up by autoid and ticket records by orderid, each with its
        // own "t" value.
        if (item.isRedpacketTask()){
            params.put("t", "2");
            params.put("id", item.autoid);
        }else if (item.isQiupiaoTask()){
            params.put("t", "3");
            params.put("id", item.orderid);
        }
        NetBuilder.create(mContext).addAll(params).start("20057", this);
    }

    @Override
    public void onSuccess(NetEntity net) throws Exception {
        // The base class is called before dataItem is read below.
        super.onSuccess(net);
        String info = null, data = null, title = null;
        if (item.isRedpacketTask()){
			// Math.abs is applied to the cash value before the fee is taken off. For example, cash
			// "-100.00" and fee "2.00" give 98.00, shown as "98.00元".
			float charge = Math.abs(NumberUtil.convertToFloat(dataItem.getCash()))
					- NumberUtil.convertToFloat(dataItem.getFee());
			// The six values line up one per line with the six labels in title, so tvLeft and
			// tvRight read as label/value pairs.
			data = String.format("%s 元\n%s 元\n%.2f元\n%s\n%s\n%s",
					dataItem.getCash(),
					dataItem.getFee(),
					charge,
					dataItem.getTruename(),
					dataItem.getCardnum(),
					dataItem.getCreatetime());
            info = dataItem.getStatusnote();
			title = "提现金额\n支付宝手续费\n实际到账\n收款人\n支付宝账户\n申请时间";
        }else if (item.isQiupiaoTask()){
            // The four values line up with the four labels below.
            data = String.format("%s 元\n%s\n%s\n%s",
                    dataItem.getMoney(),
                    dataItem.getBuytypename(),
                    dataItem.getPaytime(),
                    dataItem.getIntradeno());
            info = dataItem.getStatenote();
            title = "支付金额\n支付方式\n支付时间\n订单号";
        }
        setStatus(StringUtil.string2Int(dataItem.getState()), title, data, info);
    }

    @Override
    public void onError(NetEntity net) throws Exception {
        // Code -1 takes the default branch in setStatus, so a failure shows the red icon and
        // colour with empty columns.
        scrollView.showNormal();
        setStatus(-1, null, null, "查询失败");
    }

    /**
     * The parameter is a state code, not a resource: states 0, 1 and 2 get the success icon and
     * green text, and any other value gets the fail icon and red text.
     */
    private void setStatus(int resID, String title, String data, String info){
        tvLeft.setText(title);
        tvRight.setText(data);
        int resID1, resID2;
        switch (resID) {
		    case 0: case 1: case 2:
                resID1 = R.drawable.pay_success;
                resID2 = R.color._3EC169;
                break;
            default:
                resID2 = R.color._DD4A4A;
                resID1 = R.drawable.pay_fail;
                break;
        }
        tvInfo.setTextColor(getResources().getColor(resID2));
        tvInfo.setText(info);
        TextViewUtils.setDrawable(tvInfo, resID1, 1);
    }
}
