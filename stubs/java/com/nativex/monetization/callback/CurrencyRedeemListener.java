// Stand-in for the NativeX SDK's currency-redeem listener.
package com.nativex.monetization.callback;

public interface CurrencyRedeemListener {
}
