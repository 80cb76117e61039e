/*
 * Checked I/O exception whose message is the hostname, colon, space, then detail.
 */
package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;

public class DnsException extends IOException {
  public DnsException(String hostname, String message) {
    super(hostname + ": " + message);
  }
}
