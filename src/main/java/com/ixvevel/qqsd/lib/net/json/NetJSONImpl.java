/*
 * Sends the builder's parameters as a JSON POST through the shared Volley queue and turns the
 * reply into a NetEntity for the caller's NetCallback. The constructor does all the work. It
 * captures the callback, builds and queues the request, tags it from the context, then nulls the
 * builder's context, map and callback. On a reply, returnValue, returnMsg and returnData are
 * copied out. A code of zero or more goes to onSuccess and a negative one to onError. Network
 * failures and unreadable replies reach onError with fixed negative codes.
 */
package com.ixvevel.qqsd.lib.net.json;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class NetJSONImpl implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Both listener methods read the callback through this reference. While strongNetCallback
     * holds the same object, get() returns null only if the builder had no callback.
     */
    private WeakReference<NetCallback> weakNetCallback;

    private NetCallback strongNetCallback;

    NetJSONBuilder builder;

    public NetJSONImpl(NetJSONBuilder builder) {
        this.builder = builder;
        initData();
    }

    public void initData() {
        // The callback is held here past clear() so it stays alive until the request is answered.
        weakNetCallback = new WeakReference<>(builder.netCallback);
        strongNetCallback = builder.netCallback;

        LogUitls.print("请求地址", builder.getBaseUrl());
        LogUitls.print("请求参数", builder.getUrlHashMap());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, builder.getBaseUrl(),
                new JSONObject(builder.getUrlHashMap()), this, this);
        stringRequest.setRetryPolicy(NetImpl.policy);
        NetImpl.newRequestQueue.add(stringRequest);
        // The tag is read from the context here, before clear() nulls it.
        stringRequest.setTag(NetImpl.context2Tag(builder.mContext));
        // This must come last, because the body and the tag read the fields it nulls.
        clear();
    }

    private void clear() {
        builder.mContext = null;
        builder.urlHashMap = null;
        builder.netCallback = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null callback skips both onError and the message, but the stack trace is printed
        // either way.
        NetCallback netCallbackTemp = weakNetCallback.get();
        try {
            if (netCallbackTemp != null) {
                NetEntity netEntity = new NetEntity();
                // request failed
                netEntity.code = -10088;
                netCallbackTemp.onError(netEntity);
                builder.iMessage.showMessage(netEntity);
            }
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        NetCallback netCallback = weakNetCallback.get();
        NetEntity netEntity = new NetEntity();
        // Without a callback the reply is dropped and no message is shown.
        if (netCallback != null) {
            try {
                // A missing field makes getInt or getString throw, which leads to the catch below
                // with code -10087. Any fields read before the failure stay in netEntity.
                netEntity.code = response.getInt("returnValue");
                netEntity.msg = response.getString("returnMsg");
                netEntity.data = response.getString("returnData");
                LogUitls.print("获取数据:", response.toString());
                // The message is shown before dispatch, for success and error codes alike.
                builder.iMessage.showMessage(netEntity);
                // Zero counts as success, so a returnValue of 0 goes to onSuccess and -1 goes to
                // onError.
                if (netEntity.code >= 0) {
                    netCallback.onSuccess(netEntity);
                } else {
                    netCallback.onError(netEntity);
                }
            } catch (Exception e) {
                // An exception thrown inside onSuccess or onError also lands here, so the callback
                // then receives onError as well.
                e.printStackTrace();
                if (netCallback != null) {
                    try {
                        // response could not be parsed
                        netEntity.code = -10087;
                        netCallback.onError(netEntity);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}
