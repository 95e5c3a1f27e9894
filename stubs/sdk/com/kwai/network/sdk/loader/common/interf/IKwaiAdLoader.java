// Stand-in for the Kwai Ads SDK (not served by the registry): a loader for one request type.
package com.kwai.network.sdk.loader.common.interf;

public interface IKwaiAdLoader<R> {
    void loadAd(R request);

    void release();
}
