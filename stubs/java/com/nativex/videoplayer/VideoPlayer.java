// Stand-in for the NativeX SDK's video player: takes a video to play and the system UI flags to
// play it with; it plays nothing, and refuses a video without a URL.
package com.nativex.videoplayer;

import android.content.Context;

import com.nativex.common.Logger;
import com.nativex.monetization.core.VideoManager;

public class VideoPlayer {
    private static final VideoPlayer INSTANCE = new VideoPlayer();
    private int mSystemUiVisibility;
    private String mPlaying;

    public static VideoPlayer getInstance() {
        return INSTANCE;
    }

    public void setSystemUiVisibility(int visibility) {
        mSystemUiVisibility = visibility;
    }

    public boolean play(String videoName, String url, Context context, VideoManager manager, Logger logger) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        mPlaying = videoName;
        return true;
    }
}
