/*
 * Limits how often an ad unit may pass within a time window, keeping a "start time,count" record
 * per unit in MMKV keyed by the unit's timestamp. recordTimestamp advances or restarts that
 * record. checkTimeLimit compares the record against the window length and maximum count from
 * resolveConfig. The verdict is mirrored into a per-unit flag through updateFlag.
 */
package app.frequency;

import ad.report.AdServiceConfig;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import locator.ServiceLocator;

import app.netconfig.AdUnit;
import app.netconfig.ConfigGroup;
import app.netconfig.ConfigSection;
import app.netconfig.FrequencyInterval;
import app.netconfig.NetworkRouter;

import ratecache.RateParser;

import app.coroutine.MmkvHelper;

import kotlin.text.StringsKt;

public abstract class RateLimiter {
    /**
     * Uses the unit's own targeting first, then the filter of the router group keyed by the unit's
     * format, then the parent section's filter, and may return null. A null item goes straight to
     * the group lookup with a null key.
     */
    public static FrequencyInterval resolveConfig(AdUnit item) {
        FrequencyInterval cfg;
        if (item == null || (cfg = item.getTargeting()) == null) {
            AdServiceConfig svc = ServiceLocator.get();
            NetworkRouter router = svc.networkRouter;
            ConfigGroup group = null;
            if (router != null) {
                HashMap gm = router.getGroups();
                group = gm != null ? (ConfigGroup) gm.get(item != null ? Integer.valueOf(item.getFormat()) : null) : null;
            }
            cfg = group != null ? group.getFilter() : null;
            if (cfg == null) {
                AdServiceConfig svc2 = ServiceLocator.get();
                NetworkRouter router2 = svc2.networkRouter;
                ConfigSection parentCfg = router2 != null ? router2.getParentConfig() : null;
                cfg = parentCfg != null ? parentCfg.getSectionFilter() : null;
            }
        }
        return cfg;
    }

    /**
     * Writes value only when it differs from the stored flag and resolveRule returns non-null for
     * the placement. Unlike the other flag writers, this one lets store errors propagate.
     */
    public static void updateFlag(Context context, AdUnit item, boolean value) {
        if (item != null) {
            long key = item.getTimestamp();
            boolean cached = MmkvHelper.getMmkv().decodeBool("ka_ll_l," + key, false);
            if (cached != value) {
                AdServiceConfig svc = ServiceLocator.get();
                String placement = item.getPlacement();
                if (svc.resolveRule(context, placement != null ? placement : "") != null) {
                    MmkvHelper.getMmkv().encode("ka_ll_l," + item.getTimestamp(), value);
                }
            }
        }
    }

    /**
     * Returns true when the unit may pass. A null item, a blank or malformed record, or no
     * resolved config all allow it, since the last case leaves both the window and the threshold
     * at 0.
     */
    public static boolean checkTimeLimit(Context context, AdUnit item) {
        if (item == null) {
            return true;
        }
        long key = item.getTimestamp();
        // Stored value has the form "timestamp,count"
        String raw = MmkvHelper.getMmkv().decodeString("ka_lc_tf," + key, "");
        if (raw == null || StringsKt.isBlank(raw)) {
            updateFlag(context, item, false);
            return true;
        }
        List parts = StringsKt.split(raw, new String[]{","}, false, 0);
        if (parts.size() < 2) {
            updateFlag(context, item, false);
            return true;
        }
        long lastTs = 0L;
        try {
            lastTs = Long.parseLong((String) parts.get(0));
        } catch (Exception e) {
            // ignore
        }
        int count = RateParser.parseIntSafe((String) parts.get(1));
        FrequencyInterval cfg = resolveConfig(item);
        long windowMs = 0L;
        int threshold = 0;
        if (cfg != null) {
            windowMs = cfg.intervalSeconds * 1000L;
            threshold = cfg.maxCount;
        }
        boolean withinWindow = System.currentTimeMillis() - lastTs < windowMs;
        // With a 60 s window and maxCount 3, a record of "1000,4" checked at 31000 ms blocks. The
        // first recorded hit stores count 0, so a count of 4 is the fifth hit in the window.
        boolean blocked = threshold > 0 && withinWindow && count > threshold;
        updateFlag(context, item, !blocked);
        return !blocked;
    }

    /**
     * item must be non-null. Does nothing when no config resolves. With a 60 s window, stored
     * "1000,2" at 31000 ms becomes "1000,3"; at 70000 ms it becomes "70000,0", a new start time
     * with the count reset. The first call stores "now,0".
     */
    public static void recordTimestamp(AdUnit item) {
        long key = item.getTimestamp();
        String raw = MmkvHelper.getMmkv().decodeString("ka_lc_tf," + key, "");
        List parts = raw != null ? StringsKt.split(raw, new String[]{","}, false, 0) : null;
        int count = 0;
        long lastTs = 0L;
        if (parts != null && parts.size() >= 2) {
            String countStr = parts != null ? (String) CollectionsKt.getOrNull(parts, 1) : null;
            count = countStr != null ? RateParser.parseIntSafe(countStr) : 0;
            String tsStr = parts != null ? (String) CollectionsKt.firstOrNull(parts) : null;
            if (tsStr != null) {
                try {
                    lastTs = Long.parseLong(tsStr);
                } catch (Exception e) {
                    // ignore
                }
            } else {
                lastTs = 0L;
            }
        }
        FrequencyInterval cfg = resolveConfig(item);
        if (cfg == null) {
            return;
        }
        long windowMs = cfg.intervalSeconds * 1000L;
        long now = System.currentTimeMillis();
        // A missing record leaves lastTs at 0, so the window looks expired and a new one starts. A
        // window of 0 restarts on every call.
        boolean withinWindow = now - lastTs < windowMs;
        long newTs = withinWindow ? lastTs : now;
        int newCount = withinWindow ? count + 1 : 0;
        MmkvHelper.getMmkv().encode("ka_lc_tf," + item.getTimestamp(), newTs + "," + newCount);
    }
}
