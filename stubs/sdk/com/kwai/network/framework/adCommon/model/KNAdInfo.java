// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the data of one ad.
package com.kwai.network.framework.adCommon.model;

import java.util.List;

public final class KNAdInfo {
    public Long creativeId;
    public List<AdTrackInfo> adTrackInfo;
}
