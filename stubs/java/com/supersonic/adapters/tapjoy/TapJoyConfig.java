// Stand-in for the Supersonic Tapjoy adapter's configuration: the TapJoy provider's settings.
package com.supersonic.adapters.tapjoy;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;

public class TapJoyConfig extends AbstractAdapterConfig {
    private static TapJoyConfig sInstance;

    private TapJoyConfig() {
        super("TapJoy");
    }

    public static synchronized TapJoyConfig getConfigObj() {
        if (sInstance == null) {
            sInstance = new TapJoyConfig();
        }
        return sInstance;
    }

    public String getSdkKey() {
        return getString("sdkKey");
    }

    public String getRVPlacementName() {
        return getString("placementName");
    }

    public int getMaxVideos() {
        return getInt("maxVideos", 0);
    }

    public int getMaxAdsPerIteration() {
        return getInt("maxAdsPerIteration", 1);
    }
}
