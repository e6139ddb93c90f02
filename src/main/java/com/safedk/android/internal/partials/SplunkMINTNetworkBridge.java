/*
 * Wraps a host app's URLConnection, HttpURLConnection and WebView calls so that each call's URL,
 * streams and headers are reported under one fixed package tag before or after the real call runs.
 * The caller may get back a stream returned by CreativeInfoManager.a instead of the original. When
 * that stream is an f and the connection is HTTP, it is kept in the shared map NetworkBridge.a,
 * keyed by the connection, until httpUrlConnectionDisconnect removes it.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class SplunkMINTNetworkBridge {

    // URLConnection
    public static InputStream urlConnectionGetInputStream(URLConnection origin) throws IOException {
        Logger.d("SplunkMINTNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SplunkMINTNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String strURL = origin.getURL().toString();

        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + strURL);
        Map<String, List<String>> header = origin.getHeaderFields();

        InputStream originStream;
        try {
            originStream = origin.getInputStream();
        }catch(Throwable e){
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + e.getMessage());
            // The exception is logged and rethrown unchanged, so the caller sees the same failure
            // as an unwrapped call and nothing is reported.
            throw e;
        }

        // From here on the caller receives this returned stream, not the one the connection
        // produced.
        originStream = CreativeInfoManager.a("com.splunk.mint", strURL, originStream, header);

        if (origin instanceof HttpURLConnection && originStream instanceof f) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + origin + " and stream: " + originStream);
            f stream = (f) originStream;
            // Only this pairing lets httpUrlConnectionDisconnect find the stream again; non-HTTP
            // connections are never stored.
            NetworkBridge.a.put((HttpURLConnection) origin, stream);
            stream.a((HttpURLConnection) origin);
        }

        return originStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection origin) throws IOException {
        Logger.d("SplunkMINTNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SplunkMINTNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        // The real stream is fetched first, so if it throws, nothing is logged or reported.
        OutputStream os = origin.getOutputStream();
        String url = origin.getURL().toString();

        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);

        os = CreativeInfoManager.a("com.splunk.mint", url, os);

        return os;
    }

    public static int httpUrlConnectionGetResponseCode (HttpURLConnection httpUrlcon) throws IOException {
        Logger.d("SplunkMINTNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SplunkMINTNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode =  httpUrlcon.getResponseCode();
        // Only 2xx codes are reported: 204 is reported, while 304 or 404 is returned without
        // reporting.
        if (responseCode >= 200 && responseCode < 300 ) {
            String strURL = httpUrlcon.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + strURL);

            // The stream returned here is discarded, so the caller's own later reads are not
            // affected by this call.
            CreativeInfoManager.a("com.splunk.mint", strURL, httpUrlcon.getInputStream(), httpUrlcon.getHeaderFields());
        }

        return responseCode;
    }

    public static void httpUrlConnectionDisconnect (HttpURLConnection httpUrlcon) {
        Logger.d("SplunkMINTNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SplunkMINTNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // Any failure while clearing the map entry is swallowed, so the real disconnect below
        // always runs.
        try {

            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");

            // Returns null for connections never registered, for example ones read without this
            // class or already disconnected.
            f fakeStream = NetworkBridge.a.remove(httpUrlcon);
            if (fakeStream != null) {
                fakeStream.a();
            }
        }catch(Throwable e) {}

        httpUrlcon.disconnect();
    }

    // WebView
    public static void webviewLoadUrl(WebView wv, String url) {
        Logger.d("SplunkMINTNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SplunkMINTNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + wv.toString());

        NetworkBridge.logWebviewLoadURLRequest("com.splunk.mint", wv, url);


        //CreativeInfo
        AdNetworkDiscovery adNetwork = CreativeInfoManager.f("com.splunk.mint");
        // The load counts as a resource-loaded signal only when a discovery entry exists and its
        // configuration sets this flag.
        if(adNetwork != null && adNetwork.d().b(AdNetworkConfiguration.USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION)) {
            CreativeInfoManager.a(url, "com.splunk.mint", wv, "com.splunk.mint");
        }

        SafeDKWebAppInterface.a("com.splunk.mint", wv, url);

        // The real load runs last, after every report above.
        wv.loadUrl(url);

    }

}
