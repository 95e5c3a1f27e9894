package ratecache;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Parses JSON entries into RateEntry objects.
 */
public abstract class RateParser {

    /**
     * Parses a rate entry; returns null when it cannot be read.
     */
    public static final RateEntry parseRate(JSONObject item) {
        // Missing number fields take the org.json defaults: NaN for "kps" and "kfr", and 0 for
        // "klf" and "kec". hitRatio is read as stored, not recomputed from samples.
        try {
            String raw = item.optString("krs");
            Iterable parts = StringsKt.split(raw, new String[]{","}, false, 0);
            ArrayList samples = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (Object part : parts) {
                // Parts that are not integers, including empty ones, become 0.
                samples.add(parseIntSafe((String) part));
            }
            RateEntry entry = new RateEntry(item.optDouble("kps"));
            entry.hitRatio = item.optDouble("kfr");
            entry.lastTime = item.optLong("klf");
            entry.count = item.optInt("kec");
            entry.samples = new ArrayList(samples);
            return entry;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Parses an int, returning 0 when it is not a number.
     */
    public static final int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
