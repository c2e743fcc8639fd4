/*
 * Plays an ad video full screen in landscape from the URL in the launch intent, counts down the
 * remaining seconds and fills a circular percent bar as it goes, and reports the outcome to the
 * manager service through local broadcasts. When the player reports the End state, the activity
 * sends one played notification and shows the completion layout. If the activity stops before
 * that, it deletes the stored ad item by serial and broadcasts a cancel request instead. onCreate
 * reads the extras, wires the views, starts playback and registers a settings observer that onStop
 * unregisters. A shared setting marks video playback from onCreate until onDestroy or the user
 * leaving.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sdk.core.common.util.AppLog;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.tinhvan.mola.R;

public class AdVideoPlayActivity extends HavanaActivity implements VideoControlListener {

    String type;
    String iserial;
    String mainCost;
    String subCost;
    String packageName;
    String videoUrl;
    String landingUrl;
    BDVideoView videoView;
    View videoFrame;
    ImageView soundButton;
    TextView remainTimeText;
    View linkButton;
    View watchCompleteLayout;
    /**
     * Set only when End arrives; it decides whether back opens the close dialog and whether onStop
     * cancels the ad.
     */
    boolean completed;
    VolumeObserver contentObserver;
    CircleProgressBar customProgressBar;
    CircleProgressBar loadingProgressBar;
    TextView loadingProgressText;
    /**
     * Keeps the played broadcast to a single send even if the player reports End more than once.
     */
    private boolean endSent;

    /**
     * Keeps the player's sound mode, the button icon and the button's "on"/"off" tag in step, so
     * the three always agree after a call.
     */
    void updateSound(boolean on) {
        if (on) {
            videoView.setSoundMode(DisplayMode.Turnon);
            soundButton.setImageResource(R.drawable.btn_video_sound_on);
            soundButton.setTag("on");
        } else {
            videoView.setSoundMode(DisplayMode.Turnoff);
            soundButton.setImageResource(R.drawable.btn_video_sound_off);
            soundButton.setTag("off");
        }
    }

    /**
     * Vibrate counts as silent as well, so sound starts muted in both modes; an unrecognised
     * ringer mode leaves the result false and sound starts on.
     */
    private boolean isRingerSilent() {
        boolean silent = false;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                silent = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                silent = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                silent = false;
                break;
            default:
                break;
        }

        return silent;
    }

    /**
     * Hides the loading indicator and reveals the video frame before handing the URL to the
     * player.
     */
    private void playVideo() {
        AppLog.logInfo("AdVideoPlayActivity playVideo");
        findViewById(R.id.loading_progress).setVisibility(View.GONE);
        videoFrame.setVisibility(View.VISIBLE);
        videoView.play(videoUrl);
    }

    /**
     * Removes the locally stored ad item first, then asks the service to cancel it, carrying the
     * same five extras as the end broadcast.
     */
    private void sendStopBroadcast() {
        AdItemStore.getInstance(this).deleteBySerial(iserial);

        Intent intent = new Intent(AdpocketManagerService.actionRequestCancelAdItem);
        intent.putExtra("type", type);
        intent.putExtra("iserial", iserial);
        intent.putExtra("main_cost", mainCost);
        intent.putExtra("sub_cost", subCost);
        intent.putExtra("package_name", packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tells the service the video was watched to the end; onStateChanged calls it at most once per
     * activity.
     */
    private void sendEndBroadcast() {
        Intent intent = new Intent(AdpocketManagerService.actionAdVideoPlayedNotification);
        intent.putExtra("type", type);
        intent.putExtra("iserial", iserial);
        intent.putExtra("main_cost", mainCost);
        intent.putExtra("sub_cost", subCost);
        intent.putExtra("package_name", packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Pauses a running video so it does not keep playing behind the dialog; the OK and cancel
     * actions are handled by callbacks that receive this activity.
     */
    final void showCloseDialog() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        DialogStyles.applyButtonStyle(builder);
        builder.title(R.string.video_activity_close_dialog_title);
        builder.content(R.string.video_activity_close_dialog_message);
        builder.positiveText(R.string.ok);
        builder.onPositive(new FinishDialogCallback(this));
        builder.negativeText(R.string.cancel);
        builder.onNegative(new StopPlayerDialogCallback(this));
        builder.build().show();
    }

    /**
     * The listener methods left empty here take no action in this activity.
     */
    @Override
    public void showMessage(int messageId, String url) {

    }

    @Override
    public void seekTo(int seek, int duration) {

    }

    @Override
    public void onControl(VideoAction action) {

    }

    @Override
    public void onStateChanged(VideoState state) {
        // Only End is handled; every other state is just logged.
        switch (state) {
            case End:
                completed = true;
                if (!endSent) {
                    endSent = true;
                    sendEndBroadcast();
                }
                watchCompleteLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        AppLog.logDebugWithCode(0, "playstate  " + state);
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onProgress(int current) {
        // Ignores the passed value and reads duration and position from the view in milliseconds.
        // For example, with a duration of 30000 and a position of 12400, the remaining time is
        // 17.6, shown as 18, and the percent is 1240000 / 30000 = 41 after integer division.
        int duration = videoView.getDuration();
        int currentPosition = videoView.getCurrentPosition();

        float remainTime = (duration - currentPosition) / 1000.0f;
        int remainSeconds = Math.round(remainTime);
        remainTimeText.setText("" + remainSeconds);

        int percent = currentPosition * 100 / duration;
        customProgressBar.setProgress(percent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.logInfo("AdVideoPlayActivity onConfigurationChanged newConfig = " + newConfig.toString());

        // Only a switch to landscape makes the player recompute its layout; other changes go
        // straight to the superclass.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.relayout();
        }
        super.onConfigurationChanged(newConfig);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        AppLog.logDebugMessage("AdVideoPlayActivity onCreate");
        // Locks the screen to landscape, so the video is always shown wide regardless of how the
        // device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Raised here and cleared in onDestroy and onUserLeaveHint, so other code can see that an
        // ad video is on screen.
        AppSettings.setVideoPlaying(this, true);

        // Any extra may be absent and then stays null: the link button relies on landingUrl being
        // non-empty, and playback starts only when videoUrl is non-null.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            iserial = getIntent().getStringExtra("iserial");
            mainCost = getIntent().getStringExtra("main_cost");
            subCost = getIntent().getStringExtra("sub_cost");
            packageName = getIntent().getStringExtra("package_name");
            videoUrl = getIntent().getStringExtra("video_url");
            landingUrl = getIntent().getStringExtra("landing_url");
        }

        videoFrame = findViewById(R.id.video_activity_frame);

        soundButton = (ImageView) findViewById(R.id.btn_video_sound_on_off);
        // The initial "on" tag is overwritten below by updateSound, once the ringer mode has been
        // checked.
        soundButton.setTag("on");
        soundButton.setOnClickListener(new VolumeToggleClickListener(this));

        remainTimeText = (TextView) findViewById(R.id.video_remain_time_text);
        watchCompleteLayout = findViewById(R.id.video_watch_complete_layout);

        View replayButton = findViewById(R.id.btn_video_replay);
        replayButton.setOnClickListener(new HideAdClickListener(this));

        linkButton = findViewById(R.id.btn_video_link);
        linkButton.setOnClickListener(new LandingClickListener(this));
        // With an empty or missing landing URL, the link button keeps whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(landingUrl)) {
            linkButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btn_video_x).setOnClickListener(new SkipClickListener(this));

        customProgressBar = (CircleProgressBar) findViewById(R.id.custom_progressBar);
        customProgressBar.setColor(Color.WHITE);

        loadingProgressBar = (CircleProgressBar) findViewById(R.id.loading_progressBar);
        loadingProgressBar.setColor(Color.WHITE);

        loadingProgressText = (TextView) findViewById(R.id.loading_progressText);

        videoView = (BDVideoView) findViewById(R.id.video_view);
        videoView.setListener(this);

        if (isRingerSilent()) {
            updateSound(false);
        } else {
            updateSound(true);
        }

        Configuration configuration = new Configuration();
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

        // Reset before playback starts, so a new activity never carries over an earlier
        // completion.
        completed = false;

        if (videoUrl != null) {
            playVideo();
        }

        // Observes every key under the system settings URI, since descendants are included; the
        // matching unregister is in onStop.
        contentObserver = new VolumeObserver(this, this, new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
    }

    @Override
    protected void onDestroy() {
        AppLog.logDebugMessage("AdVideoPlayActivity onDestroy");
        // Clears the playing flag when the activity is torn down, matching the set in onCreate.
        AppSettings.setVideoPlaying(this, false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before the end, back asks for confirmation instead of leaving; once the video is
            // completed, back leaves.
            if (!completed) {
                showCloseDialog();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        AppLog.logDebugMessage("AdVideoPlayActivity onPause");
        // Any pause ends the activity, so an ad cannot be resumed part-way; the onStop that
        // follows then stops the player and cancels an unfinished ad.
        finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppLog.logDebugMessage("AdVideoPlayActivity onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.logDebugMessage("AdVideoPlayActivity onStop");

        // Stops the player only if it is still running; a video that has already ended or was
        // paused is left alone.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stop();
        }

        // An ad counts as watched only after End; leaving earlier removes it locally and asks the
        // service to cancel it.
        if (!completed) {
            sendStopBroadcast();
        }

        getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onUserLeaveHint() {
        // Clears the playing flag as soon as the user heads away, such as pressing Home, without
        // waiting for onDestroy.
        AppSettings.setVideoPlaying(this, false);
        super.onUserLeaveHint();
    }
}
