/*
 * Stores a handler, a list and a callback at construction and, when run receives a
 * LongSparseArray, hands all four to LegacyTransactionHandler.insertSorted in one call. The task
 * keeps no other state.
 */
package ads.bidding;

import android.util.LongSparseArray;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import cx.SparseArrayTask;

/**
 * Callback form of {@link LegacyTransactionHandler#insertSorted}; the trailing String argument of
 * the constructor is not used.
 */
public final class DeferredBidTask implements SparseArrayTask {

    public final LegacyTransactionHandler eventSink;
    public final ArrayList listeners;
    public final Function1 callback;

    public DeferredBidTask(LegacyTransactionHandler loader, ArrayList pipeline,
                    Function1 requestCallback, String placeholderId) {
        this.eventSink = loader;
        this.listeners = pipeline;
        this.callback = requestCallback;
    }

    @Override
    public final void run(LongSparseArray schedulerId) {
        // Arguments go in the order handler, list, array, callback. Each run call forwards the
        // same captured list and callback with whichever array it is given.
        LegacyTransactionHandler.insertSorted(this.eventSink, this.listeners, schedulerId, this.callback);
    }
}
