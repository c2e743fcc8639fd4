// Stand-in for the YouTube Android Player API's YouTubePlayer and its nested types.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        /**
         * The library's CHROMELESS style is absent here.
         */
        DEFAULT, MINIMAL
    }

    enum ErrorReason {
        /**
         * Only one of the library's many error reasons exists here.
         */
        NOT_PLAYABLE
    }

    void cueVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void setPlayerStyle(PlayerStyle style);

    void addFullscreenControlFlag(int controlFlag);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);
}
