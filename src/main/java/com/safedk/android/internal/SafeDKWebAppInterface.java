/*
 * Logs one line under the default tag that names the SDK package, the WebView and the URL it
 * shows.
 */
package com.safedk.android.internal;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public class SafeDKWebAppInterface {

    public static void a(String sdkPackage, WebView webView, String url) {
        Logger.d(sdkPackage + " WebView " + webView + " shows " + url);
    }

}
