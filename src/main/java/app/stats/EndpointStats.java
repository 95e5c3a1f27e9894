/*
 * A mutable per-key sample record. StatsTracker updates it, and StatsCodec converts it to and from
 * JSON.
 */
package app.stats;

import java.util.ArrayList;

public final class EndpointStats {
    public double avg;
    public ArrayList samples;
    public double lowest;
    public int index;
    public final String ai;

    public EndpointStats(String key) {
        this.ai = key;
        this.samples = new ArrayList<>();
    }
}
