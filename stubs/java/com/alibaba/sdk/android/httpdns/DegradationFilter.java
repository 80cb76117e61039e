// Stand-in for Alibaba Cloud HTTPDNS SDK (com.alibaba.sdk.android.httpdns), not served by the registry.
package com.alibaba.sdk.android.httpdns;

/**
 * Returns true for hosts that must use the system resolver instead of HTTPDNS.
 */
public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostName);
}
