package eu.chainfire.libsuperuser;

/**
 * Receives the log messages that a_2 lets through.
 */
public interface b_2 {
    void a(int type, String typeIndicator, String message);
}
