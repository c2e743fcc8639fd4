/*
 * Buffers interstitial events in memory, tags each one with the session depth and the current
 * placement, and sends them in batches through EventsSender, using an on-device events database as
 * backup. log adds each event and then either sends the buffer together with every stored "IS"
 * event, or moves the buffer into the database once it reaches the backup threshold.
 * mEventsSendInProgress keeps at most one send running from log or start; on success the stored
 * events counted before the send are deleted, and on failure the buffered events are written to
 * the database. start attaches the database and sends events stored by earlier runs.
 */
package com.supersonic.mediationsdk.events;

import android.content.Context;
import android.text.TextUtils;

import com.supersonic.eventsmodule.Event;
import com.supersonic.eventsmodule.EventsDatabase;
import com.supersonic.eventsmodule.EventsSender;
import com.supersonic.mediationsdk.sdk.GeneralProperties;
import com.supersonic.mediationsdk.utils.GeneralPropertiesWorker;
import com.supersonic.mediationsdk.utils.SupersonicUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// logs interstitial events and sends them in batches
public class InterstitialEventsManager extends BaseEventsManager{

	private static InterstitialEventsManager mInstance;

	private final String DEFAULT_EVENTS_URL = "http://events-collector.example";

	private InterstitialEventsFormatter mISFormatter;
	/**
	 * Batch size: mTotalEvents counts events since the last send and is not reset by backups, so
	 * with the default threshold of 1 every event is written to the database at once and the 100th
	 * event triggers a send that loads them back.
	 */
	private int mMaxNumberOfEvents = 100;
	private int mSessionDepth;
	private String mCurrentPlacement;
	private int mBackupThreshold = 1;
	private boolean mIsEventsEnabled = true;

	private String mServerUrl;
	ArrayList<Event> mLocalEvents;
	EventsDatabase mDbStorage;
	int mTotalEvents;
	boolean mEventsSendInProgress = false;

	/* Constructors */
	private InterstitialEventsManager() {
		initState();
	}

	/**
	 * Only this constructor opens the database; an instance built by getInstance has none until
	 * start, and until then log just keeps events in memory.
	 */
	private InterstitialEventsManager(Context context) {
		initState();
		mDbStorage = new EventsDatabase(context, "supersonic_sdk.db", 5);
	}

	private void initState() {
		mSessionDepth = 1;
		mLocalEvents = new ArrayList<Event>();
		mTotalEvents = 0;
		mCurrentPlacement = "";
		mISFormatter = new InterstitialEventsFormatter();
	}

	public void setIsEventsEnabled(boolean isEventsEnabled) {
		mIsEventsEnabled = isEventsEnabled;
	}

	/**
	 * The database is opened, and stored events are sent, only when the instance has no database
	 * yet; the properties worker is posted on every call.
	 */
	public synchronized void start(Context context) {

		if (mInstance == null) {
			mInstance = new InterstitialEventsManager(context);
		}
		mInstance.mServerUrl = SupersonicUtils.getDefaultISEventsURL(context, DEFAULT_EVENTS_URL);

		if (mInstance.mDbStorage == null) {
			mInstance.mDbStorage = new EventsDatabase(context, "supersonic_sdk.db", 5);
			if (!mEventsSendInProgress) {
				//send events stored in db
				JSONObject properties = SupersonicUtils.getGeneralProperties(context);
				// Counted before loading so the success callback deletes that many stored events;
				// on failure the stored events stay in the database untouched.
				final long savedEventsNum = mDbStorage.countEvents("IS");
				ArrayList<Event> events = mInstance.mDbStorage.loadEvents("IS");

				if (events.size() > 0) {
					mEventsSendInProgress = true;
					if (mInstance.mISFormatter == null) {
						mInstance.mISFormatter = new InterstitialEventsFormatter();
					}
					String eventJson = mInstance.mISFormatter.format(events, properties);
					EventsSender eventsSender = new EventsSender(new EventsSender.OnEventsSendListener() {
						@Override
						public void onEventsSendSuccess() {
							if (savedEventsNum > 0) {
								mDbStorage.deleteDbIsEvents(savedEventsNum, "IS");
							}
							mEventsSendInProgress = false;
						}

						@Override
						public void onEventsSendFail(String failReason) {
							mEventsSendInProgress = false;
						}
					});
					eventsSender.execute(new String[]{eventJson, mInstance.mServerUrl});
				}
			}
		}
		SuperLooper.getLooper().post(new GeneralPropertiesWorker(context));
	}

	public void setEventsUrl(String url, Context context) {
		// A null or empty URL is ignored; an accepted one is also saved for later start calls to
		// read back.
		if (!TextUtils.isEmpty(url)) {
			mServerUrl = url;
			SupersonicUtils.saveDefaultISEventsURL(context, url);
		}
	}

