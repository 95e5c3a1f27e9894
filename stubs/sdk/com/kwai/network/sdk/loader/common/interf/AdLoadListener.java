// Stand-in for the Kwai Ads SDK (not served by the registry): the load callback.
package com.kwai.network.sdk.loader.common.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface AdLoadListener<T> {
    void onAdLoadStart(String trackId);

    void onAdLoadSuccess(String trackId, T ad);

    void onAdLoadFailed(String trackId, KwaiError error);
}
