/*
 * Decides whether an ad unit is still cooling down after a show, from a show count and a last-show
 * time stored in MMKV under keys built from the unit's timestamp. recordShow updates both values,
 * and isCoolingDown reads them back under getTimestamp(), so recordShow must be passed that same
 * value as id. isCoolingDown maps the count to a cooldown in seconds through a table of count
 * thresholds and compares it with the time since the last show. Each verdict is mirrored into a
 * per-unit boolean by updateLoadedFlag.
 */
package app.frequency;

import ad.report.AdServiceConfig;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import locator.ServiceLocator;

import app.netconfig.AdUnit;
import app.netconfig.ConfigGroup;
import app.netconfig.ConfigSection;
import app.netconfig.NetworkRouter;

import ratecache.RateParser;

import app.coroutine.MmkvHelper;

public abstract class FrequencyCounter {
    /**
     * Fallback table for when no unit, group or global table is set. Every value is 0, so it never
     * yields a cooldown.
     */
    public static final TreeMap defaultIntervals;

    static {
        TreeMap map = new TreeMap<>();
        Integer zero = 0;
        map.put("2", zero);
        map.put("5", zero);
        map.put("8", zero);
        map.put("10", zero);
        defaultIntervals = map;
    }

    /**
     * Orders string keys by their parseIntSafe values rather than character by character; a null
     * key counts as 0.
     */
    public static final int compareKeys(String a, String b) {
        int ka = a != null ? RateParser.parseIntSafe(a) : 0;
        int kb = b != null ? RateParser.parseIntSafe(b) : 0;
        return ka - kb;
    }

    /**
     * Entries with null values are dropped, and null or empty input gives an empty map. The
     * TreeMap keeps natural string order whatever the insertion order, so callers read it by key.
     * A key that isn't a String or a value that isn't an Integer fails the cast.
     */
    public static TreeMap toSortedIntMap(Map map) {
        TreeMap result = new TreeMap();
        if (map != null && !map.isEmpty()) {
            ArrayList<String> keys = new ArrayList<>(map.keySet());
            Collections.sort(keys, FrequencyCounter::compareKeys);
            for (String k : keys) {
                Integer v = (Integer) map.get(k);
                if (v != null) {
                    result.put(k, v.intValue());
                }
            }
        }
        return result;
    }

    /**
     * A non-zero increment stores the current time and adds increment to the stored count, so
     * count 3 with increment 1 becomes 4. An increment of 0 resets both the time and the count to
     * 0. A failed read leaves the count at 0 before the increment, and failed writes are ignored.
     */
    public static void recordShow(long id, int increment) {
        long now = increment == 0 ? 0L : System.currentTimeMillis();
        try {
            MmkvHelper.getMmkv().encode("ka_lf_t_" + id, now);
        } catch (Throwable th) {
            // ignore
        }
        int count = 0;
        if (increment != 0) {
            try {
                count = MmkvHelper.getMmkv().decodeInt("ka_lf_c_" + id, 0);
            } catch (Exception e) {
                // ignore
            }
            count += increment;
        }
        try {
            MmkvHelper.getMmkv().encode("ka_lf_c_" + id, count);
        } catch (Throwable th2) {
            // ignore
        }
    }

    /**
     * Writes only when loaded differs from the stored flag and resolveRule returns non-null for
     * the placement, with a null placement passed as an empty string. A failed read treats the
     * stored flag as false.
     */
    public static void updateLoadedFlag(Context context, AdUnit config, boolean loaded) {
        long key = config.getTimestamp();
        boolean cached = false;
        try {
            cached = MmkvHelper.getMmkv().decodeBool("ka_lf_ll_" + key, false);
        } catch (Exception e) {
            // ignore
        }
        if (cached != loaded) {
            AdServiceConfig svc = ServiceLocator.get();
            String placement = config.getPlacement();
            if (svc.resolveRule(context, placement != null ? placement : "") != null) {
                try {
                    MmkvHelper.getMmkv().encode("ka_lf_ll_" + config.getTimestamp(), loaded);
                } catch (Throwable th) {
                    // ignore
                }
            }
        }
    }

