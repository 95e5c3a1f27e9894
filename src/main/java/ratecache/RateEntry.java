/*
 * Mutable per-bucket record, filled by RateTracker.recordSample and RateParser, holding up to 20
 * recent 0/1 samples, their mean and update time.
 */
package ratecache;

import java.util.ArrayList;

/**
 * Statistics of a single rate bucket.
 */
public final class RateEntry {

    public final double bucketValue;
    public double hitRatio;
    public int count;
    public long lastTime;
    public ArrayList samples;

    public RateEntry(double bucketValue) {
        this.bucketValue = bucketValue;
        this.samples = new ArrayList();
    }
}
