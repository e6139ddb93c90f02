/*
 * Keeps a shared, thread-safe map from each open connection to its stream wrapper, so later calls
 * on the same connection can find it. It also logs WebView load requests under its own tag.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkBridge {

    public static final Map<HttpURLConnection, f> a = new ConcurrentHashMap<>();

    public static void logWebviewLoadURLRequest(String sdkPackage, WebView webView, String url) {
        Logger.d("SafeDKNetwork", "webview load url request, sdk: " + sdkPackage + ", url: " + url + ", WebView address : " + webView);
    }

}
