/*
 * Wraps Android's Base64 with the DEFAULT flag, so encoding uses the standard alphabet with
 * padding and line breaks, and decoding expects that same form.
 */
package com.ixvevel.qqsd.lib.utils.clipher;

import android.util.Base64;

public class BASE64 {


    /**
     * 编码
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.DEFAULT);
    }

    /**
     * 编码,返回字符串
     */
    public static String encodeToString(byte[] base64Byte) {
        return Base64.encodeToString(base64Byte, Base64.DEFAULT);
    }
    /**
     * 解码
     */
    public static byte[] decode(String base64Str){
        return Base64.decode(base64Str,Base64.DEFAULT);
    }
    /**
     * 解码
     */
    public static byte[] decode(byte[] base64Byte){
        return Base64.decode(base64Byte,Base64.DEFAULT);
    }



}
