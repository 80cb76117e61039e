/*
 * Builds a Volley request queue that sends requests through BasicNetwork over HurlStack and caches
 * responses on disk in a "volley" folder under the app's cache directory.
 */
package com.ixvevel.qqsd.util.http;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Volley 请求队列, 网络层固定用 HurlStack(HttpURLConnection), 线程数可设
 */
public class VollyClone {
    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context, int threadPoolSize) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPoolSize);
        // The queue is started before it is returned, so callers can add requests at once;
        // threadPoolSize sets how many network dispatcher threads it runs.
        queue.start();
        return queue;
    }
}
