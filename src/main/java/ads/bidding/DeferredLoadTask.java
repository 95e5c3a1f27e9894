/*
 * Stores a handler, a list and a callback at construction and, when run receives a
 * LongSparseArray, hands all four to TransactionHandler.insertSorted in one call. The task keeps
 * no other state.
 */
package ads.bidding;

import android.util.LongSparseArray;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import cx.SparseArrayTask;

/**
 * Callback form of {@link TransactionHandler#insertSorted}; the trailing String argument of the
 * constructor is not used.
 */
public final class DeferredLoadTask implements SparseArrayTask {

    public final TransactionHandler loadSink;
    public final ArrayList loaders;
    public final Function1 loadCallback;

    public DeferredLoadTask(TransactionHandler loadPipeline, ArrayList units,
               Function1 completionHandler, String adUnitId) {
        this.loadSink = loadPipeline;
        this.loaders = units;
        this.loadCallback = completionHandler;
    }

    @Override
    public final void run(LongSparseArray schedulerId) {
        // Arguments go in the order handler, list, array, callback. Each run call forwards the
        // same captured list and callback with whichever array it is given.
        TransactionHandler.insertSorted(this.loadSink, this.loaders, schedulerId, this.loadCallback);
    }
}
