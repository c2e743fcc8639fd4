/*
 * Bridges Tapjoy rewarded video into the mediation layer through one shared adapter object, while
 * every interstitial method is an empty stub. initRewardedVideo checks the config, starts the
 * rewarded-video timer and connects to Tapjoy. On a confirmed connection it reports init success,
 * registers itself as the video listener, and creates and requests one placement. Tapjoy placement
 * callbacks then cancel the timer and set availability in a RewardedVideoHelper, whose return
 * values decide when the manager listener hears onVideoAvailabilityChanged. showRewardedVideo
 * stores the placement name that onVideoComplete later uses to look up the reward, and
 * setRewardedVideoListener must run before init for any init result to reach the manager.
 */
package com.supersonic.adapters.tapjoy;

import android.app.Activity;

import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;

import java.util.Hashtable;

public class TapJoyAdapter extends AbstractAdapter implements TJPlacementListener, TJVideoListener {
	// Tapjoy placement object
	TJPlacement mRVPlacement;
	// configuration members
	TapJoyConfig mTapJoyConfig;
	// singleton
	private static TapJoyAdapter mInstance = null;
	// member params
	private final String VERSION = "1.0.2";
	private final String CORE_SDK_VERSION = "11.6.0";

	// listeners
	RewardedVideoManagerListener mRewardedVideoManager;
	//rewarded video helper for handling the rewarded video logic
	private RewardedVideoHelper mRewardedVideoHelper;
	
	private TapJoyAdapter(String networkName, String version) {
		super(networkName,version);
		mRewardedVideoHelper = new RewardedVideoHelper();
	}

	/**
	 * Only the first call's networkName and version reach the constructor; later calls return the
	 * same object and ignore their arguments.
	 */
	public static TapJoyAdapter getInstance(String networkName, String version) {
		if (mInstance == null) {
			mInstance = new TapJoyAdapter(networkName,version);
		} 
		return mInstance;
	}

