/*
 * Holds the URL, path, query and client options for a socket.io connection. `configOptions` copies
 * the path and query into the options object.
 */
package com.ixvevel.qqsd.match.fball.socket;

import io.socket.client.IO;

public class SocketParams {

    private String socketUrl;
    private IO.Options options;
    private String path;
    private String query;

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setOptions(IO.Options options) {
        this.options = options;
    }

    public IO.Options getOptions() {
        return options;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }

    public String getSocketUrl() {
        return socketUrl;
    }


    /**
     * `options` must be set first; a non-null path or query with null options throws
     * NullPointerException. A null path or query leaves the existing option value unchanged.
     */
    public void configOptions() {
        if (path != null) {
            options.path = path;
        }
        if (query != null) {
            options.query = query;
        }
    }
}
