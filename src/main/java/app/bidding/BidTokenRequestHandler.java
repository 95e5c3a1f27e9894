/*
 * Entry point for a token-based price request: it checks the inputs and the app context, then
 * starts a BidTokenCoroutine. Null or empty items, a null rule, a missing context, or no unit with
 * network 1 or 2 each make it answer the callback at once with an empty map.
 */
package app.bidding;

import android.content.Context;
import android.util.LongSparseArray;
import app.coroutine.CoroutineLaunchers;
import app.lifecycle.AppContextHolder;
import app.netconfig.AdUnit;
import app.netconfig.Rule;
import auction.BidCallback;
import auction.PriceProvider;
import kotlinx.coroutines.BuildersKt;
import java.util.ArrayList;

public final class BidTokenRequestHandler implements PriceProvider {
    @Override
    public final void requestBids(Rule request, ArrayList items, BidCallback callback) {
        // Null and empty lists are treated alike.
        if (items == null || items.isEmpty()) {
            callback.onResult(new LongSparseArray());
            return;
        }
        if (request == null) {
            callback.onResult(new LongSparseArray());
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            callback.onResult(new LongSparseArray());
            return;
        }
        // Only units with network 1 are passed to the coroutine.
        ArrayList appUnits = new ArrayList();
        for (Object element : items) {
            if (((AdUnit) element).network == 1) {
                appUnits.add(element);
            }
        }
        ArrayList bidUnits = new ArrayList();
        for (Object element2 : items) {
            if (((AdUnit) element2).network == 2) {
                bidUnits.add(element2);
            }
        }
        // The request is answered empty here only when neither network value occurs.
        if (appUnits.isEmpty() && bidUnits.isEmpty()) {
            callback.onResult(new LongSparseArray());
            return;
        }
        BuildersKt.launch(CoroutineLaunchers.unconfinedScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BidTokenCoroutine(context, appUnits, null, request, callback));
    }
}
