// Stand-in for the Supersonic SDK's interstitial events formatter: one JSON batch of the general
// properties and the events.
package com.supersonic.mediationsdk.events;

import com.supersonic.eventsmodule.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InterstitialEventsFormatter {
    String format(ArrayList<Event> events, JSONObject generalProperties) {
        try {
            JSONObject batch = new JSONObject(generalProperties.toString());
            JSONArray array = new JSONArray();
            for (Event event : events) {
                JSONObject item = new JSONObject(event.getAdditionalData());
                item.put("eventId", event.getEventId());
                item.put("timestamp", event.getTimestamp());
                array.put(item);
            }
            batch.put("table", "IS");
            batch.put("events", array);
            return batch.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
