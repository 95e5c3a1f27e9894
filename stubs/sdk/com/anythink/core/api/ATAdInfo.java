// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): ad info; a placeholder ad names no network (-1), placement or revenue.
package com.anythink.core.api;

import java.util.Collections;
import java.util.Map;

public final class ATAdInfo {
    public int getNetworkFirmId() {
        return -1;
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public String getCurrency() {
        return "USD";
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getEcpmPrecision() {
        return "";
    }

    public Map<String, Object> getExtInfoMap() {
        return Collections.emptyMap();
    }
}
