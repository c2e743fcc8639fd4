/*
 * Receiver for dialog button presses, one method per button role.
 */
package com.sdk.core.common.util;

public interface DialogCallback {
    void onPositive();
    void onNegative();
    void onNeutral();
}
