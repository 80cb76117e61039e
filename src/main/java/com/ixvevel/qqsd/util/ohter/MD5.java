/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters; null is hashed
 * as the empty string.
 */
package com.ixvevel.qqsd.util.ohter;

import java.security.MessageDigest;

/**
 * MD5 摘要, 32 位小写十六进制
 */
public class MD5 {

    public static String encrypt(String str) {
        if (str == null) {
            str = "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                int v = b & 0xff;
                // Padding gives every byte two characters: 10 becomes "0a" rather than "a", and a
                // byte of -1 masks to 255, which is "ff".
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
