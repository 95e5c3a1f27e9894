/*
 * Starts a bid batch that loads each eligible unit through its format's config entry and then
 * waits for callbacks from each unit. It filters the units and builds one BidBatchState, setting
 * expectedCount to the number of eligible units. Each load gets a BidLoadCallback, and those
 * callbacks launch BidTimeoutCoroutine, which resumes the sink once every unit is marked done. A
 * null rule, an empty list or no eligible unit resumes the sink at once with an empty map.
 */
package app.bidding;

import adnetwork.AdNetworkAdapter;
import adnetwork.AdapterRegistry;
import adnetwork.BidderProvider;
import ads.LoadableAdNetwork;
import android.content.Context;
import android.util.LongSparseArray;
import app.functions.Function1;
import app.netconfig.AdUnit;
import app.netconfig.Rule;
import bidresponse.SparseArrayResultSink;
import config.ConfigEntry;
import contracts.ConfigProvider;
import core.ConfigProviderImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import services.ServiceLocator;

public final class BidRequestCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Rule $request;
    public final SparseArrayResultSink $callback;
    public final ArrayList $items;
    public final Context $context;

    public BidRequestCoroutine(Rule rule, SparseArrayResultSink sparseArrayResultSink, ArrayList arrayList, Context context, Continuation continuation) {
        super(1, continuation);
        this.$request = rule;
        this.$callback = sparseArrayResultSink;
        this.$items = arrayList;
        this.$context = context;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new BidRequestCoroutine(this.$request, this.$callback, this.$items, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((BidRequestCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // A null rule ends the batch before any unit is examined.
        if (this.$request == null) {
            this.$callback.continuation.resumeWith(new LongSparseArray());
            return Unit.INSTANCE;
        }
        if (this.$items.isEmpty()) {
            this.$callback.continuation.resumeWith(new LongSparseArray());
            return Unit.INSTANCE;
        }
        ArrayList arrayList = this.$items;
        // This state object is shared by every callback created below.
        BidBatchState bidBatchState = new BidBatchState(this.$context, this.$request, arrayList, this.$callback);
        try {
            Result.Companion companion = Result.Companion;
            // Keyed by the unit object, so the same unit listed twice is loaded and counted once.
            HashMap hashMap = new HashMap();
            // Only units with network == 2 take part. Units whose format has no adapter, an
            // adapter without a bidder provider, or no config entry, are skipped.
            for (AdUnit adUnit : (ArrayList<AdUnit>) arrayList) {
                if (adUnit.network == 2) {
                    AdNetworkAdapter adapter = AdapterRegistry.getAdapter(adUnit.format);
                    if (adapter == null) {
                        continue;
                    }
                    BidderProvider bidderProvider = adapter.getBidderProvider();
                    if (bidderProvider == null) {
                        continue;
                    }
                    if (((ConfigProviderImpl) ServiceLocator.getConfigProvider()).getConfigEntry(adUnit.format) == null) {
                        continue;
                    }
                    hashMap.put(adUnit, bidderProvider);
                }
            }
            if (hashMap.isEmpty()) {
                bidBatchState.callback.continuation.resumeWith(new LongSparseArray());
            } else {
                // Both result maps are cleared before the count is set, so completion checks start
                // from an empty map.
                bidBatchState.resultsByAd.clear();
                bidBatchState.resultsById.clear();
                // Set before any load starts, because a callback may finish and compare its count
                // against this value at once.
                bidBatchState.expectedCount = hashMap.size();
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    Rule rule = bidBatchState.request;
                    AdUnit adUnit2 = (AdUnit) entry.getKey();
                    BidderProvider bidderProvider2 = (BidderProvider) entry.getValue();
                    ConfigProvider configProvider = ServiceLocator.getConfigProvider();
                    int format = adUnit2.format;
                    ConfigEntry configEntry = ((ConfigProviderImpl) configProvider).getConfigEntry(format);
                    // Each load gets its own callback tied to this unit, its provider and the
                    // shared state.
                    if (configEntry != null) {
                        ((LoadableAdNetwork) configEntry).load(new BidLoadCallback(bidBatchState, rule, adUnit2, bidderProvider2));
                    }
                }
            }
        } catch (Throwable th) {
            // Exceptions while filtering or starting loads are swallowed here.
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
