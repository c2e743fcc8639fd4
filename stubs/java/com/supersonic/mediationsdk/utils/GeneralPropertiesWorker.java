// Stand-in for the Supersonic SDK's general-properties worker: collects the device and app facts
// into GeneralProperties and keeps them for the next start.
package com.supersonic.mediationsdk.utils;

import android.content.Context;
import android.os.Build;

import com.supersonic.mediationsdk.sdk.GeneralProperties;

import java.util.Locale;

public class GeneralPropertiesWorker implements Runnable {
    private final Context mContext;

    public GeneralPropertiesWorker(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        GeneralProperties properties = GeneralProperties.getProperties();
        properties.putKey("bundleId", mContext.getPackageName());
        properties.putKey("deviceOS", "Android");
        properties.putKey("osVersion", Build.VERSION.SDK_INT);
        properties.putKey("deviceModel", Build.MODEL);
        properties.putKey("language", Locale.getDefault().getLanguage());
        SupersonicUtils.saveGeneralProperties(mContext, properties.toJSON());
    }
}
