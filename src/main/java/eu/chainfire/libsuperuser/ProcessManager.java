/*
 * Scans /proc for numeric directories, one per process, and reads each one's cmdline file to name
 * it. Processes that end during the scan, or that have an empty command line, are left out, so the
 * list can be shorter than the directory count. An unreadable /proc gives an empty list.
 */
package eu.chainfire.libsuperuser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running processes from /proc.
 */
public class ProcessManager {
    public static List<Process> getRunningProcesses() {
        List<Process> processes = new ArrayList<Process>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return processes;
        }
        for (File dir : dirs) {
            // Skips entries such as self or cpuinfo that are not process ids.
            if (!dir.getName().matches("\\d+")) {
                continue;
            }
            try (FileInputStream in = new FileInputStream(new File(dir, "cmdline"))) {
                byte[] buffer = new byte[512];
                // Only the first 512 bytes are read, so longer names are cut. Arguments are
                // NUL-separated, and the scan stops at the first NUL to keep only the program. An
                // empty file returns -1, which leaves end at 0.
                int length = in.read(buffer);
                int end = 0;
                while (end < length && buffer[end] != 0) {
                    end++;
                }
                if (end > 0) {
                    processes.add(new Process(new String(buffer, 0, end, "UTF-8")));
                }
            } catch (IOException e) {
                // the process ended while it was read
            }
        }
        return processes;
    }

    public static class Process {
        /** The process name, as the first word of its command line. */
        public final String name;

        Process(String name) {
            this.name = name;
        }
    }
}
