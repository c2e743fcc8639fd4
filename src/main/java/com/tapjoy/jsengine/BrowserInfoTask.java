package com.tapjoy.jsengine;

import java.util.concurrent.CountDownLatch;

final class BrowserInfoTask extends LatchedTask
{
	final  JsEngineManager engine2;
	BrowserInfoTask(JsEngineManager engine, JsEngineManager engine2, CountDownLatch latch)
	{
		super(engine2, latch);
		this.engine2 = engine;
	}

	@Override
	public final void run() 
	{
		
		try 
		{
			String _TAG = JsEngineManager.TAG;
			// An InterruptedException is swallowed here so the latch below is still counted down.
			// A null latch means no caller is waiting.
			this.engine.getBrowserInfo();
		}
		catch (InterruptedException localInterruptedException)
		{
			String _TAG = JsEngineManager.TAG;
		}

		if (this.latch != null)
		{
			String _TAG = JsEngineManager.TAG;
			CountDownLatch localCountDownLatch = this.latch;
			new StringBuilder("getBrowserInfo countdown using latch: ").append(this.latch.hashCode()).append(" with count: ").append(localCountDownLatch.getCount()).toString();
			this.latch.countDown();
		}
	}
}
