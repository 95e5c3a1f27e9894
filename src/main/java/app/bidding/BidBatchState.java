/*
 * Holds the shared state of one bid batch: the rule, the sink to resume, and two result maps.
 * Completion coroutines lock resultsByAd and compare its size with expectedCount.
 */
package app.bidding;

import android.content.Context;
import android.util.LongSparseArray;
import app.netconfig.Rule;
import bidresponse.SparseArrayResultSink;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class BidBatchState {
    /**
     * Stays 0 from the constructor until BidRequestCoroutine sets it to the number of units it
     * loads.
     */
    public int expectedCount;
    public final Rule request;
    public final SparseArrayResultSink callback;
    public final ConcurrentHashMap resultsByAd;
    public final LongSparseArray resultsById;

    public BidBatchState(Context context, Rule rule, ArrayList arrayList, SparseArrayResultSink sparseArrayResultSink) {
        this.request = rule;
        this.callback = sparseArrayResultSink;
        this.resultsByAd = new ConcurrentHashMap();
        this.resultsById = new LongSparseArray();
    }
}
