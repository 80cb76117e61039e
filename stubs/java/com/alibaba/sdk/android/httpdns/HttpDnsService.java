// Stand-in for Alibaba Cloud HTTPDNS SDK (com.alibaba.sdk.android.httpdns), not served by the registry.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

/**
 * Host-to-IP lookup service; the called members only.
 */
public interface HttpDnsService {
    /**
     * @return one IPv4/IPv6 address of the host, or null when it can't be resolved or the host is degraded
     */
    String getIpByHost(String host);

    String[] getIpsByHost(String host);

    void setDegradationFilter(DegradationFilter filter);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setExpiredIPEnabled(boolean enabled);
}
