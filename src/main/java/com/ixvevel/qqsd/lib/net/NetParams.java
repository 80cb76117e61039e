/*
 * Holds per-call options for the deprecated NetRequest.post overload: an IMessage, a flag, a base
 * URL type and a login marker. That overload reads only the flag and the IMessage.
 */
package com.ixvevel.qqsd.lib.net;

import com.ixvevel.qqsd.util.coderemind.IMessage;

public class NetParams {
    public static final int BASE_URL_TYPE_NORMAL = 0;
    public static final int BASE_URL_TYPE_COUNT = 1;
    public static final int BASE_URL_TYPE_JIYAN = 2;

    IMessage iMessage = IMessage.errorMessage;
    /**
     * Defaults to the Integer 0 rather than null.
     */
    Object flag = 0;
    int baseUrlType = BASE_URL_TYPE_NORMAL;
    boolean isLogin;

    public static NetParams create() {
        return new NetParams();
    }

    public NetParams setiMessage(IMessage iMessage) {
        // A null argument keeps the default IMessage.errorMessage.
        if (iMessage != null) this.iMessage = iMessage;
        return this;
    }

    public NetParams setBaseUrlType(int baseUrlType) {
        this.baseUrlType = baseUrlType;
        return this;
    }

    public NetParams setFlag(Object flag) {
        this.flag = flag;
        return this;
    }

    public NetParams setLogin(boolean login) {
        this.isLogin = login;
        return this;
    }

    public Object getFlag() {
        return flag;
    }
}
