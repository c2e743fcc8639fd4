// Stand-in for the NativeX SDK's video manager: the video being played and the cached video files.
package com.nativex.monetization.core;

import java.util.HashSet;
import java.util.Set;

public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();
    private static final Set<String> cachedFiles = new HashSet<String>();
    private String currentVideoName;
    private String currentFileName;

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentVideoName(String name) {
        currentVideoName = name;
    }

    public void setCurrentFileName(String fileName) {
        currentFileName = fileName;
    }

    public static synchronized void addVideo(String fileName) {
        cachedFiles.add(fileName);
    }

    public static synchronized boolean isCached(String fileName) {
        return cachedFiles.contains(fileName);
    }

    public static synchronized void removeVideo(String fileName) {
        cachedFiles.remove(fileName);
    }
}
