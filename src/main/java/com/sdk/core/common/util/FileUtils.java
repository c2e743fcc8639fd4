/*
 * Small helpers over java.io.File for whole-file UTF-8 reads, directory creation, existence checks
 * and a string-only parent-path split. Failures are reported by the return value (null or false)
 * instead of being thrown.
 */
package com.sdk.core.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    /* Read the contents of a Text file. */
    public static String readFileAsString(File file) {
        FileInputStream fileInputStream = null;
        String result = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The file is read into one array sized from file.length(). Any exception, including a
            // missing file, leaves result null, and that null is what the caller receives.
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            fileInputStream.read(bytes);
            fileInputStream.close();
            result = new String(bytes, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean createDirectories(String path) {
        // True when the directory exists afterwards, whether made here or already there.
        boolean result = true;
        try {
            File dir = new File(path);
            result = dir.mkdirs() || dir.isDirectory();
        } catch (Throwable ex) {
            result = false;
        }
        return result;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static String getParentPath(String path) {
        // Only '/' counts as a separator: "a/b/c.txt" gives "a/b", and a path with no slash gives
        // an empty string.
        int sPos = path.lastIndexOf('/');
        return sPos == -1 ? "" : path.substring(0, sPos);
    }

    public static String readFileFromPath(String path) {
        File file = new File(path);
        return readFileAsString(file);
    }
}
