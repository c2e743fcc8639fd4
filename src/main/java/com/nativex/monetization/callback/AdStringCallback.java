/*
 * Turns a Volley string response into an AdStringListener result. A null or empty body is reported
 * with "NO AD" as the first argument, and any other body with null there.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.nativex.monetization.listeners.AdStringListener;

class AdStringCallback implements Response.Listener<String>
{
    final ServerRequestManager manager;
    final AdStringListener callback;

    AdStringCallback(ServerRequestManager manager, AdStringListener callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result)
    {
        // The null check comes first, so isEmpty is never called on a null result.
        if((result == null) || result.isEmpty())
        {
            callback.onResult("NO AD", result);
        }
        else
        {
            callback.onResult(null, result);
        }
    }
}
