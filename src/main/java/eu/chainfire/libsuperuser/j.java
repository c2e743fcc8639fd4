package eu.chainfire.libsuperuser;

/**
 * Receives each line read from a shell output stream.
 */
public interface j {
    /**
     * Called on the reading thread once per line, without the line terminator.
     */
    void a(String line);
}
