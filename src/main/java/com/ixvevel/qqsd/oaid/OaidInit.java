/*
 * Loads the native library named by liboaid when init is called.
 */
package com.ixvevel.qqsd.oaid;

public class OaidInit {

    public static String liboaid = "msaoaidsec";

    public static void init() {
        System.loadLibrary(liboaid);
    }
}
