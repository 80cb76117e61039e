/*
 * Rewrites an HTTP URL by replacing its host with the first address returned by a lazily built
 * DnsManager that holds one DnspodEnterprise resolver. The first call only builds the manager and
 * returns the URL unchanged; resolution starts on later calls. HTTPS URLs, empty results and any
 * exception all return the input as given.
 */
package com.ixvevel.qqsd.util.happydns;

import com.ixvevel.qqsd.util.happydns.http.DnspodEnterprise;

import java.net.URL;

public class HappyDnsRequestUtils {
    private static String ID = "YOUR_DNSPOD_ID";
    private static String KEY = "YOUR_DNSPOD_KEY";
    private static HappyDnsRequestUtils single;
    private static HappyDnsRequestUtils httpdns;

    private HappyDnsRequestUtils() {
    }


    public static HappyDnsRequestUtils getInstance() {
        if (single == null) {
            single = new HappyDnsRequestUtils();
        }
        return single;
    }

    private DnsManager dnsManager;

    public void initDnsManager() {
        IResolver[] r = new IResolver[1];
        // r.length - 1 is index 0, the array's only slot.
        r[r.length - 1] = new DnspodEnterprise(ID, KEY);
        dnsManager = new DnsManager(NetworkInfo.normal, r);
    }

    public String getDnsIpUrlWithDomainUrl(String domainurl) {
        if (dnsManager == null) {
            initDnsManager();
            return domainurl;
        }
        try {
            URL url = new URL(domainurl);
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                return domainurl;
            }
            String[] ips = dnsManager.query(url.getHost());
            // Only the first resolved address is used; replaceFirst changes just the first
            // occurrence.
            if (ips != null && ips.length > 0)
                domainurl = domainurl.replaceFirst(url.getHost(), ips[0]);
        } catch (Exception e) {
            // fall back to the original URL
        }
        return domainurl;
    }
}
