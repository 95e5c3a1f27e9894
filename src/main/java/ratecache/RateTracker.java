/*
 * Feeds 0/1 samples into per-bucket RateEntry records of a RateStore profile and answers lookups
 * over them. recordSample maps a rate to a bucket whose width grows with the rate. It updates that
 * bucket's rolling 20-sample window and hitRatio, then saves the whole profile as JSON to MMKV
 * under "ka_fr_" plus the profile key. markHit, recordHit and recordMiss wrap it and swallow any
 * Throwable. Both recordSample and findBucket create a missing profile in the store on demand.
 */
package ratecache;

import kotlin.collections.CollectionsKt;

import app.coroutine.MmkvHelper;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Tracks hit/miss samples and updates bucket stats.
 */
public abstract class RateTracker {

    /**
     * Records a hit, ignoring any failure.
     */
    public static final void markHit(RateStore store, String profileKey, double rate) {
        try {
            recordSample(store, profileKey, rate, 1);
        } catch (Throwable e) {
            // The failure object is built and dropped, so callers never see an exception from
            // sampling.
            ResultKt.createFailure(e);
        }
    }

    /**
     * Records a miss, ignoring any failure.
     */
    public static final void recordMiss(RateStore store, String profileKey, double rate) {
        try {
            recordSample(store, profileKey, rate, 0);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    /**
     * Records a hit, ignoring any failure.
     */
    public static final void recordHit(RateStore store, String profileKey, double rate) {
        try {
            recordSample(store, profileKey, rate, 1);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    /**
     * Finds the lowest bucket whose hit ratio reaches the requested value.
     */
    public static final double findBucket(RateStore store, String profileKey, double requested) {
        try {
            RateProfile profile = (RateProfile) store.profiles.get(profileKey);
            // An unknown key gets an empty profile stored in the map, so this lookup also adds to
            // store.profiles.
            if (profile == null) {
                profile = new RateProfile(profileKey);
                store.profiles.put(profileKey, profile);
            }
            // Sorting the Double keys ascending makes the first match the lowest qualifying
            // bucket; e.g. buckets 3.0 at 0.2 and 45.0 at 0.6 with requested 0.5 give 45.0.
            List keys = CollectionsKt.sorted(profile.entries.keySet());
            for (Object item : keys) {
                double rate = ((Number) item).doubleValue();
                RateEntry entry = (RateEntry) profile.entries.get(rate);
                if (entry == null) {
                    continue;
                }
                if (entry.hitRatio >= requested) {
                    return rate;
                }
            }
            // 0.01 is also the floor of roundDown; it is returned when no bucket reaches
            // requested, the profile is empty, or anything throws.
            return 0.01;
        } catch (Exception ignored) {
            return 0.01;
        }
    }

    /**
     * Adds a sample to the bucket of the given rate, keeping the last 20 samples,
     * and persists the profile.
     */
    public static final void recordSample(RateStore store, String profileKey, double rate, int hit) {
        RateProfile profile = (RateProfile) store.profiles.get(profileKey);
        if (profile == null) {
            profile = new RateProfile(profileKey);
            store.profiles.put(profileKey, profile);
        }
        double bucket;
        // Bucket width shrinks with the rate: 10 from 80 up, 5 from 40, 4 from 24, 3 from 9, 1
        // from 5 and 0.5 below; e.g. 47.3 becomes 9 × 5 = 45.0 and 3.2 becomes 6 × 0.5 = 3.0.
        if (rate >= 80.0) {
            bucket = RateUtils.roundDown(rate, 10.0);
        } else if (rate >= 40.0) {
            bucket = RateUtils.roundDown(rate, 5.0);
        } else if (rate >= 24.0) {
            bucket = RateUtils.roundDown(rate, 4.0);
        } else if (rate >= 9.0) {
            bucket = RateUtils.roundDown(rate, 3.0);
        } else if (rate >= 5.0) {
            bucket = RateUtils.roundDown(rate, 1.0);
        } else {
            bucket = RateUtils.roundDown(rate, 0.5);
        }
        RateEntry entry = (RateEntry) profile.entries.get(bucket);
        if (entry == null) {
            entry = new RateEntry(bucket);
            profile.entries.put(bucket, entry);
        }
        entry.lastTime = System.currentTimeMillis();
        // index is taken before count grows, so after 20 samples the oldest slot is overwritten in
        // turn: at count 20 the sample goes to slot 0 and count becomes 21, at 21 to slot 1.
        int index = entry.count % 20;
        entry.count += 1;
        if (entry.count <= 20) {
            entry.samples.add(hit);
        } else {
            entry.samples.set(index, hit);
        }
        int sum = CollectionsKt.sumOfInt(entry.samples);
        // samples holds at least the sample just added, so the size is never zero; e.g. 12 ones
        // among 20 samples give 0.6.
        entry.hitRatio = (double) sum / entry.samples.size();
        try {
            // The profile is saved after every sample; a serialization or storage failure is
            // swallowed and the in-memory update stays.
            MmkvHelper.getMmkv().putString("ka_fr_" + profileKey, RateUtils.toJson(profile).toString());
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }
}
