// Stand-in for the Kwai Ads SDK (not served by the registry): a rewarded ad request.
package com.kwai.network.sdk.loader.business.reward.data;

import java.util.HashMap;
import java.util.Map;

public final class KwaiRewardAdRequest {
    public final Map<String, String> params = new HashMap<>();

    public KwaiRewardAdRequest(String tagId) {
    }
}
