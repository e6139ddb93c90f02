/*
 * Holds a fixed list of enabled flag names, given at construction, and answers whether a given
 * flag is among them; one flag constant is defined.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import java.util.Arrays;
import java.util.List;

public class AdNetworkConfiguration {

    public static final String USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION = "USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION";

    private final List<String> a;

    public AdNetworkConfiguration(String... flagsOn) {
        a = Arrays.asList(flagsOn);
    }

    public boolean b(String flag) {
        return a.contains(flag);
    }

}
