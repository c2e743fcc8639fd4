// Stand-in for the Supersonic SDK's result of a configuration check.
package com.supersonic.mediationsdk.config;

public class ConfigValidationResult {
    private final String mReason;

    public ConfigValidationResult(String reason) {
        mReason = reason;
    }

    public boolean isValid() {
        return mReason == null;
    }

    public String getReason() {
        return mReason;
    }
}
