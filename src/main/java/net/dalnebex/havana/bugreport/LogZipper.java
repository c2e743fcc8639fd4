/*
 * Packs a fixed list of files into one zip archive at zipPath, storing each under its bare file
 * name. BugReporter builds it with the log and info file paths and calls compress once. compress
 * creates or overwrites the archive, copies each file through a 2048-byte buffer, and closes the
 * archive in finally.
 */
package net.dalnebex.havana.bugreport;

import com.sdk.core.common.util.AppLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogZipper {
    private String[] files;
    private String zipPath;

    public LogZipper(final String[] files, final String zipPath) {
        this.files = files;
        this.zipPath = zipPath;
    }

    public void compress() throws IOException {
        final int BUFFER = 2048;
        BufferedInputStream origin = null;
        final FileOutputStream dest = new FileOutputStream(zipPath);
        final ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        final byte data[] = new byte[BUFFER];

        try {
            for (int i = 0; i < files.length; i++) {
                AppLog.logVerboseTagged("Compress", "Adding: " + files[i]);
                final FileInputStream fi = new FileInputStream(files[i]);
                origin = new BufferedInputStream(fi, BUFFER);

                // The entry name is the text after the last '/', so /a/b/vietnam.log becomes
                // vietnam.log. Two inputs with the same name would make putNextEntry throw
                // ZipException for a duplicate entry.
                final ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                // read returns -1 at end of file, and the last chunk can be shorter than BUFFER,
                // so only count bytes are written.
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
        } finally {
            // Closes the input stream left open when a read or write throws partway through a
            // file.
            if (origin != null) {
                origin.close();
            }
            // Closing out finishes the archive by writing its central directory; without this the
            // zip cannot be read.
            out.close();
        }
    }
}
