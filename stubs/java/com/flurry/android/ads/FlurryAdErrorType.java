// Stand-in for Flurry's ad error type.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH,
    RENDER,
    CLICK
}
