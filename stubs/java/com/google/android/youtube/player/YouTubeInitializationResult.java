// Stand-in for the YouTube Android Player API's YouTubeInitializationResult.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /**
     * The library has more results, such as update-required, disabled and network errors.
     */
    SUCCESS, SERVICE_MISSING, INTERNAL_ERROR;

    /** Only a missing YouTube service can be put right by the user (by installing it). */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube service is not available (" + name() + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
