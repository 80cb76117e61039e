package com.ixvevel.qqsd.util.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Volley 请求队列, 网络层固定用 HttpURLConnection, 线程数可设.
 * Volley's own HurlStack/BasicNetwork name org.apache.http classes, which this runtime lacks, so the
 * queue's network is a plain HttpURLConnection one.
 */
public class VollyClone {
    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context, int threadPoolSize) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new UrlNetwork(), threadPoolSize);
        queue.start();
        return queue;
    }

    private static class UrlNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                c.setConnectTimeout(request.getTimeoutMs());
                c.setReadTimeout(request.getTimeoutMs());
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
                byte[] body = request.getBody();
                if (request.getMethod() == Request.Method.POST || body != null) {
                    c.setRequestMethod("POST");
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", request.getBodyContentType());
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(body);
                        }
                    }
                }
                int code = c.getResponseCode();
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
                    in.close();
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) for (String v : h.getValue()) headers.add(new Header(h.getKey(), v));
                }
                NetworkResponse resp = new NetworkResponse(code, data.toByteArray(), false, System.currentTimeMillis() - start, headers);
                if (code < 200 || code > 299) throw new com.android.volley.ServerError(resp);
                return resp;
            } catch (AuthFailureError e) {
                throw e;
            } catch (java.io.IOException e) {
                throw new com.android.volley.NoConnectionError(e);
            }
        }
    }
}
