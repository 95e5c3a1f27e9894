// Stand-in for the TradPlus SDK core (not served by the registry): video progress in milliseconds.
package com.tradplus.ads.base.common;

public final class TPVideoProgressUpdate {
    private final long currentTimeMs;
    private final long durationMs;

    public TPVideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
