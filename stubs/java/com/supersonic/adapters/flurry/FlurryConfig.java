// Stand-in for the Supersonic Flurry adapter's configuration: the Flurry provider's settings.
package com.supersonic.adapters.flurry;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;

public class FlurryConfig extends AbstractAdapterConfig {
    private static FlurryConfig sInstance;

    private FlurryConfig() {
        super("Flurry");
    }

    public static synchronized FlurryConfig getConfigObj() {
        if (sInstance == null) {
            sInstance = new FlurryConfig();
        }
        return sInstance;
    }

    public String getRVApiKey() {
        return getString("RVApiKey");
    }

    public String getRVAdSpace() {
        return getString("RVAdSpace");
    }

    public String getISApiKey() {
        return getString("ISApiKey");
    }

    public String getISAdSpace() {
        return getString("ISAdSpace");
    }

    public int getMaxVideos() {
        return getInt("maxVideos", 0);
    }

    public int getMaxRVAdsPerIteration() {
        return getInt("maxRVAdsPerIteration", 1);
    }

    public int getMaxISAdsPerIteration() {
        return getInt("maxISAdsPerIteration", 1);
    }
}