    public static boolean isCoolingDown(Context context, AdUnit config) {
        if (config == null) {
            return false;
        }

        long key = config.getTimestamp();
        int showCount = 0;
        try {
            showCount = MmkvHelper.getMmkv().decodeInt("ka_lf_c_" + key, 0);
        } catch (Exception e) {
            // ignore
        }

        if (showCount == 0) {
            updateLoadedFlag(context, config, false);
            return false;
        }

        // Interval table: the unit's own, else its group's, else the global one, else the defaults
        Map extras = config.getExtraParams();
        TreeMap rates;
        if (extras != null && !extras.isEmpty()) {
            rates = toSortedIntMap(config.getExtraParams());
        } else {
            AdServiceConfig svc = ServiceLocator.get();
            NetworkRouter router = svc.networkRouter;
            ConfigGroup group = null;
            if (router != null) {
                HashMap gm = router.getGroups();
                group = gm != null ? (ConfigGroup) gm.get(config.getFormat()) : null;
            }
            if (group != null) {
                Map h = group.getHeaders();
                if (h == null || h.isEmpty()) {
                    AdServiceConfig svc2 = ServiceLocator.get();
                    NetworkRouter router2 = svc2.networkRouter;
                    ConfigSection parentCfg = router2 != null ? router2.getParentConfig() : null;
                    Map l = parentCfg != null ? parentCfg.getLookup() : null;
                    rates = (l == null || l.isEmpty()) ? defaultIntervals : toSortedIntMap(parentCfg != null ? parentCfg.getLookup() : null);
                } else {
                    rates = toSortedIntMap(group != null ? group.getHeaders() : null);
                }
            } else {
                AdServiceConfig svc3 = ServiceLocator.get();
                NetworkRouter router3 = svc3.networkRouter;
                ConfigSection parentCfg2 = router3 != null ? router3.getParentConfig() : null;
                Map l2 = parentCfg2 != null ? parentCfg2.getLookup() : null;
                rates = (l2 == null || l2.isEmpty()) ? defaultIntervals : toSortedIntMap(parentCfg2 != null ? parentCfg2.getLookup() : null);
            }
        }

        // If the table is empty, maxOrThrow throws, the error is swallowed and maxInterval stays
        // 0.
        TreeSet set = new TreeSet();
        int maxInterval = 0;
        try {
            for (Object o : rates.keySet()) {
                set.add(RateParser.parseIntSafe((String) o));
            }
            maxInterval = CollectionsKt.maxOrThrow((Iterable<Integer>) CollectionsKt.toList(set));
        } catch (Throwable th) {
            // ignore
        }

        int targetInterval = 0;
        // At or above the largest threshold, that threshold's value applies: with keys 2, 5, 8, 10
        // and showCount 12, the value under "10" is used. An empty table also lands here, finds no
        // "0" key and gives 0. Lookups use String.valueOf, so a key is found only in that plain
        // decimal form.
        if (showCount >= maxInterval) {
            Integer floor = (Integer) rates.get(String.valueOf(maxInterval));
            targetInterval = floor != null ? floor.intValue() : 0;
        } else {
            // Iteration is descending, so this takes the largest key not above showCount: with
            // keys 2, 5, 8, 10 and showCount 6, the key is 5. A showCount below every key leaves
            // 0, meaning no cooldown.
            for (Object o : set.descendingSet()) {
                if (showCount >= ((Number) o).intValue()) {
                    targetInterval = ((Number) o).intValue();
                    break;
                }
            }
            if (targetInterval != 0) {
                Integer val = (Integer) rates.get(String.valueOf(targetInterval));
                targetInterval = val != null ? val.intValue() : 0;
            } else {
                targetInterval = 0;
            }
        }

        if (targetInterval <= 0) {
            updateLoadedFlag(context, config, false);
            return false;
        } else {
            // With a 60 s interval, a show 45000 ms ago is still cooling down (45000 <= 60000). A
            // missing last-show time reads as 0, so the elapsed time exceeds any interval.
            long cooldownMs = targetInterval * 1000L;
            long lastShown = 0L;
            try {
                lastShown = MmkvHelper.getMmkv().decodeLong("ka_lf_t_" + key, 0L);
            } catch (Exception e) {
                // ignore
            }
            if (System.currentTimeMillis() - lastShown <= cooldownMs) {
                updateLoadedFlag(context, config, true);
                return true;
            }
            updateLoadedFlag(context, config, false);
            return false;
        }
    }
}
