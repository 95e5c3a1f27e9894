/*
 * Runs one HTTP bid request for a list of ad units and resumes the caller's sink with bid details
 * keyed by unit timestamp. It first resolves a placement id, then asks each format's adapter for a
 * bid token. The tokens go out as one BidRequest to the URL from Security, and the reply is
 * parsed. It then reports one bid-response event per unit through the analytics logger. Each
 * return path resumes the sink once with a LongSparseArray, which is empty when input is missing
 * or the request fails.
 */
package app.bidding;

import adnetwork.AdNetworkAdapter;
import adnetwork.AdapterRegistry;
import adnetwork.BidderProvider;
import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import app.bidding2.Bid;
import app.bidding2.BidDetails;
import app.bidding2.BidItem;
import app.bidding2.BidRequest;
import app.bidding2.BidSlot;
import app.bidding2.FloorInfo;
import app.bidding2.ImpressionSlot;
import app.bidding2.TargetingGroup;
import app.coroutine.NetworkInfoUtils;
import app.coroutine.Security;
import app.functions.Function1;
import app.netconfig.Account;
import app.netconfig.AdPricing;
import app.netconfig.AdUnit;
import app.netconfig.Rule;
import app.network2.BidTracker;
import app.network2.RequestMetrics;
import bidresponse.BidEventListener;
import bidresponse.BidResponseParser;
import bidresponse.SparseArrayResultSink;
import kotlin.collections.CollectionsKt;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import ad.report.AdEventReporter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import report.ReportConfig;
import report.ReportSender;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import services.ServiceLocator;
import kotlin.text.StringsKt;

