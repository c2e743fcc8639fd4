/*
 * Sets up the process for the ad app: at startup it binds to the ad manager service, configures
 * logging, locale, preferences and the image loader, and syncs time if stale. A static state code,
 * one of ok, error, update required or items removed, starts as error; isConnected is true only
 * for ok. The service connection, remote callback and handler are built with this application so
 * they can reach its state. The current ad items, the lock screen adapter and an event listener
 * are held here for other components through setters and getters, and onTerminate stops the
 * service.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.os.StrictMode.VmPolicy;

import com.sdk.core.common.util.AppLog;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import net.dalnebex.havana.aidl.RemoteService;
import net.dalnebex.havana.aidl.RemoteServiceCallback;
import net.dalnebex.havana.bugreport.LogConfigurator;
import net.dalnebex.havana.ui.lock.ContentsPagerAdapter;
import net.dalnebex.havanacore.AdPocketPrefs;

import java.util.List;
import java.util.Locale;

import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;

public class AdpocketApp extends android.support.multidex.MultiDexApplication {
	/**
	 * Shared by every caller in the process; setState stores any int without checking it against
	 * the four codes.
	 */
	private static int state;
	
	static String keyResponseState;
	static String keyErrorCode;
	static String keyErrorMsg;
	
	static int stateOk;
	static int stateError;
	static int stateUpdateRequired;
	static int stateItemsRemoved;
	
	static {
		// Runs when the class is first loaded; if the native library cannot be found, loading
		// throws and class initialisation fails before any key or code is assigned.
		System.loadLibrary("dummy");
		keyResponseState = "REMOTE_SERVICE_KEY_RESPONSE_STATE";
		keyErrorCode = "REMOTE_SERVICE_KEY_ERROR_CODE";
		keyErrorMsg = "REMOTE_SERVICE_KEY_ERROR_MSG";
		stateOk = 1;
		stateError = 2;
		stateUpdateRequired = 3;
		stateItemsRemoved = 4;
		// Starting at the error code makes isConnected false until something sets the state to ok.
		state = stateError;
	}
	
	RemoteService adManager = null;
	Intent serviceIntent;
	/**
	 * Holds the result of bindService in onCreate; false means the system could not bind.
	 */
	Boolean bound = false;
	private List<ResponseAdItemInfo> adItems;
	private ContentsPagerAdapter lockScreen;
	AdEventListener callback;
	
	static public void setState(int state) {
		AdpocketApp.state = state;
	}
	
	static public int getState() {
		return AdpocketApp.state;
	}
	
	public static boolean isConnected() {
		return state == stateOk;
	}
	
	/**
	 * Built during construction with this application, before onCreate runs and before the bind
	 * uses it.
	 */
	ServiceConnection serviceConnection = new AdServiceConnection(this);
	
	RemoteServiceCallback responseListener = new AdServiceCallback(this);
	
	Handler handler = new AdServiceHandler(this);
	
	public void scheduleBindCheck() {
		// A new Handler attaches to the calling thread's Looper, so this must be called from a
		// thread that has one, such as the main thread.
		new Handler().post(new ServiceBindChecker(this));
	}
	
	public void setAdItems(List<ResponseAdItemInfo> list) {
		adItems = list;
	}
	
	public void setCallback(AdEventListener callback) {
		this.callback = callback;
	}
	
	public void setLockScreen(ContentsPagerAdapter adapter) {
		lockScreen = adapter;
	}
	
	/**
	 * Returns null when no list has been set; an index outside the list still throws from
	 * List.get.
	 */
	public ResponseAdItemInfo getAdItem(int index) {
		ResponseAdItemInfo item = null;
		if(adItems != null)
			item = adItems.get(index);
		return item;
	}
	
	public List<ResponseAdItemInfo> getAdItems() {
		return adItems;
	}
	
	@Override
	public void onCreate() {
		boolean isDebug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		// On debuggable builds only, StrictMode logs every thread violation, and any VM violation
		// kills the process through penaltyDeath.
		if(isDebug) {
			StrictMode.setThreadPolicy(new ThreadPolicy.Builder().detectAll().penaltyLog().build());
			StrictMode.setVmPolicy(new VmPolicy.Builder().detectAll().penaltyLog().penaltyDeath().build());
		}
		
		AppLog.updateTag();
		LogConfigurator.configure(this);
		serviceIntent = new Intent(this, AdpocketManagerService.class);

		// BIND_AUTO_CREATE creates the service if it is not already running, so binding alone is
		// enough to start it.
		bound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		RequestInfoManager.initErrorMessage(getApplicationContext());
		AdPocketPrefs.setLocale(this, Locale.getDefault().getLanguage());
		AppSettings.storeSetting(this, AppSettings.loadSetting(this));
		
		if(isDebug) {
			// Logging is forced on only for debuggable builds; otherwise AppLog keeps its own
			// setting.
			AppLog.enabled = true;
		}
		
		// Decoded bitmaps in memory are capped at 480 by 800 and held in an LRU cache of 2 * 1024
		// * 1024 = 2097152 bytes, with at most 100 files on disk. Five threads serve requests in
		// LIFO order, so the most recently requested image loads first, and only one size per
		// image is kept in memory.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null)
				.threadPoolSize(5)
				.threadPriority(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		// The shared ImageLoader must be initialised like this before any other code displays
		// images through it.
		ImageLoader.getInstance().init(config.build());


        // Runs after the rest of the setup, so preferences and locale are already stored by the
        // time time sync and the registration flags reset run.
        HavanaHelper.syncNtpIfStale(this);
        AdPocketPrefs.resetGcmRegisterFlags(this);
	}
	
	@Override
	public void onTerminate() {
		// Stops the service started by the bind in onCreate; Android calls onTerminate only in
		// emulated process environments, not on real devices.
		stopService(serviceIntent);
	}
	
}
