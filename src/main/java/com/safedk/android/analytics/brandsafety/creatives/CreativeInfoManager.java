/*
 * Maps an SDK package name to its discovery record and routes network and WebView events to it;
 * only one package is registered. Input streams from that package are wrapped in f so their URL
 * can be recorded later, while other streams and all output streams come back unchanged. WebView
 * load events append their URL directly.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebView;

import com.safedk.android.internal.f;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CreativeInfoManager {

    private static final Map<String, AdNetworkDiscovery> a = Collections.singletonMap("com.splunk.mint",
            new AdNetworkDiscovery(new AdNetworkConfiguration(AdNetworkConfiguration.USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION)));

    public static AdNetworkDiscovery f(String sdkPackage) {
        return a.get(sdkPackage);
    }

    public static InputStream a(String sdkPackage, String url, InputStream stream, Map<String, List<String>> headers) {
        AdNetworkDiscovery discovery = f(sdkPackage);
        return stream == null || discovery == null ? stream : new f(stream, discovery);
    }

    public static OutputStream a(String sdkPackage, String url, OutputStream stream) {
        return stream;
    }

    public static void a(String url, String sdkPackage, WebView webView, String adSdkPackage) {
        // Expects sdkPackage to be registered, since f returns null for any other package.
        f(sdkPackage).b.add(url);
    }

}
