/*
 * Exception raised when a DNS answer breaks the rules declared for its domain; the message names
 * the responding server and, in the second form, the offending TTL.
 */
package com.ixvevel.qqsd.util.happydns.local;

import com.ixvevel.qqsd.util.happydns.DnsException;

/**
 * 应答不符合域名声明的规则(缺少 CNAME 或 TTL 过大), 认为被劫持
 */
public class DnshijackingException extends DnsException {
    public DnshijackingException(String domain, String server) {
        super(domain, "has hijacked by " + server);
    }

    public DnshijackingException(String domain, String server, int ttl) {
        super(domain, "has hijacked by " + server + " ttl " + ttl);
    }
}
