// Stand-in for the TradPlus SDK core (not served by the registry): ad info; a placeholder ad names no network, source or price.
package com.tradplus.ads.base.bean;

public final class TPAdInfo {
    public String adNetworkId;
    public String adSourceName;
    public String adSourceId;
    public String adSourcePlacementId;
    public String ecpm;
    public String ecpmcny;
    public String ecpmPrecision;
    public String rewardName;
    public int rewardNumber;
}
