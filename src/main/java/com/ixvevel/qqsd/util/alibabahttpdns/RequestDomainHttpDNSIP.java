/*
 * Rewrites URLs so they point at an IP resolved through the Alibaba HttpDNS service instead of at
 * the hostname. initHttpDnsServer stores the context and the service in static fields. It installs
 * a filter that bypasses HttpDNS for one fixed host, or whenever a proxy is set, and asks the
 * service to pre-resolve three hosts. getDnsIpUrlWithDomainUrl starts that setup lazily on its
 * first call. After that it swaps the URL's host for a resolved IP when the service returns one.
 */
package com.ixvevel.qqsd.util.alibabahttpdns;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.ixvevel.qqsd.common.App;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class RequestDomainHttpDNSIP {

    private static String accountID = "YOUR_ACCOUNT_ID"; // 您在控制台申请的accountID
    private static HttpDnsService httpdns;
    /**
     * Hosts handed to setPreResolveHosts so they are resolved ahead of the first lookup.
     */
    private static final ArrayList domain_arrays = new ArrayList<>(Arrays.asList("i.apphost.example", "i2.apphost.example", "i.backuphost.example"));
    private static RequestDomainHttpDNSIP single = null;

    private static Context context;

    private RequestDomainHttpDNSIP() {
    }

    public static RequestDomainHttpDNSIP getInstance() {
        if (single == null) {
            single = new RequestDomainHttpDNSIP();
        }
        return single;
    }

    // httpdns初始化
    public static void initHttpDnsServer(final Context context) {
        RequestDomainHttpDNSIP.context = context;
        httpdns = HttpDns.getService(context, accountID);
        // Returning true makes HttpDNS skip the host. One hostname is always skipped, and the
        // others are skipped only while a proxy is detected.
        DegradationFilter degradationFilter = new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostName) {
                if (hostName.equals("m.apphost.example")) {
                    return true;
                }
                // 存在代理时降级，不使用httpdns
                boolean ifProxyExist = detectIfProxyExist(context);
                if (ifProxyExist) {
                    return true;
                }
                return false;
            }
        };
        httpdns.setDegradationFilter(degradationFilter);
        httpdns.setPreResolveHosts(domain_arrays);
        // false表示关闭过期IP，true表示打开。
        httpdns.setExpiredIPEnabled(false);
    }

    public static boolean detectIfProxyExist(Context context) {
        // From API 14 on, the proxy is read from system properties, and an unset port becomes -1.
        // A proxy counts as present only when a host is set and the port is not -1.
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return (proxyAddress != null) && (proxyPort != -1);
    }

    public static String getDnsIpUrlWithDomainUrl(String url) {
        // When the service is not set up yet, this call only starts setup and returns the URL
        // unchanged, so resolution begins with the next call.
        if(httpdns == null){
            initHttpDnsServer(App.getContext().getApplicationContext());
            return url;
        }
        try {
            URL url_ = new URL(url);
            // When no IP comes back, the URL is returned as given.
            String ip = httpdns.getIpByHost(url_.getHost());
            if (ip != null) {
                url = url.replaceFirst(url_.getHost(), ip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
