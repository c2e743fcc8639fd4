/*
 * Adapts Flurry's interstitial ads to the Supersonic mediation contract, serving both interstitial
 * (IS) and rewarded video (RV) through two separate FlurryAdInterstitial objects that share this
 * one adapter as their listener. initInterstitial and initRewardedVideo validate FlurryConfig,
 * start a timer and hand off to init, which on the UI thread sets up FlurryAgent once and stores
 * the ad space for its type. The RV path creates and fetches its ad object at once, while the IS
 * path waits for loadInterstitial. Flurry callbacks are routed by comparing the callback's ad
 * object with the current field, then cancel timers, update RewardedVideoHelper and notify
 * whichever manager listener is set. Listeners and init must come before load or show, since
 * loadInterstitial builds its ad from the activity and ad space that init stores.
 */
package com.supersonic.adapters.flurry;

import android.app.Activity;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.FlurryAgent;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

import java.util.ArrayList;

/**
 * One instance serves both ad types and is the listener for every ad object it creates, so each
 * callback tells IS from RV only by equality with mFlurryInterstitial or mFlurryRewardedVideo.
 */
class FlurryAdapter extends AbstractAdapter implements FlurryAdInterstitialListener {
    // mAlreadyInitiated holds a boolean and is used as a flag and a mutex
    Boolean mAlreadyInitiated;
    /**
     * Both ad-space fields are null until init's UI-thread runnable assigns the one for its type;
     * onClose and loadInterstitial read them when building replacement ad objects.
     */
    String mRVAdSpace;
    String mISAdSpace;
    /**
     * Created in init on the RV path and rebuilt after every RV close, so an RV object is normally
     * present once RV init has run.
     */
    FlurryAdInterstitial mFlurryRewardedVideo;
    /**
     * Built anew by each loadInterstitial and cleared on close or on a RENDER error.
     */
    private FlurryAdInterstitial mFlurryInterstitial;
    RewardedVideoManagerListener mRewardedVideoManager;
    InterstitialManagerListener mInterstitialManager;
    /**
     * Assigned at the start of init, before the UI-thread work runs, and reused for every ad
     * object created later.
     */
    private Activity mActivity;
    private final String VERSION = "2.0.2";
    private final String CORE_SDK_VERSION = "6.3.1";

    /**
     * Created by the first getInstance call; every later call returns the same object and ignores
     * its arguments.
     */
    private static FlurryAdapter mInstance;
    /**
     * Holds the RV placement name, the per-session video count and the availability flag. Its
     * boolean return values decide whether onVideoAvailabilityChanged is sent.
     */
    private RewardedVideoHelper mRewardedVideoHelper;

    /**
     * Lazily builds the single adapter, so provider name and settings come only from the first
     * caller.
     */
    public static FlurryAdapter getInstance(String providerName, String providerSettings) {

        if (mInstance == null) {
            mInstance = new FlurryAdapter(providerName, providerSettings);
        }

        return mInstance;
    }

