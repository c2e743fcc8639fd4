// Stand-in for android-logging-log4j's LogConfigurator under its obfuscated name (c.a.a.a.a.b_2): the real configurator with obfuscated setters.
package c.a.a.a.a;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;

public class b_2 extends LogConfigurator {
    /** setFileName */
    public void b(String fileName) {
        setFileName(fileName);
    }

    /** setFilePattern */
    public void a(String filePattern) {
        setFilePattern(filePattern);
    }

    /** setMaxFileSize */
    public void a(long maxFileSize) {
        setMaxFileSize(maxFileSize);
    }

    /** setMaxBackupSize */
    public void a(int maxBackupSize) {
        setMaxBackupSize(maxBackupSize);
    }

    /** setRootLevel */
    public void a(Level level) {
        setRootLevel(level);
    }

    /** setImmediateFlush */
    public void a(boolean immediateFlush) {
        setImmediateFlush(immediateFlush);
    }

    /** setLevel */
    public void a(String loggerName, Level level) {
        setLevel(loggerName, level);
    }

    /** configure */
    public void a() {
        configure();
    }
}
