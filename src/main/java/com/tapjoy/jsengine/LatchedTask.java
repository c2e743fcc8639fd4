/*
 * Base Runnable that stores an engine manager and a latch for subclasses to use.
 */
package com.tapjoy.jsengine;

import java.util.concurrent.CountDownLatch;

class LatchedTask
    implements Runnable
{
    JsEngineManager engine;
    CountDownLatch latch;

    public LatchedTask(JsEngineManager engineManager, CountDownLatch latch)
    {
        this.engine = engineManager;
        this.latch = latch;
    }

    @Override
    public void run()
    {
        // The base run throws, so each subclass must override it.
        throw new NoSuchMethodError();
    }
}
