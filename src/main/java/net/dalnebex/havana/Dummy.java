/*
 * Declares three native methods and holds no Java logic; every call runs in native code.
 */
package net.dalnebex.havana;

/**
 * Java face of the native library "dummy", which AdpocketApp loads with the class.
 */
public class Dummy {
    public native String getSeed();

    public native int hwh1(String sig);

    public native void hwh2(String sig);
}
