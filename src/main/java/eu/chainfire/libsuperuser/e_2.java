package eu.chainfire.libsuperuser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs commands in a shell and collects what they print.
 */
public class e_2 {
    /**
     * Returns the output lines, or null when the shell can't be run (or su is refused).
     */
    public static List<String> a(String shell, String[] commands, String[] environment, boolean wantSTDERR) {
        if (a_2.c() && a_2.d()) {
            throw new h("Application attempted to run a shell command from the main thread");
        }
        List<String> res = Collections.synchronizedList(new ArrayList<String>());
        try {
            Process process = Runtime.getRuntime().exec(shell, environment);
            DataOutputStream stdin = new DataOutputStream(process.getOutputStream());
            i stdout = new i(shell + "-", process.getInputStream(), res);
            i stderr = new i(shell + "*", process.getErrorStream(), wantSTDERR ? res : null);
            stdout.start();
            stderr.start();
            for (String command : commands) {
                stdin.write((command + "\n").getBytes("UTF-8"));
                stdin.flush();
            }
            stdin.write("exit\n".getBytes("UTF-8"));
            stdin.flush();
            process.waitFor();
            stdin.close();
            stdout.join();
            stderr.join();
            process.destroy();
            if (g.a(shell) && (process.exitValue() == 255)) {
                res = null;
            }
        } catch (IOException e) {
            res = null;
        } catch (InterruptedException e) {
            res = null;
        }
        return res;
    }
}
