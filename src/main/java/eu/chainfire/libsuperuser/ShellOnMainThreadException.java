/*
 * Thrown by Shell.run when the debug sanity checks are on and it is called on the main thread.
 */
package eu.chainfire.libsuperuser;

/**
 * Unchecked, so callers need not declare it; it carries only a message.
 */
public class ShellOnMainThreadException extends RuntimeException {
    public ShellOnMainThreadException(String message) {
        super(message);
    }
}
