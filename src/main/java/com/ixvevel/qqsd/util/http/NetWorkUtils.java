/*
 * Provides one shared instance that sends a form POST through NetBuilder and relays the outcome to
 * a listener. getInsatnce creates the instance lazily on first call. startPost adds all params to
 * a new builder and starts the request; with a listener it adapts both the success and error
 * callbacks to the one onResult method.
 */
package com.ixvevel.qqsd.util.http;

import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.HashMap;

@Deprecated
public class NetWorkUtils {

    private static NetWorkUtils assist;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    @Deprecated
    public static synchronized NetWorkUtils getInsatnce() {
        if (assist == null) {
            assist = new NetWorkUtils();
        }
        return assist;
    }

    /**
     * 真正的网络请求
     */
    @Deprecated
    public void startPost(final OnSuccessListener listener, String url, HashMap<String, String> params, boolean isImg) {
        if (listener == null) {
            // With no listener the request is still sent, and its outcome is not reported.
            NetBuilder.create().addAll(params).start(url, null);
        } else {
            NetBuilder.create().addAll(params).start(url, new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    listener.onResult(netEntity.code, netEntity.msg, netEntity.data);
                }

                @Override
                public void onError(NetEntity netEntity) throws Exception {
                    // Errors are reported through the same onResult as successes, so the listener
                    // must tell them apart by code.
                    listener.onResult(netEntity.code, netEntity.msg, netEntity.data);
                }
            });
        }
    }

    public interface OnSuccessListener {
        void onResult(int code, String msg, String data) throws Exception;
    }

}
