/*
 * Shows the outcome of a withdrawal from the TixianObject passed under "id1": amount, fee and net
 * amount (each followed by " 元"), then name, account and time, on a white background. The finish
 * button closes the activity.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

public class TixianResultFragment extends IBaseTitleBarFragment {
    @Override
    public int setLayoutID() {
        return R.layout.fragment_al_status;
    }

    @Override
    protected void initTitleBarView() {
        // The object is passed in by TixianSecondFragment from its "20081" response.
        TixianObject mvobject =(TixianObject) getSerializableExtra("id1");
        setText(R.id.tv_001, mvobject.cash+" 元");
        setText(R.id.tv_002, mvobject.fee+" 元");
        setText(R.id.tv_003, mvobject.incash+" 元");
        setText(R.id.tv_004, mvobject.truename);
        setText(R.id.tv_005, mvobject.cardnum);
        setText(R.id.tv_006, mvobject.addtime);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_finish:
                mContext.finish();
                break;
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_finish,
        };
    }
}
