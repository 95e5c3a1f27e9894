/*
 * Caps impressions at five levels: global, per ad type, per unit, per format, and per format and
 * ad type pair. recordImpression appends the current time in seconds to an in-memory hit list for
 * each level that has an ImpressionInterval config, pruning hits older than that level's window.
 * isFrequencyCapped checks the levels in that order. At each level, a persisted block-until time
 * blocks first; otherwise, more hits in the window than maxCount stores a new block-until of now
 * plus blockSeconds. The hit lists live only in static fields, while the block-until times are
 * kept in MMKV.
 */
package app.frequency;

import ad.report.AdServiceConfig;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import locator.ServiceLocator;

import app.netconfig.AdUnit;
import app.netconfig.ConfigGroup;
import app.netconfig.ConfigSection;
import app.netconfig.ImpressionInterval;
import app.netconfig.NetworkRouter;

import app.coroutine.MmkvHelper;

import kotlin.TuplesKt;

public abstract class WindowLimiter {
    /**
     * Seconds of every recorded impression, kept only while a "global" fallback config exists.
     */
    public static final ArrayList globalHits = new ArrayList();
    /**
     * Hit lists keyed by boxed ad type.
     */
    public static final HashMap positionHits = new HashMap();
    /**
     * Hit lists keyed by the unit's timestamp as a boxed Long; an Integer key would not match a
     * Long one.
     */
    public static final HashMap itemHits = new HashMap();
    public static final HashMap sourceHits = new HashMap();
    /**
     * Format to a map from ad type to hit list.
     */
    public static final HashMap nestedHits = new HashMap();

    /**
     * Tracks hits only when the format's group options hold a config under the ad type as a
     * string. An absent or empty inner map is replaced by a new map holding a one-hit list. A
     * missing list inside an existing map gets a fresh list. An existing list is pruned, then
     * appended to.
     */
    public static void recordSlotHit(int sourceType, int slotType, long ts) {
        AdServiceConfig svc = ServiceLocator.get();
        NetworkRouter router = svc.networkRouter;
        ConfigGroup group = null;
        if (router != null) {
            HashMap gm = router.getGroups();
            group = gm != null ? (ConfigGroup) gm.get(sourceType) : null;
        }
        Map options = group != null ? group.getOptions() : null;
        ImpressionInterval slotCfg = options != null ? (ImpressionInterval) options.get(String.valueOf(slotType)) : null;
        if (slotCfg != null) {
            HashMap typeMap = (HashMap) nestedHits.get(sourceType);
            if (typeMap == null || typeMap.isEmpty()) {
                nestedHits.put(sourceType, MapsKt.hashMapOf(TuplesKt.to(slotType, CollectionsKt.arrayListOf(new Long[]{Long.valueOf(ts)}))));
            } else {
                HashMap tm = (HashMap) nestedHits.get(sourceType);
                ArrayList list = tm != null ? (ArrayList) tm.get(slotType) : null;
                if (list != null && !list.isEmpty()) {
                    pruneExpired(list, ts, slotCfg.windowSeconds);
                    list.add(Long.valueOf(ts));
                } else {
                    HashMap tm2 = (HashMap) nestedHits.get(sourceType);
                    if (tm2 != null) {
                        tm2.put(slotType, CollectionsKt.arrayListOf(new Long[]{Long.valueOf(ts)}));
                    }
                }
            }
        }
    }

    /**
     * The config comes from the parent section's fallback map under the ad type as a string. The
     * same map's "global" entry governs globalHits.
     */
    public static void recordPositionHit(long ts, int slotType) {
        AdServiceConfig svc = ServiceLocator.get();
        NetworkRouter router = svc.networkRouter;
        ConfigSection parentCfg = router != null ? router.getParentConfig() : null;
        Map fallback = parentCfg != null ? parentCfg.getFallback() : null;
        ImpressionInterval cfg = fallback != null ? (ImpressionInterval) fallback.get(String.valueOf(slotType)) : null;
        if (cfg != null) {
            ArrayList list = (ArrayList) positionHits.get(slotType);
            if (list != null && !list.isEmpty()) {
                pruneExpired(list, ts, cfg.windowSeconds);
                list.add(Long.valueOf(ts));
            } else {
                positionHits.put(slotType, CollectionsKt.arrayListOf(new Long[]{Long.valueOf(ts)}));
            }
        }
    }

