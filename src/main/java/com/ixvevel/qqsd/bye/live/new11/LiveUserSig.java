/*
 * genTestUserSig passes hmacsha256 the same userId and time it writes into the JSON, so the
 * document and its signature agree; any exception along the way yields an empty string instead of
 * a signature.
 */
package com.ixvevel.qqsd.bye.live.new11;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 在客户端生成 TRTC 进房用的 UserSig（仅供调试的做法：密钥在本地）。
 * 签名为 HMAC-SHA256(identifier, sdkappid, time, expire)，与这些字段组成 JSON 后压缩、Base64 并替换
 * "+/=" 为 "*-_"。SDKAPPID 与 LiveHelperv2 进房时用的一致。
 */
public class LiveUserSig {

    public static final int SDKAPPID = 0;
    /** 签名有效期：7 天 */
    private static final int EXPIRETIME = 604800;
    private static final String SECRETKEY = "";

    public static String genTestUserSig(String userId) {
        // Seconds, not milliseconds: 12345 ms becomes 12, and the JSON and the signature both use
        // this one value.
        long currTime = System.currentTimeMillis() / 1000;
        try {
            JSONObject sigDoc = new JSONObject();
            sigDoc.put("TLS.ver", "2.0");
            sigDoc.put("TLS.identifier", userId);
            sigDoc.put("TLS.sdkappid", SDKAPPID);
            sigDoc.put("TLS.expire", EXPIRETIME);
            sigDoc.put("TLS.time", currTime);
            sigDoc.put("TLS.sig", hmacsha256(userId, currTime));

            // finish is called before deflate so the single deflate call writes the end of the
            // stream; copyOf keeps only the length bytes written.
            Deflater compressor = new Deflater();
            compressor.setInput(sigDoc.toString().getBytes(StandardCharsets.UTF_8));
            compressor.finish();
            byte[] buffer = new byte[2048];
            int length = compressor.deflate(buffer);
            compressor.end();
            return base64UrlEncode(Arrays.copyOf(buffer, length));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String hmacsha256(String identifier, long currTime) throws Exception {
        // Each field sits on its own line ending in \n, in this fixed order; changing the order or
        // separators gives a different signature.
        String contentToBeSigned = "TLS.identifier:" + identifier + "\n"
                + "TLS.sdkappid:" + SDKAPPID + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + EXPIRETIME + "\n";
        byte[] key = SECRETKEY.isEmpty() ? new byte[]{0} : SECRETKEY.getBytes(StandardCharsets.UTF_8);
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] sig = hmac.doFinal(contentToBeSigned.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(sig, Base64.NO_WRAP);
    }

    private static String base64UrlEncode(byte[] input) {
        String base64 = Base64.encodeToString(input, Base64.NO_WRAP);
        // Swaps characters after standard Base64, so "a+b/c=" becomes "a*b-c_".
        return base64.replace('+', '*').replace('/', '-').replace('=', '_');
    }
}
