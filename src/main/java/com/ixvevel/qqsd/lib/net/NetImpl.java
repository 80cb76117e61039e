/*
 * Builds, sends and answers one POST request described by a NetBuilder. The constructor registers
 * the callback in NetCallBackManager under a context-based key. initData then composes the URL
 * with identity and signature parameters, builds the headers and body, and adds a Volley
 * StringRequest to one of two shared queues. Volley later calls onResponse or onErrorResponse,
 * which look the callback up again by key, so a callback removed by cancleRequst is skipped. The
 * response's code, msg and data go into a NetEntity, which is passed to onSuccess or onError and
 * shown through the builder's IMessage, and then the key is removed.
 */
package com.ixvevel.qqsd.lib.net;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.other.MyRunTimeException;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.http.VollyClone;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MD5;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetImpl implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Appended after the api and the two ids before MD5 hashing into c_key.
     */
    static final String C_KEY = "YOUR_API_SIGN_KEY";
    static final String C_CPID = "2";
    static final String C_TYPE = "2";

    private String urlFinal;
    private NetBuilder params;
    private long requestStartTime;
    Map<String, String> headerMap;

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 8;
    private static final String TAG = "NetImpl";

    /**
     * Milliseconds per attempt. With zero retries and a backoff of 1.0, a request fails after one
     * 2-second timeout.
     */
    private static final int TIME_OUT = 2000;
    /**
     * Both queues are shared by every instance and created when the class loads, using
     * App.getContext. Data-count requests use the second queue.
     */
    public static final RequestQueue newRequestQueue = VollyClone.newRequestQueue(App.getContext(), DEFAULT_NETWORK_THREAD_POOL_SIZE);
    private static final RequestQueue queueDataCounts = VollyClone.newRequestQueue(App.getContext(),DEFAULT_NETWORK_THREAD_POOL_SIZE);
    public static final RetryPolicy policy = new DefaultRetryPolicy(TIME_OUT, 0, 1.0f);

    //callBackManager
    private String callBackKey;
    /**
     * initData calls getServerUrl from here, so a subclass override runs before that subclass's
     * own constructor body.
     */
    public NetImpl(final NetBuilder netBuilder, final NetCallback netCallBack) {
        this.params = netBuilder;
        String contextKey = context2Tag(netBuilder.mContext);
        this.callBackKey = NetCallBackManager.getInstance().add(contextKey , netCallBack);
        LogUitls.print(TAG , netBuilder.getApi() + " callBackKey "+ callBackKey + " "+ netCallBack );
        initData();
    }

    /**
     * Only the builder's context and query map are released. The post map is still read by
     * getParams and by logging, and the request keeps its own URL and header map.
     */
    private void clear() {
        params.mContext = null;
        params.urlHashMap = null;
    }

    /**
     * For offline configs, appfrom takes the alternate channel value, while AppRegfrom always
     * takes getChannelXml.
     */
    public Map<String, String> getHeaderMap () {
        Map<String, String> map = new HashMap<>();
        //app/版本号/平台
        map.put("Accept", "*/*");
        map.put("appversion", AppSaveData.getAppIData().getVersion());
        map.put("platform", C_TYPE);
        map.put("AppRegfromFirst", AppSaveData.getAppIData().getChannelLocal());//第一次安装渠道
        if (AppConfigFactory.getConfig().isOnline()) {
            map.put("AppRegfrom", AppSaveData.getAppIData().getChannelXml());
            map.put("appfrom", AppSaveData.getAppIData().getChannelXml());
        } else {
            map.put("AppRegfrom", AppSaveData.getAppIData().getChannelXml());
            map.put("appfrom", AppSaveData.getAppIData().getChannelXmlCheat());
        }
        String user_agent = System.getProperty("http.agent");
        // Drops the first 12 characters of the system http.agent value when it has at least 12,
        // then appends the remainder after the app name and version.
        if (user_agent != null && user_agent.length() >= 12) {
            user_agent = user_agent.substring(12);
        }
        map.put("User-Agent", "qiuqiushidao/" + AppSaveData.getAppIData().getVersion() + user_agent);

        try {
            // Reads urlFinal, so initData must build the URL before the headers. A malformed URL
            // only leaves the Host header out.
            String s = new URL(urlFinal).getHost();
            map.put("Host", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Removes through the iterator, so no ConcurrentModificationException is raised.
     */
    private void delMapNullData(Map<String, String> netParams) {
        Iterator<Map.Entry<String, String>> entries = netParams.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            if (entry.getValue() == null) {
                entries.remove();
            }
        }
    }

    private void initData() {
        requestStartTime = System.currentTimeMillis();
        // getUrlWithParams also adds the token and signature fields to the post map, so it must
        // run before null entries are removed below.
        urlFinal = getUrlWithParams();
        headerMap = getHeaderMap();

        delMapNullData(params.getPostMap()); //null数据移除

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, urlFinal,
                this
                , this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headerMap;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return  params.getPostMap();
            }
        };
        jsonRequest.setRetryPolicy(policy);
        jsonRequest.setShouldCache(false);
        // The tag equals the prefix of this request's callback key, so cancleRequst can cancel
        // both the request and its callback by context.
        jsonRequest.setTag(context2Tag(params.getContext()));
        // cancleRequst cancels only newRequestQueue, so data-count requests are not cancelled by
        // context.
        if(!params.isDataCount){
            newRequestQueue.add(jsonRequest);
        } else {
            queueDataCounts.add(jsonRequest);
        }

        clear();
    }

    /**
     * Returns false when the callback is no longer registered, or when NetCallback.findFragment
     * gives a Fragment whose getContext is null.
     */
    private boolean isStateOK() {
        NetCallback netCallback = getNetCallBack();

        if (netCallback == null) {
            LogUitls.print(TAG, params.getApi() + " netCallback==null");
            return false;
        }

        Fragment fragment = NetCallback.findFragment(netCallback);
        if (fragment != null && fragment.getContext() == null) {
            LogUitls.print(TAG, "onResponse Fragment has not been attached yet");
            return false;
        }
        return true;
    }

    private boolean isTest() {
        return (params.flag != null && params.flag.toString().equals("test"));
    }

    @Override
    public void onResponse(final String response) {
        onRes(response);
        // The key is removed only after dispatch, so onRes can still find the callback.
        NetCallBackManager.getInstance().remove(callBackKey);
    }

    private String getResTime(){
       return  System.currentTimeMillis() - requestStartTime + " ms";
    }

    /**
     * Takes the full parse-and-dispatch path only while the callback is live; otherwise it just
     * tries to show the server's msg. isStateOK is checked again before each callback call.
     */
    private void onRes(String response) {
        NetCallback netCallback = getNetCallBack();

        boolean isStateOK = isStateOK();
        if (AppConfigFactory.getConfig().isOutputLog()) {
            LogUitls.print(TAG, params.getApi() + "请求时长:" + getResTime());
            LogUitls.print(TAG, params.getApi() + "isStateOK " + isStateOK);
        }
        if (isStateOK) { //state 正常
            NetEntity entity = new NetEntity();
            entity.flag = params.flag;
            entity.api = params.getApi();
            try {
                //数据并非正常的json开头
                if (!response.startsWith("{")) {
                    LogUitls.print(params.getApi() + "Server数据错误:", response);

                    int index = response.indexOf("{");
                    if (index == -1)
                        throw new MyRunTimeException("Server数据错误:" + params.getApi()+"//" + response);
                    else {
                        response = response.substring(index);
                    }
                }

                JSONObject object = JSON.parseObject(response);
                // getIntValue yields 0 for a missing code, which takes the error path.
                entity.code = object.getIntValue("code");
                entity.msg = object.getString("msg");
                try {
                    String jsonData = object.getString("data");
                    if (jsonData != null || jsonData != "") entity.data = jsonData;
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.data = "";
                }
                // A positive code means success; zero or negative goes to onError.
                if (entity.code > 0) {
                    if (isStateOK()) {
                        netCallback.onSuccess(entity);
                    }
                } else {
                    // A login error also marks the stored user offline before onError.
                    if (entity.isLoginError()) {//未登录或登录过期
                        AppSaveData.getUserVInfo().setOffLine();
                        if (isStateOK()) {
                            netCallback.onError(entity);
                        }
                    } else {
                        if (isStateOK()) {
                            netCallback.onError(entity);
                        }
                    }
                }

                // Shown for both success and error entities.
                params.iMessage.showMessage(entity);

            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures are sent to onError with code -10087, then reported with at most
                // the first 200 characters of the response.
                entity.code = -10087;
                entity.msg = "解析异常";
                try {
                    params.iMessage.showMessage(entity);
                    if (isStateOK()) {
                        netCallback.onError(entity);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String subResponse;
                        if(response.length() > 200){
                            subResponse = response.substring(0,200);
                        } else {
                            subResponse = response;
                        }
                        NetCallback netCallback1 = getNetCallBack();
                        String detailsInfo = "发生类"
                                + (netCallback1 == null ? null : netCallback1.getClass().toString()) + "\n"
                                + "错误信息:" + e.toString() + "\n"
                                + "接口数据:" +  subResponse + "\n"
                                + "请求时长:" + getResTime() + "\n";

                        String massage = entity.msg + " api:" + params.getApi() + detailsInfo;
                        Exception exception = new MyRunTimeException(massage, e);
                        exception.printStackTrace();
                        DataStatisticsUtils.reportError(App.getContext(), exception);
                    }
                } catch (Exception e1) {  //上报失败
                    LogUitls.print(TAG, "ERROR");
                    e1.printStackTrace();
                }
            }
        } else { //state 异常
            // With no live callback, only the msg field is parsed and shown; parse errors are just
            // printed.
            try {
                JSONObject object = JSON.parseObject(response);
                NetEntity entity = new NetEntity();
                entity.api = params.getApi();
                entity.msg = object.getString("msg");
                params.iMessage.showMessage(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppConfigFactory.getConfig().isOutputLog()) {
            LogUitls.print(params.getApi() + "请求地址:", urlFinal + AppDataCollectUtils.map2Url(params.getPostMap(), true));
            LogUitls.print(params.getApi() + "请求head头部信息", headerMap);
            LogUitls.print(params.getApi() + "请求成功(有否有回调):" + (netCallback != null), response);
        }
    }


    /**
     * A transport failure becomes code -10088 with a fixed retry-later message. It is skipped when
     * the callback is gone, but the key is removed in both cases.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (isStateOK()) {
            NetEntity entity = new NetEntity();
            entity.code = -10088;
            entity.msg = "服务连接异常,请稍后重试";
            entity.flag = params.flag;
            entity.api = params.api;
            try {
                // The callback is non-null here because isStateOK just checked it. The catch keeps
                // a throwing callback from stopping the message from being shown.
                getNetCallBack().onError(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.iMessage.showMessage(entity);
            if (AppConfigFactory.getConfig().isOutputLog()) {
                LogUitls.print(params.getApi() + "请求地址:", urlFinal + AppDataCollectUtils.map2Url(params.getPostMap(), true));
                LogUitls.print(params.getApi() + "请求head头部信息", headerMap);
                LogUitls.print(params.getApi() + "请求失败(有否有回调):" + (getNetCallBack() != null), volleyError.toString());
                if (volleyError.networkResponse != null) LogUitls.print(params.getApi() + "请求失败code(正常为200):", volleyError.networkResponse.statusCode);
            }
        }
        NetCallBackManager.getInstance().remove(callBackKey);
    }

    private NetCallback getNetCallBack(){
        return NetCallBackManager.getInstance().getNetCallBack(callBackKey);
    }

    /**
     * Example: the default base "<server>/api/index.php?" followed by
     * "suid=...&quid=...&c_type=2&...". The newer form puts "/index/<api>?" before the query
     * instead.
     */
    private String getUrlWithParams() {
        addExtraParams(params);
        if (params.getIsnew()) {
            return getServerUrl() + "/index/" + params.getApi() + "?" + AppDataCollectUtils.map2Url(params.getUrlMap());
        } else
            return getServerUrl() + AppDataCollectUtils.map2Url(params.getUrlMap());
    }

    /**
     * Always adds suid, quid, c_type and c_cpid to the URL. The newer API adds only the token to
     * the body. The older API adds c_id=api to the URL, plus c_ck (the token) and c_key to the
     * body. For api "a", c_key is MD5 of "a" + "2" + "2" + C_KEY.
     */
    public void addExtraParams(NetBuilder netParams) {
        netParams.add2Url("suid", JSuidManager.getInstance().getJSuid2()); //设备唯一id
        netParams.add2Url("quid", AppSaveData.getUserVInfo().getUid());//用户id
        netParams.add2Url("c_type", C_TYPE);
        netParams.add2Url("c_cpid", C_CPID);
        if (netParams.getIsnew()) {
            netParams.add("token", AppSaveData.getUserVInfo().getToken());
        } else {
            netParams.add2Url("c_id", netParams.getApi());
            netParams.add("c_ck", AppSaveData.getUserVInfo().getToken());
            netParams.add("c_key", MD5.encrypt(netParams.getApi() + C_TYPE + C_CPID + C_KEY));
        }
    }

    /**
     * 在DnsNetImpl中重写
     */
    public String getServerUrl() {
        // A baseUrl set by setDataCount or asNewApi takes precedence over the configured server
        // URL.
        if (params.baseUrl != null) {
            return params.baseUrl;
        } else {
            return AppConfigFactory.getConfig().getServerUrl() + "/api/index.php?";
        }
    }

    /**
     * Gives "default_" for a null context, otherwise the hashCode plus "_", for example 12345
     * becomes "12345_".
     */
    public static String context2Tag(Context context){
        if (context == null) {
            return "default_";
        } else {
            return context.hashCode() + "_";
        }
    }

    /**
     * Cancels queued requests tagged with the context and drops their callbacks. Any response that
     * still arrives finds no callback and takes the message-only branch.
     */
    public static void cancleRequst(Context context) {
        if (context == null) return;
        String tag = context2Tag(context);
        newRequestQueue.cancelAll(tag);
        NetCallBackManager.getInstance().removeAll(tag);
    }
}
