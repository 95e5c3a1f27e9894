/*
 * Marks one ad unit of a batch as done. Once the number of done units equals expectedCount, it
 * resumes the batch's sink with resultsById. BidLoadCallback launches it at once on error and
 * after a 10-second delay on success.
 */
package app.bidding;

import android.util.LongSparseArray;
import app.functions.Function1;
import app.netconfig.AdUnit;
import bidresponse.SparseArrayResultSink;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.ResultKt;
import kotlin.Unit;

public final class BidTimeoutCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final BidBatchState $state;
    public final AdUnit item;

    public BidTimeoutCoroutine(BidBatchState bidBatchState, AdUnit adUnit, Continuation continuation) {
        super(1, continuation);
        this.$state = bidBatchState;
        this.item = adUnit;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new BidTimeoutCoroutine(this.$state, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Runs the body directly on a new instance bound to the given continuation.
        Continuation continuation = (Continuation) obj;
        return new BidTimeoutCoroutine(this.$state, this.item, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        BidBatchState bidBatchState = this.$state;
        ConcurrentHashMap resultsByAd = bidBatchState.resultsByAd;
        AdUnit adUnit = this.item;
        Unit result;
        // Locking on the map makes the insert and the size check one step, so two units finishing
        // together see consistent counts.
        synchronized (resultsByAd) {
            // Keyed by unit timestamp, so a second completion for the same unit adds nothing. For
            // example, with expectedCount 2, an error and then a timeout for unit A leave the size
            // at 1, and the sink keeps waiting.
            if (!bidBatchState.resultsByAd.containsKey(Boxing.boxLong(adUnit.timestamp))) {
                bidBatchState.resultsByAd.put(Boxing.boxLong(adUnit.timestamp), Boxing.boxBoolean(true));
            }
            if (bidBatchState.resultsByAd.size() == bidBatchState.expectedCount) {
                SparseArrayResultSink callback = bidBatchState.callback;
                LongSparseArray resultsById = bidBatchState.resultsById;
                callback.continuation.resumeWith(resultsById);
            }
            result = Unit.INSTANCE;
        }
        return result;
    }
}
