package com.ixvevel.qqsd.lib.net;

/**
 * NetCallback 的空实现，按需重写 onSuccess / onError
 */
public class NetCallbackImpl implements NetCallback {

    @Override
    public void onSuccess(NetEntity entity) throws Exception {

    }

    @Override
    public void onError(NetEntity entity) throws Exception {

    }
}
