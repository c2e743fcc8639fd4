/*
 * Checks the NetworkUtils and FileUtils helpers. One test switches Robolectric's active network
 * between connected, disconnected and absent. The other works with real files in a temporary
 * folder, covering directory creation, UTF-8 reading and parent paths.
 */
package com.sdk.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void networkIsAvailableOnlyWithAConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the check passes before any
        // change.
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        // With no active network at all, the check returns false rather than throwing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }

    @Test
    public void filesAreReadAsUtf8AndDirectoriesMade() throws Exception {
        // Neither a nor b exists yet, so createDirectories must create both levels.
        File dir = new File(folder.getRoot(), "a/b");
        assertTrue(FileUtils.createDirectories(dir.getPath()));
        File file = new File(dir, "note.txt");
        // The text holds one-, two- and three-byte UTF-8 sequences, so reading it back unchanged
        // shows it is decoded as UTF-8.
        Files.write(file.toPath(), "x\u00e9\u4e2d".getBytes(StandardCharsets.UTF_8));
        assertTrue(FileUtils.fileExists(file.getPath()));
        assertEquals("x\u00e9\u4e2d", FileUtils.readFileFromPath(file.getPath()));
        assertEquals(dir.getPath(), FileUtils.getParentPath(file.getPath()));
        // A path without any separator has an empty parent.
        assertEquals("", FileUtils.getParentPath("note.txt"));
        // A missing file reads as null rather than throwing.
        assertNull(FileUtils.readFileFromPath(new File(dir, "missing").getPath()));
    }
}
