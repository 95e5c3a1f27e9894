package adrecord;

/**
 * The pacing record of one slot (placement, ad format and rank or time-slot index): the unit it points at
 * by timestamp, and the show and hit counts that move it up or down.
 */
public class AdRecord {

    public String placement;
    public int format;
    /** Timestamp of the ad unit this record points at (AlarmPlanner). */
    public long unitTimestamp;
    /** Whether the next fill report moves the pointed unit up. */
    public boolean promoteNext;

    public int adType;
    /** Timestamp of the ad unit this record points at (IxdaBexController). */
    public long timestamp;
    public boolean available;
    public double upperRatio;
    public double lowerRatio;
    /** Shows counted before the hit rate is judged. */
    public int limit;
    public int showNum;
    public int hitNum;
}
