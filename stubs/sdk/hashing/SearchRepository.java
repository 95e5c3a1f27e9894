// Stand-in for the Rock SDK's SearchRepository (the Rock SDK is not served): the pacing records and remembered cpms of AlarmPlanner; the ad config fetch on reconnection is the SDK's own and is not stood in for.
package hashing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.report.AdServiceConfig;
import adrecord.AdRecord;

public final class SearchRepository {

    /** Records by placement, format and rank. */
    private static final Map<String, AdRecord> records = new ConcurrentHashMap<>();
    /** Remembered cpm of each unit, by the unit's timestamp. */
    private static final Map<Long, Double> cpms = new ConcurrentHashMap<>();

    private SearchRepository() {
    }

    private static String key(String placement, int format, int rank) {
        return placement + "_" + format + "_" + rank;
    }

    public static AdRecord getRecord(int format, int rank, String placement) {
        return records.get(key(placement, format, rank));
    }

    /** Stores the record of the slot; null removes it. */
    public static void saveRecord(String placement, int format, int rank, AdRecord record) {
        if (record == null) {
            records.remove(key(placement, format, rank));
        } else {
            records.put(key(placement, format, rank), record);
        }
    }

    /** The cpm remembered for the unit, 0.0 when none. */
    public static double getCpm(long timestamp) {
        Double cpm = cpms.get(timestamp);
        return cpm == null ? 0.0 : cpm;
    }

    public static void setCpm(long timestamp, double cpm) {
        cpms.put(timestamp, cpm);
    }

    /** The Rock SDK's own config fetch (app/remote) stays out of the build: a held router stays, none is fetched. */
    public static void refresh(AdServiceConfig config) {
    }
}
