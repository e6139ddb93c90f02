/*
 * Wraps an SDK's input stream, passing every read straight through, and on a() appends the stored
 * connection's URL to the discovery's list. a(connection) must be called before a(), since c stays
 * null until then.
 */
package com.safedk.android.internal;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class f extends FilterInputStream {

    private final AdNetworkDiscovery b;
    private HttpURLConnection c;

    public f(InputStream in, AdNetworkDiscovery discovery) {
        super(in);
        b = discovery;
    }

    public void a(HttpURLConnection connection) {
        c = connection;
    }

    public void a() {
        b.b.add(c.getURL().toString());
    }

}
