/*
 * Runs the Splunk MINT bridge under Robolectric against a local HTTP server. Each test checks that
 * a call still returns what the plain connection would, and that the shared trackers record or
 * drop entries. NetworkBridge.a and the discovery list are static, so entries outlive each test.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SplunkMINTNetworkBridgeTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which open() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // An empty body, as from a GET, yields "hello"; a posted body such as "ping" is echoed
            // back.
            byte[] reply = body.length > 0 ? body : "hello".getBytes();
            // On this 404, HttpURLConnection.getInputStream throws FileNotFoundException, which is
            // an IOException.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
    }

    @Test
    public void inputStreamIsReadAndFollowed() throws Exception {
        HttpURLConnection conn = open("/data");
        InputStream in = SplunkMINTNetworkBridge.urlConnectionGetInputStream(conn);
        // The bridge must return the wrapping stream with the body unchanged and register it under
        // the connection in NetworkBridge.a.
        assertEquals("hello", new String(in.readAllBytes()));
        assertTrue(in instanceof f);
        assertSame(in, NetworkBridge.a.get(conn));
    }

    @Test
    public void failedInputStreamThrowsAndKeepsNothing() throws Exception {
        HttpURLConnection conn = open("/missing");
        // The 404 makes the underlying call throw; the bridge must pass that on and store no
        // entry.
        assertThrows(IOException.class, () -> SplunkMINTNetworkBridge.urlConnectionGetInputStream(conn));
        assertFalse(NetworkBridge.a.containsKey(conn));
    }

    @Test
    public void outputStreamReachesServer() throws Exception {
        HttpURLConnection conn = open("/echo");
        conn.setDoOutput(true);
        try (OutputStream out = SplunkMINTNetworkBridge.urlConnectionGetOutputStream(conn)) {
            out.write("ping".getBytes());
        }
        // The echo in the response proves the written body reached the server unchanged.
        assertEquals("ping", new String(conn.getInputStream().readAllBytes()));
    }

    @Test
    public void responseCodeLeavesBodyReadable() throws Exception {
        HttpURLConnection conn = open("/data");
        // Reading the code must not consume the body, and a 404 comes back as a code, not an
        // exception.
        assertEquals(200, SplunkMINTNetworkBridge.httpUrlConnectionGetResponseCode(conn));
        assertEquals("hello", new String(conn.getInputStream().readAllBytes()));
        assertEquals(404, SplunkMINTNetworkBridge.httpUrlConnectionGetResponseCode(open("/missing")));
    }

    @Test
    public void disconnectReportsUrlAndForgetsStream() throws Exception {
        HttpURLConnection conn = open("/page");
        // Opening and closing the stream first gives the connection a wrapper to report through at
        // disconnect.
        SplunkMINTNetworkBridge.urlConnectionGetInputStream(conn).close();
        SplunkMINTNetworkBridge.httpUrlConnectionDisconnect(conn);
        // Disconnect must both drop the map entry and add the connection's URL to the registered
        // package's list.
        assertFalse(NetworkBridge.a.containsKey(conn));
        assertTrue(CreativeInfoManager.f("com.splunk.mint").b.contains(conn.getURL().toString()));
    }

    @Test
    public void webviewLoadsAndReportsUrl() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // The URL must still reach the WebView, as the shadow records, and also be added to the
        // list.
        SplunkMINTNetworkBridge.webviewLoadUrl(webView, "http://127.0.0.1/ad.html");
        assertEquals("http://127.0.0.1/ad.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(CreativeInfoManager.f("com.splunk.mint").b.contains("http://127.0.0.1/ad.html"));
    }

    @Test
    public void unfollowedSdkKeepsItsStream() {
        InputStream in = new ByteArrayInputStream(new byte[0]);
        // An unregistered package has no discovery, so the very same stream object comes back
        // unwrapped.
        assertSame(in, CreativeInfoManager.a("com.other.sdk", "http://127.0.0.1/", in, null));
    }

}
