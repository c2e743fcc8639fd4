/*
 * Sets up log4j file logging in the same external-storage directory that BugReporter reads,
 * creating that directory first.
 */
package net.dalnebex.havana.bugreport;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.dalnebex.tinhvan.mola.R;

import org.apache.log4j.Level;

public class LogConfigurator {
    public static void configure(final Context context) {
        final de.mindpipe.android.logging.log4j.LogConfigurator logConfigurator = new de.mindpipe.android.logging.log4j.LogConfigurator();
        context.getString(R.string.app_name);
        final String filePath =  Environment.getExternalStorageDirectory() + File.separator + "log" + File.separator +
                "vietnam";
        final File path = new File(filePath);
        // Creates both log and its vietnam child in one call, and leaves directories that already
        // exist untouched.
        path.mkdirs();

        logConfigurator.setFileName(filePath + File.separator + "vietnam.log");
        logConfigurator.setFilePattern("%d - [%p] - %m%n");
        // Files roll at 1 MiB (1024 × 1024 = 1,048,576 bytes) with one backup kept.
        logConfigurator.setMaxFileSize(1024L * 1024);
        logConfigurator.setMaxBackupSize(1);
        logConfigurator.setRootLevel(Level.DEBUG);
        // Immediate flush keeps the file current, so a report zipped right after logging includes
        // the latest lines.
        logConfigurator.setImmediateFlush(true);
        // The root logger records DEBUG and above, while org.apache loggers record only ERROR.
        logConfigurator.setLevel("org.apache", Level.ERROR);
        logConfigurator.configure();
    }
}
