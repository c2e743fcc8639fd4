package com.tapjoy.jsengine;

import java.util.concurrent.CountDownLatch;

/**
 * Base for tasks that run against an engine and may count down a latch.
 */
class LatchedTask
    implements Runnable
{
    JsEngineManager engine;
    CountDownLatch latch;

    public LatchedTask(JsEngineManager engineManager, CountDownLatch paramCountDownLatch)
    {
        this.engine = null;
        this.latch = null;
        this.engine = engineManager;
        this.latch = paramCountDownLatch;
    }

    @Override
    public void run()
    {
        // Subclasses must override run.
        throw new NoSuchMethodError();
    }
}
