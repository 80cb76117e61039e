/*
 * DnsException for a hostname, with the fixed detail "dns not own".
 */
package com.ixvevel.qqsd.util.happydns.http;

import com.ixvevel.qqsd.util.happydns.DnsException;

public class DomainNotOwn extends DnsException {
  public DomainNotOwn(String hostname) {
    super(hostname, "dns not own");
  }
}
