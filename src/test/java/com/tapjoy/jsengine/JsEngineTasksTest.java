/*
 * Checks the JsEngineManager tasks and the equality of parsed Payload messages. The init and
 * browser-info tasks each count down one shared latch when they finish. The test runs one task on
 * the main thread and the other on a worker thread, idling the main looper until the latch reaches
 * zero.
 */
package com.tapjoy.jsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsEngineTasksTest {
    @Test
    public void tasksInitTheEngineFetchTheBrowserInfoAndCountDownTheLatch() throws Exception {
        JsEngineManager engine = new JsEngineManager(RuntimeEnvironment.getApplication(), "callback", new Handler(Looper.getMainLooper()));
        // One count for each of the two tasks.
        CountDownLatch latch = new CountDownLatch(2);
        assertFalse(engine.isReady());
        // the init task makes the WebView, so it runs on the main thread
        new JsInitTask(engine, engine, latch).run();
        // The task runs on the test thread, which is the main looper's thread under Robolectric,
        // and the engine is ready when it returns.
        assertTrue(engine.isReady());
        assertEquals(1, latch.getCount());

        // browser info is read on the main thread for a task running on another one
        new Thread(new BrowserInfoTask(engine, engine, latch)).start();
        // The worker waits for work posted to the main looper, so the loop keeps idling the
        // looper, for up to 500 rounds of 10 ms.
        for (int i = 0; i < 500 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, latch.getCount());
        assertNotNull(engine.browserInfo);
    }

    @Test
    public void payloadsWithDifferentUnknownFieldsDiffer() throws Exception {
        // count 5, then the same with an unknown varint field 99
        Payload known = (Payload) Payload.PARSER.parsePartialFrom(new byte[]{0x10, 5});
        // parsePartialFrom does not require the message's required fields, so both byte arrays
        // parse.
        Payload extra = (Payload) Payload.PARSER.parsePartialFrom(new byte[]{0x10, 5, (byte) 0x98, 0x06, 1});
        // Unknown fields are part of equality, so the two messages differ.
        assertNotEquals(known, extra);
        // Parsing the same bytes again gives an equal message.
        assertEquals(extra, Payload.PARSER.parsePartialFrom(new byte[]{0x10, 5, (byte) 0x98, 0x06, 1}));
    }
}
