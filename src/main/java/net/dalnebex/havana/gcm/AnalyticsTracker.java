/*
 * Holds one process-wide Google Analytics tracker and sends event hits through it. getInstance
 * creates the single instance lazily. getTracker builds the static tracker on its first call from
 * the given Context, so sendEvent needs no separate setup step beforehand.
 */
package net.dalnebex.havana.gcm;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import net.dalnebex.tinhvan.mola.R;

/**
 * Singleton. We need to keep only a single instance of GA tracker.
 *
 */
public class AnalyticsTracker {

	/**
	 * volatile makes the double-checked creation in getInstance hand a fully built object to other
	 * threads.
	 */
	private static volatile AnalyticsTracker instance;
	private static Tracker tracker;

	private AnalyticsTracker() {
	}

	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			synchronized (AnalyticsTracker.class) {
				if (instance == null) {
					instance = new AnalyticsTracker();
				}
			}
		}
		return instance;
	}

	/**
	 * synchronized keeps two threads from each building a tracker; later calls return the same
	 * tracker whatever Context they pass.
	 */
	public synchronized Tracker getTracker(Context context) {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			analytics.getLogger().setLogLevel(Logger.LogLevel.INFO);
			tracker = analytics.newTracker(context.getString(R.string.google_analytics_tracking_id));
			tracker.enableAdvertisingIdCollection(true);
			tracker.enableAutoActivityTracking(true);
			tracker.enableExceptionReporting(false);
		}
		return tracker;
	}
	
	public void sendEvent(Context context, String category, String action, String label, long value) {
		getTracker(context).send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(action)
			.setLabel(label)
			.setValue(value)
			.build());
	}
}
