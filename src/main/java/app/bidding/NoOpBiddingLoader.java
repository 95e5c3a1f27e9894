/*
 * BiddingLoader that never bids: loadBids resumes the sink at once with an empty map and ignores
 * the context, rule and units.
 */
package app.bidding;

import android.content.Context;
import android.util.LongSparseArray;
import app.netconfig.Rule;
import auction.BiddingLoader;
import bidresponse.SparseArrayResultSink;
import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NoOpBiddingLoader implements BiddingLoader {
    /**
     * Single shared instance, created on first access through the Lazy.
     */
    public static final Lazy factory = LazyKt.lazy(NoOpBiddingLoader::newInstance);

    public static final NoOpBiddingLoader newInstance() {
        return new NoOpBiddingLoader();
    }

    @Override
    public final void loadBids(Context context, Rule rule, ArrayList arrayList, SparseArrayResultSink sparseArrayResultSink) {
        LongSparseArray longSparseArray = new LongSparseArray();
        sparseArrayResultSink.continuation.resumeWith(longSparseArray);
    }
}