public final class BidFetchCoroutine extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Ad units to bid on; the first one supplies the fallback placement.
     */
    public final ArrayList $items;
    public final SparseArrayResultSink $callback;
    public final Rule $request;
    public final BiddingFetchLoaderFactory $loader;
    public final Context $context;

    public BidFetchCoroutine(ArrayList arrayList, SparseArrayResultSink sparseArrayResultSink, Rule rule, BiddingFetchLoaderFactory biddingFetchLoaderFactory, Context context, Continuation continuation) {
        super(1, continuation);
        this.$items = arrayList;
        this.$callback = sparseArrayResultSink;
        this.$request = rule;
        this.$loader = biddingFetchLoaderFactory;
        this.$context = context;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Builds a fresh instance bound to the new continuation, carrying over every captured
        // value.
        return new BidFetchCoroutine(this.$items, this.$callback, this.$request, this.$loader, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Runs the body at once on a new instance, passing Unit as the incoming result.
        return ((BidFetchCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension points, so the blocking HTTP call below runs on whatever
        // thread launches this coroutine.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        LongSparseArray longSparseArray = new LongSparseArray();
        // With no units there is nothing to bid on, so the empty map is returned at once.
        if (this.$items.isEmpty()) {
            this.$callback.continuation.resumeWith(longSparseArray);
            return Unit.INSTANCE;
        }
        Rule rule = this.$request;
        Account account;
        String placementId;
        // Without a placement on the rule, fall back to the first unit's placement.
        if (rule == null || (account = rule.routing) == null || (placementId = account.placementId) == null) {
            // CollectionsKt.first throws on an empty list, but the emptiness check above rules
            // that out.
            AdUnit firstUnit = (AdUnit) CollectionsKt.first(this.$items);
            if (firstUnit != null) {
                placementId = firstUnit.placement;
            } else {
                placementId = null;
            }
            if (placementId == null) {
                // The empty string is caught by the blank check below, so the request ends with an
                // empty result.
                placementId = "";
            }
        }
        // Blank ids such as "   " also end here, before any token work is done.
        if ((placementId == null || StringsKt.isBlank(placementId))) {
            this.$callback.continuation.resumeWith(longSparseArray);
            return Unit.INSTANCE;
        }
        // Start time for both prepareTime and the elapsed milliseconds reported for each unit.
        long nanoTime = System.nanoTime();
        List units = this.$items;
        Context context = this.$context;
        ArrayList bids = new ArrayList();
        Iterator iterator = units.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reset for each unit; it becomes 1 when the adapter exists but returns no bidder
            // provider.
            int providerMissing = 0;
            if (!hasNext) {
                break;
            }
            AdUnit adUnit = (AdUnit) iterator.next();
            // Adapters are looked up by the unit's format code.
            AdNetworkAdapter adapter = AdapterRegistry.getAdapter(adUnit.format);
            BidderProvider bidderProvider;
            String bidToken;
            if (adapter != null && (bidderProvider = adapter.getBidderProvider()) != null) {
                bidToken = bidderProvider.getBidToken(context);
            } else {
                bidToken = null;
            }
            // Only non-blank tokens produce a Bid. The unit's timestamp travels in it as the id
            // that later matches response entries back to units.
            if (bidToken != null && !(bidToken == null || StringsKt.isBlank(bidToken))) {
                bids.add(new Bid(bidToken, adUnit.timestamp, adUnit.format, AdPricing.fromUnit(adUnit)));
                continue;
            }
            // The rule's order is reported as the guideline id, or 0 when there is no rule.
            int order = rule != null ? rule.order : 0;
            int adapterMissing = adapter == null ? 1 : 0;
            if ((adapter != null ? adapter.getBidderProvider() : null) == null) {
                providerMissing = 1;
            }
            // Reporting runs inside try, so a failure while building or sending the report cannot
            // stop the loop over units.
            try {
                Result.Companion companion = Result.Companion;
                // Report the missing bid token unless this event is switched off.
                if (!ReportConfig.isEventBlocked("rock_sdk_token_null")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("base_mediation", "rocksdk");
                    bundle.putString("base_sdk_version", "1.0.2-alpha01");
                    bundle.putString("base_ad_app_id", ReportConfig.getAdAppId());
                    bundle.putString("base_config_id", ReportConfig.getConfigId());
                    bundle.putInt("base_abt_id", ReportConfig.getAbtId(placementId));
                    bundle.putInt("base_seg_id", ReportConfig.getSegId(placementId));
                    bundle.putString("placement_id", placementId);
                    bundle.putInt("base_guideline_id", order);
                    bundle.putString("ad_source", String.valueOf(adUnit.format));
                    bundle.putString("adn_placement_id", adUnit.adnPlacementId);
                    bundle.putString("ad_type", String.valueOf(adUnit.adType));
                    bundle.putLong("instance_id", adUnit.timestamp);
                    // The code is 1 when there is no adapter and 2 when the adapter has no
                    // provider. It is 400 when a provider returned a null or blank token.
                    bundle.putLong("error_code", adapterMissing != 0 ? 1L : providerMissing != 0 ? 2L : 400L);
                    ReportSender.send("rock_sdk_token_null", bundle);
                }
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                ResultKt.createFailure(th);
            }
        }
        BidRequest bidRequest = new BidRequest(placementId, bids);
        // If no unit yielded a token, no HTTP call is made.
        if (bids.isEmpty()) {
            this.$callback.continuation.resumeWith(longSparseArray);
            return Unit.INSTANCE;
        }
        ImpressionSlot impressionSlot;
        // Any exception from here on, network or parsing, is swallowed and leaves impressionSlot
        // null.
        try {
            Result.Companion companion = Result.Companion;
            String bidUrl = Security.getBidUrl();
            // Only https URLs are contacted; any other URL leaves impressionSlot null and leads to
            // the error-reporting path.
            if (StringsKt.startsWith(bidUrl, "https", false)) {
                // Nanoseconds spent gathering tokens before the request is sent.
                long prepareTime = System.nanoTime() - nanoTime;
                // BidTracker keeps the call in activeCalls, which is how its metrics are found
                // again after the response.
                Call call = BidTracker.sendBid(bidUrl, bidRequest.toJsonObject(), nanoTime);
                // Blocking execute; the response is handled on this same thread.
                Response response = FirebasePerfOkHttpClient.execute(call);
                long responseStart = System.nanoTime();
                // Only status 200 counts as success; other 2xx codes take the failure branch.
                if (response.isSuccessful() && response.code() == 200) {
                    ResponseBody body = response.body();
                    String string;
                    // body.string() reads the whole body and closes it. A null body leaves the
                    // string null.
                    if (body == null || (string = body.string()) == null) {
                        string = null;
                    }
                    if (string != null && !(string == null || StringsKt.isBlank(string))) {
                        // Parse errors throw into the outer catch, which sets impressionSlot to
                        // null.
                        impressionSlot = BidResponseParser.parseResponse(string);
                        // All three branches fill the same timing fields and report them, so a
                        // sent call gets its metrics reported whether or not the body is usable.
                        RequestMetrics requestMetrics = (RequestMetrics) BidTracker.activeCalls.get(call);
                        if (requestMetrics != null) {
                            requestMetrics.prepareTime = prepareTime;
                            requestMetrics.responseTime = System.nanoTime() - responseStart;
                            requestMetrics.responseStart = responseStart;
                            requestMetrics.responseEnd = System.nanoTime();
                        }
                        BidTracker.reportBidMetrics(call);
                    } else {
                        RequestMetrics requestMetrics2 = (RequestMetrics) BidTracker.activeCalls.get(call);
                        if (requestMetrics2 != null) {
                            requestMetrics2.prepareTime = prepareTime;
                            requestMetrics2.responseTime = System.nanoTime() - responseStart;
                            requestMetrics2.responseStart = responseStart;
                            requestMetrics2.responseEnd = System.nanoTime();
                        }
                        BidTracker.reportBidMetrics(call);
                        impressionSlot = null;
                    }
                } else {
                    RequestMetrics requestMetrics3 = (RequestMetrics) BidTracker.activeCalls.get(call);
                    if (requestMetrics3 != null) {
                        requestMetrics3.prepareTime = prepareTime;
                        requestMetrics3.responseTime = System.nanoTime() - responseStart;
                        requestMetrics3.responseStart = responseStart;
                        requestMetrics3.responseEnd = System.nanoTime();
                    }
                    BidTracker.reportBidMetrics(call);
                    // This response is closed here because its body is never read.
                    response.close();
                    impressionSlot = null;
                }
            } else {
                impressionSlot = null;
            }
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            impressionSlot = null;
        }
        // Slot id 0 means success; any other id is reported below as the error code.
        if (impressionSlot != null && impressionSlot.getSlotId() == 0) {
            TargetingGroup targetingGroup = impressionSlot.getTargeting();
            if (targetingGroup != null) {
                Iterable includedIds = targetingGroup.getIncludedIds();
                if (includedIds != null) {
                    for (BidItem bidItem : (Iterable<BidItem>) includedIds) {
                        BidSlot bidSlot = bidItem.slot;
                        if (bidSlot != null) {
                            BidDetails bidDetails = bidSlot.extras;
                            if (bidDetails != null) {
                                // Each included bid is keyed by its timestamp, which equals the
                                // AdUnit timestamp sent in its Bid. Each also gets a
                                // BidEventListener attached before it is returned.
                                long timestamp = bidDetails.timestamp;
                                bidDetails.slot = new BidEventListener(bidDetails);
                                longSparseArray.put(timestamp, bidDetails);
                            }
                        }
                    }
                }
            }
            Rule request = this.$request;
            // Reports one event for every requested unit, not only the winners; units without a
            // bid get null details.
            for (AdUnit adUnit3 : (ArrayList<AdUnit>) this.$items) {
                TargetingGroup targetingGroup2 = impressionSlot.getTargeting();
                Iterable excludedIds;
                FloorInfo floorInfo;
                if (targetingGroup2 != null && (excludedIds = targetingGroup2.getExcludedIds()) != null) {
                    // Linear search for the first FloorInfo whose timestamp matches this unit; it
                    // ends as null when none matches.
                    Iterator floorIterator = excludedIds.iterator();
                    Object candidate;
                    do {
                        if (!floorIterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = floorIterator.next();
                    } while (((FloorInfo) candidate).timestamp != adUnit3.timestamp);
                    floorInfo = (FloorInfo) candidate;
                } else {
                    floorInfo = null;
                }
                BidDetails bidDetails2 = (BidDetails) longSparseArray.get(adUnit3.timestamp);
                // Integer division turns nanoseconds into whole milliseconds, e.g. 12,345,678 ns
                // becomes 12 ms.
                long elapsedMs = (System.nanoTime() - nanoTime) / 1000000;
                String format = impressionSlot.getFormat();
                ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportBidResponse(placementId, request, adUnit3, bidDetails2, elapsedMs, 200, format, "", floorInfo);
            }
            this.$callback.continuation.resumeWith(longSparseArray);
            return Unit.INSTANCE;
        }
        // With no connection the code is -101002. Otherwise it is the slot's non-zero id, or
        // -101003 when no slot was parsed, as after an HTTP 500 on a connected device.
        int errorCode = NetworkInfoUtils.isNetworkConnected(this.$context) ? impressionSlot != null ? impressionSlot.getSlotId() : -101003 : -101002;
        Rule request2 = this.$request;
        // On failure, every unit is reported with null details and the same error code.
        for (AdUnit adUnit4 : (ArrayList<AdUnit>) this.$items) {
            TargetingGroup targetingGroup3;
            Iterable excludedIds2;
            FloorInfo floorInfo2;
            if (impressionSlot != null && (targetingGroup3 = impressionSlot.getTargeting()) != null && (excludedIds2 = targetingGroup3.getExcludedIds()) != null) {
                Iterator floorIterator2 = excludedIds2.iterator();
                Object candidate2;
                do {
                    if (!floorIterator2.hasNext()) {
                        candidate2 = null;
                        break;
                    }
                    candidate2 = floorIterator2.next();
                } while (((FloorInfo) candidate2).timestamp != adUnit4.timestamp);
                floorInfo2 = (FloorInfo) candidate2;
            } else {
                floorInfo2 = null;
            }
            long elapsedMs2 = (System.nanoTime() - nanoTime) / 1000000;
            String format2;
            // A missing format or label is reported as an empty string.
            if (impressionSlot == null || (format2 = impressionSlot.getFormat()) == null) {
                format2 = "";
            }
            String label;
            if (impressionSlot == null || (label = impressionSlot.getLabel()) == null) {
                label = "";
            }
            ((AdEventReporter) ServiceLocator.getAnalyticsLogger()).reportBidResponse(placementId, request2, adUnit4, null, elapsedMs2, errorCode, format2, label, floorInfo2);
        }
        // The sink still receives an empty map, so the waiting caller resumes.
        this.$callback.continuation.resumeWith(longSparseArray);
        return Unit.INSTANCE;
    }
}
