/*
 * Deprecated static helpers that forward to a NetBuilder on the application context. Each copies
 * the post map and optionally sets a flag, or the flag and IMessage from NetParams, then starts
 * the request.
 */
package com.ixvevel.qqsd.lib.net;

import java.util.Map;

@Deprecated
public class NetRequest {
    @Deprecated
    public static void post(final String API, final Map<String, String> postParams, final NetCallback netCallback) {
        NetBuilder.create().addAll(postParams).start(API, netCallback);
    }

    @Deprecated
    public static void post(final String API, final Map<String, String> postParams, int flag, final NetCallback netCallback) {
        // The int flag is boxed to an Integer, so it can never equal the "test" flag that isTest
        // looks for.
        NetBuilder.create().addAll(postParams).setFlag(flag).start(API, netCallback);
    }

    @Deprecated
    public static void post(final String API, final Map<String, String> postParams, final NetParams netParams, final NetCallback netCallback) {
        NetBuilder.create().addAll(postParams).setFlag(netParams.flag).setiMessage(netParams.iMessage).start(API, netCallback);
    }
}
