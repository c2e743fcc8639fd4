/*
 * Reports whether the device has a connected active network. It returns false when the
 * connectivity service is missing, when the query throws, or when no network is active.
 */
package com.sdk.core.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            AppLog.logErrorMessage("ConnectivityManager Not Provieded");
            return false;
        }

        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // A failed query is logged and then treated the same as having no active network.
            AppLog.logErrorMessage("Need android.permission.ACCESS_NETWORK_STATE Permission");
        }

        if (activeNetworkInfo == null)
            return false;

        return activeNetworkInfo.isConnected();
    }
}
