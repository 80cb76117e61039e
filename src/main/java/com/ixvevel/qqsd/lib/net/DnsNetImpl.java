/*
 * Extends the base request so that a slow or failed request makes later requests use a
 * DNS-resolved server URL. The static isUseDns flag is shared by every instance. Construction
 * records a start time while the flag is off. A response more than 8 seconds after that start, or
 * any error response, turns the flag on. getServerUrl then rewrites the base URL through
 * HappyDnsRequestUtils when DNS is also enabled in the app constants and the config is online.
 */
package com.ixvevel.qqsd.lib.net;

import com.android.volley.VolleyError;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.happydns.HappyDnsRequestUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

public class DnsNetImpl extends NetImpl {
    static boolean isUseDns;
    long startRequestTime;

    /**
     * Turns the shared flag off, so requests use the configured URL until another slow or failed
     * response sets it again.
     */
    public static void initDNSSetting() {
        isUseDns = false;
    }

    public DnsNetImpl(NetBuilder netBuilder, final NetCallback callBack) {
        super(netBuilder, callBack);
        if (!isUseDns) {
            // The time is kept in whole seconds, and it is recorded only while DNS is not yet in
            // use.
            startRequestTime = System.currentTimeMillis() / 1000;
        }
    }

    @Override
    public void onResponse(final String response) {
        super.onResponse(response);
        if (!isUseDns)
            if (System.currentTimeMillis() / 1000 - startRequestTime > 8) {
                isUseDns = true;
            }
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        // Any transport error switches to DNS, whatever the elapsed time.
        isUseDns = true;
    }

    @Override
    public String getServerUrl() {
        // All three conditions must hold; otherwise the plain base URL from NetImpl is returned.
        if (isUseDns && AppSaveData.getAppConst().isOpenDNS() && AppConfigFactory.getConfig().isOnline()) {
            LogUitls.print("ttt", "使用DNS");
            return HappyDnsRequestUtils.getInstance().getDnsIpUrlWithDomainUrl(super.getServerUrl());
        }
        return super.getServerUrl();
    }
}
