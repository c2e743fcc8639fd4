// Stand-in for the YouTube Android Player API's player: plays a cued video for the duration the stand-ins' settings give, calling the state listener on the main looper as a real player would.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import standin.Settings;

final class Player implements YouTubePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * No video is fetched; this timer length from the settings is all the playback there is.
     */
    private final long durationMs = Settings.getLong("youtube.videoDurationMs");

    private PlayerStateChangeListener listener;
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private int fullscreenControlFlags;

    private String videoId;
    private boolean loaded;
    private boolean playWhenLoaded;
    private boolean playing;
    private long positionMs;
    private long startedAt;

    private final Runnable started = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVideoStarted();
            }
        }
    };

    private final Runnable ended = new Runnable() {
        @Override
        public void run() {
            playing = false;
            positionMs = durationMs;
            if (listener != null) {
                listener.onVideoEnded();
            }
        }
    };

    @Override
    public void cueVideo(final String videoId) {
        handler.removeCallbacksAndMessages(null);
        this.videoId = videoId;
        loaded = false;
        playWhenLoaded = false;
        playing = false;
        positionMs = 0;
        // onAdStarted is never called by this player, as no ads play.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoading();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoId == null || videoId.length() == 0) {
                    if (listener != null) {
                        listener.onError(ErrorReason.NOT_PLAYABLE);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onLoaded(videoId);
                }
                if (playWhenLoaded) {
                    play();
                }
            }
        });
    }

    @Override
    public void play() {
        if (playing) {
            return;
        }
        if (!loaded) {
            playWhenLoaded = videoId != null;
            return;
        }
        if (positionMs >= durationMs) {
            positionMs = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(started);
        handler.postDelayed(ended, durationMs - positionMs);
    }

    @Override
    public void pause() {
        playWhenLoaded = false;
        if (!playing) {
            return;
        }
        playing = false;
        positionMs = Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - startedAt);
        handler.removeCallbacks(started);
        handler.removeCallbacks(ended);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        // Stored only and never read, whereas the library's player changes the controls it shows.
        this.style = style;
    }

    @Override
    public void addFullscreenControlFlag(int controlFlag) {
        // Stored only; no fullscreen handling reads these flags.
        fullscreenControlFlags |= controlFlag;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    /** The activity is gone: nothing more reaches the listener. */
    void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        listener = null;
    }
}
