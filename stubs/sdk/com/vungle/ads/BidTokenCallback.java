// Stand-in for the Vungle/Liftoff SDK (not served by the registry): the bidding token callback.
package com.vungle.ads;

public interface BidTokenCallback {
    void onBidTokenCollected(String token);

    void onBidTokenError(String message);
}
