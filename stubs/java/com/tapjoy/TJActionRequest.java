// Stand-in for Tapjoy's action request (purchase or reward) handed to a placement listener.
package com.tapjoy;

public interface TJActionRequest {
}
