/*
 * Implements every AdManager2 method without side effects and shares one lazily built instance
 * through FACTORY. Callers can hold it where a bidder is required, and every query returns an
 * empty or negative answer.
 */
package ads.bidding;

import android.content.Context;

import app.netconfig.AdUnit;
import app.netconfig.Rule;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function1;

import z7.AdManager2;

/**
 * {@link AdManager2} that does nothing: every callback is empty, no bid list is built and it never
 * reports itself ready.
 */
public final class NoOpBidder implements AdManager2 {

    /** Lazily created shared instance. */
    public static final Lazy FACTORY = LazyKt.lazy(NoOpBidder::create);

    public static final NoOpBidder create() {
        return new NoOpBidder();
    }

    @Override
    public final List buildBidList(ArrayList units, boolean parallelHeader) {
        // Kotlin's emptyList gives a read-only list, so callers must not add to the result. Both
        // arguments are ignored.
        return CollectionsKt.emptyList();
    }

    /**
     * onEmptyResult is never invoked, so a caller that waits on it receives nothing.
     */
    @Override
    public final void onBidInit(Context context, Rule config,
                          ArrayList bidItems, Function1 onEmptyResult) {
    }

    /**
     * onComplete is never invoked, so a load started here never reports completion.
     */
    @Override
    public final void onBidLoad(Context context, Rule config,
                          Function1 onComplete) {
    }

    @Override
    public final void onBidStarted(AdUnit unit) {
    }

    @Override
    public final void onBidResult(AdUnit unit, UUID responseUuid) {
    }

    @Override
    public final void onBidFailed(AdUnit unit, UUID requestUuid) {
    }

    @Override
    public final void onBidCancel(AdUnit unit) {
    }

    @Override
    public final boolean isReady() {
        // Always false, whatever callbacks were made before.
        return false;
    }
}
