/*
 * Holds process-wide debug switches and routes log messages from the shell helpers to one optional
 * listener. A message passes only when debug is on, every bit of its type is in logTypes, and a
 * listener is set. Sanity checks hang off the same debug flag: Shell.run asks
 * getSanityChecksEnabledEffective before refusing to run on the main thread.
 */
package eu.chainfire.libsuperuser;

import android.os.Looper;

public class Debug {
    /**
     * Logging starts off; messages are dropped until this flag turns true.
     */
    private static boolean debug = false;
    /**
     * The mask starts with all low 16 bits set, so the types 1, 2 and 4 used below all pass.
     */
    private static int logTypes = 0xffff;

    @SuppressWarnings("WeakerAccess")
    public static boolean getDebug() {
        return debug;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean getSanityChecksEnabled() {
        return sanityChecks;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean getSanityChecksEnabledEffective() {
        // True only when both flags debug and sanityChecks are true.
        return getDebug() && getSanityChecksEnabled();
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean onMainThread() {
        // False on any thread without a Looper, and on looper threads other than the main one.
        return (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Null at the start, and logCommon drops every message while it stays null.
     */
    private static OnLogListener logListener = null;
    // Hands the message to the callback when logging is on and the type is enabled
    private static void logCommon(int type, String flag, String message) {
        // Every bit of type must be in the mask; for example, type 4 passes 0xffff but fails 0x3.
        if (debug && ((logTypes & type) == type) && (logListener != null)) {
            logListener.onLog(type, flag, message);
        }
    }

    /**
     * Starts on, but takes effect only together with debug, through
     * getSanityChecksEnabledEffective.
     */
    private static boolean sanityChecks = true;
    public static void logGeneral(String message) {
        // Each level has its own bit and one-letter flag: 1/G for general messages, 2/C for
        // commands, and 4/O for output lines, which StreamGobbler sends.
        logCommon(1, "G", message);
    }
    public static void logCommand(String message) {
        logCommon(2, "C", message);
    }
    public static void logOutput(String message) {
        logCommon(4, "O", message);
    }

    /**
     * Receives the log messages that Debug lets through.
     */
    public interface OnLogListener {
        void onLog(int type, String typeIndicator, String message);
    }
}
