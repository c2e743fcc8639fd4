// Stand-in for the Supersonic SDK's events database: events kept per table name ("IS") until
// they are sent.
package com.supersonic.eventsmodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsDatabase extends SQLiteOpenHelper {
    public EventsDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, eventid INTEGER, timestamp INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }

    public synchronized long countEvents(String type) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "events", "type = ?", new String[]{type});
    }

    public synchronized ArrayList<Event> loadEvents(String type) {
        ArrayList<Event> events = new ArrayList<Event>();
        Cursor cursor = getReadableDatabase().query("events", new String[]{"eventid", "timestamp", "data"}, "type = ?", new String[]{type}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                JSONObject data;
                try {
                    data = new JSONObject(cursor.getString(2));
                } catch (JSONException e) {
                    data = new JSONObject();
                }
                events.add(new Event(cursor.getInt(0), cursor.getLong(1), data));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public synchronized void saveEvents(ArrayList<Event> events, String type) {
        SQLiteDatabase db = getWritableDatabase();
        for (Event event : events) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("eventid", event.getEventId());
            values.put("timestamp", event.getTimestamp());
            values.put("data", event.getAdditionalData());
            db.insert("events", null, values);
        }
    }

    /** Deletes the oldest count events of the type. */
    public synchronized void deleteDbIsEvents(long count, String type) {
        getWritableDatabase().delete("events", "_id IN (SELECT _id FROM events WHERE type = ? ORDER BY _id LIMIT ?)", new String[]{type, String.valueOf(count)});
    }
}
