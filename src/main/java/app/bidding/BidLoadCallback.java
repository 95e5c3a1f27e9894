package app.bidding;

import adnetwork.BidderProvider;
import adsdk.AdNetworkCallback;
import app.coroutine.CoroutineLaunchers;
import app.netconfig.Account;
import app.netconfig.AdUnit;
import app.netconfig.Rule;

/**
 * Load callback for one unit of a bid batch.
 */
public final class BidLoadCallback implements AdNetworkCallback {
    public final BidBatchState state;
    public final Rule request;
    public final AdUnit item;
    public final BidderProvider bid;

    public BidLoadCallback(BidBatchState bidBatchState, Rule rule, AdUnit adUnit, BidderProvider bidderProvider) {
        this.state = bidBatchState;
        this.request = rule;
        this.item = adUnit;
        this.bid = bidderProvider;
    }

    @Override
    public final void onError(int code, String message) {
        // A failed unit is marked done at once, as a timeout marks it, so the batch is answered
        // only when every unit is done.
        CoroutineLaunchers.launchTask(new BidTimeoutCoroutine(this.state, this.item, null));
    }

    @Override
    public final void onSuccess() {
        BidBatchState bidBatchState = this.state;
        Rule rule = this.request;
        AdUnit adUnit = this.item;
        Account account = rule.routing;
        // Success does not mark the unit itself. It schedules a BidTimeoutCoroutine 10000 ms (10
        // s) later to do so.
        CoroutineLaunchers.launchWithDelay(10000L, new BidTimeoutCoroutine(bidBatchState, adUnit, null));
    }
}
