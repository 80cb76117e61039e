package com.ixvevel.qqsd.util.happydns;

/**
 * 待解析的域名及其劫持检测规则
 */
public final class Domain {
    public final String domain;
    /**
     * 为 true 时, 正确的应答必须含 CNAME 记录
     */
    public final boolean hasCname;
    /**
     * 非 CNAME 记录允许的最大 TTL, 0 表示不限
     */
    public final int maxTtl;

    public Domain(String domain) {
        this(domain, false, 0);
    }

    public Domain(String domain, boolean hasCname, int maxTtl) {
        this.domain = domain;
        this.hasCname = hasCname;
        this.maxTtl = maxTtl;
    }
}
