/*
 * Builds and uploads a bug report from the app's log directory on external storage.
 * mergeBugReportFiles clears earlier zips and info.txt, writes a fresh info.txt with account and
 * device details, collects the log files, and zips them into one archive whose path it returns.
 * sendBugReport or sendBugReportWithError then posts that path, the email, a signed server
 * timestamp and an optional stack trace through RequestInfoManager. BugReportCallback receives the
 * result. The steps are separate calls, so the caller passes the zip path from the first into the
 * second.
 */
package net.dalnebex.havana.bugreport;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.sdk.core.common.util.AppLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestLogUpload;

public class BugReporter {
    /**
     * Throws when listFiles returns null, as it does for a missing or unreadable directory, so no
     * report is built from a directory that cannot be listed. Only .zip files and info.txt are
     * removed, which keeps the log files for the new report.
     */
    private void deleteOldFiles(final String directoryPath) throws IOException {
        final File directory = new File(directoryPath);
        if (directory.listFiles() == null) {
            throw new IOException("Log directory can't be listed.");
        }
        for (final File file : directory.listFiles()) {
            if (file.getName().endsWith(".zip")) {
                file.delete();
            } else if (file.getName().contentEquals("info.txt")) {
                file.delete();
            }
        }
    }

    /**
     * Overwrites info.txt in the log directory with one key = value line per field. It returns the
     * absolute path so the file can be zipped with the logs. The close in finally releases the
     * file even if a write fails.
     */
    private String writeInfoFile(final Context context, final String directoryPath) throws IOException {
        File file = new File(directoryPath, "info.txt");
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write("ID = " + AdPocketPrefs.getEmail(context));
            writer.newLine();
            writer.write("UserCD = " + AdPocketPrefs.getUserCd(context));
            writer.newLine();
            writer.write("UDID = " + AdPocketPrefs.getShortCode(context));
            writer.newLine();
            writer.write("DeviceModel = " + AdPocketPrefs.getModel());
            writer.newLine();
            writer.write("Android Version = " + Build.VERSION.RELEASE);
            writer.newLine();
        } finally {
            writer.close();
        }
        return file.getAbsolutePath();
    }

    public String mergeBugReportFiles(final Context context, final String email) throws IOException {

        // This must be the directory LogConfigurator writes vietnam.log into, or no log files are
        // found.
        final String directoryPath =
            Environment.getExternalStorageDirectory() + File.separator + "log" + File.separator + "vietnam";

        // 오래된 로그 파일 삭제
        deleteOldFiles(directoryPath);
        String infoFilePath = null;
        try {
            // A failure here is logged and rethrown, so no zip is built without the info file.
            infoFilePath = writeInfoFile(context, directoryPath);
        } catch (IOException e) {
            AppLog.logError("mergeBugReportFiles", e);
            throw e;
        }

        HavanaHelper.getServerTimestamp(context);
        // The archive is written into the log directory itself and named from the email and short
        // code; for example, email x and short code Y give x_Y.zip. The next run's deleteOldFiles
        // removes it.
        final String outFile = directoryPath + File.separator + email + "_" + AdPocketPrefs.getShortCode(context) + ".zip";
        final ArrayList<String> files = new ArrayList<String>();

        final File directory = new File(directoryPath);
        // The prefix match takes vietnam.log and any file whose name begins with it. The zip and
        // info.txt do not match, so the archive never contains itself.
        for (final File file : directory.listFiles()) {
            if (file.getName().startsWith("vietnam.log")) {
                files.add(file.getAbsolutePath());
            }
        }

        if (infoFilePath != null) {
            files.add(infoFilePath);
    	}

        AppLog.logVerbose("files.size() = " + files.size());

        // An empty list aborts with IOException instead of producing an empty archive.
        if (files.size() <= 0) {
            throw new IOException("LogFile size is 0byte.");
        }

        // Compression errors are logged and rethrown, so a path is only returned after compress
        // has completed.
        final LogZipper zipper = new LogZipper(files.toArray(new String[files.size()]), outFile);
        try {
            zipper.compress();

        } catch (final IOException e) {
            AppLog.logErrorMessage("BugReporter mergeBugReportFiles = " + e);
            throw e;
        }

        return outFile;
    }

    public void sendBugReport(final Context context, final String path, final String email) {
        // Passes a null exception, so the upload carries no stack trace.
        sendBugReportWithError(context, path, email, null);
    }

    public void sendBugReportWithError(final Context context, final String path, final String email, final Exception e) {
        RequestInfoManager requestInfoManager = new RequestInfoManager();
        requestInfoManager.setListener(new BugReportCallback(this));

        final RequestLogUpload req = new RequestLogUpload();
        req.setCsid(email);
        req.setLogFilePath(path);
        // The timestamp is fetched once. The same value goes into T and, signed, into H, so the
        // two always correspond.
        final String timestamp = HavanaHelper.getServerTimestamp(context);
        req.setT(timestamp);
        req.setH(HavanaHelper.signString(timestamp));

        // Log.getStackTraceString accepts null, which is what sendBugReport passes.
        req.setException(Log.getStackTraceString(e));

        requestInfoManager.isJsonMode(false);
        requestInfoManager.setHttpPostDataListener(req);
        requestInfoManager.setUrl(req.getUrl(), true);
        // Results arrive only through the listener set above; this method returns nothing to its
        // caller.
        requestInfoManager.start(req);
    }
}
