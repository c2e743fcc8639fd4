package eu.chainfire.libsuperuser;

/**
 * Unchecked, so callers need not declare it; it carries only a message.
 */
public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }
}
