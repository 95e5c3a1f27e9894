// Stand-in for the TradPlus SDK core (not served by the registry): a media file to play.
package com.tradplus.ads.base.bean;

public final class TPAdMediaInfo {
    private final String url;

    public TPAdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