	@Override
	public void initRewardedVideo(final Activity activity, String appId, String userId) {		
		
		//reset helper when adapter tries to init 
		mRewardedVideoHelper.reset();
		
		// get configuration object
		mTapJoyConfig = TapJoyConfig.getConfigObj();
		// When the config is invalid the method ends here, with no timer started and no connect
		// attempted.
		boolean isValid = validateConfigBeforeInitAndCallInitFailForInvalid(mTapJoyConfig, mRewardedVideoManager).isValid();
		if (isValid) {
			
			// get from configuration object the sdkKey to init with
			String sdkKey = mTapJoyConfig.getSdkKey();
			
			log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId +" , sdkKey:" + sdkKey + ")", 1);

			// The maximum set here is the limit that increaseCurrentVideo counts shows against in
			// showRewardedVideo.
			mRewardedVideoHelper.setMaxVideo(mTapJoyConfig.getMaxVideos());
			
			// enable logging
			Hashtable<String, String> connectFlags = new Hashtable();
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

			//start timer
			startRVTimer(mRewardedVideoManager);
			
			// Connect gets the application context, while the placement created on success is
			// given the activity itself.
			Tapjoy.connect(activity.getApplicationContext(), sdkKey, connectFlags, new TJConnectListener() {
				// Optional connect notification callbacks
				@Override
				public void onConnectSuccess() {

					// A connect success is still reported as an init failure when Tapjoy.isConnected() returns
					// false, and no placement is created.
					if (!Tapjoy.isConnected()) {
						// failed to connect, RV init fail
						if (mRewardedVideoManager != null ) {
							SupersonicError supersonicError = ErrorBuilder.buildInitFailedError("connect failure", "Rewarded Video");
							mRewardedVideoManager.onRewardedVideoInitFail(supersonicError,TapJoyAdapter.this);
						}
						return;
					}

					// call init success if the listener is not null
					if (mRewardedVideoManager != null ) {
						// Init success is reported before the placement exists, so availability is
						// only known later, through onContentReady or onRequestFailure.
						mRewardedVideoManager.onRewardedVideoInitSuccess(TapJoyAdapter.this);
					}

					
					// Registering here routes onVideoStart, onVideoComplete and onVideoError to
					// this adapter, and only after a confirmed connection.
					Tapjoy.setVideoListener(TapJoyAdapter.this);
					mRVPlacement = new TJPlacement(activity, mTapJoyConfig.getRVPlacementName(), TapJoyAdapter.this); 

					// identify the mediation and the adapter version
					mRVPlacement.setMediationName("supersonic");
					// The mediation name and adapter version are set on the placement before its
					// first content request.
					mRVPlacement.setAdapterVersion(VERSION);

					// get placements content
					if (mRVPlacement != null) {
						// The outcome comes back asynchronously, through onRequestSuccess or
						// onRequestFailure and then onContentReady.
						mRVPlacement.requestContent();
					}
									
				}

				@Override
				public void onConnectFailure() {
					//cancel timer
					cancelRVTimer();

					// failed to connect, RV init fail
					if (mRewardedVideoManager != null ) {
						SupersonicError supersonicError = ErrorBuilder.buildInitFailedError("connect failure", "Rewarded Video");
						mRewardedVideoManager.onRewardedVideoInitFail(supersonicError,TapJoyAdapter.this);
					}
				}

			});
			
			Tapjoy.setDebugEnabled(true);

		}

	}//end initRewardedVideo
	
	@Override
	public void initInterstitial(Activity activity, String appId, String userId) {
		/** Intentionally Left Blank **/
	}
	
	@Override
	public String getCoreSDKVersion() {
		return CORE_SDK_VERSION;
	}

	@Override
	public void setRewardedVideoListener(RewardedVideoManagerListener rewardedVideoManager) {
		mRewardedVideoManager = rewardedVideoManager;
	}

	@Override
	public void setInterstitialListener(InterstitialManagerListener iSManager) {
		/** Intentionally Left Blank **/
	}

	@Override
	public void loadInterstitial() {
		/** Intentionally Left Blank **/
	}
	
	@Override
	public boolean isInterstitialReady() {
		/** Intentionally Left Blank **/
		return false;
	}
	
	@Override
	public boolean isRewardedVideoAvailable() {
		// Reads Tapjoy's own ready state, not the helper's availability flag, so the helper's show
		// count plays no part here.
		if (mRVPlacement != null && mRVPlacement.isContentReady()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void showRewardedVideo() {
		//Intentionally Left Blank In Favour Of showRewardedVideo(String placementName)
	}

	@Override
	public void showRewardedVideo(String placementName) {
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":showRewardedVideo(placement:"+placementName+")", 1);
		//set placement name for current rewarded video request
		boolean shouldNotifyAvailabilityChanges;
		// The name is stored before showing so that onVideoComplete can find the reward placement
		// for this show.
		mRewardedVideoHelper.setPlacementName(placementName);
		if (mRVPlacement != null && mRVPlacement.isContentReady()) {
			mRVPlacement.showContent();
			// The helper's return value decides whether the manager is told about an availability
			// change below.
			shouldNotifyAvailabilityChanges = mRewardedVideoHelper.increaseCurrentVideo();
		}
		else {
			// Without ready content the helper is marked unavailable and a no-ads show failure is
			// reported, even if the helper already thought a video was available.
			shouldNotifyAvailabilityChanges = mRewardedVideoHelper.setVideoAvailability(false);
			SupersonicError error = ErrorBuilder.buildNoAdsToShowError("Rewarded Video");
			if (mRewardedVideoManager != null)
				mRewardedVideoManager.onRewardedVideoShowFail(error,this);
		}
		
		//when no more videos to show for the current session, set videoAvailability to false and notify the manager 
		if (shouldNotifyAvailabilityChanges)
			if  (mRewardedVideoManager != null)
				mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(),this);
		
	}

	@Override
	public void showInterstitial() {
		/** Intentionally Left Blank **/
	}
	
	@Override
	public void showInterstitial(String placementName) {
		/** Intentionally Left Blank **/		
	}

	@Override
	public void setMediationSegment(String mediationSegment) {
		/** Intentionally Left Blank **/
	}

	@Override
	public void setAge(int age) {
		/** Intentionally Left Blank **/
	}

	@Override
	public void setGender(String gender) {
		/** Intentionally Left Blank **/
	}

	@Override
	public void onPause(Activity activity) {
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onPause()", 1);
	}

	@Override
	public void onResume(Activity activity) {
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onResume()", 1);
	}

	@Override
	public void release(Activity activity) {
		log(SupersonicTag.ADAPTER_API, getProviderName() +":release()", 1);
		// Only the listener is dropped, so later Tapjoy callbacks still run but report nothing;
		// the placement and connection stay as they are.
		mRewardedVideoManager =  null;
	}
	
	// callback methods
	@Override
	public void onContentDismiss(TJPlacement tjPlacement) {
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onContentDismiss(tjPlacement: " + tjPlacement.getName() + ")", 1);
		if (mRewardedVideoManager != null) {
			mRewardedVideoManager.onRewardedVideoAdClosed(this);
		}
		if (mRVPlacement != null) {
			// Requesting new content after each dismissal is what lets a later onContentReady make
			// the next video available.
			mRVPlacement.requestContent();
		}		
	}

	@Override
	public void onContentReady(TJPlacement tjPlacement) {
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onContentReady(tjPlacement: " + tjPlacement.getName() + ")", 1);
		//cancel timer 
		cancelRVTimer();

		// The manager is notified only when the helper reports a change, so repeated ready
		// callbacks do not send duplicate notifications.
		boolean shouldNotifyAvailabilityChanges = mRewardedVideoHelper.setVideoAvailability(true);
		if  (shouldNotifyAvailabilityChanges) {
			if  (mRewardedVideoManager != null) {
				mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(),this);
			}
		}

		
	}

	@Override
	public void onContentShow(TJPlacement tjPlacement) {
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onContentShow(tjPlacement: " + tjPlacement.getName() + ")", 1);
		if (mRewardedVideoManager != null) {
			mRewardedVideoManager.onRewardedVideoAdOpened(this);				
		}
		// Availability drops as soon as content shows and returns only after onContentDismiss
		// requests new content and it becomes ready.
		boolean shouldNotifyAvailabilityChanges = mRewardedVideoHelper.setVideoAvailability(false);

		if  (shouldNotifyAvailabilityChanges) {
			if  (mRewardedVideoManager != null) {
				mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(),this);
			}
		}
	}

	@Override
	public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest purchaseRequest,
			String productId) {
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onPurchaseRequest(tjPlacement: " + tjPlacement.getName(), 1);			
	}

	@Override
	public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onRequestFailure(tjPlacement: " + tjPlacement.getName() + ", tjError: " + tjError.message + ")", 1);		
		//cancel timer
		cancelRVTimer();
		
		// A failed request marks the video unavailable; no new request is made here, so
		// availability returns only after a later requestContent call.
		boolean shouldNotifyAvailabilityChanges = mRewardedVideoHelper.setVideoAvailability(false);
		if  (shouldNotifyAvailabilityChanges) {
			if  (mRewardedVideoManager != null) {
				mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(),this);
			}
		}
	}

	@Override
	public void onRequestSuccess(TJPlacement tjPlacement) {
		// Only logs; availability waits for onContentReady.
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onRequestSuccess(tjPlacement: " + tjPlacement.getName(), 1);					
	}

	@Override
	public void onRewardRequest(TJPlacement tjPlacement,
			TJActionRequest rewardRequest, String itemId, int quantity) {
		// Only logs; the reward is granted from onVideoComplete instead.
		SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onRewardRequest(tjPlacement: " + tjPlacement.getName(), 1);
	}

	//VideoListener for RV videos
	@Override
	public void onVideoComplete() {
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onVideoComplete()", 1);
		if (mRewardedVideoManager != null) {
			mRewardedVideoManager.onVideoEnd(this);
			// mRewardedVideoConfig comes from the base class; the reward is reported only while a
			// listener is set.
			Placement placement = mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());
			mRewardedVideoManager.onRewardedVideoAdRewarded(placement,this);
		}
	}

	@Override
	public void onVideoError(int statusCode) {
		// Video errors are only logged and change neither availability nor the show result.
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onVideoError(statusCode: " + statusCode + ")", 1);		
	}

	public void onVideoStart() {
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onVideoStart()", 1);				
		if (mRewardedVideoManager != null) {
			mRewardedVideoManager.onVideoStart(this);
		}			
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public int getMaxRVAdsPerIteration() {
		// Reads the config object on each call instead of mTapJoyConfig, so it does not depend on
		// init having run.
		return TapJoyConfig.getConfigObj().getMaxAdsPerIteration();
	}

	@Override
	public int getMaxISAdsPerIteration() {
		return 0;
	}
}