    /**
     * A missing or empty list starts fresh with ts; otherwise old hits are pruned before adding.
     */
    public static void recordItemHit(long ts, AdUnit item) {
        // item must be non-null, and a unit without its own settings is not tracked.
        ImpressionInterval cfg = item.getSettings();
        if (cfg == null) {
            return;
        }
        long key = item.getTimestamp();
        ArrayList list = (ArrayList) itemHits.get(key);
        if (list != null && !list.isEmpty()) {
            pruneExpired(list, ts, cfg.windowSeconds);
            list.add(Long.valueOf(ts));
        } else {
            itemHits.put(key, CollectionsKt.arrayListOf(new Long[]{Long.valueOf(ts)}));
        }
    }

    /**
     * Writes only when value differs from the stored flag and resolveRule returns non-null for the
     * placement. Read and write errors are ignored.
     */
    public static void updateSentFlag(Context context, AdUnit item, boolean value) {
        if (item != null) {
            long key = item.getTimestamp();
            boolean cached = false;
            try {
                cached = MmkvHelper.getMmkv().decodeBool("ka_sf_ll," + key, false);
            } catch (Throwable th) {
                // ignore
            }
            if (cached != value) {
                AdServiceConfig svc = ServiceLocator.get();
                String placement = item.getPlacement();
                if (svc.resolveRule(context, placement != null ? placement : "") != null) {
                    try {
                        MmkvHelper.getMmkv().encode("ka_sf_ll," + item.getTimestamp(), value);
                    } catch (Throwable th2) {
                        // ignore
                    }
                }
            }
        }
    }

