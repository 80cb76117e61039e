/*
 * Bottom menu that offers a camera shot or a gallery pick for a picture of the requested output
 * size. One TakePhotoHelper handles both options, and the host can fetch it.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;

public class SelectPicPopupWindow extends BottomMenuDialog {

    TakePhotoHelper takePhotoHelper;

    public SelectPicPopupWindow(Context mContext, int width, int height) {
        super(mContext);

        // The context must be an Activity, since it is cast before being given to the helper.
        takePhotoHelper = new TakePhotoHelper((Activity) mContext);
        takePhotoHelper.setOutputPictureWidthHeight(width, height);

        setDatas(new String[]{"手机拍照", "从手机相册中选择"});
        setComCallBacks(new IComCallBacks<Integer>() {
            public void call(Integer obj) {
                // Index 0 takes a photo and index 1 picks from the gallery, each through the
                // helper's ...Permissions methods; any other index does nothing.
                switch (obj) {
                    case 0:
                        takePhotoHelper.takePhotoPermissions();
                        break;
                    case 1:
                        takePhotoHelper.choosePicturePermissions();
                        break;
                }
            }
        });
    }

    public TakePhotoHelper getTakePhotoHelper() {
        return takePhotoHelper;
    }
}
