// Stand-in for the Kwai Ads SDK (not served by the registry): bid result notices (placeholder ads take part in no auction, so they are ignored).
package com.kwai.network.sdk.loader.common.interf;

public interface IKwaiBidController {
    void sendBidWin(String price);

    void sendBidLose(String lossCode, String winPrice);
}
