/*
 * Reacts to YouTube player state changes for the video activity, mostly by logging them. Once a
 * cued video has loaded it starts playback. When the video ends it sets the activity's videoEnded
 * flag, sends the played broadcast at most once through statsSent, and shows the watch-complete
 * layout.
 */
package net.dalnebex.havana.video;

import android.view.View;

import com.sdk.core.common.util.AppLog;
import com.google.android.youtube.player.YouTubePlayer;

class PlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {

    final YoutubeVideoPlayActivity activity;

    PlayerStateListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdStarted() {
        AppLog.logDebugMessage("onAdStarted");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {
        AppLog.logDebugMessage("onError reason = " + reason.toString());

        AppLog.logRootDebug("YoutubeVideoPlayActivity onError reason = " + reason.toString() + ", video_url = " + activity.videoUrl);
    }

    @Override
    public void onLoaded(String videoId) {
        AppLog.logDebugMessage("onLoaded videoId = " + videoId);
        // cueVideo only loads the video, so playback starts here; player is already set, since
        // this listener is registered in onInitializationSuccess.
        activity.player.play();
    }

    @Override
    public void onLoading() {
        AppLog.logDebugMessage("onLoading");
    }

    @Override
    public void onVideoEnded() {
        AppLog.logDebugMessage("onVideoEnded");
        activity.videoEnded = true;

        // Replays end here again, and statsSent keeps them from sending a second broadcast.
        if(!activity.statsSent) {
            activity.statsSent = true;
            activity.broadcastVideoEnded();
        }

        activity.watchCompleteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStarted() {
        AppLog.logDebugMessage("onVideoStarted");
    }
}
