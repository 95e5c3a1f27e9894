/*
 * Keeps a rolling window of up to six samples per key, with their average and minimum, in a
 * process-wide cache backed by MMKV through StatsCodec. getStats fills the cache on first use,
 * either from storage or with a fresh record that it saves. addSample updates the record and saves
 * it after every sample.
 */
package app.stats;

import app.coroutine.MmkvHelper;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class StatsTracker {
    /**
     * Entries live for the whole process. Once a key is cached, storage is not read again for it.
     */
    public static final HashMap<String, EndpointStats> cache = new HashMap<>();

    // Keeps the last 6 samples in a ring buffer and updates the average and minimum.
    public static double addSample(String key, double sample) {
        EndpointStats stats = getStats(key);
        int currentIndex = stats.index;
        // index counts every sample ever added, and index mod 6 is the slot to overwrite once six
        // samples are held. Example: the seventh sample has index 6 and replaces slot 0.
        int nextIndex = currentIndex % 6;
        stats.index = currentIndex + 1;
        if (stats.samples.size() < 6) {
            stats.samples.add(Double.valueOf(sample));
        } else {
            stats.samples.set(nextIndex, sample);
        }
        double sum = 0.0;
        double min = -1.0;
        for (Number sampleNum : (ArrayList<Number>) stats.samples) {
            double sampleVal = sampleNum.doubleValue();
            sum += sampleVal;
            if (min != -1.0) {
                if (min > sampleVal) {
                    min = sampleVal;
                }
            } else {
                min = sampleVal;
            }
        }
        stats.avg = sum / stats.samples.size();
        if (min > -1.0) {
            stats.lowest = min;
        }
        StatsCodec.save(stats.ai, stats);
        return stats.avg;
    }

    public static EndpointStats getStats(String key) {
        EndpointStats cached = cache.get(key);
        if (cached != null) {
            return cached;
        }

        EndpointStats stats = null;
        try {
            stats = StatsCodec.deserialize(MmkvHelper.getMmkv().decodeString("ka_ep_" + key));
        } catch (Throwable th) {
            ResultKt.createFailure(th);
            stats = null;
        }

        if (stats != null) {
            cache.put(key, stats);
            return stats;
        }

        EndpointStats newStats = new EndpointStats(key);
        StatsCodec.save(key, newStats);
        cache.put(key, newStats);
        return newStats;
    }
}
