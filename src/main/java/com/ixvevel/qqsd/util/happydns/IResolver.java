package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;

/**
 * 一种域名解析方式(本地 UDP 或 HTTP DNS)
 */
public interface IResolver {
    Record[] resolve(Domain domain, NetworkInfo info) throws IOException;
}
