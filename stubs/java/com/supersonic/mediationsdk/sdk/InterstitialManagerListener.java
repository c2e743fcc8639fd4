// Stand-in for the Supersonic SDK's adapter-to-core interstitial listener.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicError;

public interface InterstitialManagerListener {
    void onInterstitialInitSuccess(AbstractAdapter adapter);

    void onInterstitialInitFail(SupersonicError error, AbstractAdapter adapter);

    void onInterstitialReady(AbstractAdapter adapter);

    void onInterstitialLoadFailed(SupersonicError error, AbstractAdapter adapter);

    void onInterstitialOpen(AbstractAdapter adapter);

    void onInterstitialShowSuccess(AbstractAdapter adapter);

    void onInterstitialShowFailed(SupersonicError error, AbstractAdapter adapter);

    void onInterstitialClick(AbstractAdapter adapter);

    void onInterstitialClose(AbstractAdapter adapter);
}
