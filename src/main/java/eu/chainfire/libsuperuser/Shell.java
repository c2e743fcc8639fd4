/*
 * Starts a shell process and writes each command, then a final exit, to its stdin. Two
 * StreamGobbler threads collect stdout, and stderr if asked, into one list. The call blocks until
 * the shell exits and both readers reach end of stream, which is why a main-thread call is refused
 * when sanity checks are on. A failure to start, write or wait yields null instead of a list.
 */
package eu.chainfire.libsuperuser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs commands in a shell and collects what they print.
 */
public class Shell {
    /**
     * Returns the output lines, or null when the shell can't be run (or su is refused).
     */
    public static List<String> run(String shell, String[] commands, String[] environment, boolean wantSTDERR) {
        if (Debug.getSanityChecksEnabledEffective() && Debug.onMainThread()) {
            throw new ShellOnMainThreadException("Application attempted to run a shell command from the main thread");
        }
        // Synchronized because both gobbler threads add to it at once; stdout and stderr lines
        // interleave in arrival order.
        List<String> res = Collections.synchronizedList(new ArrayList<String>());
        try {
            Process process = Runtime.getRuntime().exec(shell, environment);
            DataOutputStream stdin = new DataOutputStream(process.getOutputStream());
            StreamGobbler stdout = new StreamGobbler(shell + "-", process.getInputStream(), res);
            // With wantSTDERR false this gobbler gets null and discards the lines, but it still
            // drains the stream, so the shell never stalls on a full pipe.
            StreamGobbler stderr = new StreamGobbler(shell + "*", process.getErrorStream(), wantSTDERR ? res : null);
            stdout.start();
            stderr.start();
            for (String command : commands) {
                stdin.write((command + "\n").getBytes("UTF-8"));
                stdin.flush();
            }
            // The trailing exit makes the shell end after the last command; without it waitFor
            // would not return.
            stdin.write("exit\n".getBytes("UTF-8"));
            stdin.flush();
            process.waitFor();
            stdin.close();
            // Joining both readers after waitFor makes sure every line is in res before it is
            // returned.
            stdout.join();
            stderr.join();
            process.destroy();
            // An su exit value of 255 is taken as a refusal and gives null. Other shells keep
            // their output whatever their exit code.
            if (SU.isSU(shell) && (process.exitValue() == 255)) {
                res = null;
            }
        } catch (IOException e) {
            res = null;
        } catch (InterruptedException e) {
            res = null;
        }
        return res;
    }

    public static class SH {
        /**
         * Runs a command in a plain sh shell
         *
         * @param command The command to run
         * @return Output
         */
        public static List<String> run(String command) {
            // Passes the command to Shell.run as a one-element array, with sh as the shell.
            return Shell.run("sh", new String[]{command}, null, false);
        }
    }

    public static class SU {
        private static Boolean a = null;
        private static String[] b = new String[] { null, null };

        // Checks whether the command's executable name, without arguments or path, is "su"
        public static boolean isSU(String command) {
            // Text after the first space is dropped, so arguments never affect the result.
            int firstSpace = command.indexOf(' ');
            if (firstSpace >= 0) {
                command = command.substring(0, firstSpace);
            }

            // Cuts at the last slash, so "/system/xbin/su -c ls" ends as "su".
            int firstSlash = command.lastIndexOf('/');
            if (firstSlash >= 0) {
                command = command.substring(firstSlash + 1);
            }

            // Only an exact match counts, so "sudo" or "su2" give false.
            return command.equals("su");
        }
    }
}
