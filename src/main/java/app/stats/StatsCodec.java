/*
 * Converts EndpointStats to and from a compact JSON string, and stores that string in MMKV under
 * "ka_ep_" plus the key. serialize writes the fields under one-letter names and joins the samples
 * with commas, and deserialize reverses this. StatsTracker reads the stored string back through
 * deserialize.
 */
package app.stats;

import kotlin.collections.CollectionsKt;

import app.coroutine.MmkvHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class StatsCodec {
    /**
     * Writes the keys ai, l, c, i and a, which deserialize reads back. The samples are joined
     * without a limit, so [1.0, 2.5] becomes "1.0,2.5". JSONObject.put rejects NaN or infinite
     * doubles with a JSONException, which is rethrown.
     */
    public static final String serialize(EndpointStats stats) throws JSONException {
        JSONObject object = new JSONObject();
        try {
            object.put("ai", stats.ai);
            object.put("l", stats.lowest);
            object.put("c", stats.avg);
            object.put("i", stats.index);
            object.put("a", CollectionsKt.joinToString(stats.samples, ",", "", "", -1, "...", null));
        } catch (JSONException e) {
            throw e;
        }
        return object.toString();
    }

    /**
     * Returns null for null data, JSON that fails to parse, or an ai value rejected by StringsKt.isBlank.
     * Every exception is swallowed, so callers only ever see null.
     */
    public static final EndpointStats deserialize(String data) {
        if (data != null) {
            if (!StringsKt.isBlank(data)) {
                JSONObject jSONObject;
                try {
                    jSONObject = new JSONObject(data);
                    // optString returns an empty string for a missing key, which the isBlank check
                    // then rejects.
                    String key = jSONObject.optString("ai");
                    if (key != null) {
                        if (!StringsKt.isBlank(key)) {
                            // optDouble returns NaN for a missing l or c, and optInt returns 0 for
                            // a missing i.
                            double lowest = jSONObject.optDouble("l");
                            double c = jSONObject.optDouble("c");
                            int pos = jSONObject.optInt("i");
                            String aStr = jSONObject.optString("a");
                            if (aStr == null) {
                                aStr = "";
                            }
                            // Splitting an empty string yields one empty element. The isEmpty
                            // check below stops that from becoming a single 0.0 sample.
                            List<String> list = StringsKt.split(aStr, new String[]{","}, false, 0);
                            ArrayList<Double> samples = new ArrayList<>();
                            if (!aStr.isEmpty() && list != null && !list.isEmpty()) {
                                for (String value : list) {
                                    // A sample that fails to parse is kept as 0.0, so the sample
                                    // count and slot positions are preserved. For example, "1,x,3"
                                    // becomes [1.0, 0.0, 3.0].
                                    double d = 0.0;
                                    try {
                                        double parseDouble = Double.parseDouble(value);
                                        d = parseDouble;
                                    } catch (Exception ignored) {
                                    }
                                    samples.add(d);
                                }
                            }
                            EndpointStats stats = new EndpointStats(key);
                            stats.lowest = lowest;
                            stats.avg = c;
                            stats.index = pos;
                            stats.samples = samples;
                            return stats;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    public static final void save(String key, EndpointStats stats) {
        try {
            // Any failure, whether a JSON error from serialize or one from MMKV, is caught and
            // wrapped, so save does not throw.
            MmkvHelper.getMmkv().encode("ka_ep_" + key, serialize(stats));
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }
}
