// Stand-in for the NativeX SDK's DeviceBalanceResponse model.
package com.nativex.monetization.model;

public class DeviceBalanceResponse {
}
