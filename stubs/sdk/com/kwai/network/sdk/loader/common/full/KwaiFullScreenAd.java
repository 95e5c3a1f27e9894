// Stand-in for the Kwai Ads SDK (not served by the registry): a full-screen ad.
package com.kwai.network.sdk.loader.common.full;

import com.kwai.network.sdk.loader.common.interf.IKwaiBidController;

public interface KwaiFullScreenAd {
    IKwaiBidController getBidController();

    String getPrice();
}
