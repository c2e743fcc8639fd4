/*
 * The launching intent's extras carry the ad item fields and the video and landing URLs; onCreate
 * reads them and starts player initialization, whose success callback cues the video and registers
 * PlayerStateListener. The listener classes work directly on this activity's package-private
 * fields: player, the videoEnded and statsSent flags and the watch-complete layout. videoEnded
 * decides both whether Back asks for confirmation and whether onStop sends the cancel broadcast.
 * onResume, onUserLeaveHint and onDestroy keep the video-playing setting in step with the activity
 * being in front.
 */
package net.dalnebex.havana.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sdk.core.common.util.AppLog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.tinhvan.mola.R;

/**
 * Plays one ad video and reports it back with local broadcasts: played once it ends, cancelled if
 * the user closes it before the end.
 */
public class YoutubeVideoPlayActivity extends BaseYoutubeActivity {

    /**
     * Ad item fields taken from the intent extras and passed unchanged into both broadcasts; each
     * is null when its extra is missing.
     */
    String type;
    String serial;
    String mainCost;
    String subCost;
    String packageName;

    String videoUrl;
    String landingUrl;

    /**
     * Set false in onCreate and true only when the video ends; a replay does not reset it.
     */
    boolean videoEnded;
    /**
     * Makes the played broadcast go out at most once per activity instance.
     */
    boolean statsSent;

    private YouTubePlayerView playerView;
    /**
     * Null until onInitializationSuccess runs.
     */
    YouTubePlayer player;
    View watchCompleteLayout;
    View linkButton;

    private static final int defaultOrientation = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ?
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    /**
     * Removes the item from AdItemStore by serial, then sends the cancel broadcast with the same
     * extras as the played one.
     */
    private void broadcastStop(){

        AdItemStore.getInstance(this).deleteBySerial(serial);

        Intent intent = new Intent(AdpocketManagerService.actionRequestCancelAdItem);
        intent.putExtra("type", type);
        intent.putExtra("iserial", serial);
        intent.putExtra("main_cost", mainCost);
        intent.putExtra("sub_cost", subCost);
        intent.putExtra("package_name", packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Package-private so PlayerStateListener can call it; that caller gates it with statsSent.
     */
    final void broadcastVideoEnded(){

        Intent intent = new Intent(AdpocketManagerService.actionAdVideoPlayedNotification);
        intent.putExtra("type", type);
        intent.putExtra("iserial", serial);
        intent.putExtra("main_cost", mainCost);
        intent.putExtra("sub_cost", subCost);
        intent.putExtra("package_name", packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showCloseDialog(){

        // Paused so the video does not run on behind the dialog; Cancel resumes it through
        // ResumeDialogListener.
        if(player != null && player.isPlaying()){
            player.pause();
        }

        MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(this);
        DialogStyles.applyButtonStyle(alertDialog);
        alertDialog.title(R.string.video_activity_close_dialog_title);
        alertDialog.content(R.string.video_activity_close_dialog_message);
        alertDialog.positiveText(R.string.ok);
        alertDialog.onPositive(new CloseDialogListener(this));
        alertDialog.negativeText(R.string.cancel);
        alertDialog.onNegative(new ResumeDialogListener(this));

        alertDialog.build().show();
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        return playerView;
    }

    @Override
    public void onBackPressed() {
        // Before the end, Back only asks; OK finishes the activity, and onStop then cancels the
        // item.
        if(!videoEnded){
            showCloseDialog();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_video_play);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // With no intent, every field stays null.
        if(getIntent() != null) {
            type = getIntent().getStringExtra("type");
            serial = getIntent().getStringExtra("iserial");
            mainCost = getIntent().getStringExtra("main_cost");
            subCost = getIntent().getStringExtra("sub_cost");
            packageName = getIntent().getStringExtra("package_name");
            videoUrl = getIntent().getStringExtra("video_url");
            landingUrl = getIntent().getStringExtra("landing_url");
        }

        playerView = (YouTubePlayerView) findViewById(R.id.player);
        playerView.initialize(getString(R.string.google_url_shorten_api_key), this);

        watchCompleteLayout = findViewById(R.id.video_watch_complete_layout);

        View replayButton = findViewById(R.id.btn_video_replay);
        replayButton.setOnClickListener(new ReplayClickListener(this));

        linkButton = findViewById(R.id.btn_video_link);
        linkButton.setOnClickListener(new LinkClickListener(this));

        // The link button is made visible only here, so without a landing URL it keeps the
        // visibility its layout gives it.
        if(!TextUtils.isEmpty(landingUrl)){
            linkButton.setVisibility(View.VISIBLE);
        }

        // Reset here, so Back asks for confirmation until the video ends.
        videoEnded = false;
    }

    @Override
    protected void onDestroy() {
        AppLog.logDebugMessage("AdVideoPlayActivity onDestroy");

        AppSettings.setVideoPlaying(this, false);

        super.onDestroy();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        this.player = player;
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        // This listener starts playback on load and handles the end of the video.
        player.setPlayerStateChangeListener(new PlayerStateListener(this));

        Log.e("test" ,"video_url = " + videoUrl);

        // On a restore the player already has its video, so it is cued only on a fresh start.
        if(!wasRestored){
            player.cueVideo(videoUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        AppLog.logDebugMessage("AdVideoPlayActivity onStop");

        // Closing before the video finished cancels the ad item; a stop on the way to another
        // screen keeps it, since the video goes on when the user comes back.
        if(!videoEnded && isFinishing()){
            broadcastStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every return, as onUserLeaveHint and onDestroy set it back to false.
        AppSettings.setVideoPlaying(this, true);
    }

    @Override
    protected void onUserLeaveHint() {

        // Leaving through a user action such as Home clears the flag, and onResume sets it again
        // on return.
        AppSettings.setVideoPlaying(this, false);

        super.onUserLeaveHint();
    }
}
