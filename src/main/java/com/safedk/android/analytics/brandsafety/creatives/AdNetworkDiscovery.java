/*
 * Pairs a configuration with a copy-on-write list of reported URLs, so CreativeInfoManager and the
 * stream wrapper f can append to it from several threads.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdNetworkDiscovery {

    private final AdNetworkConfiguration a;
    public final List<String> b = new CopyOnWriteArrayList<>();

    public AdNetworkDiscovery(AdNetworkConfiguration configuration) {
        a = configuration;
    }

    public AdNetworkConfiguration d() {
        return a;
    }

}
