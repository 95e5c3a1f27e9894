// Stand-in for the Rock SDK's SearchRepository (the Rock SDK is not served): the pacing records and remembered cpms of AlarmPlanner, and, when the network comes back, a new request of the ad config if none is held.
package hashing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import ad.report.AdServiceConfig;
import adrecord.AdRecord;
import app.netconfig.NetworkRouter;
import app.remote.ConfigLoader;
import kotlin.Unit;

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

    public static void refresh(AdServiceConfig config) {
        if (config == null || config.networkRouter != null) {
            return;
        }
        ConfigLoader.requestConfig(new ConcurrentLinkedQueue(), router -> {
            if (router != null) {
                config.networkRouter = (NetworkRouter) router;
            }
            return Unit.INSTANCE;
        });
    }
}
