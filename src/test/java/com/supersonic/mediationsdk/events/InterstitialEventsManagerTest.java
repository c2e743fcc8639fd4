/*
 * Checks that InterstitialEventsManager stores logged events, sends them as one JSON batch to the
 * configured URL, and keeps them when the send fails. A local HttpServer records each request body
 * on a queue that the test polls. The manager is a singleton whose storage and send flag are read
 * directly. awaitSend waits for a send to finish before the stored count is checked.
 */
package com.supersonic.mediationsdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.supersonic.eventsmodule.Event;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialEventsManagerTest {
    @Test
    public void eventsAreStoredThenSentAsJsonAndKeptWhenSendingFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlockingQueue<String> received = new LinkedBlockingQueue<String>();
        // Bound to loopback on a free port; the handler stores the body and answers 200, where -1
        // means no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        InterstitialEventsManager manager = InterstitialEventsManager.getInstance();
        manager.start(context);
        // the events host is pointed at this machine by the hosts setting
        manager.setEventsUrl("http://events-collector.example:" + server.getAddress().getPort() + "/events", context);
        manager.log(new Event(23, 1L, new JSONObject("{\"placement\":\"p1\"}")));
        manager.log(new Event(5, 2L, new JSONObject("{\"provider\":\"Flurry\"}")));
        // The first two events are stored under IS without being sent.
        assertEquals(2, manager.mDbStorage.countEvents("IS"));

        manager.log(new Event(14, 3L, null));
        // The third log call causes a send; poll waits up to 10 seconds and returns null if no
        // request arrived.
        String json = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(json);
        JSONArray events = new JSONObject(json).getJSONArray("events");
        assertEquals(3, events.length());
        // The batch holds all three events with the last one logged at index 0, and the assertions
        // also pin the third entry's fields.
        assertEquals(14, events.getJSONObject(0).getInt("eventId"));
        assertEquals(5, events.getJSONObject(2).getInt("eventId"));
        assertEquals("p1", events.getJSONObject(2).getString("placement"));
        assertEquals(1, events.getJSONObject(2).getInt("sessionDepth"));
        // The sent rows are removed only once the send has finished, so the count is read after
        // waiting.
        awaitSend(manager);
        assertEquals(0, manager.mDbStorage.countEvents("IS"));
        // the batch count starts again after a send: one more event is stored, not sent
        manager.setMaxNumberOfEvents(3);
        manager.log(new Event(5, 4L, null));
        // Restoring the large limit keeps the next logs from causing a send by count alone.
        manager.setMaxNumberOfEvents(100);
        assertEquals(1, manager.mDbStorage.countEvents("IS"));

        server.stop(0);
        // With the server stopped this send fails, and the count shows both the earlier event and
        // this one are kept: 1 + 1 = 2.
        manager.log(new Event(14, 5L, null));
        awaitSend(manager);
        assertEquals(2, manager.mDbStorage.countEvents("IS"));
    }

    /**
     * Waits up to 500 rounds of 20 ms, about 10 seconds, idling the main looper each round so
     * callbacks posted there can run; on a timeout it returns silently, and the count assertion
     * that follows reports the failure.
     */
    private static void awaitSend(InterstitialEventsManager manager) throws InterruptedException {
        for (int i = 0; i < 500 && manager.mEventsSendInProgress; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
