// Stand-in for the NativeX SDK's response handler: what the SDK does with each server response.
package com.nativex.monetization.callback;

import com.nativex.monetization.model.DeviceBalanceResponse;
import com.nativex.monetization.model.RedeemCurrencyResponse;
import com.nativex.monetization.model.SessionResponse;

interface ServerResponseHandler {
    void handleSessionResponse(SessionResponse response);

    /** True when handling it started a follow-up request (the redeem), which is then pending. */
    boolean handleDeviceBalanceResponse(DeviceBalanceResponse response);

    void handleRedeemCurrencyResponse(RedeemCurrencyResponse response, CurrencyRedeemListener listener);
}
