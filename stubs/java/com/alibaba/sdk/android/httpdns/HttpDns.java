// Stand-in for Alibaba Cloud HTTPDNS SDK (com.alibaba.sdk.android.httpdns), not served by the registry.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point. The service resolves with java.net.InetAddress (the system resolver) and keeps the
 * answers; pre-resolve hosts are looked up in the background. Degraded hosts give null, as the SDK
 * does, so the caller keeps the host name.
 */
public class HttpDns {
    private static final Map<String, Service> services = new HashMap<>();

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        Service s = services.get(accountId);
        if (s == null) {
            s = new Service();
            services.put(accountId, s);
        }
        return s;
    }

    static class Service implements HttpDnsService {
        /**
         * Entries have no expiry and are replaced only when pre-resolve looks the host up again,
         * unlike the SDK, whose cached answers expire after the TTL it gets from the HTTPDNS
         * server.
         */
        private final Map<String, String[]> cache = new HashMap<>();
        private final ExecutorService pool = Executors.newSingleThreadExecutor();
        private DegradationFilter filter;
        private boolean expiredIPEnabled;

        @Override
        public String getIpByHost(String host) {
            String[] ips = getIpsByHost(host);
            return ips.length > 0 ? ips[0] : null;
        }

        @Override
        public String[] getIpsByHost(String host) {
            if (host == null || (filter != null && filter.shouldDegradeHttpDNS(host))) {
                return new String[0];
            }
            synchronized (cache) {
                String[] ips = cache.get(host);
                if (ips != null) return ips;
            }
            return resolve(host);
        }

        private String[] resolve(String host) {
            try {
                InetAddress[] all = InetAddress.getAllByName(host);
                String[] ips = new String[all.length];
                for (int i = 0; i < all.length; i++) {
                    ips[i] = all[i].getHostAddress();
                }
                synchronized (cache) {
                    cache.put(host, ips);
                }
                return ips;
            } catch (Exception e) {
                return new String[0];
            }
        }

        @Override
        public void setDegradationFilter(DegradationFilter filter) {
            this.filter = filter;
        }

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            for (final String host : hosts) {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        resolve(host);
                    }
                });
            }
        }

        @Override
        public void setExpiredIPEnabled(boolean enabled) {
            // The flag is kept but never read, so it changes nothing here. In the SDK it lets an
            // expired cached IP be returned while a fresh lookup runs.
            this.expiredIPEnabled = enabled;
        }
    }
}
