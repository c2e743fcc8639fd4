package eu.chainfire.libsuperuser;

import java.util.List;

public class f {
    /**
     * Runs a command in a plain sh shell
     *
     * @param command The command to run
     * @return Output
     */
    public static List<String> a(String command) {
        // Passes the command to e_2 as a one-element array, with sh as the shell.
        return e_2.a("sh", new String[]{command}, null, false);
    }
}
