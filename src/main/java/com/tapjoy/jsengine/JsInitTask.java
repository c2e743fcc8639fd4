/*
 * Creates a new JsWebViewWrapper on the engine and, unless it is already initialized, loads a
 * blank page into its web view to mark it initialized. When the JavaScript check is enabled, the
 * page's onLoad calls the JS interface, and the task waits up to five seconds on a one-count latch
 * for that call before marking success. Afterwards it counts down the caller's latch.
 */
package com.tapjoy.jsengine;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class JsInitTask extends LatchedTask
{
	final  JsEngineManager engine2;
	JsInitTask(JsEngineManager engine2, JsEngineManager engine, CountDownLatch latch)
	{
		super(engine, latch);
		this.engine2 = engine2;
	}

	@Override
	public final void run() 
	{
		CountDownLatch jsLatch = null;
		
		// Context, callback name and timeout handler come from engine2, while the new wrapper is
		// stored on engine.
		this.engine.webView = new JsWebViewWrapper(this.engine2.context, this.engine2.callbackName, this.engine2.timeoutHandler);
			
		try
		{
			JsWebViewWrapper wrapper = this.engine.webView;
			new StringBuilder("init() - init'd = ").append(wrapper.initialized);
			if (!wrapper.initialized)
			{
				// With no web view there is nothing to load, so the wrapper counts as initialized
				// at once.
				if (wrapper.webView == null)
				{
					wrapper.initialized = true;
				}
				else
				{
					String html;
					// Both the wrapper's own flag and the static check must allow the JS check;
					// otherwise a page with no script is loaded.
					if (!wrapper.skipJsCheck && !JsWebViewWrapper.shouldSkipJsCheck())
					{
						// the page calls back into the JS interface, which counts the latch down
						jsLatch = new CountDownLatch(1);
						new StringBuilder("Creating latch: ").append(jsLatch.hashCode()).append(" with count: ").append(jsLatch.getCount());
						html = "<html><head></head><body onLoad='javascript:window.androidJSInterface.getString(1)'></body></html>";
						// The latch and the cleared result are set before the page loads, so the
						// onLoad callback finds this latch and no earlier result.
						wrapper.jsInterface.setLatch(jsLatch);
						wrapper.jsInterface.result = null;
					}
					else
					{
						html = "<html><head></head><body></body></html>";
					}
					// If an interrupt is already pending, nothing is loaded and the wrapper stays
					// uninitialized.
					if (!Thread.currentThread().isInterrupted())
					{
						wrapper.webView.loadData(html, "text/html", null);
						if (!wrapper.skipJsCheck && jsLatch != null && !JsWebViewWrapper.shouldSkipJsCheck())
						{
							new StringBuilder("waiting for latch: ").append(jsLatch.hashCode()).append(" with count: ").append(jsLatch.getCount());
							// On timeout, initialized stays false; only a callback within five
							// seconds marks success.
							if (!jsLatch.await(5L, TimeUnit.SECONDS))
							{
								Log.e(JsWebViewWrapper.TAG, "timed out waiting for javascript");
							}
							else
							{
								wrapper.initialized = true;
								new StringBuilder("in init() count = ").append(jsLatch.getCount());
								if (wrapper.jsInterface.result != null)
								{
									new StringBuilder("init() After latch: got ").append(wrapper.jsInterface.result);
								}
							}
						}
						else
						{
							// With the check skipped, loading the page is enough to count as
							// initialized.
							wrapper.initialized = true;
						}
					}
				}
			}
		} 
		catch (InterruptedException e) 
		{
			
			Log.e(JsEngineManager.TAG, "Interrupted initing js engine");
		}

		// The caller's latch is counted down after success, timeout or interruption alike.
		if (this.latch != null)
		{
			new StringBuilder("js exec init countdown using latch: ").append(this.latch.hashCode()).append(" with count: ").append(this.latch.getCount()).toString();
			this.latch.countDown();
		}
	}
}
