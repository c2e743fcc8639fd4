/*
 * Owns at most one MediaPlayer at a time. open creates it on the view's surface and prepares it
 * asynchronously, onPrepared starts playback, and progressTick reposts itself every 250 ms while
 * playing. play and surface creation can come in either order: the url is stored, and the player
 * is opened as soon as both exist. release is the single teardown path, used on surface loss,
 * detach, stop and errors; it clears prepared, so the getters return 0 afterwards.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sdk.core.common.util.AppLog;

import java.io.IOException;

/**
 * Plays an ad's video with the platform MediaPlayer on this view's surface and draws the control
 * icons over it. Preparation, the position while playing and the end are reported to the
 * VideoControlListener.
 */
public class BDVideoView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final int PROGRESS_INTERVAL_MS = 250;
    private static final int SURFACE_RETRY_MS = 500;

    /**
     * Control icons for onDraw, which draws nothing while a needed one is still null.
     */
    Bitmap playBitmap;
    Bitmap pauseBitmap;
    Bitmap forwardBitmap;
    Bitmap rewindBitmap;

    /**
     * prepared holds from onPrepared until release; completed holds from onCompletion until the
     * next start.
     */
    boolean prepared;
    boolean completed;
    /** A restart was asked for while no prepared player was there; cleared once one is prepared. */
    boolean restartRequested;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; open is only called while it is true,
     * because setDisplay needs a live surface.
     */
    boolean surfaceInitialized;
    SurfaceHolder surfaceHolder;

    private VideoControlListener listener;
    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * Remembered so that a player created by open gets the same volume as the one it replaces.
     */
    private boolean soundOff;
    /**
     * The video size reported by the player; while either value is 0, onMeasure keeps the parent's
     * size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Bitmap filtering smooths the icons if they are drawn scaled.
     */
    private final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The listener divides by the duration, so nothing is reported before it is known.
            if (listener != null && getDuration() > 0) {
                listener.onProgress(getCurrentPosition());
            }
            if (isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback is registered before the surface exists, so surfaceCreated is not missed.
        // setWillNotDraw(false) is needed because a SurfaceView otherwise skips onDraw.
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setWillNotDraw(false);
        setOnClickListener(new VideoClickListener(this));
        new ControlIconLoader(this).onLoad();
    }

    public void setListener(VideoControlListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the video at url once the surface is there. If the surface callback has not come after
     * a moment, VideoSurfaceRetry sets the surface up with the holder as it is.
     */
    public void play(String url) {
        // The url is kept so that reset and surfaceCreated can open it again after a release.
        this.url = url;
        if (surfaceInitialized) {
            open();
        } else {
            postDelayed(new VideoSurfaceRetry(this), SURFACE_RETRY_MS);
        }
    }

    /**
     * Applies at once to a live player; otherwise open applies it to the next one.
     */
    public void setSoundMode(DisplayMode mode) {
        soundOff = mode == DisplayMode.Turnoff;
        if (mediaPlayer != null) {
            float volume = soundOff ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * False while preparing, so pause, progressTick and onDraw treat a loading video as not
     * playing.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            // Stops the progress reports; start posts the tick again on resume.
            removeCallbacks(progressTick);
            invalidate();
        }
    }

    public void relayout() {
        requestLayout();
    }

    public void stop() {
        // Drops the player completely; reset or play opens it again from url.
        release();
        invalidate();
    }

    /**
     * Plays on: a paused video resumes, an ended one starts again from the beginning, and a
     * released player is opened anew.
     */
    public void reset() {
        if (mediaPlayer == null || !prepared) {
            // A player that is still preparing starts anyway in onPrepared, which also clears this
            // flag.
            restartRequested = true;
            // Opening needs both a url and a surface; without the surface, surfaceCreated opens it
            // later.
            if (mediaPlayer == null && url != null && surfaceInitialized) {
                open();
            }
            return;
        }
        if (completed) {
            // After completion the player sits at the end, so it seeks back to 0 to replay.
            mediaPlayer.seekTo(0);
        }
        start();
    }

    public int getDuration() {
        // Returns 0 without a prepared player, since the player has no duration before
        // preparation.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void open() {
        // Releases any earlier player first, so two never play at once.
        release();
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // A bad url releases the new player, reports MEDIA_ERROR_UNKNOWN and leaves
            // mediaPlayer null, so a later reset tries to open it again.
            player.setDataSource(url);
        } catch (IOException | IllegalArgumentException e) {
            AppLog.logInfo("BDVideoView cannot open " + url + ": " + e);
            player.release();
            if (listener != null) {
                listener.showMessage(MediaPlayer.MEDIA_ERROR_UNKNOWN, url);
            }
            return;
        }
        player.setDisplay(surfaceHolder);
        player.setScreenOnWhilePlaying(true);
        // Assigned before setSoundMode, so the saved volume reaches this player.
        mediaPlayer = player;
        setSoundMode(soundOff ? DisplayMode.Turnoff : DisplayMode.Turnon);
        // Returns at once; playback begins in onPrepared.
        player.prepareAsync();
    }

    private void start() {
        mediaPlayer.start();
        // Cleared here so onDraw shows the icons again and reset will not seek back.
        completed = false;
        if (listener != null) {
            listener.onStateChanged(VideoState.Start);
        }
        // Removing before posting keeps a single chain of ticks, even if start runs while a tick
        // is pending.
        removeCallbacks(progressTick);
        post(progressTick);
        invalidate();
    }

    private void release() {
        // The tick is stopped first so it cannot query a released player.
        removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // completed is left as it is; start clears it.
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener hears onPrepared, then Ready, and then Start from start.
        prepared = true;
        restartRequested = false;
        if (listener != null) {
            listener.onPrepared();
            listener.onStateChanged(VideoState.Ready);
        }
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        removeCallbacks(progressTick);
        // One last tick reports the end position, because the repeating tick stops as soon as
        // isPlaying turns false.
        progressTick.run();
        invalidate();
        if (listener != null) {
            listener.onStateChanged(VideoState.End);
        }
    }

    /**
     * A failed video is reported as a message and never as ended, so it earns nothing.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.logInfo("BDVideoView error " + what + "/" + extra + " playing " + url);
        release();
        invalidate();
        if (listener != null) {
            listener.showMessage(what, url);
        }
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Stored for onMeasure; requestLayout makes the view measure again with the new aspect
        // ratio.
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceInitialized = true;
        // An existing player is given the new surface. Otherwise a stored url is opened now, which
        // covers a play() that came before the surface.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        } else if (url != null) {
            open();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released with the surface, but the url stays for the next surfaceCreated.
        surfaceInitialized = false;
        release();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ensures no player keeps running once the view has left the window.
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Keeps the video's aspect ratio inside the space the parent gives.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a 1280x720 video in an exact 1080x1920 space, 1280*1920 exceeds 1080*720, so the
        // height becomes 1080*720/1280 = 607 and the width stays 1080.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Rewind, play or pause, and forward icons in a row near the bottom while a video is loaded
     * and not ended.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap middle = isPlaying() ? pauseBitmap : playBitmap;
        // Nothing is drawn while the video loads or after it ends.
        if (!prepared || completed || middle == null || rewindBitmap == null || forwardBitmap == null) {
            return;
        }
        // The gap is half the middle icon. With three 96 px icons on a 1080 px view, left =
        // (1080-288-96)/2 = 348, and the row sits three icon heights above the bottom.
        int gap = middle.getWidth() / 2;
        int left = (getWidth() - rewindBitmap.getWidth() - middle.getWidth() - forwardBitmap.getWidth() - 2 * gap) / 2;
        int top = getHeight() - middle.getHeight() * 3;
        canvas.drawBitmap(rewindBitmap, left, top, iconPaint);
        left += rewindBitmap.getWidth() + gap;
        canvas.drawBitmap(middle, left, top, iconPaint);
        left += middle.getWidth() + gap;
        canvas.drawBitmap(forwardBitmap, left, top, iconPaint);
    }
}
