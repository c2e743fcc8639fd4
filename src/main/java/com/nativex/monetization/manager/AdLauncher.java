/*
 * Launches fullscreen ads. playVideo records the video name and file in VideoManager and then asks
 * the VideoPlayer singleton to play the ad's URL. showInterstitial starts InterstitialActivity
 * with the ad key and user-call flag as extras. A static UI-visibility value goes to both paths,
 * but only on API 19 and above. A failed video start, whether play returns false or throws, goes
 * through one failure handler.
 */
package com.nativex.monetization.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import com.nativex.common.Logger;
import com.nativex.monetization.activities.InterstitialActivity;
import com.nativex.monetization.core.Log;
import com.nativex.monetization.core.VideoAd;
import com.nativex.monetization.core.VideoManager;
import com.nativex.videoplayer.VideoPlayer;

/**
 * Static methods that launch and display ads in a fullscreen activity.
 */
public class AdLauncher
{
	/**
	 * Both launch paths read this value when they launch, so setSystemUiVisibility must be called
	 * before them. Until then it stays 0.
	 */
	private static int systemUiVisibility = 0;

    /**
     * Null means the check has not run yet. After the first check, its true or false answer is
     * reused by every later call.
     */
    private static Boolean activityResolvable = null;
	public static void setSystemUiVisibility(int visibility)
	{
		systemUiVisibility  = visibility;
	}

    public static void playVideo(Context context, String videoName, VideoAd ad) {
        try {
            VideoManager.getInstance().setCurrentVideoName(videoName);
            VideoManager.getInstance().setCurrentFileName(ad.getFileName());

            if(android.os.Build.VERSION.SDK_INT >= 19) {
                VideoPlayer.getInstance().setSystemUiVisibility(systemUiVisibility);
            }

            boolean startedVideo = VideoPlayer.getInstance().play(videoName, ad.getUrl(), context, VideoManager.getInstance(), Logger.getInstance());
            if(!startedVideo) {
                handleVideoFailure(ad);
            }

        } catch (Exception e) {
            Log.logError("VideoPlayer error: Failed to start", e);
            handleVideoFailure(ad);
        }
    }

	/**
	 * This method displays a fullscreen advertisement.  This is done in a new Android activity.
	 * @param context The current context.
	 * @param adKey The unique identification key of the ad
	 * @param isShowInterstitial Whether the interstitial was requested by a user call
	 */
	public static void showInterstitial(Context context, String adKey, boolean isShowInterstitial)
	{
		Intent intent = new Intent(context, InterstitialActivity.class);
		intent.putExtra("mraidAdName", adKey);
		intent.putExtra("mraidUserCall", isShowInterstitial);
		// A non-Activity context has no task to start into, so Android requires
		// FLAG_ACTIVITY_NEW_TASK here.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			intent.putExtra("mraidSystemUIVisibility", systemUiVisibility);
		}
		context.startActivity(intent);
	}

    private static void handleVideoFailure(VideoAd ad) {
        // Cacheable ads are removed from the video cache by file name. Only non-cacheable ads get
        // onPlaybackFailed.
        if(ad.isCacheable()) {
            VideoManager.removeVideo(ad.getFileName());
        } else {
            ad.onPlaybackFailed();
        }
    }

    public static boolean canResolveInterstitial(Context context) {
        try {
            if(activityResolvable == null) {
                Intent intent = new Intent(context, InterstitialActivity.class);
                List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                activityResolvable = matches.size() > 0;

            }
        } catch (Exception e) {
            Logger.error("Caught unhandled exception!", e);
            // Caching false here makes every later call return false without querying again.
            activityResolvable = false;
        }

        return activityResolvable;
    }

}