	public void setMaxNumberOfEvents(int maxEventsPerBatch) {
		// Zero or negative values are ignored, keeping the current batch size, which starts at
		// 100.
		if (maxEventsPerBatch > 0)
			mMaxNumberOfEvents = maxEventsPerBatch;
	}

	public void setBackupThreshold(int backupThreshold) {
		if (backupThreshold > 0) {
			mBackupThreshold = backupThreshold;
		}
	}

	private boolean shouldBackupEventsToDb(ArrayList<Event> localEvents) {
		return (localEvents != null && localEvents.size() >= mBackupThreshold);
	}

	private boolean shouldSendEvents(Event event) {
		// A send is triggered by event 14, by event 26 from the "Mediation" provider, or once the
		// events logged since the last send reach the batch size.
		return (event.getEventId() == 14
				|| (event.getEventId() == 26 && "Mediation".equals(getProviderNameForEvent(event)))
				|| mTotalEvents >= mMaxNumberOfEvents);
	}

	private void setCurrentPlacement(String placements) {
		if (TextUtils.isEmpty(placements)) {
			mCurrentPlacement = "";
		} else {
			mCurrentPlacement = placements;
		}
	}

	public synchronized void log(Event event) {

		if (event != null && mIsEventsEnabled) {

			// Every accepted event gets the current session depth, whichever branch follows.
			event.addToAdditionalData("sessionDepth", mSessionDepth);

			// event 23 carries the placement that later events are tagged with
			if (event.getEventId() == 23) {
				JSONObject jsonData;
				String placementName = null;

				try {
					jsonData = new JSONObject(event.getAdditionalData());
					// optString gives an empty string for a missing key, and a parse failure
					// leaves null; setCurrentPlacement turns both into "", which stops placement
					// tagging.
					placementName = jsonData.optString("placement");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				setCurrentPlacement(placementName);
			} else if (!TextUtils.isEmpty(mCurrentPlacement)) {
				event.addToAdditionalData("placement", mCurrentPlacement);
			}
			mLocalEvents.add(event);
			mTotalEvents++;

			if (mDbStorage != null) {
				if (shouldSendEvents(event)) {
					if (!mEventsSendInProgress) {
						// Copying lets the buffer be cleared for new events while the send runs,
						// and keeps these events so they can be saved if the send fails.
						final ArrayList<Event> localEvents = new ArrayList<Event>(mLocalEvents);
						mLocalEvents.clear();
						// If a send is already running, this reset is skipped, so the count stays
						// at or above the batch size and the next event tries to send again.
						mTotalEvents = 0;

						//the number of events stored in db, deleted once they were sent
						final long savedEventsNum = mDbStorage.countEvents("IS");

						ArrayList<Event> dbEvents = mDbStorage.loadEvents("IS");

						ArrayList<Event> allEvents = new ArrayList<Event>(localEvents);
						allEvents.addAll(dbEvents);

						if (allEvents.size() > 0) {
							mEventsSendInProgress = true;
							JSONObject properties = GeneralProperties.getProperties().toJSON();
							String eventJson = mISFormatter.format(allEvents, properties);
							EventsSender eventsSender = new EventsSender(new EventsSender.OnEventsSendListener() {
								@Override
								public void onEventsSendSuccess() {
									if (savedEventsNum > 0) {
										mDbStorage.deleteDbIsEvents(savedEventsNum, "IS");
									}
									mEventsSendInProgress = false;
								}

								@Override
								public void onEventsSendFail(String failReason) {
									// Only the in-memory events are saved here, because stored
									// events were loaded but never removed from the database.
									mDbStorage.saveEvents(localEvents, "IS");
									mEventsSendInProgress = false;
								}
							});
							eventsSender.execute(new String[]{eventJson, mServerUrl});
						}
					}
				} else if (shouldBackupEventsToDb(mLocalEvents)) {
					//store in events db storage
					mDbStorage.saveEvents(mLocalEvents, "IS");
					mLocalEvents.clear();

				}
			}
			// Depth rises after logging, so event 26 from "Mediation" itself carries the old depth
			// and the events after it carry the new one.
			if (event.getEventId() == 26 && "Mediation".equals(getProviderNameForEvent(event))) {
				mSessionDepth++;
			}
		}
	}

	/**
	 * An instance made here has no database, so log cannot send or back up events until start has
	 * run.
	 */
	public static InterstitialEventsManager getInstance() {
		if (mInstance == null) {
			mInstance = new InterstitialEventsManager();
		}
		return mInstance;
	}

}
