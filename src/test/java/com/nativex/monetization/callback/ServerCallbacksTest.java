/*
 * Checks that the server request callbacks pass each answer to the manager's response handler and
 * clear the manager's pending flags. One ServerRequestManager is built around an anonymous handler
 * that records every response it receives. Each callback is then called directly with a response
 * or a VolleyError, the way the request queue would call it. The pending flags are static fields
 * on ServerRequestManager, so every step sets the flag before the call and reads it afterwards.
 */
package com.nativex.monetization.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.nativex.monetization.model.DeviceBalanceResponse;
import com.nativex.monetization.model.OfferCacheResponse;
import com.nativex.monetization.model.RedeemCurrencyResponse;
import com.nativex.monetization.model.SessionResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request callbacks as the request manager hands them the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallbacksTest {
    /**
     * Every response that reaches the handler, in arrival order; the last assertion compares the
     * whole sequence, so a callback that skips or repeats the handler call fails there.
     */
    private final List<Object> handled = new ArrayList<Object>();
    /**
     * The value the handler's balance method returns; DeviceBalanceCallback uses it to decide
     * whether requestPending stays set, so changing it between calls picks the branch the next
     * balance response takes.
     */
    private boolean redeemStarted;
    private final ServerRequestManager manager = new ServerRequestManager(new ServerResponseHandler() {
        public void handleSessionResponse(SessionResponse response) { handled.add(response); }
        public boolean handleDeviceBalanceResponse(DeviceBalanceResponse response) { handled.add(response); return redeemStarted; }
        public void handleRedeemCurrencyResponse(RedeemCurrencyResponse response, CurrencyRedeemListener listener) { handled.add(response); }
    });

    @Test
    public void sessionBalanceAndRedeemReachTheHandlerAndClearTheirFlags() {
        // A one-element array so the lambdas can increment it; the success and the error session
        // callbacks each run their completion runnable once, giving 2.
        int[] completed = {0};
        SessionResponse session = new SessionResponse();
        ServerRequestManager.sessionCreationPending = true;
        new CreateSessionCallback(manager, () -> completed[0]++).onResponse(session);
        assertFalse(ServerRequestManager.sessionCreationPending);
        ServerRequestManager.sessionCreationPending = true;
        // The error path clears the flag without reaching the handler, which is why the session
        // response appears only once in handled.
        new CreateSessionErrorCallback(manager, () -> completed[0]++).onErrorResponse(new VolleyError("timeout"));
        assertFalse(ServerRequestManager.sessionCreationPending);
        assertEquals(2, completed[0]);

        // a balance that starts no redeem ends the pending request; one that starts a redeem keeps
        // it pending until the redeem answers
        DeviceBalanceResponse balance = new DeviceBalanceResponse();
        RedeemCurrencyResponse redeem = new RedeemCurrencyResponse();
        ServerRequestManager.requestPending = true;
        // With redeemStarted false the handler starts no redeem, so the callback clears the flag.
        new DeviceBalanceCallback(manager).onResponse(balance);
        assertFalse(ServerRequestManager.requestPending);
        redeemStarted = true;
        // Now the handler reports a started redeem, so the flag must stay set until the redeem
        // callback answers.
        new DeviceBalanceCallback(manager).onResponse(balance);
        assertTrue(ServerRequestManager.requestPending);
        // A null currency listener is accepted; the redeem response clears the flag the balance
        // step left set.
        new RedeemCurrencyCallback(manager, null).onResponse(redeem);
        assertFalse(ServerRequestManager.requestPending);
        ServerRequestManager.requestPending = true;
        new DeviceBalanceErrorCallback(manager).onErrorResponse(new VolleyError("timeout"));
        assertFalse(ServerRequestManager.requestPending);
        // The balance appears twice because both balance responses reached the handler, whatever
        // the handler returned; the error callbacks added nothing.
        assertEquals(Arrays.asList(session, balance, balance, redeem), handled);
    }

    @Test
    public void offerCacheAndRichMediaReachTheirListeners() {
        List<Object> results = new ArrayList<Object>();
        OfferCacheResponse cache = new OfferCacheResponse();
        new OfferCacheCallback(manager, results::add).onResponse(cache);
        new GetOfferCacheErrorCallback(manager, results::add).onErrorResponse(new VolleyError("timeout"));
        // An empty body is reported as the error text NO AD with an empty page, while a non-empty
        // body is passed on as the page with a null error.
        new AdStringCallback(manager, (error, html) -> results.add(error + "|" + html)).onResponse("");
        new AdStringCallback(manager, (error, html) -> results.add(error + "|" + html)).onResponse("<html/>");
        new RichMediaErrorCallback(manager, (error, html) -> results.add(error + "|" + html)).onErrorResponse(new ServerError());
        // The offer cache error reaches its listener as null, and the rich media server error
        // gives null for both the error and the page.
        assertEquals(Arrays.asList(cache, null, "NO AD|", "null|<html/>", "null|null"), results);
    }
}
