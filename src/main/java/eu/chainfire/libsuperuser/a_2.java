package eu.chainfire.libsuperuser;

import android.os.Looper;

public class a_2 {
    /**
     * Logging starts off; messages are dropped until this flag turns true.
     */
    private static boolean a = false;
    /**
     * The mask starts with all low 16 bits set, so the types 1, 2 and 4 used below all pass.
     */
    private static int b = 0xffff;

    @SuppressWarnings("WeakerAccess")
    public static boolean a() {
        return a;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean b() {
        return d;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean c() {
        // True only when both flags a and d are true.
        return a() && b();
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean d() {
        // False on any thread without a Looper, and on looper threads other than the main one.
        return (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper());
    }

    private static b_2 c = null;
    // Hands the message to the callback when logging is on and the type is enabled
    private static void a(int type, String flag, String message) {
        // Every bit of type must be in the mask; for example, type 4 passes 0xffff but fails 0x3.
        if (a && ((b & type) == type) && (c != null)) {
            c.a(type, flag, message);
        }
    }

    private static boolean d = true;
    public static void a(String message) {
        a(1, "G", message);
    }
    public static void b(String message) {
        a(2, "C", message);
    }
    public static void c(String message) {
        a(4, "O", message);
    }
}
