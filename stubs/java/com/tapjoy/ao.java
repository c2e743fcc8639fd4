// Stand-in for Tapjoy's placement listener.
package com.tapjoy;

public interface ao {
    void onRequestSuccess(af placement);

    void onRequestFailure(af placement, aa error);

    void onContentReady(af placement);

    void onContentShow(af placement);

    void onContentDismiss(af placement);

    void onPurchaseRequest(af placement, f request, String productId);

    void onRewardRequest(af placement, f request, String itemId, int quantity);
}
