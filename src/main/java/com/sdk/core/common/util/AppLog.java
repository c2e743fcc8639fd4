/*
 * Wraps Android's Log so that each gated method writes only while the public enabled flag is set,
 * under a shared static tag that updateTag can extend. The tagged variants append a caller suffix
 * to that tag. The three root methods instead pass messages straight to the log4j root logger and
 * ignore the flag. All state is static, so setting enabled or calling updateTag affects every
 * caller at once.
 */
package com.sdk.core.common.util;

import android.util.Log;

import org.apache.log4j.Logger;

public class AppLog {
    public static boolean enabled = false;
    private static String basePrefix = "havana_";
    /**
     * Equals basePrefix until updateTag runs, and is read on every call, so a later updateTag
     * changes the tag of all later messages.
     */
    private static String tag = basePrefix;
    private static Logger rootLogger = Logger.getRootLogger();

    // Tag suffix follows the build's fixed region constant
    public static void updateTag() {
        // Both sides of each test are literals, so the result is fixed: the first test fails, the
        // second matches, and tag becomes basePrefix plus the second suffix.
        if ("vietnam".contentEquals("thailand"))
            tag = basePrefix + "adpocket_";
        else if ("vietnam".contentEquals("vietnam"))
            tag = basePrefix + "mola_";
        else
            tag = basePrefix;
    }

    public static void logDebugWithCode(int level, String message) {
        if (enabled)
            Log.d(tag, "" + message);
    }

    public static void logDebug(String message) {
        if (enabled)
            Log.d(tag, "" + message);
    }

    public static void logDebugTagged(String suffix, String message) {
        // The suffix is appended with no separator, so suffix "Net" yields the current tag
        // directly followed by "Net".
        if (enabled)
            Log.d(tag + suffix, "" + message);
    }

    public static void logError(String message, Throwable tr) {
        if (enabled)
            Log.e(tag, "" + message, tr);
    }

    public static void logErrorWithCode(int level, String message) {
        if (enabled)
            Log.e(tag, "" + message);
    }

    public static void logVerbose(String message) {
        if (enabled)
            Log.v(tag, "" + message);
    }

    public static void logVerboseTagged(String suffix, String message) {
        if (enabled)
            Log.v(tag + suffix, "" + message);
    }

    public static void logDebugMessage(String message) {
        if (enabled)
            Log.d(tag,  "" + message);
    }

    public static void logDebugSubTagged(String suffix, String message) {
        if (enabled)
            Log.d(tag + suffix,  "" + message);
    }

    public static void logInfo(String message) {
        if (enabled)
            Log.i(tag, "" + message);
    }

    public static void logInfoTagged(String suffix, String message) {
        if (enabled)
            Log.i(tag + suffix, "" + message);
    }

    public static void logWarning(String message) {
        if (enabled)
            Log.w(tag, "" + message);
    }

    public static void logWarningTagged(String suffix, String message) {
        if (enabled)
            Log.w(tag + suffix, "" + message);
    }

    public static void logErrorMessage(String message) {
        if (enabled)
            Log.e(tag, "" + message);
    }

    public static void logErrorTagged(String suffix, String message) {
        if (enabled)
            Log.e(tag + suffix, "" + message);
    }

    public static void logRootInfo(String message) {
        // Not gated by enabled; whether this appears depends only on the log4j configuration of
        // the root logger.
        rootLogger.info(message);
    }

    public static void logRootDebug(String message) {
        rootLogger.debug(message);
    }

    public static void logRootError(String message) {
        rootLogger.error(message);
    }
}
