/*
 * BiddingLoader that answers loadBids by launching a BidFetchCoroutine, which fetches bids over
 * HTTP and resumes the given sink with the result.
 */
package app.bidding;

import android.content.Context;
import app.coroutine.CoroutineLaunchers;
import app.netconfig.Rule;
import auction.BiddingLoader;
import bidresponse.BidResponseTracker;
import bidresponse.SparseArrayResultSink;
import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BiddingFetchLoaderFactory implements BiddingLoader {
    /**
     * Single shared instance, created on first access through the Lazy.
     */
    public static final Lazy factory = LazyKt.lazy(BiddingFetchLoaderFactory::newInstance);
    public final BidResponseTracker tracker = new BidResponseTracker();

    public static final BiddingFetchLoaderFactory newInstance() {
        return new BiddingFetchLoaderFactory();
    }

    @Override
    public final void loadBids(Context context, Rule rule, ArrayList arrayList, SparseArrayResultSink sparseArrayResultSink) {
        CoroutineLaunchers.launchTask(new BidFetchCoroutine(arrayList, sparseArrayResultSink, rule, this, context, null));
    }
}
