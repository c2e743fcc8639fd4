// Stand-in for the Supersonic SDK's events-manager base: reads an event's provider.
package com.supersonic.mediationsdk.events;

import com.supersonic.eventsmodule.Event;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventsManager {
    /** The "provider" of the event's additional data, or "" when it has none. */
    String getProviderNameForEvent(Event event) {
        try {
            return new JSONObject(event.getAdditionalData()).optString("provider", "");
        } catch (JSONException e) {
            return "";
        }
    }
}
