/*
 * Serializes RateProfile to and from JSON and holds the rounding and rate-choice logic shared with
 * RateTracker. toJson writes each entry under its bucket key with short field names, and
 * parseProfile reads that format back through RateParser.parseRate. roundDown and roundUp snap
 * values to bucket steps with a 0.01 floor. pickRate walks buckets from lowest up and settles on
 * the first with a hitRatio of at least 0.3, sometimes returning the next bucket up instead.
 */
package ratecache;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rounding, rate picking and JSON helpers for rate profiles.
 */
public abstract class RateUtils {

    public static final JSONObject toJson(RateProfile profile) throws JSONException {
        JSONObject rates = new JSONObject();
        Iterator keys = profile.entries.keySet().iterator();
        while (keys.hasNext()) {
            // Keys are Double bucket values, so String.valueOf gives names such as "45.0".
            double key = ((Number) keys.next()).doubleValue();
            RateEntry entry = (RateEntry) profile.entries.get(key);
            if (entry != null) {
                JSONObject item = new JSONObject();
                item.put("kps", entry.bucketValue);
                item.put("kfr", entry.hitRatio);
                item.put("klf", entry.lastTime);
                item.put("kec", entry.count);
                // A limit of -1 writes every sample with no truncation, e.g. "1,0,1".
                item.put("krs", CollectionsKt.joinToString(entry.samples, ",", "", "", -1, "...", null));
                rates.put(String.valueOf(key), item);
            }
        }
        JSONObject root = new JSONObject();
        root.put("ka", profile.profileKey);
        root.put("kfr", rates);
        return root;
    }

    /**
     * Returns null when raw is not a JSON object; a missing or non-object "kfr" yields a profile
     * with no entries.
     */
    public static final RateProfile parseProfile(String raw) {
        try {
            JSONObject root = new JSONObject(raw);
            JSONObject rates = root.optJSONObject("kfr");
            if (rates == null) {
                rates = new JSONObject();
            }
            Iterator keys = rates.keys();
            HashMap map = new HashMap();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject item = rates.optJSONObject(key);
                if (item == null) {
                    continue;
                }
                RateEntry entry = RateParser.parseRate(item);
                if (entry == null) {
                    continue;
                }
                // Entries are keyed by their own "kps" value, not the JSON name; items that are
                // not objects or that parseRate rejects are skipped.
                map.put(entry.bucketValue, entry);
            }
            RateProfile profile = new RateProfile(root.optString("ka"));
            profile.entries = map;
            return profile;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Rounds a value down to a multiple of step, at least 0.01.
     */
    public static final double roundDown(double value, double step) {
        // The int cast drops the fraction of value/step: roundDown(47.3, 5) = 9 × 5 = 45.0; any
        // result at or below 0.01, zero and negatives included, becomes 0.01.
        double scaled = (int)(value / step) * step;
        return scaled > 0.01 ? scaled : 0.01;
    }

    /**
     * Rounds a value up to the next multiple of step, at least 0.01.
     */
    public static final double roundUp(double value, double step) {
        // One full step is added before truncating, so an exact multiple still moves up:
        // roundUp(45, 5) = 10 × 5 = 50.0 and roundUp(3.0, 0.5) = 7 × 0.5 = 3.5.
        double scaled = (int)((value + step) / step) * step;
        return scaled > 0.01 ? scaled : 0.01;
    }

    /**
     * Picks the lowest bucket with a hit ratio of at least 0.3. When that bucket is
     * reliable, the next bucket up is returned if it is unknown or older than a day.
     */
    public static final double pickRate(RateProfile profile) {
        try {
            List keys = CollectionsKt.sorted(profile.entries.keySet());
            for (Object item : keys) {
                double rate = ((Number) item).doubleValue();
                RateEntry entry = (RateEntry) profile.entries.get(rate);
                if (entry == null) {
                    continue;
                }
                // Buckets under 0.3 are passed over; the first at or above it ends the loop on
                // every path, so higher buckets are never examined.
                if (entry.hitRatio < 0.3) {
                    continue;
                }
                // A bucket under 0.5 or with fewer than 5 samples counted is returned as it is.
                if (entry.hitRatio < 0.5 || entry.count < 5) {
                    return rate;
                }
                // base only feeds the 80 test below; the other step choices test rate directly.
                double base;
                if (rate >= 80.0) {
                    base = roundDown(rate, 10.0);
                } else if (rate >= 40.0) {
                    base = roundDown(rate, 5.0);
                } else if (rate >= 24.0) {
                    base = roundDown(rate, 4.0);
                } else if (rate >= 9.0) {
                    base = roundDown(rate, 3.0);
                } else if (rate >= 5.0) {
                    base = roundDown(rate, 1.0);
                } else {
                    base = roundDown(rate, 0.5);
                }
                double candidate;
                if (base >= 80.0) {
                    candidate = roundUp(rate, 10.0);
                } else if (rate >= 40.0) {
                    candidate = roundUp(rate, 5.0);
                } else if (rate >= 24.0) {
                    candidate = roundUp(rate, 4.0);
                } else if (rate >= 9.0) {
                    candidate = roundUp(rate, 3.0);
                } else if (rate >= 5.0) {
                    candidate = roundUp(rate, 1.0);
                } else {
                    candidate = roundUp(rate, 0.5);
                }
                // An unrecorded next bucket is returned; e.g. bucket 45.0 at 0.6 with 8 samples
                // and no 50.0 entry gives 50.0.
                if (!profile.entries.containsKey(candidate)) {
                    return candidate;
                }
                RateEntry candidateEntry = (RateEntry) profile.entries.get(candidate);
                // A recorded next bucket is returned only if its last sample is more than
                // 86,400,000 ms (24 hours) old; otherwise the current bucket stays.
                if (candidateEntry != null && System.currentTimeMillis() - candidateEntry.lastTime > 86400000L) {
                    return candidate;
                }
                return rate;
            }
            // An empty profile, or one with no bucket at 0.3 or above, falls back to 0.01, as does
            // any exception.
            return 0.01;
        } catch (Exception ignored) {
            return 0.01;
        }
    }
}
