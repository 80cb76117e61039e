/*
 * Lets a member preview their avatar and wear or take off the avatar pendant. initTitleBarView
 * draws the stored user's avatar. The two buttons go through onClick to upDecoration with "1" or
 * "0", which posts legal/upinfo/. On success it finishes the activity with RESULT_OK and returns
 * the chosen value as the result parameter.
 */
package com.ixvevel.qqsd.usercenter.info.guajian;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.imageview.UserImageView;

/**
 * 头像挂件 (会员):预览带挂件的头像,佩戴或取下会员挂件。
 * 选择通过 legal/upinfo/ 的 decoration 提交 ("1" 佩戴, "0" 取下),成功后带 id1 = decoration 返回 RESULT_OK
 */
@NameAnno(name = "个人→头像挂件")
public class PendantFragment extends IBaseTitleBarFragment {

    /**
     * These strings are sent as decoration, and the same string goes back to the caller as the
     * result parameter.
     */
    public static final String DECORATION_ON = "1";
    public static final String DECORATION_OFF = "0";

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("头像挂件");
        UserImageView ivUser = findViewByID(R.id.uiv_user);
        ivUser.setUserImage(AppSaveData.getUserInfoItem());
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_wear, R.id.tv_takeoff};
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two listed in setClickIDs fall through without any action.
        switch (v.getId()) {
            case R.id.tv_wear:
                upDecoration(DECORATION_ON);
                break;
            case R.id.tv_takeoff:
                upDecoration(DECORATION_OFF);
                break;
        }
    }

    /**
     * 与资料页一样,每次修改都带上当前签名
     */
    private void upDecoration(final String decoration) {
        // The saved user info is read so that its current remark is sent together with the new
        // decoration value.
        UserInfoItem userInfoItem = AppSaveData.getUserInfoItem();
        // Both onSuccess and onError hide this loading dialog.
        showDialogForLoading();
        NetBuilder.create(mContext)
                .asNewApi()
                .add("decoration", decoration)
                .add("remark", userInfoItem.remark)
                .setiMessage(IMessage.errorMessage)
                .start("legal/upinfo/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow("修改成功");
                        // The caller receives decoration as the launch parameter; for example, it
                        // gets "0" after the pendant is taken off.
                        mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(decoration));
                        mContext.finish();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                    }
                });
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_pendant;
    }
}
