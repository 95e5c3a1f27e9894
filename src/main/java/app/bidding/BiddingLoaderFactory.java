/*
 * BiddingLoader that answers loadBids by launching a BidRequestCoroutine, which loads each
 * eligible unit and resumes the sink when all of them are done.
 */
package app.bidding;

import android.content.Context;
import app.coroutine.CoroutineLaunchers;
import app.netconfig.Rule;
import auction.BiddingLoader;
import bidresponse.SparseArrayResultSink;
import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BiddingLoaderFactory implements BiddingLoader {
    /**
     * Single shared instance, created on first access.
     */
    public static final Lazy factory = LazyKt.lazy(BiddingLoaderFactory::newInstance);

    public static final BiddingLoaderFactory newInstance() {
        return new BiddingLoaderFactory();
    }

    @Override
    public final void loadBids(Context context, Rule rule, ArrayList arrayList, SparseArrayResultSink sparseArrayResultSink) {
        CoroutineLaunchers.launchTask(new BidRequestCoroutine(rule, sparseArrayResultSink, arrayList, context, null));
    }
}
