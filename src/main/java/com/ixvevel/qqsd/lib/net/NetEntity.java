/*
 * Holds one decoded response, along with the request flag and api that come back with it. The
 * payload is kept as raw JSON text. Each typed getter parses it with fastjson on every call, and
 * resetData narrows it to one of its fields.
 */
package com.ixvevel.qqsd.lib.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 接口返回实体：{"code":n,"msg":"...","data":...}，code > 0 为成功。
 * data 保存 "data" 字段的原始 JSON 文本。
 */
public class NetEntity {
    public int code;
    public String msg;
    /**
     * Kept as text; getJSONObject, getObjectData and getArrayData each parse it again on every
     * call.
     */
    public String data;
    /**
     * 请求时 NetBuilder.setFlag 传入的标记，原样带回。
     */
    public Object flag;
    public String api;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Object getFlag() {
        return flag;
    }

    public String getApi() {
        return api;
    }

    /**
     * flag 为数字时取其整数值，为文本时按整数解析，没有 flag 时为 0。
     */
    public int getFlagAsInteger() {
        if (flag == null) return 0;
        if (flag instanceof Number) return ((Number) flag).intValue();
        // Surrounding spaces are trimmed, so "  12 " gives 12. Text that is not an integer throws
        // NumberFormatException.
        return Integer.parseInt(flag.toString().trim());
    }

    /**
     * 未登录或登录过期（-111、-112）。
     */
    public boolean isLoginError() {
        return code == -111 || code == -112;
    }

    /**
     * data 为空、null、[] 或 {} 时为空。
     */
    public boolean isDataEmpty() {
        if (data == null) return true;
        String s = data.trim();
        // Spaces are removed only for the comparison, so "[ ]" and "{ }" count as empty, and so
        // does the literal text "null". Newlines or tabs inside the brackets are not removed.
        return s.length() == 0 || s.equals("null") || s.replace(" ", "").equals("[]") || s.replace(" ", "").equals("{}");
    }

    public JSONObject getJSONObject() {
        return JSON.parseObject(data);
    }

    public <T> T getObjectData(Class<T> tClass) {
        return JSON.parseObject(data, tClass);
    }

    public <T> List<T> getArrayData(Class<T> tClass) {
        return JSON.parseArray(data, tClass);
    }

    /**
     * 用 data 里 key 字段的文本替换 data。
     */
    public void resetData(String key) {
        // With data {"list":[1,2]} and key "list", data becomes "[1,2]"; a missing key sets data
        // to null.
        data = getJSONObject().getString(key);
    }

    @Override
    public String toString() {
        return "NetEntity{code=" + code + ", msg=" + msg + ", api=" + api + ", flag=" + flag + ", data=" + data + "}";
    }
}
