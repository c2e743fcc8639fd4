// Stand-in for Flurry's ad error type.
package com.flurry.android.a;

public enum a_2 {
    FETCH,
    RENDER,
    CLICK
}
