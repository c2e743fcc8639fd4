/*
 * Robolectric tests of the NativeX SDK. They cover the interstitial intent and video playback from
 * the ad launcher, banner placement, download status callbacks, and the JSON mapping of the
 * session and cache models. AdLauncher, VideoManager and DownloadManager are used through static
 * calls or a single instance, so the tests set state there rather than on objects they create.
 */
package com.nativex.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.HashSet;

import com.google.gson.Gson;
import com.nativex.common.Udids;
import com.nativex.monetization.activities.InterstitialActivity;
import com.nativex.monetization.core.VideoAd;
import com.nativex.monetization.core.VideoManager;
import com.nativex.monetization.display.BannerPosition;
import com.nativex.monetization.display.DownloadStatus;
import com.nativex.monetization.listeners.DownloadCallbacks;
import com.nativex.monetization.manager.AdLauncher;
import com.nativex.monetization.manager.DownloadManager;
import com.nativex.monetization.model.CacheItem;
import com.nativex.monetization.model.SessionRequest;
import com.nativex.monetization.model.SessionResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeXTest {
    @Test
    public void adLauncherStartsTheInterstitialAndHandlesAFailedVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // This is set before showInterstitial because the value is expected back in the intent's
        // mraidSystemUIVisibility extra.
        AdLauncher.setSystemUiVisibility(4);
        AdLauncher.showInterstitial(app, "ad-1", true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ad-1", started.getStringExtra("mraidAdName"));
        assertTrue(started.getBooleanExtra("mraidUserCall", false));
        assertEquals(4, started.getIntExtra("mraidSystemUIVisibility", 0));
        // The new-task flag is expected because the interstitial is started from the application
        // context, not from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // canResolveInterstitial is checked only after InterstitialActivity is registered with the
        // shadow package manager, so there is something to resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, InterstitialActivity.class));
        assertTrue(AdLauncher.canResolveInterstitial(app));

        Video played = new Video("a.mp4", "http://cdn.example/a.mp4", false);
        Video noUrl = new Video("b.mp4", null, false);
        Video cached = new Video("c.mp4", null, true);
        // Only c.mp4 is marked as cached before playback.
        VideoManager.addVideo("c.mp4");
        AdLauncher.playVideo(app, "a", played);
        AdLauncher.playVideo(app, "b", noUrl);
        AdLauncher.playVideo(app, "c", cached);
        // A video with a URL plays without failing, while one with no URL that is not cacheable
        // must report onPlaybackFailed.
        assertFalse(played.failed);
        assertTrue(noUrl.failed);
        // Both parts must be false: the cached video plays without failing, and its cache entry is
        // gone afterwards.
        assertFalse(cached.failed || VideoManager.isCached("c.mp4"));
    }

    @Test
    public void bannerRectIsCentredAndSizedForTheOrientation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerPosition.init(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // Portrait top banner is 320 by 50 dp and centred. At density 1 in a 1080-wide area that
        // gives Rect(380, 0, 700, 50).
        int w = (int) (320 * density);
        assertEquals(new Rect((1080 - w) / 2, 0, (1080 + w) / 2, (int) (50 * density)), BannerPosition.TOP.computeRect(0, 0, 1080, 1920));
        int lw = (int) (480 * density);
        // In a wider-than-tall area the bottom banner is 480 by 32 dp on the bottom edge. At
        // density 1 in 1920 by 1080 that gives Rect(720, 1048, 1200, 1080).
        assertEquals(new Rect((1920 - lw) / 2, 1080 - (int) (32 * density), (1920 + lw) / 2, 1080), BannerPosition.BOTTOM.computeRect(0, 0, 1920, 1080));
        // A 100-wide area is narrower than the banner, so the width is expected to be clamped to
        // the full 0 to 100 while the height stays 50 dp.
        assertEquals(new Rect(0, 0, 100, (int) (50 * density)), BannerPosition.TOP.computeRect(0, 0, 100, 400));
    }

    @Test
    public void downloadCallbacksUpdateTheItemStatus() {
        CacheItem first = new CacheItem();
        first.setMd5("md5-1");
        CacheItem second = new CacheItem();
        second.setMd5("md5-2");
        // The callbacks find items by these ids and write the status into the item, which getOffer
        // reads back.
        DownloadManager.getInstance().add(1, first);
        DownloadManager.getInstance().add(2, second);
        DownloadCallbacks callbacks = new DownloadCallbacks();
        callbacks.onDownloadStarted(1);
        assertEquals(DownloadStatus.STATUS_DOWNLOADING, first.getOffer());
        callbacks.onDownloadCompleted(1);
        callbacks.onDownloadFailed(2);
        // Failing id 1 after it completed must leave it READY, and afterwards id 1 is no longer
        // found.
        callbacks.onDownloadFailed(1);
        assertEquals(DownloadStatus.STATUS_READY, first.getOffer());
        assertEquals(DownloadStatus.STATUS_FAILED, second.getOffer());
        assertNull(DownloadManager.getInstance().findCacheItem(1));
    }

    @Test
    public void modelsReadAndWriteTheirJson() {
        SessionResponse response = new Gson().fromJson("{\"Session\":{\"Id\":\"s-1\"},\"CachingFrequency\":30,\"IsAfppOfferwallEnabled\":false}", SessionResponse.class);
        assertEquals("s-1", response.getSessionId());
        assertEquals(30, response.getCachingFrequency());
        // CurrencyEnabled and BackupAdsEnabled are absent from the JSON yet expected true. The
        // offerwall flag is false both when sent as false and when missing, as the empty object
        // shows.
        assertTrue(response.getCurrencyEnabled() && response.getBackupAdsEnabled() && !response.getAfppOfferwallEnabled());
        assertFalse(new Gson().fromJson("{}", SessionResponse.class).getAfppOfferwallEnabled());

        CacheItem item = new CacheItem();
        item.setCdn("http://cdn.example/media");
        item.setRelativeUrl("ab12.png");
        item.setMd5("ab12");
        item.setExt("png");
        // The full URL joins the CDN and the relative URL with one slash.
        assertEquals("http://cdn.example/media/ab12.png", item.getFullUrl());
        assertEquals("ab12.png", item.getFileName());
        // Writing to JSON and reading back keeps the fields that make up the full URL.
        assertEquals(item.getFullUrl(), new Gson().fromJson(item.toJson(), CacheItem.class).getFullUrl());
        CacheItem served = new Gson().fromJson("{\"CDN\":\"http://cdn.example/media\",\"RelativeUrl\":\"ab12.png\",\"MD5\":\"ab12\"}", CacheItem.class);
        assertEquals("http://cdn.example/media/ab12.png", served.getFullUrl());
        served.setTimestamp(5);
        // The two items must be equal and hash alike although served has timestamp 5 and no ext,
        // so the set keeps only one.
        assertEquals(1, new HashSet<CacheItem>(Arrays.asList(item, served)).size());

        SessionRequest request = new SessionRequest();
        request.setAppId("app-1");
        request.setUdids(new Udids("android-1"));
        request.populateBuildType();
        // The text is compared exactly, and Gson writes fields in declaration order and leaves out
        // nulls. So any unset field must be null to stay out, and IsAdvertiserTrackingEnabled is
        // expected true without being set.
        assertEquals("{\"AppId\":\"app-1\",\"UDIDs\":{\"AndroidId\":\"android-1\"},\"BuildType\":\"release\",\"IsAdvertiserTrackingEnabled\":true}",
                new Gson().toJson(request));
    }

    /**
     * Test video that records whether the launcher called onPlaybackFailed.
     */
    private static class Video implements VideoAd {
        final String fileName;
        final String url;
        final boolean cacheable;
        boolean failed;

        Video(String fileName, String url, boolean cacheable) {
            this.fileName = fileName;
            this.url = url;
            this.cacheable = cacheable;
        }

        public String getFileName() { return fileName; }
        public String getUrl() { return url; }
        public boolean isCacheable() { return cacheable; }
        public void onPlaybackFailed() { failed = true; }
    }
}