    /**
     * Starts with no ad objects and the init flag false, so FlurryAgent setup waits for the first
     * init.
     */
    private FlurryAdapter(String providerName, String providerSettings) {

        super(providerName, providerSettings);
        mFlurryRewardedVideo = null;
        mFlurryInterstitial = null;
        mAlreadyInitiated = false;
        mRewardedVideoHelper = new RewardedVideoHelper();
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void setGender(final String gender) {
        // Only these three exact lowercase strings lead to a call; any other value, null included,
        // leaves FlurryAgent untouched, since equals is called on the literal.
        if ("male".equals(gender)) {
            FlurryAgent.setGender((byte) 1);
        } else if ("female".equals(gender)) {
            FlurryAgent.setGender((byte) 0);
        } else if ("unknown".equals(gender)) {
            FlurryAgent.setGender((byte) -1);
        }
    }

    @Override
    public void onResume(final Activity appContext) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":onResume()", 1);
    }

    @Override
    public void onPause(final Activity appContext) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":onPause()", 1);
    }

    @Override
    public void setAge(final int age) {
        FlurryAgent.setAge(age);
    }

    @Override
    public void setMediationSegment(final String segment) {
    }

    @Override
    public int getMaxRVAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxRVAdsPerIteration();
    }

    @Override
    public int getMaxISAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxISAdsPerIteration();
    }

    @Override
    public void loadInterstitial() {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":loadInterstitial", 1);

        // The load timer starts before the fetch and is cancelled only by onFetched or a FETCH
        // error in onError, so those two outcomes end a load.
        startISLoadTimer(mInterstitialManager);

        // The previous interstitial object is passed to destroy() and dropped, so callbacks for it no
        // longer match the field.
        if (mFlurryInterstitial != null) {
            mFlurryInterstitial.destroy();
            mFlurryInterstitial = null;
        }

        // Relies on init having stored mActivity and mISAdSpace. Calling this before
        // initInterstitial's runnable has run builds the ad with whatever those fields hold at
        // that moment.
        mFlurryInterstitial = new FlurryAdInterstitial(mActivity, mISAdSpace);
        // The adapter must be the listener so onFetched and onError for this object reach the IS
        // branches below.
        mFlurryInterstitial.setListener(this);
        mFlurryInterstitial.fetchAd(); // Cache Ad for future use
    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void showInterstitial(final String placementName) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placementName:" + placementName + ")", 1);

        // A show only goes ahead when the object exists and isReady() returns true; otherwise the
        // listener gets a no-ads error.
        if (mFlurryInterstitial != null && mFlurryInterstitial.isReady()) {
            mFlurryInterstitial.displayAd();
        } else {
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildNoAdsToShowError("Interstitial"), this);
            }
        }
    }

    @Override
    public void setInterstitialListener(final InterstitialManagerListener interstitialManager) {
        this.mInterstitialManager = interstitialManager;
    }

    @Override
    public void initInterstitial(final Activity activity, final String appKey, final String userId) {
        final FlurryConfig config = FlurryConfig.getConfigObj();

        // When validation fails, neither the init timer nor init is started here.
        if (validateConfigBeforeInitAndCallInitFailForInvalid(config, mInterstitialManager).isValid()) {
            //init timer
            startISInitTimer(mInterstitialManager);
            final String apiKey = config.getISApiKey();
            final String isAdSpace = config.getISAdSpace();
            log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId + " , apiKey:" + apiKey + " , ISadSpace:" + isAdSpace + ")", 1);
            // The RV ad-space argument is null on the IS path, and init only reads the ad space
            // for the given type.
            init(activity, userId, "IS", apiKey, null, isAdSpace);
        }
    }

    @Override
    public boolean isInterstitialReady() {
        // Returns false before the first load and after a close or RENDER error has cleared the
        // field.
        if (mFlurryInterstitial != null) {
            return mFlurryInterstitial.isReady();
        }
        return false; // Default Value
    }


    @Override
    public void showRewardedVideo() {

    }

    @Override
    public void showRewardedVideo(final String placementName) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":showRewardedVideo(placement:" + placementName + ")", 1);
        boolean callListener = false;
        // The placement name is saved before showing so onVideoCompleted can look up the Placement
        // to reward for this show.
        mRewardedVideoHelper.setPlacementName(placementName);
        if (mFlurryRewardedVideo != null && mFlurryRewardedVideo.isReady()) {
            ArrayList<String> optionalKeys = new ArrayList<String>();
            optionalKeys.add("adSpace");
            FlurryConfig.getConfigObj().validateOptionalKeys(optionalKeys);
            mFlurryRewardedVideo.displayAd();
            // Counting happens when display is requested, which is why onDisplay only changes
            // availability.
            callListener = mRewardedVideoHelper.increaseCurrentVideo();
        } else {
            // With no ready video, availability is forced false and a no-ads show failure goes to
            // the listener. The availability notice is sent below if the helper asks for it.
            callListener = mRewardedVideoHelper.setVideoAvailability(false);
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"), this);
            }
        }

        // Both branches feed one shared flag, so at most one availability notice is sent per show
        // call.
        if (callListener && mRewardedVideoManager != null) {
            mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
        }
    }

    @Override
    public void setRewardedVideoListener(final RewardedVideoManagerListener rewardedVideoManager) {
        this.mRewardedVideoManager = rewardedVideoManager;
    }

    @Override
    public void initRewardedVideo(final Activity activity, final String appKey, final String userId) {
        // The helper is reset and given the configured maximum before validation, so counting
        // restarts even when the config turns out to be invalid.
        mRewardedVideoHelper.reset();
        mRewardedVideoHelper.setMaxVideo(FlurryConfig.getConfigObj().getMaxVideos());
        final FlurryConfig config = FlurryConfig.getConfigObj();

        if (validateConfigBeforeInitAndCallInitFailForInvalid(config, mRewardedVideoManager).isValid()) {
            //init timer
            startRVTimer(mRewardedVideoManager);
            final String apiKey = config.getRVApiKey();
            final String rvAdSpece = config.getRVAdSpace();
            log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId + " , apiKey:" + apiKey + " , RVadSpace:" + rvAdSpece + ")", 1);
            // The IS ad-space argument is null on the RV path.
            init(activity, userId, "RV", apiKey, rvAdSpece, null);
        }
    }

    /**
     * Synchronized so concurrent availability queries do not interleave their helper update and
     * read.
     */
    @Override
    public synchronized boolean isRewardedVideoAvailable() {
        boolean videoAvailable = false;

        if (mFlurryRewardedVideo != null) {
            videoAvailable = mFlurryRewardedVideo.isReady();
        }
        // Every query pushes the raw isReady() result into the helper; the helper's value is what gets
        // logged and returned.
        mRewardedVideoHelper.setVideoAvailability(videoAvailable);
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":isRewardedVideoAvailable():" + mRewardedVideoHelper.isVideoAvailable(), 1);
        return mRewardedVideoHelper.isVideoAvailable();
    }

    @Override
    public void release(final Activity appContext) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":release()", 1);
        // Only the RV listener is cleared. Later RV callbacks still run their helper and ad-object
        // steps but skip the listener calls.
        mRewardedVideoManager = null;
    }

    @Override
    public void onAppExit(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onAppExit ; adSpace: " + adObj.getAdSpace(), 1);
    }

    @Override
    public void onClicked(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onClicked ; adSpace: " + adObj.getAdSpace(), 1);

        // Only clicks on the current interstitial are forwarded. Clicks on the RV object are just
        // logged.
        if (adObj.equals(mFlurryInterstitial) && mInterstitialManager != null) {
            mInterstitialManager.onInterstitialClick(this);
        }
    }

    @Override
    public void onClose(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onClose ; adSpace: " + adObj.getAdSpace(), 1);

        // After an RV close a new object is built and fetchAd() is called at once, so the next video is
        // cached without another init.
        if (adObj.equals(mFlurryRewardedVideo)) {
            if (mFlurryRewardedVideo != null) {
                mFlurryRewardedVideo.destroy();
                mFlurryRewardedVideo = null;
            }

            mFlurryRewardedVideo = new FlurryAdInterstitial(mActivity, mRVAdSpace);
            mFlurryRewardedVideo.setListener(this);
            mFlurryRewardedVideo.fetchAd();

            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoAdClosed(this);
            }
        } else if (adObj.equals(mFlurryInterstitial)) {
            // Destroying the closed interstitial makes isInterstitialReady return false until the
            // next loadInterstitial.
            if (mFlurryInterstitial != null) {
                mFlurryInterstitial.destroy();
                mFlurryInterstitial = null;
            }

            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialClose(this);
            }
        }
    }

    @Override
    public void onDisplay(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onDisplay ; adSpace: " + adObj.getAdSpace(), 1);
        boolean callListener = false;
        if (adObj.equals(mFlurryRewardedVideo)) {
            // showRewardedVideo has counted this video already.
            callListener = mRewardedVideoHelper.setVideoAvailability(false);
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoAdOpened(this);
                // Opened and started are always sent before any availability change for the same
                // display.
                mRewardedVideoManager.onVideoStart(this);
                if (callListener) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        } else if (adObj.equals(mFlurryInterstitial)) {
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialOpen(this);
                mInterstitialManager.onInterstitialShowSuccess(this);
            }
        }
    }

    @Override
    public void onError(FlurryAdInterstitial adObj, FlurryAdErrorType errorCode, int errorMessageID) {
        boolean callListener = false;
        // Builds text such as "Ad was unfilled (20)" for ID 20. An unlisted ID such as 5 gives
        // "Unknown error (5)".
        final String errorMsg = getErrorString(errorMessageID) + " (" + errorMessageID + ")";
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onError ; adSpace: " + adObj.getAdSpace() + " ; error: " + errorCode.toString() + " - " + errorMsg, 1);

        // Only FETCH errors change RV availability. Any other error type on the RV object is just
        // logged.
        if (adObj.equals(mFlurryRewardedVideo)) {
            if (FlurryAdErrorType.FETCH.equals(errorCode)) // Request-type error
            {
                callListener = mRewardedVideoHelper.setVideoAvailability(false);
                if (callListener && mRewardedVideoManager != null) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        } else if (adObj.equals(mFlurryInterstitial)) {
            if (FlurryAdErrorType.FETCH.equals(errorCode)) // Request-type error
            {
                // Cancelling the load timer here ends the load with this failure report.
                cancelISLoadTimer();
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(errorMsg), this);
                }
            } else if (FlurryAdErrorType.RENDER.equals(errorCode)) // Show-type error
            {
                // After a RENDER error the interstitial is dropped, so it reports not ready and a
                // new load is needed before the next show.
                if (mFlurryInterstitial != null) {
                    mFlurryInterstitial.destroy();
                    mFlurryInterstitial = null;
                }
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildShowFailedError("Interstitial", errorMsg), this);
                }
            }
        }
    }

    @Override
    public void onFetched(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onFetched ; adSpace: " + adObj.getAdSpace(), 1);
        boolean callListener = false;
        if (adObj.equals(mFlurryRewardedVideo)) {
            // A fetched RV marks availability true, and the manager is told only if the helper
            // reports the change as needing a notice.
            callListener = mRewardedVideoHelper.setVideoAvailability(true);
            if (callListener && mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        } else if (adObj.equals(mFlurryInterstitial)) {
            // The load timer is cancelled before reporting ready, so a finished load is not also
            // treated as timed out.
            cancelISLoadTimer();
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialReady(this);
            }
        }
    }

    @Override
    public void onRendered(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onRendered ; adSpace: " + adObj.getAdSpace(), 1);
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial adObj) {
        SupersonicLoggerManager.getLogger().
                log(SupersonicTag.INTERNAL, "onVideoCompleted ; adSpace: " + adObj.getAdSpace(), 1);

        if (adObj.equals(mFlurryRewardedVideo)) {
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoEnd(this);

                // The reward Placement comes from mRewardedVideoConfig, inherited from
                // AbstractAdapter, keyed by the name that showRewardedVideo saved.
                Placement placement = mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());
                mRewardedVideoManager.onRewardedVideoAdRewarded(placement, this);
            }
        }
    }

    private void init(final Activity activity, final String userId, final String type, final String apiKey, final String rvAdSpace, final String isAdSpace) {
        // mActivity is set at once on the caller's thread, while the ad space and FlurryAgent
        // setup wait for the runnable below.
        this.mActivity = activity;
        // The Flurry setup is posted to the UI thread, so init can return before it runs and the
        // success callbacks arrive later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FlurryAgent is set up only once per adapter: whichever of IS or RV init runs first
                // supplies apiKey and userId, and the second init's values are not applied.
                synchronized (mAlreadyInitiated) {
                    if (!mAlreadyInitiated) {
                        FlurryAgent.init(activity, apiKey);
                        FlurryAgent.setUserId(userId);
                        mAlreadyInitiated = true;
                    }

                    // The type string picks one branch, so each init call stores only its own ad
                    // space and reports success only to its own listener.
                    if (type.equals("IS")) {
                        mISAdSpace = isAdSpace;
                        // The init timer is cancelled before success is reported, so a completed
                        // init is not also treated as timed out.
                        cancelISInitTimer();
                        if (mInterstitialManager != null) {
                            mInterstitialManager.onInterstitialInitSuccess(FlurryAdapter.this);
                        }
                    } else if (type.equals("RV")) {
                        mRVAdSpace = rvAdSpace;
                        // The RV object exists and has its listener before init success is
                        // reported, so an availability query at that point calls isReady() instead of
                        // returning false.
                        mFlurryRewardedVideo = new FlurryAdInterstitial(activity, rvAdSpace);
                        mFlurryRewardedVideo.setListener(FlurryAdapter.this);
                        cancelRVTimer();
                        if (mRewardedVideoManager != null) {
                            mRewardedVideoManager.onRewardedVideoInitSuccess(FlurryAdapter.this);
                        }
                        // The fetch starts after success is reported, and its result arrives
                        // through onFetched or onError.
                        mFlurryRewardedVideo.fetchAd(); // Cache Ad for future use
                    }
                }
            }
        });
    }

    /**
     * Maps the numeric error ID from onError to readable text. Any ID outside the listed cases
     * yields "Unknown error".
     */
    private String getErrorString(int errID) {
        final String retVal;
        switch (errID) {
            case 1:
                retVal = "No network connectivity";
                break;
            case 2:
                retVal = "Missing ad controller";
                break;
            case 3:
                retVal = "No context";
                break;
            case 4:
                retVal = "Invalid ad unit";
                break;
            case 17:
                retVal = "Ad not ready";
                break;
            case 18:
                retVal = "Wrong orientation";
                break;
            case 19:
                retVal = "No view group";
                break;
            case 20:
                retVal = "Ad was unfilled";
                break;
            case 21:
                retVal = "Incorrect class for ad space";
                break;
            case 22:
                retVal = "Device locked";
                break;
            default:
                retVal = "Unknown error";
        }

        return retVal;
    }



}
