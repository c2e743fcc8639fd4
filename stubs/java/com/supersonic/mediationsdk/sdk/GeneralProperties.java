// Stand-in for the Supersonic SDK's general properties: the device and app facts sent with each
// batch of events.
package com.supersonic.mediationsdk.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeneralProperties {
    private static final GeneralProperties INSTANCE = new GeneralProperties();
    private final Map<String, Object> mProperties = new HashMap<String, Object>();

    public static GeneralProperties getProperties() {
        return INSTANCE;
    }

    public synchronized void putKey(String key, Object value) {
        mProperties.put(key, value);
    }

    public synchronized JSONObject toJSON() {
        return new JSONObject(mProperties);
    }
}
