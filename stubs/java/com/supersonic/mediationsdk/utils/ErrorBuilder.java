// Stand-in for the Supersonic SDK's error builder: the errors the adapters and the core report.
package com.supersonic.mediationsdk.utils;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class ErrorBuilder {
    public static final int INIT_FAILED = 508;
    /** The offerwall shows its "no video" dialog for this code. */
    public static final int NO_ADS_TO_SHOW = 509;
    public static final int LOAD_FAILED = 510;
    public static final int SHOW_FAILED = 520;

    public static SupersonicError buildInitFailedError(String message, String adUnit) {
        return new SupersonicError(INIT_FAILED, adUnit + " Init Fail - " + message);
    }

    public static SupersonicError buildNoAdsToShowError(String adUnit) {
        return new SupersonicError(NO_ADS_TO_SHOW, adUnit + " Show Fail - No ads to show");
    }

    public static SupersonicError buildLoadFailedError(String message) {
        return new SupersonicError(LOAD_FAILED, "Load Fail - " + message);
    }

    public static SupersonicError buildShowFailedError(String adUnit, String message) {
        return new SupersonicError(SHOW_FAILED, adUnit + " Show Fail - " + message);
    }
}
