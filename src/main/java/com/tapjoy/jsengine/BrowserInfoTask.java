/*
 * Runs the engine's browser-info lookup, then counts down the caller's latch so a waiting thread
 * learns the lookup has finished.
 */
package com.tapjoy.jsengine;

import java.util.concurrent.CountDownLatch;

final class BrowserInfoTask extends LatchedTask
{
	final  JsEngineManager engine2;
	BrowserInfoTask(JsEngineManager engine2, JsEngineManager engine, CountDownLatch latch)
	{
		super(engine, latch);
		this.engine2 = engine2;
	}

	@Override
	public final void run() 
	{
		
		try 
		{
			this.engine.getBrowserInfo();
		}
		catch (InterruptedException e)
		{
		}

		if (this.latch != null)
		{
			new StringBuilder("getBrowserInfo countdown using latch: ").append(this.latch.hashCode()).append(" with count: ").append(this.latch.getCount()).toString();
			// The countdown runs even when the lookup was interrupted, so a waiter is released
			// either way.
			this.latch.countDown();
		}
	}
}