    // Drops hits older than the window
    public static void pruneExpired(ArrayList list, long current, long window) {
        // A hit exactly window old is kept: with current 100 and window 30, a hit at 70 stays and
        // one at 69 goes. current, the entries and window must share a unit, and every call in
        // this file passes seconds.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (current - ((Number) it.next()).longValue() > window) {
                it.remove();
            }
        }
    }

    public static void recordImpression(AdUnit item) {
        if (item != null) {
            try {
                // Seconds, matching windowSeconds and blockSeconds in the configs and the
                // block-until values that isFrequencyCapped stores.
                long ts = System.currentTimeMillis() / 1000;

                AdServiceConfig svc = ServiceLocator.get();
                NetworkRouter router = svc.networkRouter;
                ConfigSection parentCfg = router != null ? router.getParentConfig() : null;
                Map fallback = parentCfg != null ? parentCfg.getFallback() : null;
                ImpressionInterval globalCfg = fallback != null ? (ImpressionInterval) fallback.get("global") : null;
                if (globalCfg != null) {
                    // As with item hits, an empty list starts with ts; otherwise old hits are
                    // pruned before ts is added.
                    if (globalHits.isEmpty()) {
                        globalHits.add(Long.valueOf(ts));
                    } else {
                        pruneExpired(globalHits, ts, globalCfg.windowSeconds);
                        globalHits.add(Long.valueOf(ts));
                    }
                }

                // Each recorder checks its own config. The outer catch swallows any exception, so
                // one failing recorder skips the ones after it.
                recordPositionHit(ts, item.getAdType());
                recordItemHit(ts, item);
                recordSourceHit(ts, item.getFormat());
                recordSlotHit(item.getFormat(), item.getAdType(), ts);
            } catch (Throwable th) {
                // ignore
            }
        }
    }

    /**
     * Returns true when capped and stops at the first level that caps. A null item counts as
     * capped, and every other return records its result through updateSentFlag.
     */
    public static boolean isFrequencyCapped(Context context, AdUnit item) {
        if (item == null) {
            return true;
        }
        int sourceType = item.getFormat();
        int slotType = item.getAdType();
        long key = item.getTimestamp();
        ImpressionInterval itemCfg = item.getSettings();

        AdServiceConfig svc = ServiceLocator.get();
        NetworkRouter router = svc.networkRouter;
        ConfigSection parentCfg = router != null ? router.getParentConfig() : null;
        Map fallback = parentCfg != null ? parentCfg.getFallback() : null;

        AdServiceConfig svc2 = ServiceLocator.get();
        NetworkRouter router2 = svc2.networkRouter;
        ConfigGroup group = null;
        if (router2 != null) {
            HashMap gm = router2.getGroups();
            group = gm != null ? (ConfigGroup) gm.get(sourceType) : null;
        }
        Map groupOpts = group != null ? group.getOptions() : null;

        // Block-until values are seconds, and a failed read counts as 0, meaning no block.
        long globalBlockUntil;
        try {
            globalBlockUntil = MmkvHelper.getMmkv().decodeLong("ks_fg", 0L);
        } catch (Throwable th) {
            globalBlockUntil = 0L;
        }

        long now = System.currentTimeMillis() / 1000;

        if (now < globalBlockUntil) {
            updateSentFlag(context, item, true);
            return true;
        }

        ImpressionInterval globalCfg = fallback != null ? (ImpressionInterval) fallback.get("global") : null;
        // The global list is pruned even when empty, and only exceeding maxCount blocks. With
        // maxCount 3, window 60 and blockSeconds 300, hits at 10, 20, 30 and 40 checked at now 50
        // give 4 > 3, so "ks_fg" becomes 350. Until then, calls return true from the stored block
        // without looking at hits.
        if (globalCfg != null) {
            pruneExpired(globalHits, now, globalCfg.windowSeconds);
            if (globalHits.size() > globalCfg.maxCount) {
                long until = now + globalCfg.blockSeconds;
                try {
                    MmkvHelper.getMmkv().encode("ks_fg", until);
                } catch (Throwable th2) {
                    // ignore
                }
                updateSentFlag(context, item, true);
                return true;
            }
        }

        long posBlockUntil;
        try {
            posBlockUntil = MmkvHelper.getMmkv().decodeLong("kp_sf_gt," + slotType, 0L);
        } catch (Throwable th3) {
            posBlockUntil = 0L;
        }

        if (now < posBlockUntil) {
            updateSentFlag(context, item, true);
            return true;
        }

        ImpressionInterval posCfg = fallback != null ? (ImpressionInterval) fallback.get(String.valueOf(slotType)) : null;
        ArrayList posHits = (ArrayList) positionHits.get(slotType);
        // Unlike the global level, a missing or empty hit list skips the count check here. The
        // same holds for the unit, format and pair levels below.
        if (posCfg != null && posHits != null && !posHits.isEmpty()) {
            pruneExpired(posHits, now, posCfg.windowSeconds);
            if (posHits.size() > posCfg.maxCount) {
                long until = now + posCfg.blockSeconds;
                try {
                    MmkvHelper.getMmkv().encode("kp_sf_gt," + slotType, until);
                } catch (Throwable th4) {
                    // ignore
                }
                updateSentFlag(context, item, true);
                return true;
            }
        }

        long itemBlockUntil;
        try {
            itemBlockUntil = MmkvHelper.getMmkv().decodeLong("kp_sf_i," + key, 0L);
        } catch (Throwable th5) {
            itemBlockUntil = 0L;
        }

        if (now < itemBlockUntil) {
            updateSentFlag(context, item, true);
            return true;
        }

        // Looked up by the boxed Long timestamp, the same key recordItemHit uses.
        ArrayList itemHitList = (ArrayList) itemHits.get(key);
        if (itemCfg != null && itemHitList != null && !itemHitList.isEmpty()) {
            pruneExpired(itemHitList, now, itemCfg.windowSeconds);
            if (itemHitList.size() > itemCfg.maxCount) {
                long until = now + itemCfg.blockSeconds;
                try {
                    MmkvHelper.getMmkv().encode("kp_sf_i," + key, until);
                } catch (Throwable th6) {
                    // ignore
                }
                updateSentFlag(context, item, true);
                return true;
            }
        }

        long sourceBlockUntil;
        try {
            sourceBlockUntil = MmkvHelper.getMmkv().decodeLong("kp_sf_a," + sourceType, 0L);
        } catch (Throwable th7) {
            sourceBlockUntil = 0L;
        }

        if (now < sourceBlockUntil) {
            updateSentFlag(context, item, true);
            return true;
        }

        // The format level reads the group option under "global"; the pair level below reads the
        // option under the ad type as a string.
        ImpressionInterval sourceCfg = groupOpts != null ? (ImpressionInterval) groupOpts.get("global") : null;
        ArrayList sourceHitList = (ArrayList) sourceHits.get(sourceType);
        if (sourceCfg != null && sourceHitList != null && !sourceHitList.isEmpty()) {
            pruneExpired(sourceHitList, now, sourceCfg.windowSeconds);
            if (sourceHitList.size() > sourceCfg.maxCount) {
                long until = now + sourceCfg.blockSeconds;
                try {
                    MmkvHelper.getMmkv().encode("kp_sf_a," + sourceType, until);
                } catch (Throwable th8) {
                    // ignore
                }
                updateSentFlag(context, item, true);
                return true;
            }
        }

        long slotBlockUntil;
        try {
            // The comma keeps pairs apart: format 1 with type 23 gives "kp_sf_at,1,23", while
            // format 12 with type 3 gives "kp_sf_at,12,3".
            slotBlockUntil = MmkvHelper.getMmkv().decodeLong("kp_sf_at," + sourceType + "," + slotType, 0L);
        } catch (Throwable th9) {
            slotBlockUntil = 0L;
        }

        if (now < slotBlockUntil) {
            updateSentFlag(context, item, true);
            return true;
        }

        ImpressionInterval slotCfg = groupOpts != null ? (ImpressionInterval) groupOpts.get(String.valueOf(slotType)) : null;
        HashMap typeMap = (HashMap) nestedHits.get(sourceType);
        ArrayList slotHitList = typeMap != null ? (ArrayList) typeMap.get(slotType) : null;
        if (slotCfg != null && slotHitList != null && !slotHitList.isEmpty()) {
            pruneExpired(slotHitList, now, slotCfg.windowSeconds);
            if (slotHitList.size() > slotCfg.maxCount) {
                long until = now + slotCfg.blockSeconds;
                try {
                    MmkvHelper.getMmkv().encode("kp_sf_at," + sourceType + "," + slotType, until);
                } catch (Throwable th10) {
                    // ignore
                }
                updateSentFlag(context, item, true);
                return true;
            }
        }

        // No level capped, so the flag is cleared.
        updateSentFlag(context, item, false);
        return false;
    }

    /**
     * Tracks hits only when the format's group options have a "global" entry. An absent or empty
     * list is replaced with a one-hit list; otherwise the list is pruned, then appended to.
     */
    public static void recordSourceHit(long ts, int sourceType) {
        AdServiceConfig svc = ServiceLocator.get();
        NetworkRouter router = svc.networkRouter;
        ConfigGroup group = null;
        if (router != null) {
            HashMap gm = router.getGroups();
            group = gm != null ? (ConfigGroup) gm.get(sourceType) : null;
        }
        Map groupOpts = group != null ? group.getOptions() : null;
        ImpressionInterval cfg = groupOpts != null ? (ImpressionInterval) groupOpts.get("global") : null;
        if (cfg != null) {
            ArrayList list = (ArrayList) sourceHits.get(sourceType);
            if (list != null && !list.isEmpty()) {
                pruneExpired(list, ts, cfg.windowSeconds);
                list.add(Long.valueOf(ts));
            } else {
                sourceHits.put(sourceType, CollectionsKt.arrayListOf(new Long[]{Long.valueOf(ts)}));
            }
        }
    }
}
