// Stand-in for the NativeX SDK's RedeemCurrencyResponse model.
package com.nativex.monetization.model;

public class RedeemCurrencyResponse {
}
