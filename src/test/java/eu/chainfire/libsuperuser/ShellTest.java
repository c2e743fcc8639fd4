/*
 * Runs Shell.SH and ProcessManager against the host's real shell and process table, so both tests
 * need a Unix-like machine.
 */
package eu.chainfire.libsuperuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ShellTest {
    @Test
    public void shRunsTheCommandAndReturnsItsOutputLinesWithoutStderr() {
        // The ls error goes to stderr, which is left out, so only the two echo lines remain.
        assertEquals(Arrays.asList("hi", "there"), Shell.SH.run("echo hi; echo there; ls /nonexistent-dir"));
    }

    @Test
    public void processListHoldsThisJvm() {
        boolean found = false;
        for (ProcessManager.Process process : ProcessManager.getRunningProcesses()) {
            // The running JVM's own process must appear in the list under a name ending in java.
            found |= process.name.endsWith("java");
        }
        assertTrue(found);
    }
}
