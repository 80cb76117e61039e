package com.ixvevel.qqsd.util.happydns;

/**
 * 当前网络状况, 解析器据此选择线路
 */
public final class NetworkInfo {
    public static final int ISP_GENERAL = 0;
    public static final NetworkInfo noNetwork = new NetworkInfo(NetSatus.NO_NETWORK, ISP_GENERAL);
    public static final NetworkInfo normal = new NetworkInfo(NetSatus.WIFI, ISP_GENERAL);

    public final NetSatus netStatus;
    public final int provider;

    public NetworkInfo(NetSatus netStatus, int provider) {
        this.netStatus = netStatus;
        this.provider = provider;
    }

    public enum NetSatus {
        NO_NETWORK, WIFI, MOBILE
    }
}
