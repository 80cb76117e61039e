package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按顺序用各解析器解析域名, 第一个给出 A 记录的结果按 TTL 缓存
 */
public final class DnsManager {
    private final IResolver[] resolvers;
    private final Map<String, Record[]> cache = new HashMap<>();
    private volatile NetworkInfo info;

    public DnsManager(NetworkInfo info, IResolver[] resolvers) {
        this.info = info == null ? NetworkInfo.normal : info;
        this.resolvers = resolvers.clone();
    }

    public static boolean validIP(String ip) {
        if (ip == null || ip.length() < 7 || ip.length() > 15) return false;
        if (ip.contains("-")) return false;
        try {
            int x = 0;
            for (int i = 0; i < 4; i++) {
                int dot = ip.indexOf('.', x);
                if (i == 3) {
                    if (dot != -1) return false;
                    dot = ip.length();
                } else if (dot == -1) {
                    return false;
                }
                int v = Integer.parseInt(ip.substring(x, dot));
                if (v > 255) return false;
                x = dot + 1;
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String[] query(String domain) throws IOException {
        return query(new Domain(domain));
    }

    public String[] query(Domain domain) throws IOException {
        if (domain == null || domain.domain == null || domain.domain.trim().length() == 0) {
            throw new IOException("empty domain " + domain);
        }
        if (validIP(domain.domain)) {
            return new String[]{domain.domain};
        }
        Record[] records;
        synchronized (cache) {
            records = cache.get(domain.domain);
        }
        if (records == null || records.length == 0 || records[0].isExpired()) {
            records = null;
            IOException lastError = null;
            for (IResolver resolver : resolvers) {
                try {
                    Record[] r = resolver.resolve(domain, info);
                    if (r != null && ips(r).length > 0) {
                        records = r;
                        break;
                    }
                } catch (IOException e) {
                    lastError = e;
                }
            }
            if (records == null) {
                if (lastError != null) throw lastError;
                return new String[0];
            }
            synchronized (cache) {
                cache.put(domain.domain, records);
            }
        }
        return ips(records);
    }

    private static String[] ips(Record[] records) {
        List<String> list = new ArrayList<>();
        for (Record r : records) {
            if (r.isA()) list.add(r.value);
        }
        return list.toArray(new String[0]);
    }

    public void onNetworkChange(NetworkInfo info) {
        synchronized (cache) {
            cache.clear();
        }
        this.info = info == null ? NetworkInfo.normal : info;
    }
}
