package com.ixvevel.qqsd.lib.net;

/**
 * NetCallback 的空实现，按需重写 onSuccess / onError；
 * 两者默认都交给 onGetData，重写时调用 super 即可在成功或失败后都走 onGetData
 */
public class NetCallbackImpl implements NetCallback {

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        onGetData(entity);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        onGetData(entity);
    }

    public void onGetData(NetEntity entity) throws Exception {

    }
}
