// Stand-in for the Supersonic SDK's adapter configuration base: a provider's settings from the
// server configuration.
package com.supersonic.mediationsdk.config;

import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbstractAdapterConfig {
    private final String mProviderName;
    private final JSONObject mSettings;

    protected AbstractAdapterConfig(String providerName) {
        mProviderName = providerName;
        mSettings = ServerConfigurations.parse(ServerConfigurations.getProviderSettings(providerName));
    }

    /** Valid when the server configuration has settings for the provider. */
    public ConfigValidationResult isValid() {
        if (mSettings == null) {
            return new ConfigValidationResult(mProviderName + " has no settings");
        }
        return new ConfigValidationResult(null);
    }

    /** Missing optional keys are only logged. */
    public void validateOptionalKeys(ArrayList<String> keys) {
        for (String key : keys) {
            if (mSettings == null || !mSettings.has(key)) {
                SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, mProviderName + " optional key missing: " + key, 1);
            }
        }
    }

    protected String getString(String key) {
        return mSettings == null ? null : mSettings.optString(key, null);
    }

    protected int getInt(String key, int defaultValue) {
        return mSettings == null ? defaultValue : mSettings.optInt(key, defaultValue);
    }
}
