// Stand-in for the Supersonic SDK's event: an id, its time and a JSON object of additional data.
package com.supersonic.eventsmodule;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private final int mEventId;
    private final long mTimestamp;
    private final JSONObject mAdditionalData;

    public Event(int eventId, long timestamp, JSONObject additionalData) {
        mEventId = eventId;
        mTimestamp = timestamp;
        mAdditionalData = additionalData == null ? new JSONObject() : additionalData;
    }

    public int getEventId() {
        return mEventId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void addToAdditionalData(String key, Object value) {
        try {
            mAdditionalData.put(key, value);
        } catch (JSONException e) {
            // a null key is dropped
        }
    }

    public String getAdditionalData() {
        return mAdditionalData.toString();
    }
}
