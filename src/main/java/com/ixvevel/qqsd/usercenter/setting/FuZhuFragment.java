/*
 * Settings screen with two actions: a switch for the isWifiPicture flag of the shared user
 * setting, and cache clearing with a size readout. Both views are looked up in initTitleBarView
 * before any click handling. updateUI and updateSizeText reread the state after every change, so
 * the icon and label follow the stored values.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.user.UserSetting;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.cache.CleanDataUtil;

@NameAnno(name = "个人→辅助功能")
public class FuZhuFragment extends IBaseTitleBarFragment {


    /**
     * Fetched once when the fragment is constructed. Every change writes into this object and then
     * calls saveSet before the icon is refreshed.
     */
    UserSetting setting = AppSaveData.getUserSetting();

    private ImageView ivControl;
    private TextView tvSize;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_fuzhu;
    }

    @Override
    protected void initTitleBarView() {
        ivControl = (ImageView) findViewByID(R.id.iv_img);
        tvSize = (TextView) findViewByID(R.id.tv_size);
        updateUI();
        updateSizeText();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_img, R.id.rl_002};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                // Off Wi-Fi the flag is not simply toggled. Turning it off happens at once, but
                // turning it on needs confirmation in a dialog. On Wi-Fi it flips with no prompt.
                if (!Network.isWifiConnected(mContext)) {
                    if (setting.isWifiPicture){
                        setting.setWifiPicture(false);
                        setting.saveSet();
                        updateUI();
                    }else{
                        SimpleDialog.create(mContext).setTvContent("当前为非WIFI环境,是否开启无图模式?").setBtnLeft(getString(R.string.cancel)).setBtnRight("开启")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        // Only the right button changes the flag. Cancelling
                                        // leaves it false and the icon unchanged.
                                        setting.setWifiPicture(true);
                                        setting.saveSet();
                                        updateUI();
                                    }
                                });
                    }
                } else {
                    setting.isWifiPicture = !setting.isWifiPicture;
                    setting.saveSet();
                    updateUI();
                }
                break;
            case R.id.rl_002:
                SimpleDialog.create(mContext).setTvContent("清除缓存?").setBtnLeft(getString(R.string.cancel)).setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        // The size is read again after clearing, so the label shows what remains
                        // rather than the old total.
                        CleanDataUtil.clearAllCache(mContext);
                        updateSizeText();
                    }
                });
                break;
        }
    }

    private void updateUI() {
        ivControl.setImageResource(setting.isWifiPicture ? R.drawable.on_push : R.drawable.off_push);
    }

    private void updateSizeText() {
        try {
            // Concatenating with an empty string turns whatever getTotalCacheSize returns into
            // text. If that call throws, the label falls back to "0 K".
            tvSize.setText(CleanDataUtil.getTotalCacheSize(mContext) + "");
        } catch (Exception e) {
            e.printStackTrace();
            tvSize.setText("0 K");
        }
    }


}
