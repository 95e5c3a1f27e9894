// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the tracking URLs of one ad action.
package com.kwai.network.framework.adCommon.model;

import java.util.List;

public final class AdTrackInfo {
    public int actionType;
    public List<AdTrackUrl> adTrackUrl;

    public static final class AdTrackUrl {
        public String url;
    }
}
